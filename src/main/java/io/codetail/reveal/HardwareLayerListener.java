/*
 * Listens to the compat reveal animation on API 17 and later. It puts the RevealLayout on a
 * hardware layer while the radius animates. At the end it restores the layer type the layout had
 * when the listener was built, then resets the layout's clipping state.
 */
package io.codetail.reveal;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.lang.ref.WeakReference;

public class HardwareLayerListener extends EmptyAnimatorListener {

    WeakReference<RevealLayout> reveal;
    volatile Rect clipBounds;
    int layerType;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    HardwareLayerListener(RevealLayout reveal, Rect clipBounds) {
        this.reveal = new WeakReference<RevealLayout>(reveal);
        this.clipBounds = clipBounds;
        // The layer type is read here, before onAnimationStart changes it, so that onAnimationEnd
        // can put the original back.
        layerType = ((View) reveal).getLayerType();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        ((View) reveal.get()).setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ((View) reveal.get()).setLayerType(layerType, null);
        // After the layer is restored, clipping is switched off, the center and target are
        // cleared, and only the target's saved hit rectangle is redrawn.
        RevealLayout revealLayout = reveal.get();
        if (revealLayout != null) {
            revealLayout.setClipOutlines(false);
            revealLayout.setCenter(0, 0);
            revealLayout.setTarget(null);
            revealLayout.invalidate(clipBounds);
        }
    }
}
