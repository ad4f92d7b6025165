/*
 * Shows the posts of one blog in a list that fetches further pages on demand. newInstance puts the
 * host activity and blog ID in static fields. onViewCreated finds the views and calls setupView,
 * which sets up the toolbar and requests the first page; on success createView reads the stored
 * posts through Realm, keeps this blog's posts newest first, and wires the adapter, item clicks
 * and load-more. LoadDataTask requests the page named by the NEXT_PAGE_TOKEN preference and
 * appends it to the shared mBlogPosts list; the same preference decides whether the footer shows.
 * takeScreenShot draws the container into the bitmap that getBitmap returns.
 */
package com.dorneto.bloggerplus.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.sidemenu.ui.interfaces.ScreenShotable;

import com.dorneto.bloggerplus.AppContext;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.adapters.BlogPostAdapter;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.Item;
import com.dorneto.bloggerplus.utils.Preferences;
import com.dorneto.bloggerplus.views.LoadMoreListView;
import com.dorneto.bloggerplus.views.LoadMoreListener;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class BlogPostsListFragment extends Fragment implements ScreenShotable {
	/**
	 * These three statics are shared by every instance, and newInstance writes them before the
	 * fragment exists, so creating a second instance replaces the blog ID and activity for the
	 * first as well.
	 */
	private static String mBlogName;
	static String mBlogID;
	static MainActivity mActivity;
	LoadMoreListView mBlogPostsList;
	BlogPostAdapter mAdapter;
	/**
	 * The adapter shows this same list object, so LoadDataTask can append to it and call
	 * notifyDataSetChanged without building a new adapter.
	 */
	List<BlogPost> mBlogPosts;
	private RelativeLayout mContainer;
	private Bitmap mBitmap;

	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		final BlogPostsListFragment fragment;

		LoadDataTask(BlogPostsListFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Cancellation is checked only before the request is sent; once it is sent, its
			// callbacks still run.
			if (!isCancelled()) {

				BloggerAPI.getBlogPosts("https://www.googleapis.com/blogger/v3/blogs/" + mBlogID
						+ "/posts?status=draft&status=live&status=scheduled&pageToken="
						+ Preferences.getString("NEXT_PAGE_TOKEN", ""), new OnResponseListener() {
					@Override
					public void OnSuccess(Object data) {
						// Unchecked cast: the data passed on success must be a List of BlogPost,
						// or a ClassCastException is thrown here.
						List<BlogPost> blogPosts = (List<BlogPost>) data;
						fragment.mBlogPosts.addAll(blogPosts);

						// publishProgress hands the footer and adapter refresh to
						// onProgressUpdate, which runs on the main thread.
						publishProgress();
					}

					@Override
					public void onFailure(Object data) {
						fragment.mBlogPostsList.finishLoading();
					}
				});
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			fragment.mBlogPostsList.finishLoading();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// The fragment may have been detached while the page was loading, so its views are
			// touched only while it is still added.
			if (fragment.isAdded()) {
				// An empty token means there is no further page, so the load-more footer is
				// hidden; any other value keeps it visible.
				if (Preferences.getString("NEXT_PAGE_TOKEN", "").equals("")) {
					fragment.mBlogPostsList.footerView.setVisibility(View.GONE);
				} else {
					fragment.mBlogPostsList.footerView.setVisibility(View.VISIBLE);
				}
				fragment.mAdapter.notifyDataSetChanged();
				// Marks this load as done so the list can trigger the next onLoadMore.
				fragment.mBlogPostsList.finishLoading();
			}

			super.onProgressUpdate(values);
		}

	}

	void createView() {
		// get all stored blog posts, newest first
		RealmResults<BlogPost> realmData = AppContext.getRealm().where(BlogPost.class).findAll();
		// Descending order by published date puts the newest post at index 0, which getNewPosts
		// reads as its start date.
		realmData.sort("published", false);

		// This expects an Item with the current blog ID to be stored; findFirst gives null when
		// there is none.
		Item item = AppContext.getRealm().where(Item.class).equalTo("id", mBlogID).findFirst();
		mBlogName = item.getName();

		mBlogPosts = getBlogPostList(realmData, true);

		mAdapter = new BlogPostAdapter(mActivity, mBlogPosts);
		mBlogPostsList.setAdapter(mAdapter);
		mBlogPostsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int location, long id) {

				// Positions at or beyond the adapter's count, such as a footer row, are ignored.
				if (location < mAdapter.getCount()) {
					BlogPost post = (BlogPost) mBlogPostsList.getAdapter().getItem(location);

					// The chosen post is put on the activity before the next fragment is made,
					// because ReadBlogPostFragment is handed only the activity.
					mActivity.mCurrentBlogPostID = post.getId();
					mActivity.mCurrentBlogPost = post;

					if (post.getStatus().equals("DRAFT")) {

						Fragment fragment = PublishDraftPostFragment.newInstance(mActivity, post);
						mActivity.addFragment(fragment);
					} else {
						// open the post for reading
						Fragment fragment = ReadBlogPostFragment.newInstance(mActivity);
						mActivity.addFragment(fragment);
					}
				}
			}
		});

		mBlogPostsList.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				// An AsyncTask can run only once, so each load-more request creates a new task.
				new LoadDataTask(BlogPostsListFragment.this).execute();
			}
		});

		if (Preferences.getString("NEXT_PAGE_TOKEN", "").equals("")) {
			mBlogPostsList.footerView.setVisibility(View.GONE);
		} else {
			mBlogPostsList.footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps, in list order, the posts whose blog ID equals mBlogID. For posts of blogs A, B, A
	 * with mBlogID A, checkFirst true returns both A posts, while false stops at the first match
	 * and returns one.
	 */
	List<BlogPost> getBlogPostList(List<BlogPost> list, boolean checkFirst) {
		List<BlogPost> blogPostList = new ArrayList<>();
		if (!checkFirst) {

			for (int i = 0; i < list.size(); i++) {
				BlogPost item = list.get(i);

				if (item.getBlog().getId().equals(mBlogID)) {
					blogPostList.add(item);
					break; // return after finding the first entry with blog ID
				}
			}
		} else {
			for (int i = 0; i < list.size(); i++) {
				BlogPost item = list.get(i);

				if (item.getBlog().getId().equals(mBlogID)) {
					blogPostList.add(item);
				}
			}
		}

		return blogPostList;
	}

	private List<MenuObject> getMenuObjects() {
		// You can use any (accessible) resource
		// here, which has no image (null), or use an icon from the
		// drawable folder here in the first parameter of the Menu objects

		List<MenuObject> menuObjects = new ArrayList<>();

		// The menu has two entries: a close icon at index 0 and a "New post" entry at index 1.
		MenuObject close = new MenuObject(R.drawable.cancel);
		menuObjects.add(close);

		MenuObject addPost = new MenuObject(R.drawable.add, "New post");
		menuObjects.add(addPost);

		return menuObjects;
	}

	private void getNewPosts(RealmResults<BlogPost> realmData) {

		// With no stored posts there is no start date, so no request is made.
		if (realmData.size() > 0) {
			final BlogPost item = realmData.get(0);
			String date = item.getPublished();
			BloggerAPI.getBlogPosts("https://www.googleapis.com/blogger/v3/blogs/" + mBlogID
					+ "/posts?status=draft&status=live&status=scheduled&startDate=" + date,
					new OnResponseListener() {
						@Override
						public void OnSuccess(Object data) {

							// This query shadows the parameter, re-reading the stored posts so the
							// rebuilt list includes whatever is stored once the response arrives.
							RealmResults<BlogPost> realmData = AppContext.getRealm().where(BlogPost.class)
									.findAll();
							realmData.sort("published", false);
							mBlogPosts = getBlogPostList(realmData, true);
							mAdapter = new BlogPostAdapter(AppContext.getContext(), mBlogPosts);
							mBlogPostsList.setAdapter(mAdapter);
							if (Preferences.getString("NEXT_PAGE_TOKEN", "").equals("")) { // there is no
								// more
								// data
								mBlogPostsList.footerView.setVisibility(View.GONE);
							} else {
								mBlogPostsList.footerView.setVisibility(View.VISIBLE);
							}

						}

						@Override
						public void onFailure(Object data) {

						}
					});

		}
	}

	public static BlogPostsListFragment newInstance(MainActivity activity, String id) {
		BlogPostsListFragment f = new BlogPostsListFragment();

		// The activity and ID go into the statics, not into fragment arguments, so the instance
		// itself carries no blog ID.
		mActivity = activity;
		mBlogID = id;
		return f;
	}

	private void setupToolbar() {
		mActivity.getToolBarTextView().setEnabled(false);
		mBlogName = AppContext.getRealm().where(Item.class).equalTo("id", mBlogID).findFirst().getName();
		mActivity.getToolBarTextView().setText(BlogPostsListFragment.mBlogName);

		// The context menu is sized to the toolbar's height.
		mActivity.setMenuDialogFragment(
				ContextMenuDialogFragment.newInstance((int) getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));

		mActivity.mNavBackEnabled = true;
	}

	private void setupView() {
		setupToolbar();

		// The first page has no pageToken and holds up to 20 posts. Both callbacks dismiss the
		// activity's dialog, but only success builds the list.
		BloggerAPI.getBlogPosts("https://www.googleapis.com/blogger/v3/blogs/" + mBlogID
				+ "/posts?maxResults=20&status=draft&status=live&status=scheduled",
				new OnResponseListener() {

					@Override
					public void OnSuccess(Object data) {
						mActivity.mDialog.dismiss();
						createView();
					}

					@Override
					public void onFailure(Object data) {
						mActivity.mDialog.dismiss();
					}
				});
	}

	@Override
	public Bitmap getBitmap() {
		return mBitmap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_blog_posts_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mContainer = (RelativeLayout) view.findViewById(R.id.blog_posts_list_container);
		mBlogPostsList = (LoadMoreListView) view.findViewById(R.id.blog_posts_list);

		// Takes the host activity when newInstance was not used or the activity was recreated;
		// mBlogID has no such fallback.
		if (mActivity != getActivity()) {
			mActivity = (MainActivity) getActivity();
		}

		// setupView runs only after the list view is found, because createView and its callbacks
		// use mBlogPostsList.
		mActivity.setCurrentFragment(getClass().getName());
		setupView();
	}

	@Override
	public void takeScreenShot() {
		// createBitmap throws when the width or height is zero, which is the case before the
		// container has been laid out.
		Bitmap b = Bitmap.createBitmap(mContainer.getWidth(), mContainer.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		mContainer.draw(canvas);
		mBitmap = b;
	}
}
