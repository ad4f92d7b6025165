package io.codetail.reveal;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * Wraps the platform circular-reveal Animator. Only the weak reference is kept, so once the
 * Animator is collected, every call here silently does nothing.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class NativeRevealAnimator extends RevealAnimator {

    WeakReference<Animator> animator;

    NativeRevealAnimator(Animator animator) {
        this.animator = new WeakReference<Animator>(animator);
    }

    @Override
    public void start() {
        Animator anim = animator.get();
        if (anim != null) {
            anim.start();
        }
    }

    @Override
    public void setDuration(int duration) {
        Animator anim = animator.get();
        if (anim != null) {
            anim.setDuration(duration);
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        Animator anim = animator.get();
        if (anim != null) {
            anim.setInterpolator(interpolator);
        }
    }
}
