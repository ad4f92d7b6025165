/*
 * Callback interface that receives the long-pressed menu item's view and its position.
 */
package com.yalantis.contextmenu.lib.listener;

import android.view.View;

public interface OnMenuItemLongClickListener {
    void onMenuItemLongClick(View clickedView, int position);
}
