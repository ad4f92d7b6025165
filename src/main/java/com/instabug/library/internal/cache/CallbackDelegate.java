/*
 * Forwards both success and failure unchanged to the wrapped IssueCallback. SingletonIssueCache
 * wraps each caller's callback in one of these before it hands the issue to the store.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;

final class CallbackDelegate implements IssueCallback {

    private IssueCallback callback;

    CallbackDelegate(SingletonIssueCache singletonIssueCache, IssueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onIssueSuccess(Issue issue) {
        callback.onIssueSuccess(issue);
    }

    @Override
    public final void onIssueFailure(String message) {
        callback.onIssueFailure(message);
    }
}
