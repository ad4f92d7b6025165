// Stand-in for the bug-report SDK's helpers (not served): only the HTTP stack its network holder asks for.
package com.instabug.library;

import android.content.Context;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;

public final class DialogUtils {

    public static BaseHttpStack createHttpStack(Context context) {
        return new HurlStack();
    }
}
