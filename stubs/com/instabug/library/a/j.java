// Stand-in for the bug-report SDK's frame animation (not served): subclasses give its frames.
package com.instabug.library.a;

import android.content.Context;
import android.content.res.Resources;

import com.instabug.library.internal.view.a_2;

public abstract class j {

    protected j(Context context, int frameResId) {
    }

    public abstract a_2[] a(Resources resources, String packageName);
}
