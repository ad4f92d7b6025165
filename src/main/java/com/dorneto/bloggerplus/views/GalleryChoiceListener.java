package com.dorneto.bloggerplus.views;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dorneto.bloggerplus.activities.BaseActivity;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

/**
 * Handler for the source dialog: picks an image from the gallery. The activity's result (request
 * code GALLERY) brings it back into the current block.
 */
class GalleryChoiceListener implements View.OnClickListener {
	final CreateItemView owner;
	final NiftyDialogBuilder dialog;

	GalleryChoiceListener(CreateItemView owner, NiftyDialogBuilder dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		owner.activity.startActivityForResult(intent, BaseActivity.GALLERY);
		dialog.dismiss();
	}
}
