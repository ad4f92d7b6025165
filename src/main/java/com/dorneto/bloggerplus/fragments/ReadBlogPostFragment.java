/*
 * Displays the post held in the activity's mCurrentBlogPost, read when the view is created, so
 * that post must be set before this fragment's view exists. newInstance records only the activity.
 * setupView registers with EventBus and onDestroy unregisters, so a DeletePostEvent posted while
 * the fragment lives sends the activity back. The context menu gives the activity cancel, edit,
 * delete and comments entries, in that order.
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
import com.dorneto.bloggerplus.eventbusMessages.DeletePostEvent;
import com.dorneto.bloggerplus.models.BlogPost;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the activity's mCurrentBlogPost. Its menu positions are the ones MainActivity reads: 1
 * edit, 2 delete, 3 comments.
 */
public class ReadBlogPostFragment extends Fragment implements ScreenShotable {

    /**
     * Static so newInstance can set it before the fragment exists; onViewCreated replaces it with
     * the live host.
     */
    static MainActivity mActivity;
    private RelativeLayout mContainer;
    private Bitmap mBitmap;

    public static ReadBlogPostFragment newInstance(MainActivity activity) {
        mActivity = activity;
        return new ReadBlogPostFragment();
    }

    public ReadBlogPostFragment() {
    }

    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        // List order fixes each entry's position, so inserting an entry shifts every entry after
        // it.
        menuObjects.add(new MenuObject(R.drawable.cancel));
        menuObjects.add(new MenuObject(android.R.drawable.ic_menu_edit, getString(R.string.edit_post)));
        menuObjects.add(new MenuObject(android.R.drawable.ic_menu_delete, getString(R.string.delete_post)));
        menuObjects.add(new MenuObject(android.R.drawable.sym_action_chat, getString(R.string.comments)));
        return menuObjects;
    }

    private void setupToolbar() {
        // The title comes from the activity's current post, not from a field here.
        mActivity.getToolBarTextView().setText(mActivity.mCurrentBlogPost.getTitle());
        mActivity.setMenuDialogFragment(ContextMenuDialogFragment.newInstance((int) getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));
        mActivity.mNavBackEnabled = true;
    }

    private void setupView(View view) {
        mActivity.isFromBlogList = false;
        // Paired with the unregister in onDestroy, so onEvent can be called while this fragment
        // exists.
        EventBus.getDefault().register(this);
        setupToolbar();
        // The post's title is shown as plain text, while its content is HTML rendered through
        // Html.fromHtml.
        BlogPost post = mActivity.mCurrentBlogPost;
        ((TextView) view.findViewById(R.id.read_post_title)).setText(post.getTitle());
        ((TextView) view.findViewById(R.id.read_post_content)).setText(Html.fromHtml(post.getContent()));
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_blog_post, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The post is gone: back to the posts list.
     */
    public void onEvent(DeletePostEvent event) {
        // Leaves this screen, because the post it shows no longer exists.
        mActivity.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the activity newInstance stored is gone; the host is the live one.
        mActivity = (MainActivity) getActivity();
        mContainer = (RelativeLayout) view.findViewById(R.id.read_blog_post_root);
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
