/*
 * Edits an existing post's title and content and lets the user append text or image blocks, which
 * are CreateItemView rows, below it. newInstance stores the activity and post statically, and
 * onViewCreated binds the views, fills them from the post and registers with EventBus. Image
 * results from the activity arrive through setBitmap. The uploaded image URLs come back in a
 * PhotosUploadedEvent, and onEvent joins the blocks into HTML in screen order and sends a
 * BlogPostUpdateRequest.
 */
package com.dorneto.bloggerplus.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.sidemenu.ui.interfaces.ScreenShotable;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.eventbusMessages.PhotosUploadedEvent;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.BlogPostUpdateRequest;
import com.dorneto.bloggerplus.utils.DisplayUtils;
import com.dorneto.bloggerplus.views.CreateItemView;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a post's title and content and adds blocks after it. Menu position 1 makes MainActivity
 * upload getImagesToUpload; PhotosUploadedEvent then sends the update.
 */
public class EditBlogPostFragment extends Fragment implements ScreenShotable {

    /**
     * Static so newInstance can set it before the fragment exists; onViewCreated replaces it with
     * the live host.
     */
    static MainActivity mActivity;
    /**
     * Static and shared by every instance: the post from the most recent newInstance call.
     */
    private static BlogPost mBlogPost;
    private EditText mTitle, mContent;
    private LinearLayout mContentContainer;
    /**
     * Null until the add-block button is first pressed, so setBitmap needs a block to exist.
     */
    private CreateItemView mCurrentNewItem;
    private RelativeLayout mContainer;
    /**
     * Snapshot made by takeScreenShot; null until that runs.
     */
    private Bitmap mBitmap;

    public static EditBlogPostFragment newInstance(MainActivity activity, BlogPost blogPost) {
        mActivity = activity;
        mBlogPost = blogPost;
        return new EditBlogPostFragment();
    }

    public EditBlogPostFragment() {
    }

    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        // List order fixes the positions: 0 is cancel and 1 is update.
        menuObjects.add(new MenuObject(R.drawable.cancel));
        menuObjects.add(new MenuObject(R.drawable.publish, getString(R.string.update_post)));
        return menuObjects;
    }

    private void setupToolbar() {
        mActivity.getToolBarTextView().setText(getString(R.string.edit_post));
        mActivity.setMenuDialogFragment(ContextMenuDialogFragment.newInstance((int) getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));
        mActivity.mNavBackEnabled = true;
    }

    private void setupView(View view) {
        mActivity.isFromBlogList = false;
        // Paired with the unregister in onDestroy, so onEvent can be called while this fragment
        // exists.
        EventBus.getDefault().register(this);
        setupToolbar();
        // The fields start from the stored post; new blocks are not part of mContent and are
        // joined to it only at send time.
        mTitle.setText(mBlogPost.getTitle());
        mContent.setText(mBlogPost.getContent());
        view.findViewById(R.id.edit_add_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setBitmap writes into the block added last.
                mCurrentNewItem = new CreateItemView(mActivity, false, true);
                mContentContainer.addView(mCurrentNewItem);
            }
        });
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * The bitmaps of the image blocks that have one, in screen order.
     */
    public List<Bitmap> getImagesToUpload() {
        List<Bitmap> images = new ArrayList<>();
        // Every child is cast to CreateItemView, so the container must hold only blocks.
        for (int i = 0; i < mContentContainer.getChildCount(); i++) {
            CreateItemView view = (CreateItemView) mContentContainer.getChildAt(i);
            // Text blocks and image blocks without a picture are skipped, so onEvent, which
            // applies the same test, can pair URL i with the i-th bitmap. For blocks [text,
            // picture, empty image, picture], this returns 2 bitmaps, and URLs 0 and 1 go to
            // blocks 2 and 4.
            if (!view.textMode && view.getImageView().getDrawable() != null)
                images.add(((BitmapDrawable) view.getImageView().getDrawable()).getBitmap());
        }
        return images;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_blog_post, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends the edited post with the new blocks after its content, each image with the URL the
     * upload returned for it, then goes back to the post.
     */
    public void onEvent(PhotosUploadedEvent event) {
        String content = mContent.getText().toString();
        // Position in event.getUrls(), advanced only for image blocks that have a picture, in the
        // same order as getImagesToUpload.
        int imageIndex = 0;
        for (int i = 0; i < mContentContainer.getChildCount(); i++) {
            CreateItemView view = (CreateItemView) mContentContainer.getChildAt(i);
            // Each block is added after a br tag. For content "Hi", a text block "A" and one image
            // with URL u, the result is "Hi<br/>A" followed by "<br/> <img ... src="u" ... />
            // <br/>".
            if (view.textMode)
                content = content + "<br/>" + view.getEditText().getText().toString();
            else if (view.getImageView().getDrawable() != null && imageIndex < event.getUrls().size())
                content = content + "<br/> <img style=\"FLOAT:left; MARGIN:0px 0px 0px 0px;\" alt=\"\" src=\"" + event.getUrls().get(imageIndex++) + "\" border=\"0\" /> <br/>";
        }

        BlogPostUpdateRequest request = new BlogPostUpdateRequest();
        // The id and self link come from the stored post, so the update targets that post; the
        // title and content come from the screen.
        request.setId(mBlogPost.getId());
        request.setSelfLink(mBlogPost.getSelfLink());
        request.setTitle(mTitle.getText().toString());
        request.setContent(content);

        // The dialog is dismissed on either outcome, and only success leaves this screen.
        BloggerAPI.updateBlogPost(request, new OnResponseListener() {
            @Override
            public void OnSuccess(Object obj) {
                mActivity.mDialog.dismiss();
                mActivity.onBackPressed();
            }

            @Override
            public void onFailure(Object obj) {
                mActivity.mDialog.dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the activity newInstance stored is gone; the host is the live one.
        mActivity = (MainActivity) getActivity();
        mContainer = (RelativeLayout) view.findViewById(R.id.edit_blog_post_root);
        mContentContainer = (LinearLayout) view.findViewById(R.id.edit_post_container);
        mTitle = (EditText) view.findViewById(R.id.edit_post_title);
        mContent = (EditText) view.findViewById(R.id.edit_post_content);
        mActivity.setCurrentFragment(this.getClass().getName());
        setupView(view);
    }

    public void setBitmap(Bitmap bitmap) {
        // The picked image is scaled with DisplayUtils.scaleToScreen, then shown in the block
        // added last.
        mCurrentNewItem.getImageView().setImageBitmap(DisplayUtils.scaleToScreen(bitmap));
    }

    @Override
    public void takeScreenShot() {
        // Uses the root's current size, so it must run after layout; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(mContainer.getWidth(), mContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mContainer.draw(canvas);
        mBitmap = bitmap;
    }
}
