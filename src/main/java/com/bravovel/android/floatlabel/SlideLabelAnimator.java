package com.bravovel.android.floatlabel;

import android.view.View;

/**
 * A {@link LabelAnimator} that slides the label over the edittext view. Essentially a wrapper
 * around ViewPropertyAnimator
 */
class SlideLabelAnimator implements LabelAnimator {

    @Override
    public void showLabel(View label) {
        // getHeight() / 2 is integer division before widening, so a height of 25 gives 12.0.
        float position = label.getHeight() / 2;
        // Snapping to the start first makes the slide always run over the same distance.
        if(label.getY() != position) label.setY(position);
        label.animate().alpha(1).y(0);
    }

    @Override
    public void hideLabel(View label) {
        // Hiding starts at 0 and slides down by half the height while fading out.
        float position = label.getHeight() / 2;
        if(label.getY() != 0) label.setY(0);
        label.animate().alpha(0).y(position);
    }
}
