// Stand-in for the bug-report SDK (not served): called when its dialog is cancelled; nothing to do here.
package com.instabug.library;

import android.app.Activity;

public final class DialogCallbacks {

    public static void onDialogCancelled(Activity activity) {
    }
}
