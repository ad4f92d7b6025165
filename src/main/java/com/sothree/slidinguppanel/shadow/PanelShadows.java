package com.sothree.slidinguppanel.shadow;

/**
 * Drawable resource ids of the panel shadows.
 */
public final class PanelShadows {
    /**
     * Fixed ids; each must equal its drawable's id in the app's compiled resources.
     */
    public static final int above_shadow = 0x7f020033;
    public static final int below_shadow = 0x7f020036;
}
