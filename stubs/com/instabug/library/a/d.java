// Stand-in for the bug-report SDK's dialog (not served): only the members its listeners and loader use.
package com.instabug.library.a;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONObject;

public class d extends Dialog {

    interface Listener {
        void a();

        void b();
    }

    Listener e;

    public d(Context context) {
        super(context);
    }

    static void access$2500(d dialog, JSONObject json) {
    }
}
