/*
 * Shows one parsed feed entry, the XMLEntry stored statically by newInstance. onViewCreated takes
 * the live host activity and binds the root. setupView then puts the entry's title in the toolbar
 * and the view and renders its body from HTML. Each resume marks this fragment as the activity's
 * current one, and takeScreenShot draws the root into mBitmap for getBitmap.
 */
package com.dorneto.bloggerplus.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sidemenu.ui.interfaces.ScreenShotable;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.models.XMLEntry;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one feed entry: its title and its HTML content, or its description when it has none.
 */
public class RSSReadBlogPostsFragment extends Fragment implements ScreenShotable {

    /**
     * Static so newInstance can set it before the fragment exists; onViewCreated replaces it with
     * the live host.
     */
    static MainActivity mActivity;
    /**
     * Static and shared by every instance: the entry from the latest newInstance call.
     */
    private static XMLEntry mEntry;
    private RelativeLayout mContainer;
    private Bitmap mBitmap;

    public static RSSReadBlogPostsFragment newInstance(MainActivity activity, XMLEntry entry) {
        mActivity = activity;
        mEntry = entry;
        return new RSSReadBlogPostsFragment();
    }

    public RSSReadBlogPostsFragment() {
    }

    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        menuObjects.add(new MenuObject(R.drawable.cancel));
        return menuObjects;
    }

    private void setupToolbar() {
        // Feed titles also go through Html.fromHtml, so entities and tags in them show as text,
        // not as raw markup.
        mActivity.getToolBarTextView().setText(Html.fromHtml(mEntry.getTitle()));
        mActivity.setMenuDialogFragment(ContextMenuDialogFragment.newInstance((int) getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));
        mActivity.mNavBackEnabled = true;
    }

    private void setupView(View view) {
        setupToolbar();
        // Only null is tested, so an empty content string still wins over the description.
        String content = mEntry.getContent() != null ? mEntry.getContent() : mEntry.getDescription();
        ((TextView) view.findViewById(R.id.post_title)).setText(Html.fromHtml(mEntry.getTitle()));
        ((TextView) view.findViewById(R.id.post_content)).setText(Html.fromHtml(content));
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rss_read_blog_post, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes this the activity's current fragment.
        mActivity.mCurrentFragment = this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the activity newInstance stored is gone; the host is the live one.
        mActivity = (MainActivity) getActivity();
        mContainer = (RelativeLayout) view.findViewById(R.id.rss_read_root);
        mActivity.setCurrentFragment(this.getClass().getName());
        setupView(view);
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
