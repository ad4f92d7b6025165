/*
 * Handles Delete in the confirm dialog: starts the item's slide-out, which removes the item when
 * it ends, and then dismisses the dialog.
 */
package com.dorneto.bloggerplus.views;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

class DeleteConfirmListener implements View.OnClickListener {
	final CreateItemView owner;
	final NiftyDialogBuilder dialog;

	DeleteConfirmListener(CreateItemView owner, NiftyDialogBuilder dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.slideOut();
		dialog.dismiss();
	}
}
