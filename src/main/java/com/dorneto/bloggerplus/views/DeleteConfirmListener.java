package com.dorneto.bloggerplus.views;

import android.view.View;

import com.d.a.a.a.c_2;

class DeleteConfirmListener implements View.OnClickListener {
	final CreateItemView owner;
	final c_2 dialog;

	DeleteConfirmListener(CreateItemView owner, c_2 dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Starts the slide-out first. The item is removed later, by the animation listener.
		owner.slideOut();
		dialog.dismiss();
	}
}
