// Stand-in for the bug-report SDK's issue (not served): one crash or bug report and how far its upload
// has gone (report, screenshot upload, retry upload: one step each).
package com.instabug.library.issue;

import android.graphics.Bitmap;

public class Issue {

    private static final int STEPS = 3;

    private long id;
    private final String message;
    private final Bitmap screenshot;
    private String screenshotPath;
    private int issueState;
    private int uploadState;
    private int retryState;
    private long duration;
    private int steps;

    public Issue(String message, Bitmap screenshot) {
        this.message = message;
        this.screenshot = screenshot;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getMessage() { return message; }
    public Bitmap getScreenshot() { return screenshot; }
    public String getScreenshotPath() { return screenshotPath; }
    public void setScreenshotPath(String screenshotPath) { this.screenshotPath = screenshotPath; }
    public int getIssueState() { return issueState; }
    public void setIssueState(int issueState) { this.issueState = issueState; }
    public int getUploadState() { return uploadState; }
    public void setUploadState(int uploadState) { this.uploadState = uploadState; }
    public int getRetryState() { return retryState; }
    public void setRetryState(int retryState) { this.retryState = retryState; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getSteps() { return steps; }
    public void setSteps(int steps) { this.steps = steps; }

    public void finishStep() {
        steps++;
    }

    public boolean isFinished() {
        return steps >= STEPS;
    }
}
