/*
 * Implements every AnimatorListener callback as a no-op, so the reveal listeners in this package
 * can extend it and override only onAnimationStart and onAnimationEnd.
 */
package io.codetail.reveal;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.Animator;

public class EmptyAnimatorListener implements AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
