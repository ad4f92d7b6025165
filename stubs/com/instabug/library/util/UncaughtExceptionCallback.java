// Stand-in for the bug-report SDK (not served): where a stored crash goes on to.
package com.instabug.library.util;

public interface UncaughtExceptionCallback {

    void uncaughtException(Thread thread, Throwable throwable);
}
