// Stand-in for the bug-report SDK's logger (not served): writes to the Android log.
package com.instabug.library.util;

import android.util.Log;

public final class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
