/*
 * Ignores animation progress and applies the same fixed transform on every frame: it translates by
 * the ribbon's offsets, then rotates about the pivot that placeAt computed.
 */
package com.dorneto.bloggerplus.views;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class RibbonAnimation extends Animation {
	
	final RibbonView ribbon;
	
	RibbonAnimation(RibbonView ribbon){
		this.ribbon = ribbon;
	}
	
	@Override
	protected void applyTransformation(float interpolatedValue, Transformation t){
		Matrix matrix = t.getMatrix();
		matrix.postTranslate(this.ribbon.translateX, this.ribbon.translateY);
		matrix.postRotate(this.ribbon.rotation, this.ribbon.pivotX, this.ribbon.pivotY);
	}
}
