/*
 * Reacts to the main upload. On success it sets the upload state to 1, finishes a step, persists
 * the issue and then deletes the file at the issue's screenshot path. On failure it finishes a
 * step and tells the caller only when isFinished() is true.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;
import com.instabug.library.upload.UploadListener;

final class UploadCallback implements UploadListener {

    private IssueUploader uploader;
    private Issue issue;
    private IssueCallback callback;

    UploadCallback(IssueUploader uploader, Issue issue, IssueCallback callback) {
        this.uploader = uploader;
        this.issue = issue;
        this.callback = callback;
    }

    @Override
    public final void onUploadSuccess() {
        issue.setUploadState(1);
        issue.finishStep();
        uploader.updateIssue(issue, callback);
        ScreenshotManager.deleteScreenshot(issue.getScreenshotPath());
    }

    @Override
    public final void onUploadFailure(String message) {
        issue.finishStep();
        if (issue.isFinished()) {
            callback.onIssueFailure(message);
        }
    }
}
