// Stand-in for the bug-report SDK's invocation events (not served): only the one its caller names.
package com.instabug.library;

public enum InvocationEvent {
    NONE
}
