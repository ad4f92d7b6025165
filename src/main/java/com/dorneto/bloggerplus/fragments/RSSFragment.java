/*
 * Lists the followed feeds and adds new ones. loadFeeds reads the list from RssFeedStore and
 * rebuilds the adapter. The follow button shows the dialog and passes the typed address to
 * AlarmReceiver.followFeed. The result comes back through the shared-preferences listener, which
 * reloads the list and closes the dialog whenever the RSSFeeds key changes. A delete from the
 * adapter rewrites RSSFeeds, which fires the same listener, and a tap stores the feed on the
 * activity and opens its posts list.
 */
package com.dorneto.bloggerplus.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.sidemenu.ui.interfaces.ScreenShotable;

import com.google.gson.Gson;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.adapters.FollowAdapter;
import com.dorneto.bloggerplus.data.OnDeleteListener;
import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.service.AlarmReceiver;
import com.dorneto.bloggerplus.utils.Preferences;
import com.dorneto.bloggerplus.utils.RssFeedStore;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed feeds. A feed is followed by its address; the receiver fetches and parses it and
 * saves it under RSSFeeds, and every save of RSSFeeds reloads the list.
 */
public class RSSFragment extends Fragment implements ScreenShotable, OnDeleteListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static so newInstance can set it before the fragment exists; onViewCreated replaces it with
     * the live host.
     */
    static MainActivity mActivity;
    /**
     * Static; set only by newInstance, unlike mActivity.
     */
    private static ProgressDialog mDialog;
    private RssFeedStore mFeedStore = new RssFeedStore();
    /**
     * The same list the adapter was built with, so the positions from clicks and deletes index
     * into it directly.
     */
    private List<RSSBlogURLS> mFeeds;
    private ListView mListView;
    private EditText mUrlText;
    private RelativeLayout mContainer;
    private Bitmap mBitmap;

    public static RSSFragment newInstance(ProgressDialog dialog, MainActivity activity) {
        mDialog = dialog;
        mActivity = activity;
        return new RSSFragment();
    }

    public RSSFragment() {
    }

    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        menuObjects.add(new MenuObject(R.drawable.cancel));
        return menuObjects;
    }

    private void setupToolbar() {
        mActivity.getToolBarTextView().setText(getString(R.string.rss));
        mActivity.setMenuDialogFragment(ContextMenuDialogFragment.newInstance((int) getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));
        mActivity.mNavBackEnabled = false;
    }

    private void loadFeeds() {
        mFeeds = mFeedStore.loadFeeds();
        // A new adapter for each load, bound to the list that was just read.
        mListView.setAdapter(new FollowAdapter(mActivity, mFeeds, this));
    }

    private void setupView() {
        setupToolbar();
        loadFeeds();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored on the activity as well as passed on, so other screens can read the
                // chosen feed.
                mActivity.mCurrentRSSBlogPost = mFeeds.get(position);
                mActivity.addFragment(RSSBlogPostsListFragment.newInstance(mActivity, mActivity.mCurrentRSSBlogPost));
            }
        });

        mContainer.findViewById(R.id.follow_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.setMessage(getString(R.string.following_feed));
                // The dialog is closed in onSharedPreferenceChanged once RSSFeeds is written, not
                // in this handler.
                mDialog.show();
                // The address is trimmed of surrounding spaces before it is handed to the
                // receiver.
                new AlarmReceiver().followFeed(mActivity, mUrlText.getText().toString().trim());
                // Cleared at once, before the feed has been fetched.
                mUrlText.setText("");
            }
        });
    }

    @Override
    public void onDelete(int position) {
        // Removes the entry, then saves the rest as JSON under RSSFeeds. That save calls
        // onSharedPreferenceChanged, which reloads the list from the store and dismisses the
        // dialog.
        mFeeds.remove(position);
        Preferences.saveString("RSSFeeds", new Gson().toJson(mFeeds));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Other keys are ignored. The constant comes first, so a null key gives false instead of
        // throwing.
        if ("RSSFeeds".equals(key)) {
            loadFeeds();
            mDialog.dismiss();
        }
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rss, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes this fragment the activity's current one.
        mActivity.mCurrentFragment = this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the activity newInstance stored is gone; the host is the live one.
        mActivity = (MainActivity) getActivity();
        mContainer = (RelativeLayout) view.findViewById(R.id.rss_root);
        mListView = (ListView) view.findViewById(R.id.rss_list);
        mUrlText = (EditText) view.findViewById(R.id.follow_url);
        mActivity.setCurrentFragment(this.getClass().getName());
        // Paired with the unregister in onDestroyView, so the listener lasts only as long as the
        // list it refreshes.
        Preferences.getPrefs().registerOnSharedPreferenceChangeListener(this);
        setupView();
    }

    @Override
    public void onDestroyView() {
        Preferences.getPrefs().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void takeScreenShot() {
        // Draws the root at its current size, so it must run after layout; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(mContainer.getWidth(), mContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mContainer.draw(canvas);
        mBitmap = bitmap;
    }
}
