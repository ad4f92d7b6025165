/*
 * Shows the comments of one blog post in an animated list. newInstance puts the host activity and
 * the post in static fields before the fragment is built, and onViewCreated later reads them.
 * onViewCreated binds the views, titles the toolbar, deletes every stored comment and asks the
 * Blogger API for this post's comments. On success, the list is filled from the comment records
 * then held by Realm; on failure, the list stays empty. takeScreenShot draws the root layout into
 * a bitmap that getBitmap returns.
 */
package com.dorneto.bloggerplus.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.sidemenu.ui.interfaces.ScreenShotable;

import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;
import com.dorneto.bloggerplus.AppContext;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.adapters.CommentAdapter;
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.CommentItem;

import io.realm.RealmResults;

public class ReadBlogPostCommentsFragment extends Fragment implements ScreenShotable {


    ListView mCommentsList;
    /**
     * Static, so it is shared by every instance of this fragment; onViewCreated replaces it with
     * the current host before anything else uses it.
     */
    static MainActivity mActivity;
    /**
     * Static and set only by newInstance, so setupView needs newInstance to have run first, and a
     * later call changes the post for every instance.
     */
    private static BlogPost mBlogPost;
    private RelativeLayout mContainer;
    public static String content, title;
    /**
     * Stays null until takeScreenShot has run.
     */
    private Bitmap mBitmap;


    /**
     * Call this rather than the bare constructor, since it is the only place mBlogPost is
     * assigned.
     */
    public static ReadBlogPostCommentsFragment newInstance(MainActivity activity, BlogPost blogPost) {
        mActivity = activity;
        mBlogPost = blogPost;
        return new ReadBlogPostCommentsFragment();
    }

    public ReadBlogPostCommentsFragment() {

    }

    private void setupToolbar() {
        mActivity.getToolBarTextView().setEnabled(false);
        // The title is the post title, a hyphen, then the localized comments string, for example
        // "My trip-Comments".
        mActivity.getToolBarTextView().setText(mBlogPost.getTitle() + "-" + mActivity.getResources().getString(R.string.comments));
    }

    private void setupView() {
        mActivity.isFromBlogList = false;
        setupToolbar();

        // Clearing all CommentItem records inside a transaction before the request means the
        // unfiltered query in OnSuccess sees only comments stored after this point.
        AppContext.getRealm().beginTransaction();
        AppContext.getRealm().clear(CommentItem.class);
        AppContext.getRealm().commitTransaction();

        // Only changes the text of the activity's shared dialog; it is neither shown nor dismissed
        // here.
        mActivity.mDialog.setMessage(getString(R.string.loading_comments));
        BloggerAPI.getComments(mBlogPost.getBlog().getId(), mBlogPost.getId(), new OnResponseListener() {
            @Override
            public void OnSuccess(Object response) {
                // Not filtered by post; it relies on the clear above to hold only this post's
                // comments.
                RealmResults results = AppContext.getRealm().where(CommentItem.class).findAll();
                CommentAdapter adapter = new CommentAdapter(mActivity, results);
                SwingRightInAnimationAdapter animAdapter = new SwingRightInAnimationAdapter(adapter);
                // The animation adapter needs the list view it animates as well as being set as
                // that list's adapter.
                animAdapter.setAbsListView(mCommentsList);
                mCommentsList.setAdapter(animAdapter);
            }

            @Override
            public void onFailure(Object response) {
            }
        });

    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_read_blog_post_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the activity newInstance stored is gone; the host is the live one.
        mActivity = (MainActivity) getActivity();
        mContainer = (RelativeLayout) view.findViewById(R.id.read_blog_post_comments_root);
        mCommentsList = (ListView) view.findViewById(R.id.comments_list);
        // Registers this fragment with the host before setupView starts the request.
        mActivity.setCurrentFragment(this.getClass().getName());
        setupView();
    }

    @Override
    public void takeScreenShot() {
        // Uses the container's current size, so it must run after layout; Bitmap.createBitmap
        // rejects a width or height of zero.
        Bitmap returnedBitmap = Bitmap.createBitmap(mContainer.getWidth(), mContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        mContainer.draw(canvas);
        mBitmap = returnedBitmap;
    }

}
