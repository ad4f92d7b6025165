/*
 * Shows the posts of one followed RSS feed in a list and opens the tapped post in
 * RSSReadBlogPostsFragment. newInstance stores the activity and feed in static fields.
 * onViewCreated rebinds the activity, registers the fragment with it and calls setupView, which
 * sets the toolbar title from the feed and fills the list through FollowPostAdapter.
 */
package com.dorneto.bloggerplus.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.sidemenu.ui.interfaces.ScreenShotable;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.adapters.FollowPostAdapter;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.models.XMLEntry;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.List;

public class RSSBlogPostsListFragment extends Fragment implements ScreenShotable
{

    /**
     * Static and shared by all instances: set by newInstance, then replaced with the host in
     * onViewCreated.
     */
    static MainActivity mActivity;
    /**
     * The feed shown by every instance. It is set only by newInstance, so a later call changes
     * what an older instance shows if that instance rebuilds its view.
     */
    private static RSSBlogURLS mRSSBlogURLS;
    FollowPostAdapter mAdapter;
    private ListView mListView;
    private RelativeLayout mContainer;
    private Bitmap mBitmap;

    public RSSBlogPostsListFragment()
    {
    }

    /**
     * A single close entry, unlike the create screen, which also offers publish.
     */
    private List<MenuObject> getMenuObjects()
    {
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject(R.drawable.cancel);
        menuObjects.add(close);

        return menuObjects;
    }

    public static RSSBlogPostsListFragment newInstance(MainActivity activity, RSSBlogURLS feed)
    {
        mActivity = activity;
        mRSSBlogURLS = feed;
        return new RSSBlogPostsListFragment();
    }

    private void setupToolbar()
    {
        mActivity.getToolBarTextView().setText(mRSSBlogURLS.getTitle());
        mActivity.setMenuDialogFragment(com.yalantis.contextmenu.lib.ContextMenuDialogFragment.newInstance((int) this.getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));
        mActivity.mNavBackEnabled = false;
    }

    private void setupView()
    {
        setupToolbar();
        // The adapter is built over the feed's post list, so item positions in the list match
        // positions in that list.
        mAdapter = new FollowPostAdapter(mActivity, mRSSBlogURLS.getPosts());
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter's items are cast to XMLEntry, and the tapped entry is passed whole
                // to the reading fragment.
                XMLEntry currentEntry = (XMLEntry) mAdapter.getItem(position);
                RSSReadBlogPostsFragment fragment = RSSReadBlogPostsFragment.newInstance(mActivity, currentEntry);
                mActivity.addFragment(fragment);
            }
        });
    }

    @Override
    public Bitmap getBitmap()
    {
        return mBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rss_blog_posts, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-marks this fragment as current each time it returns to the foreground, for example
        // when a post opened from the list is closed.
        mActivity.mCurrentFragment = this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the activity newInstance stored is gone; the host is the live one.
        mActivity = (MainActivity) getActivity();
        mContainer = (RelativeLayout) view.findViewById(R.id.root);
        mListView = (ListView) view.findViewById(R.id.rss_blogs_post_list);
        mActivity.setCurrentFragment(this.getClass().getName());
        setupView();
    }

    @Override
    public void takeScreenShot()
    {
        // Same screenshot capture as the create screen: it draws the root into a new bitmap for
        // getBitmap and needs a laid-out, non-zero-sized root.
        Bitmap bitmap = Bitmap.createBitmap(mContainer.getWidth(),
                mContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mContainer.draw(canvas);
        mBitmap = bitmap;
    }
}
