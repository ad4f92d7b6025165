/*
 * Opens the item's delete confirmation when the text's remove button is tapped.
 */
package com.dorneto.bloggerplus.views;

import android.view.View;

class RemoveTextClickListener implements View.OnClickListener {
	final CreateItemView owner;

	RemoveTextClickListener(CreateItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showDeleteDialog();
	}
}
