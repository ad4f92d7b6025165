/*
 * Adapts a Thread.UncaughtExceptionHandler to UncaughtExceptionCallback by forwarding each
 * uncaught exception to the handler captured at construction. The container argument is not
 * stored.
 */
package com.instabug.library.internal.services;

import com.instabug.library.util.UncaughtExceptionCallback;

final class UncaughtExceptionDelegate implements UncaughtExceptionCallback {

    private Thread.UncaughtExceptionHandler handler;

    UncaughtExceptionDelegate(ServiceContainer container, Thread.UncaughtExceptionHandler innerHandler) {
        this.handler = innerHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        handler.uncaughtException(thread, throwable);
    }
}
