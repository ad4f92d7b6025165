/*
 * Forwards start, duration and interpolator to the platform circular-reveal Animator that
 * RevealHelper builds on Lollipop and later. Each call is skipped when the wrapped animator is
 * null.
 */
package io.codetail.reveal;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

/**
 * Wraps the platform circular-reveal Animator, kept here so it is still there when start is called.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class NativeRevealAnimator extends RevealAnimator {

    Animator animator;

    NativeRevealAnimator(Animator animator) {
        this.animator = animator;
    }

    @Override
    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void setDuration(int duration) {
        if (animator != null) {
            // The int duration widens to the long that the platform Animator takes.
            animator.setDuration(duration);
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
    }
}
