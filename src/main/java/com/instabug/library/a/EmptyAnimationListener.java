package com.instabug.library.a;

import android.view.animation.Animation;

/**
 * Every callback does nothing, and the constructor ignores its argument.
 */
final class EmptyAnimationListener implements Animation.AnimationListener {
    EmptyAnimationListener(@SuppressWarnings("unused") a_2 owner)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }
}
