/*
 * Exposes two public compile-time int constants, float_label and edit_text.
 */
package com.bravovel.android.floatlabel;

public final class ViewIds {
    public static final int float_label = 2131361797;
    public static final int edit_text = 2131361796;
}
