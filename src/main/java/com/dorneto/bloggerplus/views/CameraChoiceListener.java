package com.dorneto.bloggerplus.views;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dorneto.bloggerplus.activities.BaseActivity;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

/**
 * Handler for the source dialog: takes a photo with the camera. The activity's result (request
 * code CAMERA, the photo in the "data" extra) brings it back into the current block.
 */
class CameraChoiceListener implements View.OnClickListener {
	final CreateItemView owner;
	final NiftyDialogBuilder dialog;

	CameraChoiceListener(CreateItemView owner, NiftyDialogBuilder dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), BaseActivity.CAMERA);
		dialog.dismiss();
	}
}
