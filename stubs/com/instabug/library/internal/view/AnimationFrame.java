// Stand-in for the bug-report SDK (not served): one animation frame, a drawable shown for a duration.
package com.instabug.library.internal.view;

public class AnimationFrame {
    public final int drawableId;
    public final int duration;

    public AnimationFrame(int drawableId, int duration) {
        this.drawableId = drawableId;
        this.duration = duration;
    }
}
