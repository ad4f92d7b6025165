// Stand-in for the bug-report SDK's delete task (not served): deletes the issue off the main thread.
package com.instabug.library.internal.cache.database.tasks;

import android.os.AsyncTask;

import com.instabug.library.internal.cache.IssueCallback;
import com.instabug.library.internal.cache.IssueDatabase;
import com.instabug.library.issue.Issue;

public class DeleteIssueTask extends AsyncTask<Issue, Void, Boolean> {

    private IssueDatabase database;
    private IssueCallback callback;
    private Issue issue;

    public DeleteIssueTask(IssueDatabase database, IssueCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Issue... issues) {
        issue = issues[0];
        return database.deleteIssue(issue);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            callback.onIssueSuccess(issue);
        } else {
            callback.onIssueFailure("Could not delete issue " + issue.getId());
        }
    }
}
