// Stand-in for the bug-report SDK's update task (not served): updates the issue off the main thread.
package com.instabug.library.internal.cache.database.tasks;

import android.os.AsyncTask;

import com.instabug.library.internal.cache.IssueCallback;
import com.instabug.library.internal.cache.IssueDatabase;
import com.instabug.library.issue.Issue;

public class UpdateIssueTask extends AsyncTask<Issue, Void, Boolean> {

    private IssueDatabase database;
    private IssueCallback callback;
    private Issue issue;

    public UpdateIssueTask(IssueDatabase database, IssueCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Issue... issues) {
        issue = issues[0];
        return database.updateIssue(issue);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            callback.onIssueSuccess(issue);
        } else {
            callback.onIssueFailure("Could not update issue " + issue.getId());
        }
    }
}
