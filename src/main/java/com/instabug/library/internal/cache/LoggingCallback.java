/*
 * Logs the outcome of an issue operation, such as CacheCheckCallback's delete, and passes nothing
 * on. The constructor argument is not stored.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;
import com.instabug.library.util.Logger;

final class LoggingCallback implements IssueCallback {

    LoggingCallback(CacheCheckCallback cacheCheckCallback) {
    }

    @Override
    public final void onIssueSuccess(Issue issue) {
        Logger.log("Acme Issue Cache", "Issue removed from cache successfully");
    }

    @Override
    public final void onIssueFailure(String message) {
        Logger.log("Acme Issue Cache", message);
    }
}
