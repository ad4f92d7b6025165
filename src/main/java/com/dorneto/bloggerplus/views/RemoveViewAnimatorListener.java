/*
 * Acts only when the slide-out animation ends, detaching the CreateItemView from its parent.
 * Because itemView is the item itself, the whole item goes; the other callbacks do nothing.
 */
package com.dorneto.bloggerplus.views;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

class RemoveViewAnimatorListener implements Animator.AnimatorListener {
	final CreateItemView owner;

	RemoveViewAnimatorListener(CreateItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Remove the item once it has slid out of view
		((LinearLayout) owner.getParent()).removeView(owner.itemView);
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}
}
