/*
 * Builds one editable post item that holds either a text field or an image. The item is inflated
 * from create_item_view and slides in from the right. When showOptions is set, a dialog asks for
 * image or text; the choice listeners reveal the matching container and set textMode, and an image
 * choice goes on to a gallery or camera dialog. Either remove button opens a confirm dialog whose
 * Delete button calls slideOut, and the item is detached when that animation ends. The context
 * must be a MainActivity, since the constructor casts it.
 */
package com.dorneto.bloggerplus.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.utils.DisplayUtils;

public class CreateItemView extends FrameLayout {
	
	MainActivity activity;
	View itemView;
	
	private EditText editText;
	private ImageView imageView;
	
	RelativeLayout textContainer;
	RelativeLayout imageContainer;
	
	/**
	 * Width from DisplayUtils, used as the end offset of the slide-out so the item travels one
	 * full screen width to the right.
	 */
	private int screenWidth;
	/**Mode Specifies which view is to be added,
	 * True for text, false for image.
	 */
	public boolean textMode;
	private boolean showOptions = false;
	
	private ImageView removeImageButton;
	private ImageView removeTextButton;
	

	public CreateItemView(Context context, boolean textMode, boolean showOptions) {
		super(context);

		activity = (MainActivity) context;
		this.textMode = textMode;
		this.showOptions = showOptions;
		
		// Inflating with attachToRoot true returns this frame, so itemView is the item itself and
		// both slide animations move the whole item.
		itemView = ((LayoutInflater)activity.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.create_item_view, this, true);
		
		screenWidth = DisplayUtils.getScreenWidth();
		bindViews();
		
	}

	private void bindViews() {
		imageView = (ImageView)itemView.findViewById(R.id.create_image);
		editText = (EditText) itemView.findViewById(R.id.blog_text);
		imageContainer = (RelativeLayout)itemView.findViewById(R.id.image_container);
		textContainer = (RelativeLayout)itemView.findViewById(R.id.text_container);
		
		removeImageButton = (ImageView)itemView.findViewById(R.id.remove_image);
		removeTextButton = (ImageView)itemView.findViewById(R.id.remove_text);
		removeImageButton.setOnClickListener(new RemoveImageClickListener(this));
		removeTextButton.setOnClickListener(new RemoveTextClickListener(this));
		
		// With options on, no container is made visible here; a choice listener reveals one later.
		// Otherwise textMode picks the container directly.
		if(showOptions){
			showTypeDialog();
		} else{
			if(textMode)
				textContainer.setVisibility(View.VISIBLE);
			else
				imageContainer.setVisibility(View.VISIBLE);
		}
		
		Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
		itemView.startAnimation(slideIn);		
		
	}
	
	private void showTypeDialog() {
		// The dialog is built non-cancelable so a type must be chosen, and the builder is handed
		// to both listeners so each can dismiss it.
		final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(activity);
		dialog.withTitle("Select an Option")
		.withTitleColor(activity.getResources().getColor(R.color.blue_4))
		.withDividerColor(activity.getResources().getColor(R.color.grey))
		.withMessage("Will you be adding a Image or Text?")
		.withMessageColor(activity.getResources().getColor(R.color.blue_4))
		.withDialogColor(activity.getResources().getColor(R.color.grey))
		.withDuration(300)
		.withEffect(Effectstype.RotateLeft)
		.withButton1Text("Image")
		.withButton2Text("Text")
		.isCancelable(false)
		.setButton1Click(new ImageChoiceListener(this, dialog))
		.setButton2Click(new TextChoiceListener(this, dialog))
		.show();
	}

	/**
	 * Package-private so ImageChoiceListener can chain to it right after an image choice; it
	 * offers gallery or camera and sets no message text.
	 */
	final void showSourceDialog() {
		final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(activity);
		dialog.withTitle("Select an Option")
		.withTitleColor(activity.getResources().getColor(R.color.blue_4))
		.withDividerColor(activity.getResources().getColor(R.color.grey))
		.withDialogColor(activity.getResources().getColor(R.color.grey))
		.withDuration(300)
		.withEffect(Effectstype.RotateLeft)
		.withButton1Text("Gallery")
		.withButton2Text("Camera")
		.isCancelable(false)
		.setButton1Click(new GalleryChoiceListener(this, dialog))
		.setButton2Click(new CameraChoiceListener(this, dialog))
		.show();
		
	}
	
	/**
	 * Both remove buttons lead here; unlike the type and source dialogs, this one is built
	 * cancelable, and Cancel only dismisses it.
	 */
	final void showDeleteDialog() {
		final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(activity);
		dialog.withTitle("Are you sure?")
		.withTitleColor(activity.getResources().getColor(R.color.blue_4))
		.withDividerColor(activity.getResources().getColor(R.color.grey))
		.withMessage("If deleted, it's gone for good.")
		.withMessageColor(activity.getResources().getColor(R.color.blue_4))
		.withDialogColor(activity.getResources().getColor(R.color.grey))
		.withIcon(getResources().getDrawable(android.R.drawable.stat_notify_error))
		.withDuration(300)
		.withEffect(Effectstype.RotateLeft)
		.withButton1Text("Delete")
		.withButton2Text("Cancel")
		.isCancelable(true)
		.setButton1Click(new DeleteConfirmListener(this, dialog))
		.setButton2Click(new DialogCancelListener(this, dialog))
		.show();
	}

	final void slideOut() {
		// Moves translationX from 0 to screenWidth over 300 ms; with a width of 1080 the item ends
		// 1080 to the right, past the screen edge.
		ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationX", 0.0F, screenWidth);
		animator.setDuration(300L);
		animator.addListener(new RemoveViewAnimatorListener(this));
		animator.start();
		
	}

	public EditText getEditText(){
		return editText;
	}
	
	public ImageView getImageView() {
		return imageView;
	}

}
