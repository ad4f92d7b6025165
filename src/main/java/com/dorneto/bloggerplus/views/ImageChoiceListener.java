package com.dorneto.bloggerplus.views;

import android.view.View;

import com.d.a.a.a.c_2;

/**
 * Handler for the type dialog. It writes owner fields directly, so it must stay in this package.
 */
class ImageChoiceListener implements View.OnClickListener {
	final CreateItemView owner;
	final c_2 dialog;

	ImageChoiceListener(CreateItemView owner, c_2 dialog) {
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
