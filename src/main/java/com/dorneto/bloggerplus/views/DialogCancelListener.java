package com.dorneto.bloggerplus.views;

import android.view.View;

import com.d.a.a.a.c_2;

/**
 * Only closes the dialog; the item and its contents stay as they are.
 */
class DialogCancelListener implements View.OnClickListener {
	final CreateItemView owner;
	final c_2 dialog;

	DialogCancelListener(CreateItemView owner, c_2 dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
