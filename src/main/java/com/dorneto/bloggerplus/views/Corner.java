/*
 * Names the two top corners that RibbonView.placeAt can lay a ribbon across.
 */
package com.dorneto.bloggerplus.views;

public enum Corner {
	LEFT_TOP,
	RIGHT_TOP;
}
