/*
 * Hosts every app screen in one container, R.id.container, swapping one current fragment at a time
 * with slide animations. The back button maps each fragment type to a fixed parent screen and does
 * not use a fragment back stack. A side drawer, driven by ViewAnimator over three menu entries,
 * switches between the blog list and RSS screens with a circular reveal. A dialog menu fragment
 * drives actions for the current screen in onMenuItemClick, and the branch that runs depends on
 * the name last passed to setCurrentFragment. The public blog and post IDs, plus the inherited
 * mCurrentFragment, carry the state needed to build the next screen, and ad SDK callbacks are
 * logged to Flurry.
 */
package com.dorneto.bloggerplus.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.dorneto.bloggerplus.AppContext;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.eventbusMessages.DeletePostEvent;
import com.dorneto.bloggerplus.eventbusMessages.PublishClickedEvent;
import com.dorneto.bloggerplus.fragments.BlogListFragment;
import com.dorneto.bloggerplus.fragments.BlogPostsListFragment;
import com.dorneto.bloggerplus.fragments.CreateBlogPostFragment;
import com.dorneto.bloggerplus.fragments.EditBlogPostFragment;
import com.dorneto.bloggerplus.fragments.PublishDraftPostFragment;
import com.dorneto.bloggerplus.fragments.RSSBlogPostsListFragment;
import com.dorneto.bloggerplus.fragments.RSSFragment;
import com.dorneto.bloggerplus.fragments.RSSReadBlogPostsFragment;
import com.dorneto.bloggerplus.fragments.ReadBlogPostCommentsFragment;
import com.dorneto.bloggerplus.fragments.ReadBlogPostFragment;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.Item;
import com.dorneto.bloggerplus.tasks.UploadPhotoTask;
import com.dorneto.bloggerplus.utils.Preferences;
import com.dorneto.bloggerplus.views.CustomFontTextView;
import com.yalantis.contextmenu.lib.listener.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.listener.OnMenuItemLongClickListener;

import app.sidemenu.ui.interfaces.MenuEntry;
import app.sidemenu.ui.interfaces.ScreenShotable;
import app.sidemenu.ui.model.SlideMenuItem;
import app.sidemenu.ui.util.ViewAnimator;
import app.sidemenu.ui.util.ViewAnimatorListener;

import io.codetail.reveal.RevealAnimator;
import io.codetail.reveal.RevealHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as ViewAnimator's listener (onSwitch, addViewToContainer, home button toggles), as the
 * AdBuddiz delegate, and as the click and long-click listener for the context menu items.
 */
public class MainActivity extends BaseActivity implements ViewAnimatorListener, AdBuddizDelegate, OnMenuItemClickListener, OnMenuItemLongClickListener {

    DrawerLayout mDrawerLayout;
    /**
     * The drawer panel that the animator fills with menu item views; it is emptied on close so the
     * next slide rebuilds it.
     */
    LinearLayout mDrawer;

    private Toolbar mToolbar;
    private CustomFontTextView mToolBarTextView;
    private ActionBarDrawerToggle drawerToggle;
    private FragmentManager fragmentManager;
    /**
     * Picks the onMenuItemClick branch by comparison with fully qualified class names, for example
     * BlogListFragment.class.getName(), so it must be set in that form.
     */
    private String mCurrentFragmentName;

    /**
     * Shown by the context_menu toolbar action; stays null until setMenuDialogFragment is called.
     */
    private DialogFragment mMenuDialogFragment;

    /**
     * Blog whose posts are listed, created or deleted; onBackPressed also uses it to rebuild the
     * post list.
     */
    public String mCurrentBlogID;
    /**
     * Post looked up in Realm by its "id" field for the edit, delete and comments actions.
     */
    public String mCurrentBlogPostID;
    /**
     * When true, the toolbar navigation icon runs onBackPressed instead of opening the drawer.
     */
    public boolean mNavBackEnabled = false;
    public boolean isFromBlogList = true;

