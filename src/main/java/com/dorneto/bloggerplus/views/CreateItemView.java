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

import com.d.a.a.a.b_2;
import com.d.a.a.a.c_2;
import com.e.a.u;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.utils.DisplayUtils;

/**
 * One entry in the post editor: a text or image block with a remove button.
 */
public class CreateItemView extends FrameLayout {
	
	MainActivity activity;
	View itemView;
	
	private EditText editText;
	private ImageView imageView;
	
	RelativeLayout textContainer;
	RelativeLayout imageContainer;
	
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

		// The context must be a MainActivity; any other context throws ClassCastException.
		activity = (MainActivity) context;
		this.textMode = textMode;
		this.showOptions = showOptions;
		
		// With attachToRoot true, inflate returns the root, so itemView is this CreateItemView
		// itself.
		itemView = ((LayoutInflater)activity.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.create_item_view, this, true);
		
		// Read once, so the slide-out distance does not follow later width changes.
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
		
		// With showOptions set, neither container is made visible here. A choice listener does
		// that and sets textMode, replacing the constructor value.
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
	
	/**
	 * The choice listeners dismiss the dialog themselves.
	 */
	private void showTypeDialog() {
		final c_2 dialog = c_2.a(activity);
		dialog.a("Select an Option")
		.b(activity.getResources().getColor(R.color.blue_4))
		.a(activity.getResources().getColor(R.color.grey))
		.b("Will you be adding a Image or Text?")
		.c(activity.getResources().getColor(R.color.blue_4))
		.d(activity.getResources().getColor(R.color.grey))
		.e(300)
		.a(b_2.RotateLeft)
		.c("Image")
		.d("Text")
		.a(false)
		.a(new TextChoiceListener(this, dialog))
		.b(new ImageChoiceListener(this, dialog))
		.show();
	}

	final void showSourceDialog() {
		final c_2 dialog = c_2.a(activity);
		dialog.a("Select an Option")
		.b(activity.getResources().getColor(R.color.blue_4))
		.a(activity.getResources().getColor(R.color.grey))
		.d(activity.getResources().getColor(R.color.grey))
		.e(300)
		.a(b_2.RotateLeft)
		.c("Gallery")
		.d("Camera")
		.a(false)
		.a(new GalleryChoiceListener(this, dialog))
		.b(new CameraChoiceListener(this, dialog))
		.show();
		
	}
	
	final void showDeleteDialog() {
		final c_2 dialog = c_2.a(activity);
		dialog.a("Are you sure?")
		.b(activity.getResources().getColor(R.color.blue_4))
		.a(activity.getResources().getColor(R.color.grey))
		.b("If deleted, it's gone for good.")
		.c(activity.getResources().getColor(R.color.blue_4))
		.d(activity.getResources().getColor(R.color.grey))
		.a(getResources().getDrawable(android.R.drawable.stat_notify_error))
		.e(300)
		.a(b_2.RotateLeft)
		.c("Delete")
		.d("Cancel")
		.a(true)
		.a(new DeleteConfirmListener(this, dialog))
		.b(new DialogCancelListener(this, dialog))
		.show();
	}

	/**
	 * The view is not removed here. RemoveViewAnimatorListener removes it, using values 0 and
	 * screenWidth given for "translationX".
	 */
	final void slideOut() {
		u animator = u.a(itemView, "translationX", new float[]{0.0F, screenWidth});
		animator.c(300L);
		animator.a(new RemoveViewAnimatorListener(this));
		animator.a();
		
	}

	public EditText getEditText(){
		return editText;
	}
	
	public ImageView getImageView() {
		return imageView;
	}

}
