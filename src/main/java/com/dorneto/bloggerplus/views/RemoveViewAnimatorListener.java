package com.dorneto.bloggerplus.views;

import android.widget.LinearLayout;

import com.e.a.a_2;
import com.e.a.b_2;

class RemoveViewAnimatorListener implements b_2 {
	final CreateItemView owner;

	RemoveViewAnimatorListener(CreateItemView owner) {
		this.owner = owner;
	}

	@Override
	public void d(a_2 animator) {
	}

	@Override
	public void c(a_2 animator) {
	}

	/**
	 * The owner must sit directly in a LinearLayout. Another parent throws ClassCastException, and
	 * no parent throws NullPointerException.
	 */
	@Override
	public void b(a_2 animator) {
		// Remove the item once it has slid out of view
		((LinearLayout) owner.getParent()).removeView(owner.itemView);
	}

	@Override
	public void a(a_2 animator) {
	}
}