    /**
     * Entry order here is the drawer order: Close, then My blogs, then RSS.
     */
    private List<SlideMenuItem> list = new ArrayList<>();
    /**
     * Rebuilt whenever the current fragment changes, so it screenshots the fragment that is
     * actually shown.
     */
    ViewAnimator viewAnimator;

    /**
     * Called once from setupDrawer; it appends, so a second call would duplicate the entries. The
     * literal "Close" must stay equal to the case in onSwitch, and the RSS label is matched again
     * in replaceFragment through getString(R.string.rss).
     */
    private void createMenuList() {
        SlideMenuItem close = new SlideMenuItem("Close", R.drawable.ic_action_cancel);
        list.add(close);
        SlideMenuItem myblogs = new SlideMenuItem(getString(R.string.my_blogs), R.drawable.ic_action_home);
        list.add(myblogs);
        SlideMenuItem rss = new SlideMenuItem(getString(R.string.rss), R.drawable.ic_action_rss);
        list.add(rss);
    }


    /**
     * Plays a circular reveal over the container, starting at x 0 and at centerY, the tapped menu
     * item's middle. The radius is the larger side of the container, so a 1080x1920 container
     * gives 1920.
     */
    private ScreenShotable replaceFragment(ScreenShotable viewAnimatorFragment, int centerY, String name) {
        View view = findViewById(R.id.container);
        int cx = 0;
        int cy = centerY;
        int finalRadius = Math.max(view.getWidth(), view.getHeight());
        final RevealAnimator animator = RevealHelper.createReveal(view, cx, cy, 0F, finalRadius);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);

        // The outgoing screen's bitmap becomes the overlay background, so the old screen stays
        // visible beside the growing circle while the new fragment is drawn.
        findViewById(R.id.content_overlay).setBackground(new BitmapDrawable(getResources(), viewAnimatorFragment.getBitmap()));
        animator.start();

        ScreenShotable newFragment = null;
        // Any entry other than RSS, including My blogs, opens the blog list; "Close" never gets
        // here because onSwitch returns early for it.
        if (name.equals(getString(R.string.rss))) {
            RSSFragment fragment = RSSFragment.newInstance(mDialog, this);
            newFragment = fragment;
            // The fragment is added over the container's contents rather than replacing them.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            BlogListFragment fragment = BlogListFragment.newInstance();
            newFragment = fragment;
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

        }

