/*
 * Handles Cancel in the delete dialog by dismissing it; the owner is stored, but the item is left
 * as it is.
 */
package com.dorneto.bloggerplus.views;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

class DialogCancelListener implements View.OnClickListener {
	final CreateItemView owner;
	final NiftyDialogBuilder dialog;

	DialogCancelListener(CreateItemView owner, NiftyDialogBuilder dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
