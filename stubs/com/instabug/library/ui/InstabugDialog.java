// Stand-in for the bug-report SDK's dialog (not served): only the members its listeners and loader use.
package com.instabug.library.ui;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONObject;

public class InstabugDialog extends Dialog {

    interface Listener {
        void onButtonClick();

        void onDelayedAction();
    }

    Listener listener;

    public InstabugDialog(Context context) {
        super(context);
    }

    static void onJsonLoaded(InstabugDialog dialog, JSONObject json) {
    }
}
