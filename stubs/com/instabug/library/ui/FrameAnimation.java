// Stand-in for the bug-report SDK's frame animation (not served): subclasses give its frames.
package com.instabug.library.ui;

import android.content.Context;
import android.content.res.Resources;

import com.instabug.library.internal.view.AnimationFrame;

public abstract class FrameAnimation {

    protected FrameAnimation(Context context, int frameResId) {
    }

    public abstract AnimationFrame[] getFrames(Resources resources, String packageName);
}
