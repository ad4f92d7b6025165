/*
 * Keeps a FloatLabel's label in step with the text of the field it watches. After each edit it
 * shows the label through the label's animator once text appears, and hides it once the text is
 * cleared. It reads and updates the FloatLabel's shared mLabelShowing flag, so each change between
 * empty and non-empty runs only one transition.
 */
package com.bravovel.android.floatlabel;

import android.text.Editable;
import android.text.TextWatcher;

class FloatLabelTextWatcher implements TextWatcher {

    final FloatLabel floatLabel;

    FloatLabelTextWatcher(FloatLabel floatLabel) {
        this.floatLabel = floatLabel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Not used
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.length() != 0;
        if(hasText) {
            // Checking the flag first means that typing more characters does not restart the show
            // animation.
            if(!floatLabel.mLabelShowing) {
                floatLabel.mLabelShowing = true;
                floatLabel.mLabelAnimator.showLabel(floatLabel.mLabel);
            }
        } else {
            if(floatLabel.mLabelShowing) {
                floatLabel.mLabelAnimator.hideLabel(floatLabel.mLabel);
                floatLabel.mLabelShowing = false;
            }
        }
    }

}
