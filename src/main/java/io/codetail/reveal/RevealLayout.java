package io.codetail.reveal;

import android.graphics.Rect;
import android.view.View;

/**
 * A layout that clips its target child to a circle; the compat animator drives its revealRadius.
 */
public interface RevealLayout {

    void setClipOutlines(boolean clip);

    void setCenter(float centerX, float centerY);

    void setTarget(View target);

    void setRevealRadius(float radius);

    void invalidate(Rect bounds);
}
