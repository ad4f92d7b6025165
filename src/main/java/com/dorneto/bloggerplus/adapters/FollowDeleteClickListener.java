/*
 * Forwards a tap on a follow row's delete button to the adapter's OnDeleteListener, with the
 * position captured when the row was bound.
 */
package com.dorneto.bloggerplus.adapters;

import android.view.View;

class FollowDeleteClickListener implements View.OnClickListener {
    final FollowAdapter adapter;
    final int position;

    FollowDeleteClickListener(FollowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.onDelete(position);
    }
}
