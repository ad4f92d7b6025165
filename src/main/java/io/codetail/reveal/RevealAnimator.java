/*
 * Common type that RevealHelper returns for both native and compat circular reveals.
 */
package io.codetail.reveal;

import android.view.animation.Interpolator;

public abstract class RevealAnimator {

    public abstract void start();

    public abstract void setDuration(int duration);

    public abstract void setInterpolator(Interpolator interpolator);
}
