// Stand-in for the bug-report SDK's uploader (not served): the store behind the issue cache. It takes an
// issue along the first commit's callbacks: screenshot saved, issue cached, reported, screenshot uploaded,
// retry upload, each step saved, until it is finished, reported and deleted. An issue stored already (a
// crash) starts at the report.
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;
import com.instabug.library.network.api.ApiService;

import java.util.ArrayList;

public final class IssueUploader implements IssueStore {

    AsyncIssueCache asyncIssueCache;
    private ApiService apiService;
    private ScreenshotManager screenshotManager;

    public IssueUploader(AsyncIssueCache asyncIssueCache, ApiService apiService, ScreenshotManager screenshotManager) {
        this.asyncIssueCache = asyncIssueCache;
        this.apiService = apiService;
        this.screenshotManager = screenshotManager;
    }

    @Override
    public final void saveIssue(Issue issue, IssueCallback callback) {
        // An issue stored already (a crash, saved without a screenshot) starts at its report.
        if (issue.getId() != 0) {
            startUpload(issue, callback);
            return;
        }
        screenshotManager.saveScreenshot(issue.getScreenshot(), new ScreenshotUploadCallback(this, issue, callback));
    }

    @Override
    public final ArrayList getAllIssues() {
        return asyncIssueCache.getAllIssues();
    }

    final void cacheIssue(Issue issue, IssueCallback callback) {
        asyncIssueCache.insertIssueAsync(issue, new RetryCallback(this, callback));
    }

    final void startUpload(Issue issue, IssueCallback callback) {
        apiService.reportIssue(issue, new NetworkUploadCallback(this, issue, callback));
    }

    final void updateIssue(Issue issue, IssueCallback callback) {
        asyncIssueCache.updateIssueAsync(issue, new CacheCheckCallback(this, callback));
    }

    final void processIssue(Issue issue, IssueCallback callback) {
        if (issue.getUploadState() == 0) {
            apiService.uploadScreenshot(issue, new DelegatingCallback(this, new UploadCallback(this, issue, callback)));
        } else {
            apiService.retryUpload(issue, new RetryUploadCallback(this, issue, callback));
        }
    }
}
