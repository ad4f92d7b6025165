// Stand-in for the bug-report SDK's insert task (not served): inserts the issue off the main thread.
package com.instabug.library.internal.cache.database.tasks;

import android.os.AsyncTask;

import com.instabug.library.internal.cache.IssueCallback;
import com.instabug.library.internal.cache.IssueDatabase;
import com.instabug.library.issue.Issue;

public class InsertIssueTask extends AsyncTask<Issue, Void, Issue> {

    private IssueDatabase database;
    private IssueCallback callback;

    public InsertIssueTask(IssueDatabase database, IssueCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Issue doInBackground(Issue... issues) {
        database.insertIssue(issues[0]);
        return issues[0];
    }

    @Override
    protected void onPostExecute(Issue issue) {
        callback.onIssueSuccess(issue);
    }
}
