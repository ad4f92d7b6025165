/*
 * Displays a draft: the title as plain text and the content rendered from HTML. newInstance stores
 * the activity and post in static fields, and onViewCreated swaps in the live host, binds the root
 * and calls setupView. setupView fills the toolbar and text and wires the publish button to
 * BloggerAPI.publishDraftBlogPost. takeScreenShot draws the root into mBitmap, which getBitmap
 * returns.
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
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.models.BlogPost;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a draft; its publish button makes it live and goes back to the posts list.
 */
public class PublishDraftPostFragment extends Fragment implements ScreenShotable {

    /**
     * Static so newInstance can set it before the fragment exists; onViewCreated replaces it with
     * the live host.
     */
    static MainActivity mActivity;
    /**
     * Static and shared by every instance: the draft from the latest newInstance call.
     */
    private static BlogPost mBlogPost;
    private RelativeLayout mContainer;
    private Bitmap mBitmap;

    public static PublishDraftPostFragment newInstance(MainActivity activity, BlogPost blogPost) {
        mActivity = activity;
        mBlogPost = blogPost;
        return new PublishDraftPostFragment();
    }

    public PublishDraftPostFragment() {
    }

    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        // Only the cancel entry, so this screen adds no menu actions.
        menuObjects.add(new MenuObject(R.drawable.cancel));
        return menuObjects;
    }

    private void setupToolbar() {
        // The toolbar shows the draft's title as plain text.
        mActivity.getToolBarTextView().setText(mBlogPost.getTitle());
        mActivity.setMenuDialogFragment(ContextMenuDialogFragment.newInstance((int) getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));
        mActivity.mNavBackEnabled = true;
    }

    private void setupView(View view) {
        mActivity.isFromBlogList = false;
        setupToolbar();
        ((TextView) view.findViewById(R.id.draft_title)).setText(mBlogPost.getTitle());
        ((TextView) view.findViewById(R.id.draft_content)).setText(Html.fromHtml(mBlogPost.getContent()));
        view.findViewById(R.id.publish_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.mDialog.setMessage(getString(R.string.publishing));
                mActivity.mDialog.show();
                // The call needs both the id of the post's blog and the post's own id.
                BloggerAPI.publishDraftBlogPost(mBlogPost.getBlog().getId(), mBlogPost.getId(), new OnResponseListener() {
                    @Override
                    public void OnSuccess(Object obj) {
                        mActivity.mDialog.dismiss();
                        // Only a successful publish leaves the screen.
                        mActivity.onBackPressed();
                    }

                    @Override
                    public void onFailure(Object obj) {
                        // On failure, the screen stays open, so publish can be pressed again.
                        mActivity.mDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish_draft_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the activity newInstance stored is gone; the host is the live one.
        mActivity = (MainActivity) getActivity();
        mContainer = (RelativeLayout) view.findViewById(R.id.publish_draft_root);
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
