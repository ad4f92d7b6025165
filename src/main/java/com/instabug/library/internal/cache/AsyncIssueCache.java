package com.instabug.library.internal.cache;

import com.instabug.library.internal.cache.database.tasks.DeleteIssueTask;
import com.instabug.library.internal.cache.database.tasks.InsertIssueTask;
import com.instabug.library.internal.cache.database.tasks.UpdateIssueTask;
import com.instabug.library.issue.Issue;

import java.util.ArrayList;

/**
 * Runs IssueDatabase operations off the caller's thread and reports the results through
 * IssueCallback.
 */
public final class AsyncIssueCache {

    /**
     * Package-visible so that SaveCrashTask can insert directly.
     */
    IssueDatabase issueDatabase;

    public AsyncIssueCache(IssueDatabase db) {
        this.issueDatabase = db;
    }

    public final ArrayList getAllIssues() {
        return issueDatabase.getAllIssues();
    }

    /**
     * Uses a plain new thread rather than a task, so the callback runs on that background thread.
     */
    public final void saveIssueAsync(Issue issue, IssueCallback issueCallback) {
        SaveCrashTask saveCrashTask = new SaveCrashTask(this, issue, issueCallback);
        new Thread(saveCrashTask).start();
    }

    public final void insertIssueAsync(Issue issue, IssueCallback callback) {
        Issue[] issues = new Issue[]{issue};
        (new InsertIssueTask(issueDatabase, callback)).execute(issues);
    }

    public final void deleteIssueAsync(Issue issue, IssueCallback callback) {
        Issue[] issues = new Issue[]{issue};
        (new DeleteIssueTask(issueDatabase, callback)).execute(issues);
    }

    public final void updateIssueAsync(Issue issue, IssueCallback callback) {
        Issue[] issues = new Issue[]{issue};
        (new UpdateIssueTask(issueDatabase, callback)).execute(issues);
    }
}
