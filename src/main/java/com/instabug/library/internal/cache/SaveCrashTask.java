/*
 * Runnable that AsyncIssueCache starts on a new thread to insert one issue and then report
 * success.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;
import com.instabug.library.util.Logger;

final class SaveCrashTask implements Runnable {

    private AsyncIssueCache asyncCache;
    private Issue issue;
    private IssueCallback callback;

    SaveCrashTask(AsyncIssueCache cache, Issue issue, IssueCallback callback) {
        this.asyncCache = cache;
        this.issue = issue;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // insertIssue sets the issue's id, so the callback sees the stored row id. If the insert
        // throws, the callback is never called.
        asyncCache.issueDatabase.insertIssue(issue);

        Logger.log("Acme IssueCacheImpl", "Crash saved in local DB cache");

        callback.onIssueSuccess(issue);
    }
}
