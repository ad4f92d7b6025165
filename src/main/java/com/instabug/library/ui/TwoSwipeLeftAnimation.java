/*
 * Supplies FrameAnimation with the frames of a twenty-two-step sequence. getFrames looks up
 * drawables named instabug_twoswipeleft_frame_1 through instabug_twoswipeleft_frame_22 by name in
 * the given package, and pairs each with a duration value of 50. The constructor only forwards the
 * context and the resource id to FrameAnimation.
 */
package com.instabug.library.ui;

import android.content.Context;
import android.content.res.Resources;

import com.instabug.library.internal.view.AnimationFrame;

public final class TwoSwipeLeftAnimation extends FrameAnimation {
    /**
     * frameResId goes to FrameAnimation unchanged.
     */
    public TwoSwipeLeftAnimation(Context context, int frameResId) {
        super(context, frameResId);
    }

    /**
     * Resolving frames by name at runtime means they are looked up in whichever package name the
     * caller passes. Resources.getIdentifier returns 0 for a name it cannot find, so a missing
     * drawable gives a frame with id 0 rather than an exception.
     */
    @Override
    public final AnimationFrame[] getFrames(Resources resources, String packageName) {
        // Frames are listed in numeric order from 1 to 22 and each has the value 50, so the whole
        // sequence totals 22 × 50 = 1100 units. Adding, removing or reordering entries changes
        // both the order and that total. A new array is built on every call, so each call repeats
        // all 22 getIdentifier lookups.
        return new AnimationFrame[]{
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_1", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_2", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_3", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_4", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_5", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_6", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_7", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_8", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_9", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_10", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_11", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_12", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_13", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_14", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_15", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_16", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_17", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_18", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_19", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_20", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_21", "drawable", packageName), 50),
                new AnimationFrame(resources.getIdentifier("instabug_twoswipeleft_frame_22", "drawable", packageName), 50)
        };
    }
}
