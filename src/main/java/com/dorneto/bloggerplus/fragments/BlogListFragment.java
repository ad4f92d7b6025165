/*
 * Shows a list of blogs and opens a blog's posts when one is tapped. onViewCreated looks up the
 * views, stores the host MainActivity in the static mActivity field, and calls setupView, which
 * sets the toolbar title and context menu and then runs getData. getData logs in, asks BloggerAPI
 * for the blog list, reads every Item row from Realm and binds the rows to the ListView.
 * takeScreenShot and getBitmap implement ScreenShotable by drawing the container into a bitmap.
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
import android.widget.Toast;

import app.sidemenu.ui.interfaces.ScreenShotable;

import com.dorneto.bloggerplus.AppContext;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.adapters.BlogListAdapter;
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.models.Item;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.List;

public class BlogListFragment extends Fragment implements ScreenShotable {

    private RelativeLayout mContainer;

    /**
     * Static, so all instances share it, and it is set again each time a view is created.
     * setupToolbar, getData and onResume all dereference it, so onViewCreated must have run first.
     */
    static MainActivity mActivity;

    private Bitmap mBitmap;

    ListView mListView;

    @Override
    public void takeScreenShot() {
        // The container must be laid out with a non-zero size, because createBitmap rejects a
        // width or height of 0. At ARGB_8888 a 1080 x 1920 container takes 1080*1920*4 bytes,
        // about 8.3 MB.
        Bitmap b = Bitmap.createBitmap(mContainer.getWidth(), mContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        mContainer.draw(c);
        mBitmap = b;
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Entries of the toolbar context menu.
     */
    private List<MenuObject> getMenuObjects() {
        // List order sets menu order: a cancel icon without a title comes first, then a refresh
        // icon titled "Switch Accounts".
        List<MenuObject> menuObjects = new ArrayList<>();
        menuObjects.add(new MenuObject(R.drawable.cancel));
        menuObjects.add(new MenuObject(R.drawable.refresh, "Switch Accounts"));
        return menuObjects;
    }

    public static BlogListFragment newInstance() {
        return new BlogListFragment();
    }

    private void setupToolbar() {
        mActivity.getToolBarTextView().setText(getString(R.string
                .my_blogs));
        // getDimension returns pixels as a float and the cast truncates, so 56.7 px becomes 56.
        mActivity.setMenuDialogFragment(ContextMenuDialogFragment.newInstance((int) getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));
        mActivity.mNavBackEnabled = false;
    }

    private void setupView() {
        setupToolbar();
        getData();
    }

    /**
     * Gets the data for this fragment.
     */
    public void getData() {
        mActivity.isFromBlogList = true;
        mActivity.login(new OnResponseListener() {
            @Override
            public void OnSuccess(Object result) {
                // The blog list is fetched only after login succeeds; a failure at either step
                // only dismisses the activity's dialog.
                BloggerAPI.getBlogList(new OnResponseListener() {
                    @Override
                    public void OnSuccess(Object result) {
                        mActivity.getToolBarTextView().setText(mActivity.getString(R.string
                                .my_blogs));
                        // The callback's result is not used. The list shown is every Item that
                        // Realm holds at this moment.
                        final List<Item> list = AppContext.getRealm().where(Item.class).findAll();
                        if (list != null) {
                            BlogListAdapter adapter = new BlogListAdapter(mActivity, list);
                            mListView.setAdapter(adapter);

                            // An empty result still gets an adapter, which clears any old rows,
                            // and also shows the no_blogs toast.
                            if (list.size() == 0){
                                Toast.makeText(mActivity, mActivity.getString(R.string.no_blogs), Toast.LENGTH_LONG).show();
                            }

                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    mActivity.mDialog.setMessage(getString(R.string.fetching_blog_posts));
                                    mActivity.mDialog.show();
                                    // position indexes the same list given to the adapter, so the
                                    // tapped row maps to its Item.
                                    Item item = list.get(position);
                                    // The blog ID is stored on the activity before the posts
                                    // fragment is added, and it is also passed to newInstance.
                                    mActivity.mCurrentBlogID = item.getId();
                                    BlogPostsListFragment newFragment = BlogPostsListFragment.newInstance(mActivity, item.getId());
                                    mActivity.addFragment(newFragment);
                                }
                            });
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.no_blogs), Toast.LENGTH_LONG).show();
                        }
                        // Runs on every success path, including the null and empty cases.
                        mActivity.mDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Object result) {
                        mActivity.mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(Object result) {
                mActivity.mDialog.dismiss();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_blogs_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated in the fragment lifecycle, so mActivity is already set here.
        mActivity.mCurrentFragment = this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and mActivity must be assigned before setupView, which uses both through
        // setupToolbar and getData.
        mContainer = (RelativeLayout) view.findViewById(R.id.blogs_list_container);
        mListView = (ListView) view.findViewById(R.id.blogs_list);
        mActivity = (MainActivity) getActivity();
        mActivity.setCurrentFragment(getClass().getName());
        setupView();
    }

}
