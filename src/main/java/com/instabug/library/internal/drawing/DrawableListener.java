package com.instabug.library.internal.drawing;

/**
 * An empty interface for communicating from {@link Drawable} to its listener
 */
public interface DrawableListener {
    // Empty interface for specifying the type
}
