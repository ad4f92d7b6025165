/*
 * Inflates the blur_view layout straight into this frame and keeps the ImageView found in it, so
 * callers can set the picture through getImageView.
 */
package com.dorneto.bloggerplus.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorneto.bloggerplus.R;

public class BlurView extends FrameLayout {
	private Context context;
	private ImageView imageView;
	private String text;
	private View contentView;

	public BlurView(Context context, String text) {
		super(context);
		this.context = context;
		this.text = text;
		
		contentView = ((LayoutInflater)this.context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE)).inflate
				(R.layout.blur_view, this, true);
		// The lookup runs once, in the constructor, and the getter hands back this cached
		// reference.
		imageView = (ImageView) contentView.findViewById(R.id.image);
		
	}

	public ImageView getImageView(){
		return imageView;
	}
}
