/*
 * Waits for the first layout after attachTo, when both views are measured, then unregisters itself
 * so it runs once. It then places the ribbon, using its measured width as dim and the target's
 * width in pixels.
 */
package com.dorneto.bloggerplus.views;

import android.view.View;
import android.view.ViewTreeObserver;

class RibbonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final View target;
	final int size;
	final Corner corner;
	final RibbonView ribbon;
	
	RibbonLayoutListener(RibbonView ribbon, int size, Corner corner, View target){
		this.ribbon = ribbon;
		this.size = size;
		this.corner = corner;
		this.target = target;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		ribbon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		ribbon.placeAt(this.ribbon.getMeasuredWidth(), this.size, this.corner,
				this.target.getMeasuredWidth(), false);
	}
	
}
