package com.bravovel.android.floatlabel;

import android.view.View;

/**
 * Handles show/hide actions for the text label
 */
public interface LabelAnimator {

    /**
     * Display the label over the edittext view
     * @param label the label view to show
     */
    public abstract void showLabel(View label);

    /**
     * Hide the label
     * @param label the label view to hide
     */
    public abstract void hideLabel(View label);

}
