/*
 * A bold white-on-blue TextView shown as a diagonal banner across a top corner of another view.
 * attachTo puts the ribbon over the target, wrapping the target in a new FrameLayout unless its
 * parent already is one, then registers a one-shot layout listener. After measurement, placeAt
 * computes the translation, pivot and 45 degree rotation, and RibbonAnimation holds that
 * transform. Attaching does nothing if the ribbon already has a parent or the target has none.
 */
package com.dorneto.bloggerplus.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

public class RibbonView extends TextView {
	
	private static final AtomicInteger nextId = new AtomicInteger(1);
	/**
	 * Reused for every placement; the fill flags set in the constructor keep its transform applied
	 * after it finishes.
	 */
	private Animation animation = new RibbonAnimation(this);
	
	float pivotX;
	float rotation;
	float pivotY;
	float translateX;
	float translateY;
	
	/**
	 * Generated ID given to the wrapping FrameLayout. RelativeLayout rules that named the target
	 * are repointed to this ID.
	 */
	private int containerId;
	
	public RibbonView(Context context) {
		this(context, null);
	}
	
	public RibbonView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}
	
	public RibbonView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		applyDefaults();
		animation.setFillBefore(true); 
		animation.setFillAfter(true); 
		animation.setFillEnabled(true);
	}
	
	/**
	 * Compare-and-set loop that retries if another thread moved the counter. It returns the value
	 * read and stores its successor, wrapping from 0xFFFFFF back to 1, so the first call yields 1.
	 */
	public static int nextViewId(){
		int id, nextId;
		do{
			id = RibbonView.nextId.get();
			nextId = id + 1;
			if(nextId > 0xFFFFFF){
				nextId = 1;
			}
		}while(!RibbonView.nextId.compareAndSet(id, nextId));
		return id;
	}
	
	private int dpToPx(float dp){
		return (int)(dp * getContext().getResources().getDisplayMetrics().density + 0.5F);
	}
	
	// Computes the translation and 45 degree rotation that lay the ribbon across the given corner
	final void placeAt(int dim, int shift, Corner corner, int targetW, boolean repeatW){
		int shiftPx = dpToPx(shift);
		// True means targetW arrives in dp and is converted too; the layout listener passes
		// measured pixels with false.
		if(repeatW)
			targetW = dpToPx(targetW);
		// 2.828 and 1.414 approximate 2√2 and √2. Example: dim 200 and shiftPx 10 give offset = 180 /
		// 2.828 ≈ 63.6 and pivotY ≈ 63.6 + 14.1 = 77.8.
		float offset = (float)((dim-shiftPx*2)/2.828);
		if(corner == Corner.LEFT_TOP){
			pivotX = -offset;
			this.translateX = pivotX;
			this.rotation = -45.0F;
		}
		else if(corner == Corner.RIGHT_TOP){
			// Example: offset 63.6, targetW 300 and dim 200 give pivotX 363.6 and translateX 163.6.
			translateX = (pivotX = (offset + targetW)) - dim;
			rotation = 45.0F;
		}
		translateY = pivotY = (float) (offset + 1.414 * shiftPx);
		clearAnimation();
		// Clearing first means a repeated placement restarts with the new values rather than
		// leaving the old transform running.
		startAnimation(animation);
	}
	
	// Places the ribbon over the target, wrapping the target in a FrameLayout when its parent is not one
	private boolean wrapTarget(View v){
		final boolean hasParent = getParent() != null;
		final boolean hasTarget = v != null;
		boolean wrapped = false;
		if(!hasParent && hasTarget){
			boolean targetAttached = v.getParent() != null;
			if(targetAttached){
				// NO_ID means nothing has been wrapped yet.
				if(containerId == View.NO_ID){
					ViewGroup parent = (ViewGroup)v.getParent();
					// A FrameLayout parent already stacks its children, so the ribbon is simply
					// added on top of the target.
					if(v.getParent() instanceof FrameLayout){
						parent.addView(this);
					}
					else if(v.getParent() instanceof ViewGroup){
						int index = parent.indexOfChild(v);
						containerId = nextViewId();
						// A target without an ID (-1, the value of a true rule) is named by no rule.
						if(v.getParent() instanceof RelativeLayout && v.getId() != View.NO_ID){
							// Siblings whose rules refer to the target's ID are pointed at the
							// container instead, since the container takes the target's place in
							// the RelativeLayout.
							for(int i=0;i<parent.getChildCount(); i++){
								if(i!= index){
									View view = parent.getChildAt(i);
									RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
									for(int j=0; j< lp.getRules().length; j++){
										if(lp.getRules()[j] == v.getId()){
											lp.getRules()[j] = containerId;
										}
									}
									view.setLayoutParams(lp);
								}
							}
						}
						parent.removeView(v);
						FrameLayout frameLayout = new FrameLayout(getContext());
						// The container reuses the target's layout params and index so it sits
						// where the target did, while the target fills the container.
						ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
						frameLayout.setLayoutParams(layoutParams);
						v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
						frameLayout.addView(v);
						frameLayout.addView(this);
						frameLayout.setId(containerId);
						parent.addView(frameLayout, index, layoutParams);
					}
					wrapped = true;
				}
			}
		}
		return wrapped;
	}
	
	private void applyDefaults(){
		if(!(getLayoutParams() instanceof android.view.ViewGroup.LayoutParams)){
			setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}	
		containerId = View.NO_ID;
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		setBackgroundColor(Color.BLUE);
	}
	
	public void attachTo(View v, int shift, Corner corner){
		if(wrapTarget(v)){
			// placeAt takes the shift in dp and converts it itself.
			getViewTreeObserver().addOnGlobalLayoutListener(new RibbonLayoutListener(this, shift, corner, v));
		}
	}
	
}
