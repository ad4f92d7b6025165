/*
 * Wraps an inflated EditText and a floating TextView label as one field. The constructor copies
 * the android:hint attribute into both views, starts the label fully transparent, and attaches a
 * FloatLabelTextWatcher given this view. The label, animator and showing flag are package-private,
 * so code in the same package, such as that watcher, can reach them.
 */
package com.bravovel.android.floatlabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text field whose hint floats up as a label once text is typed, and goes again when the text
 * is cleared.
 */
public class FloatLabel extends FrameLayout {

    private EditText mEditText;
    TextView mLabel;
    LabelAnimator mLabelAnimator = new SlideLabelAnimator();
    boolean mLabelShowing;

    public FloatLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.float_label, this, true);
        mEditText = (EditText) findViewById(ViewIds.edit_text);
        mLabel = (TextView) findViewById(ViewIds.float_label);

        // Only the hint attribute is requested, so index 0 of the TypedArray is the hint; recycle
        // comes only after both views have read it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEditText.setHint(a.getText(0));
        mLabel.setText(a.getText(0));
        a.recycle();

        // The label stays invisible until something raises its alpha, while the EditText shows the
        // same text as its own hint.
        mLabel.setAlpha(0);
        mEditText.addTextChangedListener(new FloatLabelTextWatcher(this));
    }

    public EditText getEditText() {
        return mEditText;
    }
}
