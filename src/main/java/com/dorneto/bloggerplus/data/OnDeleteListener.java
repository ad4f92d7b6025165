package com.dorneto.bloggerplus.data;

/*
 * Use this to delete post
 */
public interface OnDeleteListener
{
	/**
	 * Identifies the post by an int position, not by a post id.
	 */
	void onDelete(int position);
}
