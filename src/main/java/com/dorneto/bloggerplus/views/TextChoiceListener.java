/*
 * Handles the Text choice in the type dialog: reveals the text container, dismisses the dialog and
 * sets textMode true. No source dialog follows.
 */
package com.dorneto.bloggerplus.views;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

class TextChoiceListener implements View.OnClickListener {
	final CreateItemView owner;
	final NiftyDialogBuilder dialog;

	TextChoiceListener(CreateItemView owner, NiftyDialogBuilder dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.textContainer.setVisibility(View.VISIBLE);
		dialog.dismiss();
		owner.textMode = true;
	}
}
