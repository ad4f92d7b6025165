/*
 * Process-wide IssueCache that forwards every call to one IssueStore. Its methods are synchronized
 * on the instance, so calls into the store through this cache are made one at a time.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;

import java.util.ArrayList;

public final class SingletonIssueCache implements IssueCache {

    private IssueStore store;
    private static SingletonIssueCache instance;

    private SingletonIssueCache(IssueStore store) {
        this.store = store;
    }

    /**
     * Only the store from the first call is used. Later calls return the existing instance and
     * drop the store they pass.
     */
    public static synchronized SingletonIssueCache getInstance(IssueStore store) {
        if (instance == null) {
            instance = new SingletonIssueCache(store);
        }
        return instance;
    }

    @Override
    public final synchronized ArrayList getAllIssues() {
        return store.getAllIssues();
    }

    @Override
    public final synchronized void saveIssue(Issue issue, IssueCallback callback) {
        store.saveIssue(issue, new CallbackDelegate(this, callback));
    }
}
