/*
 * Fallback listener for devices below API 14, where the layer type is never changed. When the
 * reveal ends, it turns off clipping, resets the center and target, and redraws the target's
 * former bounds.
 */
package io.codetail.reveal;

import android.graphics.Rect;

import com.nineoldandroids.animation.Animator;

import java.lang.ref.WeakReference;

public class RevealEndListener extends EmptyAnimatorListener {

    WeakReference<RevealLayout> target;
    volatile Rect clipBounds;

    RevealEndListener(RevealLayout target, Rect clipBounds) {
        this.target = new WeakReference<RevealLayout>(target);
        this.clipBounds = clipBounds;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        RevealLayout reveal = target.get();
        if (reveal != null) {
            reveal.setClipOutlines(false);
            reveal.setCenter(0, 0);
            reveal.setTarget(null);
            reveal.invalidate(clipBounds);
        }
    }
}
