/*
 * Exposes one public compile-time int constant named float_label.
 */
package com.bravovel.android.floatlabel;

public final class LayoutIds {
    public static final int float_label = 2130903076;
}
