// Stand-in for the bug-report SDK's crash handler (not served): stores an uncaught exception as an issue
// through the first commit's cache, starts its upload through the issue cache, then passes it on to the
// handler that was there before.
package com.instabug.library.util.crash;

import android.util.Log;

import com.instabug.library.internal.cache.IssueCallback;
import com.instabug.library.internal.services.ServiceBundle;
import com.instabug.library.issue.Issue;
import com.instabug.library.upload.UploadRunner;
import com.instabug.library.util.Logger;
import com.instabug.library.util.UncaughtExceptionCallback;

public final class ExceptionController implements Thread.UncaughtExceptionHandler {

    private ServiceBundle components;
    private UncaughtExceptionCallback delegate;

    public ExceptionController(UploadRunner uploadRunner, ServiceBundle components, UncaughtExceptionCallback delegate) {
        this.components = components;
        this.delegate = delegate;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        components.getAsyncIssueCache().saveIssueAsync(new Issue(Log.getStackTraceString(throwable), null), new IssueCallback() {
            @Override
            public void onIssueSuccess(Issue issue) {
                // The stored crash goes on through the issue cache's upload, which deletes it once finished.
                components.getIssueCache().saveIssue(issue, new IssueCallback() {
                    @Override
                    public void onIssueSuccess(Issue uploaded) {
                        Logger.log("ExceptionController", "Crash uploaded");
                    }

                    @Override
                    public void onIssueFailure(String message) {
                        Logger.log("ExceptionController", message);
                    }
                });
                delegate.uncaughtException(thread, throwable);
            }

            @Override
            public void onIssueFailure(String message) {
                delegate.uncaughtException(thread, throwable);
            }
        });
    }
}
