/*
 * Callback that LoadMoreListView fires when the list reaches its end and scrolling has stopped.
 */
package com.dorneto.bloggerplus.views;

public interface LoadMoreListener {
    public void onLoadMore();
}
