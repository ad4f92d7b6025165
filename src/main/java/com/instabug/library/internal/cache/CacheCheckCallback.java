/*
 * Routes the result of a cache operation. A finished issue is reported to the caller and is then
 * deleted from the cache, with only logging on that delete. An unfinished issue is sent back
 * through the uploader for further processing.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;

final class CacheCheckCallback implements IssueCallback {

    private IssueUploader uploader;
    private IssueCallback callback;

    CacheCheckCallback(IssueUploader uploader, IssueCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public final void onIssueSuccess(Issue issue) {
        if (issue.isFinished()) {
            callback.onIssueSuccess(issue);

            uploader.asyncIssueCache.deleteIssueAsync(issue, new LoggingCallback(this));
        } else {
            uploader.processIssue(issue, callback);
        }
    }

    @Override
    public final void onIssueFailure(String message) {
        callback.onIssueFailure(message);
    }
}
