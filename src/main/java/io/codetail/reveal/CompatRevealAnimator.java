/*
 * Adapts a nineoldandroids Animator to RevealAnimator for the pre-Lollipop reveal path, forwarding
 * start, duration and interpolator calls to it.
 */
package io.codetail.reveal;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

import java.lang.ref.WeakReference;

final class CompatRevealAnimator extends RevealAnimator {

    WeakReference<Animator> animator;

    CompatRevealAnimator(Animator animator) {
        this.animator = new WeakReference<Animator>(animator);
    }

    @Override
    public void start() {
        // The animator is held only weakly, so once it has been collected every call here does
        // nothing instead of throwing.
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
