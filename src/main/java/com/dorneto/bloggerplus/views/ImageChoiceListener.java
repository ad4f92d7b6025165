/*
 * Handles the Image choice in the type dialog: shows the image container, dismisses the dialog,
 * sets textMode false and then opens the gallery or camera dialog.
 */
package com.dorneto.bloggerplus.views;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

class ImageChoiceListener implements View.OnClickListener {
	final CreateItemView owner;
	final NiftyDialogBuilder dialog;

	ImageChoiceListener(CreateItemView owner, NiftyDialogBuilder dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.imageContainer.setVisibility(View.VISIBLE);
		dialog.dismiss();
		owner.textMode = false;
		
		owner.showSourceDialog();
	}
}
