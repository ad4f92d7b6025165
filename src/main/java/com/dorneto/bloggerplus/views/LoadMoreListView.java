/*
 * A ListView with a progress footer that asks its LoadMoreListener for more rows when scrolling
 * stops at the end of the list. onScroll only records the visible window, and the check runs in
 * onScrollStateChanged, so a load starts only after the list settles. The loading flag blocks
 * further requests until the owner calls finishLoading, which also hides the progress bar.
 */
package com.dorneto.bloggerplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorneto.bloggerplus.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;
	public RelativeLayout footerView;
	private ProgressBar progressBar;

	private LoadMoreListener loadMoreListener;

	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;
	private int scrollState;

	public boolean loading = false;

	public LoadMoreListView(Context context) {
		super(context);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with attachToRoot false because a ListView takes no direct children;
		// addFooterView adds it as the last row instead.
		footerView = (RelativeLayout) inflater.inflate(R.layout.load_more_footer, this, false);
		progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
		addFooterView(footerView);
		super.setOnScrollListener(this);

	}

	private void checkLoadMore() {
		// The footer counts in totalItemCount, so this fires when the footer row is on screen.
		// Example: first 10, visible 5 and total 15 means row 14, the footer, is showing.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& !loading
				&& visibleItemCount > 0
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			
			loading = true;
			progressBar.setVisibility(View.VISIBLE);
			notifyLoadMore();
		}
	}

	public void notifyLoadMore() {
		Log.d("LoadMoreListView", "onLoadMore");
		
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	public void finishLoading() {
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		this.scrollState = scrollState;
		checkLoadMore();

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

}
