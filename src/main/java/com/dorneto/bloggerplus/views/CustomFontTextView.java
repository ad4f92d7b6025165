/*
 * A TextView that reads the customFont attribute from XML, looks up that font-name string
 * resource, and applies the typeface TypefaceCache returns for the name.
 */
package com.dorneto.bloggerplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.utils.TypefaceCache;

public class CustomFontTextView extends TextView{

	public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFont, defStyle, 0);
        if (a != null) {
            int count = a.getIndexCount();
            // Only attributes actually set in XML are visited, so the default typeface stays when
            // customFont is absent.
            for (int i = 0; i < count; ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
					case R.styleable.CustomFont_customFont:
						setFont(a.getResourceId(attr, -1));
						break;
                }
            }
            a.recycle();
        }
    }
    
    protected void setFont(int id)     {
        // -1 is the fallback passed to getResourceId when the attribute holds no resource, and in
        // that case the font is left unchanged.
        if (id != -1) {
            String fontName = getResources().getString(id);
            Typeface tf = TypefaceCache.getTypeface(getContext(), fontName);
            setTypeface(tf);
        }
    }
}
