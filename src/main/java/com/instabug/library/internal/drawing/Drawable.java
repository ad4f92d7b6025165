package com.instabug.library.internal.drawing;

import android.graphics.Canvas;

/**
 * Interface representing an object which we can control going to be drawn to the Canvas,
 * on demand, controlling that it actually receive and render their visual representation
 */
public interface Drawable {

    boolean isVisible();

    /**
     * Renders this object onto the supplied canvas when its owner asks for it.
     */
    void draw(Canvas canvas);

    void setListener(DrawableListener listener);
}
