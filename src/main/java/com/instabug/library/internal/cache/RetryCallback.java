/*
 * Chains a successful issue operation into the upload step by calling startUpload with the same
 * caller callback. Failures skip the upload and go straight to the caller.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;

final class RetryCallback implements IssueCallback {

    private IssueUploader uploader;
    private IssueCallback callback;

    RetryCallback(IssueUploader uploader, IssueCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public final void onIssueSuccess(Issue issue) {
        uploader.startUpload(issue, callback);
    }

    @Override
    public final void onIssueFailure(String message) {
        callback.onIssueFailure(message);
    }
}
