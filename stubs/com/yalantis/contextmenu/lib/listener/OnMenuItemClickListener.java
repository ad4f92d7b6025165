package com.yalantis.contextmenu.lib.listener;

import android.view.View;

/**
 * Stand-in for the context menu library's click listener (not served here): called on a tap of a
 * menu item, with its view and position.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
