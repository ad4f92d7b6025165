/*
 * Front for IssueDatabase that moves each write off the calling path. Saves run on a new Thread
 * through SaveCrashTask, while insert, delete and update each hand the issue to a fresh task
 * object bound to the same database and to the caller's IssueCallback. Reads go straight to the
 * database and return on the calling thread.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.internal.cache.database.tasks.DeleteIssueTask;
import com.instabug.library.internal.cache.database.tasks.InsertIssueTask;
import com.instabug.library.internal.cache.database.tasks.UpdateIssueTask;
import com.instabug.library.issue.Issue;

import java.util.ArrayList;

public final class AsyncIssueCache {

    /**
     * Package-visible so that SaveCrashTask can reach the database directly.
     */
    IssueDatabase issueDatabase;

    public AsyncIssueCache(IssueDatabase db) {
        this.issueDatabase = db;
    }

    public final ArrayList getAllIssues() {
        return issueDatabase.getAllIssues();
    }

    public final void saveIssueAsync(Issue issue, IssueCallback issueCallback) {
        new Thread(new SaveCrashTask(this, issue, issueCallback)).start();
    }

    public final void insertIssueAsync(Issue issue, IssueCallback callback) {
        new InsertIssueTask(issueDatabase, callback).execute(issue);
    }

    public final void deleteIssueAsync(Issue issue, IssueCallback callback) {
        new DeleteIssueTask(issueDatabase, callback).execute(issue);
    }

    public final void updateIssueAsync(Issue issue, IssueCallback callback) {
        new UpdateIssueTask(issueDatabase, callback).execute(issue);
    }
}
