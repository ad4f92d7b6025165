/*
 * Supplies an Animation.AnimationListener where one must be passed but no reaction to an
 * animation's start, end or repeat is wanted.
 */
package com.instabug.library.ui;

import android.view.animation.Animation;

/**
 * Every callback does nothing, and the constructor ignores its argument.
 */
final class EmptyAnimationListener implements Animation.AnimationListener {
    /**
     * No field stores owner, so this listener keeps no reference to it.
     */
    EmptyAnimationListener(@SuppressWarnings("unused") AnimationOwner owner)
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
