/*
 * Builds a circular reveal for a view. On Lollipop and later it uses the platform animator.
 * Otherwise it animates the parent RevealLayout's revealRadius with a nineoldandroids
 * ObjectAnimator, after giving the layout its target and center. A version-specific listener then
 * resets the layout when the animation ends.
 */
package io.codetail.reveal;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;

public class RevealHelper {

    private static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    static AnimatorListener createListener(RevealLayout reveal, Rect bounds) {
        // API 17 and up animate on a hardware layer and API 14 to 16 on a software layer. Anything
        // older only gets the end-of-animation reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return new HardwareLayerListener(reveal, bounds);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new SoftwareLayerListener(reveal, bounds);
        } else {
            return new RevealEndListener(reveal, bounds);
        }
    }

    public static
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    RevealAnimator createReveal(View target, int centerX, int centerY, float startRadius, float endRadius) {

        if (isLollipop) {
            return new NativeRevealAnimator(android.view.ViewAnimationUtils.createCircularReveal(target, centerX, centerY, startRadius, endRadius));
        } else {
            // The compat path needs the direct parent to be a RevealLayout, because that layout
            // draws the clipped circle. Any other parent, including none, ends in the exception
            // below.
            ViewParent parent = target.getParent();
            if (parent instanceof RevealLayout) {
                RevealLayout revealLayout = (RevealLayout) parent;
                revealLayout.setTarget(target);
                revealLayout.setCenter(centerX, centerY);

                Rect bounds = new Rect();
                // The hit rectangle is in the parent's coordinates, so the end listener can
                // invalidate exactly the area the target covered.
                target.getHitRect(bounds);

                // ObjectAnimator finds the property by name, so RevealLayout must expose a
                // matching setRevealRadius(float) setter.
                ObjectAnimator revealAnimator = ObjectAnimator.ofFloat(revealLayout, "revealRadius", startRadius, endRadius);
                revealAnimator.addListener(createListener(revealLayout, bounds));
                return new CompatRevealAnimator(revealAnimator);
            }

            throw new IllegalArgumentException("View must be inside RevealFrameLayout or RevealLinearLayout.");
        }
    }
}