        // The new fragment is returned so the animator takes its screenshot on the next switch.
        return newFragment;

    }

    /**
     * Needs mDrawerLayout to be found first, which setupDrawer does before calling this. The
     * built-in title is hidden, so screen titles go through the custom text view that
     * getToolBarTextView returns.
     */
    private void setActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (CustomFontTextView) findViewById(R.id.text_view_toolbar_title);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.ic_drawer);
        drawerToggle = new ActionBarDrawerToggle(MainActivity.this
                , mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close) {


            /**
             * Called when a drawer has settled in a completely open state
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Clearing the items on close leaves zero children, which lets onDrawerSlide
                // rebuild the menu on the next opening.
                mDrawer.removeAllViews();
                mDrawer.invalidate();
            }


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Items are shown once the drawer is more than 60% open and only while it is
                // empty, so repeated slide events do not add them twice.
                if (slideOffset > .6 && mDrawer.getChildCount() == 0)
                    viewAnimator.showMenuContent();

            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(drawerToggle);
        // Set after the drawer toggle, which sets its own navigation listener when it is built.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon acts as back only while mNavBackEnabled is set. Otherwise a
                // tap opens the drawer.
                if (mNavBackEnabled)
                    onBackPressed();
                else
                    mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });


    }

    /**
     * A transparent scrim keeps the content undimmed while the drawer is open, and a tap on the
     * drawer's own background closes it.
     */
    private void setupDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);


        mDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        mDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
            }
        });
        setActionBar();
        createMenuList();
        // In onCreate, addFragment has already set mCurrentFragment, but it built its animator
        // while mDrawerLayout was still null; this rebuild supplies the found layout.
        viewAnimator = new ViewAnimator<>(this, list, (ScreenShotable) mCurrentFragment, mDrawerLayout, this);

    }

    /**
     * Asks for confirmation before deleting a post. Because isCancelable is false, only the two
     * buttons close the dialog. Delete shows the progress dialog and calls the API with the post
     * and current blog IDs. On failure the progress dialog is dismissed and the local post is
     * kept.
     */
    private void showDeletePostDialog( final  String postID)
    {
        final com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder dialogBuilder = com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle("Are you sure?")
                .withTitleColor(getResources().getColor(R.color.blue_4))
                .withDividerColor(getResources().getColor(R.color.grey))
                .withMessage("If deleted, it's gone for good.")
                .withMessageColor(getResources().getColor(R.color.blue_4))
                .withDialogColor(getResources().getColor(R.color.grey))
                .withIcon(getResources().getDrawable(android.R.drawable.stat_notify_error))
                .withDuration(300)
                .withEffect(com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype.RotateLeft)
                .withButton1Text("Delete")
                .withButton2Text("Cancel")
                .isCancelable(false)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogBuilder.dismiss();
                        mDialog.setMessage(getString(R.string.deleting_post));
                        mDialog.show();

                        BloggerAPI.deleteBlogPost(postID, mCurrentBlogID,
                                new OnResponseListener() {
                                    @Override
                                    public void OnSuccess(Object o) {
                                        // The local copy is deleted only after the server delete
                                        // succeeds, inside a Realm transaction.
                                        AppContext.getRealm().beginTransaction();
                                        BlogPost post = AppContext.getRealm().where(BlogPost.class).equalTo("id", postID).findFirst();
                                        post.removeFromRealm();
                                        AppContext.getRealm().commitTransaction();
                                        mDialog.dismiss();
                                        // Posted after the commit, so subscribers that reread
                                        // Realm no longer find the deleted post.
                                        de.greenrobot.event.EventBus.getDefault().post(new DeletePostEvent());
                                    }

                                    @Override
                                    public void onFailure(Object o) {
                                        mDialog.dismiss();

                                    }
                                });
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }
    /**
     * Makes the fragment current, which needs it to implement ScreenShotable or the cast throws
     * ClassCastException. It then rebuilds the animator and calls invalidateOptionsMenu so
     * onCreateOptionsMenu runs again. The replace is tagged with the fragment's class name and is
     * not added to a back stack, so only onBackPressed decides where back leads.
     */
    public void addFragment(Fragment fragment) {
        mCurrentFragment = fragment;
        viewAnimator = new ViewAnimator<>(this, list, (ScreenShotable) mCurrentFragment, mDrawerLayout, this);
        invalidateOptionsMenu();

        String backStateName = fragment.getClass().getName();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The new screen enters from the right and the old one leaves to the left.
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.container, fragment, backStateName).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();


    }

    /**
     * Same as addFragment but slides vertically; onMenuItemClick uses it to open the create, edit
     * and comments screens.
     */
    public void addFragmentVerticalAnimation(Fragment fragment) {

        mCurrentFragment = fragment;
        viewAnimator = new ViewAnimator<>(this, list, (ScreenShotable) mCurrentFragment, mDrawerLayout, this);
        invalidateOptionsMenu();

        String backStateName = fragment.getClass().getName();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The new screen enters from the bottom and the old one leaves through the top.
        ft.setCustomAnimations(R.anim.a_slide_in_bottom, R.anim.a_slide_out_top, R.anim.a_slide_in_top, R.anim.a_slide_out_bottom);
        ft.replace(R.id.container, fragment, backStateName).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

    }

    @Override
    public void addViewToContainer(View view) {
        // The animator calls this to place each menu item view into the drawer panel.
        mDrawer.addView(view);
    }

    @Override
    public void didCacheAd() {
        // Each ad callback logs one Flurry event with no parameters; didFailToShowAd does not
        // record the error it receives.
        FlurryAgent.logEvent("didCacheAd");
    }

    @Override
    public void didClick() {
        FlurryAgent.logEvent("didClickAd");
    }

    public void didFailToShowAd(AdBuddizError error) {
        FlurryAgent.logEvent("didFailToShowAd");
    }

    @Override
    public void didHideAd() {
        FlurryAgent.logEvent("didHideAd");
    }

    public void didShowAd() {
        FlurryAgent.logEvent("didShowAd");
    }

    @Override
    public void disableHomeButton() {
        // The animator calls this while the menu animates, so the home button cannot be tapped
        // mid-animation.
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void enableHomeButton() {
        // Also closes the drawer once the home button is usable again.
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerLayout.closeDrawers();

    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public CustomFontTextView getToolBarTextView(){ return mToolBarTextView;}

    /**
     * Replaces the current screen with a fixed parent by type. The post list goes back to the blog
     * list. The read and create screens go back to the post list for mCurrentBlogID. Comments and
     * edit go back to the read screen. The RSS post list goes back to RSS, and RSS read goes back
     * to the RSS post list for mCurrentRSSBlogPost. RSS goes back to the blog list, and publish
     * draft goes back to the post list. The blog list finishes the activity. Any other type
     * commits an empty transaction and nothing changes.
     */
    @Override
    public void onBackPressed() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Slides in from the left, the reverse of addFragment's forward animation.
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);

        if (mCurrentFragment instanceof BlogListFragment) {
            finish();
        } else if (mCurrentFragment instanceof BlogPostsListFragment) {
            BlogListFragment fragment = BlogListFragment.newInstance();
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        } else if (mCurrentFragment instanceof ReadBlogPostFragment) {
            BlogPostsListFragment fragment = BlogPostsListFragment.newInstance(this,mCurrentBlogID);
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        } else if (mCurrentFragment instanceof ReadBlogPostCommentsFragment) {
            ReadBlogPostFragment fragment = ReadBlogPostFragment.newInstance(this);
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        } else if (mCurrentFragment instanceof CreateBlogPostFragment) {
            BlogPostsListFragment fragment = BlogPostsListFragment.newInstance(this,mCurrentBlogID );
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        } else if (mCurrentFragment instanceof EditBlogPostFragment) {
            ReadBlogPostFragment fragment = ReadBlogPostFragment.newInstance(this);
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        } else if (mCurrentFragment instanceof RSSBlogPostsListFragment) {
            RSSFragment fragment = RSSFragment.newInstance(mDialog, this);
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        } else if (mCurrentFragment instanceof RSSReadBlogPostsFragment) {
            RSSBlogPostsListFragment fragment = RSSBlogPostsListFragment.newInstance(this, mCurrentRSSBlogPost);
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        } else if (mCurrentFragment instanceof RSSFragment) {
            BlogListFragment fragment = BlogListFragment.newInstance();
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        }else if (mCurrentFragment instanceof PublishDraftPostFragment) {
            BlogPostsListFragment fragment = BlogPostsListFragment.newInstance(this,mCurrentBlogID );
            ft.replace(R.id.container, fragment, fragment.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mCurrentFragment = fragment;
        }
        ft.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before addFragment, which begins its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        // Runs before setupDrawer so that mCurrentFragment is set when the drawer's animator is
        // built.
        addFragment(BlogListFragment.newInstance());
        mMainActivity = this;
        setupDrawer();

        //////////////// AD Stuff
        AdBuddiz.setDelegate(this);
        AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
        AdBuddiz.cacheAds(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same menu is inflated for every screen; returning true makes it visible.
        getMenuInflater().inflate(R.menu.blog_list_menu, menu);
        return true;
    }


    /**
     * Position 0 is unhandled on every screen, and each screen acts only on the positions listed
     * in its switch. mCurrentFragment must be the fragment named by mCurrentFragmentName, because
     * branches cast it to that type.
     */
    @Override
    public void onMenuItemClick(View clickedView, int position) {

        if (mCurrentFragmentName.equals(BlogListFragment.class.getName())) {
            switch (position) {

                case 1:
                    Preferences.saveString("EMAIL", "");
                    // The blogs stored for the previous account are dropped, so only the signed-in
                    // account's blogs are listed.
                    AppContext.getRealm().beginTransaction();
                    // The Item objects are cleared inside a transaction, so getData starts from an
                    // empty local store.
                    AppContext.getRealm().clear(Item.class);
                    AppContext.getRealm().commitTransaction();
                    ((BlogListFragment) mCurrentFragment).getData();
                    break;
            }

        } else if (mCurrentFragmentName.equals(BlogPostsListFragment.class.getName())) {


            switch (position) {
                case 1:
                    // The new post screen gets mCurrentBlogID so it knows which blog to post to.
                    addFragmentVerticalAnimation(CreateBlogPostFragment.newInstance(this,mCurrentBlogID));
                    break;
            }

        } else if (mCurrentFragmentName.equals(ReadBlogPostFragment.class.getName())) {
            BlogPost post;
            switch (position) {
                case 1:
                    // The lookup is repeated on each click, so it follows the latest selected post.
                    post = AppContext.getRealm().where(BlogPost.class).equalTo("id", mCurrentBlogPostID).findFirst();
                    addFragmentVerticalAnimation(EditBlogPostFragment.newInstance(this, post));
                    break;
                case 2:
                    // Deletion only happens after the dialog's Delete button is pressed.
                    showDeletePostDialog(mCurrentBlogPostID);
                    break;
                case 3:


                    post = AppContext.getRealm().where(BlogPost.class).equalTo("id", mCurrentBlogPostID).findFirst();
                    addFragmentVerticalAnimation(ReadBlogPostCommentsFragment.newInstance(this, post));
                    break;
            }

        } else if (mCurrentFragmentName.equals(CreateBlogPostFragment.class.getName())) {

            switch (position)
            {
                case 1:
                    // Publishing is signalled through the event bus, so any registered subscriber
                    // handles it rather than this activity.
                    de.greenrobot.event.EventBus.getDefault().post(new PublishClickedEvent());
                    break;
            }

        } else if (mCurrentFragmentName.equals(EditBlogPostFragment.class.getName())) {


            switch (position) {
                case 1:
                    // The images come from the current edit fragment, and the progress dialog
                    // stays up while UploadPhotoTask runs with the inherited mCloudinary and this
                    // activity.
                    List<Bitmap> bitmaps = ((EditBlogPostFragment) mCurrentFragment).getImagesToUpload();
                    mDialog.setMessage(getString(R.string.updating));
                    mDialog.show();
                    new UploadPhotoTask(mCloudinary,bitmaps, this).execute();


                    break;

            }

        }
    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.context_menu:
                // Shows the dialog menu that onMenuItemClick handles, which requires
                // setMenuDialogFragment to have run first.
                mMenuDialogFragment.show(fragmentManager, "DropDownMenuFragment");
                break;

        }
        // Every item, including context_menu, still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Check if Google Play Service is available
        int status = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {

            // Google Play Service is NOT available: show the error dialog
            android.app.Dialog errorDialog = com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(status, this, 1001);
            errorDialog.show();
        }
        super.onResume();
    }


    @Override
    public ScreenShotable onSwitch(MenuEntry slideMenuItem, ScreenShotable viewAnimatorFragment, int centerY) {

        ScreenShotable v = viewAnimatorFragment;

        switch (slideMenuItem.getName()) {
            case "Close":
                break;

            default:
                v = replaceFragment(viewAnimatorFragment, centerY, slideMenuItem.getName());

        }
        return v;
    }


    public void setCurrentFragment(String name) {
        // The name must be a class's getName() value, or no branch in onMenuItemClick matches.
        mCurrentFragmentName = name;
    }


    public void setMenuDialogFragment(DialogFragment f) {
        // Sets the dialog that the context_menu toolbar action shows.
        mMenuDialogFragment = f;
    }




}
