package io.codetail.reveal;

import android.view.animation.Interpolator;

import com.compat.animation.BaseAnimator;

import java.lang.ref.WeakReference;

/**
 * Wraps the compat property animator. Only the weak reference is kept, so once it is collected,
 * every call here silently does nothing.
 */
final class CompatRevealAnimator extends RevealAnimator {

    WeakReference<BaseAnimator> animator;

    CompatRevealAnimator(BaseAnimator animator) {
        this.animator = new WeakReference<BaseAnimator>(animator);
    }

    @Override
    public void start() {
        BaseAnimator anim = animator.get();
        if (anim != null) {
            anim.start();
        }
    }

    @Override
    public void setDuration(int duration) {
        BaseAnimator anim = animator.get();
        if (anim != null) {
            anim.setDuration(duration);
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        BaseAnimator anim = animator.get();
        if (anim != null) {
            anim.setInterpolator(interpolator);
        }
    }

}
