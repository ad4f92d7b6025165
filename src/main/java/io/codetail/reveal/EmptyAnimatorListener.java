package io.codetail.reveal;

import com.compat.animation.AnimatorCallback;
import com.compat.animation.BaseAnimator;

/**
 * No-op base so listeners override only what they need; none here overrides cancel or repeat.
 */
public class EmptyAnimatorListener implements AnimatorCallback {
    @Override
    public void onAnimationStart(BaseAnimator animation) {

    }

    @Override
    public void onAnimationEnd(BaseAnimator animation) {

    }

    @Override
    public void onAnimationCancel(BaseAnimator animation) {

    }

    @Override
    public void onAnimationRepeat(BaseAnimator animation) {

    }
}
