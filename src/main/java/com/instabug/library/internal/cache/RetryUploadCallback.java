/*
 * Reacts to a retry upload. On success it sets the retry state to 1, finishes a step and persists
 * the issue. On failure it still finishes a step, but it tells the caller only once isFinished()
 * is true, so earlier failures stay silent.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;
import com.instabug.library.upload.UploadListener;

final class RetryUploadCallback implements UploadListener {

    private IssueUploader uploader;
    private Issue issue;
    private IssueCallback callback;

    RetryUploadCallback(IssueUploader uploader, Issue issue, IssueCallback callback) {
        this.uploader = uploader;
        this.issue = issue;
        this.callback = callback;
    }

    @Override
    public final void onUploadSuccess() {
        issue.setRetryState(1);
        issue.finishStep();
        uploader.updateIssue(issue, callback);
    }

    @Override
    public final void onUploadFailure(String message) {
        issue.finishStep();
        if (issue.isFinished()) {
            callback.onIssueFailure(message);
        }
    }
}
