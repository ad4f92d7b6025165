/*
 * Handles the network reply for an issue. When a duration arrives, it is stored on the issue, the
 * issue state is set to 1 and one step is finished, and then the issue is persisted through the
 * uploader with the same callback. A network failure goes straight to the caller.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;
import com.instabug.library.network.api.NetworkCallback;

final class NetworkUploadCallback implements NetworkCallback {

    private IssueUploader uploader;
    private Issue issue;
    private IssueCallback callback;

    NetworkUploadCallback(IssueUploader uploader, Issue issue, IssueCallback callback) {
        this.uploader = uploader;
        this.issue = issue;
        this.callback = callback;
    }

    @Override
    public final void onDurationReceived(long duration) {
        issue.setDuration(duration);
        issue.setIssueState(1);
        issue.finishStep();
        uploader.updateIssue(issue, callback);
    }

    @Override
    public final void onNetworkFailure(String message) {
        callback.onIssueFailure(message);
    }
}
