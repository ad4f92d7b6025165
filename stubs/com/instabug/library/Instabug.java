// Stand-in for the bug-report SDK's entry (the SDK is not served): starts the first commit's services and
// installs their crash handler; there is no bug-report server, so the token is not used.
package com.instabug.library;

import android.app.Application;

import com.instabug.library.internal.services.ServiceContainer;

public final class Instabug {

    /**
     * The handler that is the default at this moment is captured before the crash handler replaces it.
     */
    public static Instabug initialize(Application application, String token) {
        ServiceContainer container = new ServiceContainer(application);
        Thread.setDefaultUncaughtExceptionHandler(container.createExceptionController());
        return new Instabug();
    }

    /**
     * Only NONE exists here (no invocation gesture), so there is nothing to register.
     */
    public void setInvocationEvent(InvocationEvent invocationEvent) {
    }
}
