package com.yalantis.contextmenu.lib.listener;

import android.view.View;

/**
 * Stand-in for the context menu library's click listener (not served here): called on a tap of a
 * menu item, with its view and position.
 */
public interface c_2 {
    void onMenuItemClick(View clickedView, int position);
}
