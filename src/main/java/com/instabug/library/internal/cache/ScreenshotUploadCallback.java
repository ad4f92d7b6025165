/*
 * Continues an issue's pipeline once its screenshot is on disk. The file's absolute path is stored
 * on the issue, the in-memory bitmap is recycled, and the issue is handed to the uploader's
 * cacheIssue. A failed save reaches the caller as an issue failure.
 */
package com.instabug.library.internal.cache;

import android.graphics.Bitmap;

import com.instabug.library.issue.Issue;

import java.io.File;

final class ScreenshotUploadCallback implements FileStoreCallback {

    private IssueUploader uploader;
    private Issue issue;
    private IssueCallback callback;

    ScreenshotUploadCallback(IssueUploader uploader, Issue issue, IssueCallback callback) {
        this.uploader = uploader;
        this.issue = issue;
        this.callback = callback;
    }

    @Override
    public final void onScreenshotSaved(Bitmap bitmap, File screenshotFile) {
        issue.setScreenshotPath(screenshotFile.getAbsolutePath());
        bitmap.recycle();
        uploader.cacheIssue(issue, callback);
    }

    @Override
    public final void onSaveFailed(String message) {
        callback.onIssueFailure(message);
    }

}
