/*
 * Opens the item's delete confirmation when the image's remove button is tapped.
 */
package com.dorneto.bloggerplus.views;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {
	final CreateItemView owner;

	RemoveImageClickListener(CreateItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showDeleteDialog();
	}
}
