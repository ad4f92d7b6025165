// Stand-in for the bug-report SDK (not served): called when its dialog is cancelled; nothing to do here.
package com.instabug.library;

import android.app.Activity;

public final class c_2 {

    public static void a(Activity activity) {
    }
}
