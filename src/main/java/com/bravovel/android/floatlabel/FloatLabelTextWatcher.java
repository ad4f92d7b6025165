package com.bravovel.android.floatlabel;

import android.text.Editable;
import android.text.TextWatcher;

class FloatLabelTextWatcher implements TextWatcher {

    final FloatLabel label;

    FloatLabelTextWatcher(FloatLabel label) {
        this.label = label;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Not used
    }

    /**
     * The animator is called only when the text changes between empty and non-empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean len = s.length() != 0;
        if(len) {
            // Repeated edits that keep the text non-empty leave the flag set and start no new
            // animation.
            if(!label.e) {
                label.e = true;
                label.d.showLabel(label.c);
            }
        } else {
            // The flag is cleared after hideLabel is called, the reverse order from the show
            // branch.
            if(label.e) {
                label.d.hideLabel(label.c);
                label.e = false;
            }
        }
    }

}
