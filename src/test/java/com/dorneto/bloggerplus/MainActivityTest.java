/*
 * Runs MainActivity against a stub server started for each test. setUp also registers one account
 * with a token. TestApp helpers sign in, pick accounts and idle the looper. The tests cover the
 * first start and a dialog shown on each resume, the blog list with post counts, an account with
 * no blogs and one whose token is refused, page views, switching accounts through the dropdown
 * menu, drawer navigation, and back.
 */
package com.dorneto.bloggerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.fragments.BlogListFragment;
import com.dorneto.bloggerplus.fragments.PostsTest;
import com.dorneto.bloggerplus.fragments.RSSFragment;
import com.dorneto.bloggerplus.utils.Preferences;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The app's start, sign-in and the blog list, the drawer and back, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One test replaces this with a server built from its own data file; tearDown stops whichever
     * server is current.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.addAccount("writer@example.com", "token-writer");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ListView blogs(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.blogs_list);
    }

    @Test
    public void startShowsBlogListAsksForGoogleAccountAndChecksPlayServicesOnEachResume() {
        // setup() takes the activity through create, start and resume. The first account request
        // must limit the picker to the "com.google" type.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.mCurrentFragment instanceof BlogListFragment);
        assertEquals("My Blogs", activity.getToolBarTextView().getText().toString());
        assertEquals("com.google", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringArrayExtra("allowableAccountTypes")[0]);

        // The dialog shown on start is dismissed. A pause and resume must then show a new, showing
        // instance, so the check runs on each resume and not only once.
        Dialog playServices = ShadowDialog.getLatestDialog();
        assertTrue(playServices.isShowing());
        playServices.dismiss();
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() != playServices && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signInListsBlogsWithPostCounts() {
        MainActivity activity = TestApp.signIn("writer@example.com");
        // Signing in stores both the email and the token in preferences.
        assertEquals("writer@example.com", Preferences.getString("EMAIL", ""));
        assertEquals("token-writer", Preferences.getString("BLOGGER_TOKEN", ""));
        ListView list = blogs(activity);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Garden Notes", text(row, R.id.blog_title));
        assertEquals("2 Posts", text(row, R.id.blog_posts));
        // The activity's dialog is closed once the list is filled.
        assertFalse(activity.mDialog.isShowing());
    }

    @Test
    public void noBlogsGivesToastAndRefusedTokenNoList() throws Exception {
        File data = File.createTempFile("blogger", ".json");
        // An account whose blog list is empty. The running server is stopped first so that its
        // replacement serves this data.
        Files.writeString(data.toPath(), "{\"accounts\": [{\"email\": \"empty@example.com\", \"token\": \"token-empty\", \"blogs\": []}]}");
        server.stop();
        server = TestApp.startServer(data);
        TestApp.addAccount("empty@example.com", "token-empty");
        TestApp.signIn("empty@example.com");
        assertEquals("No blogs found for this account", ShadowToast.getTextOfLatestToast());

        // A null token stands for an account whose token request is refused. With EMAIL already
        // saved, the activity starts without asking for an account, and the list gets no adapter.
        TestApp.addAccount("refused@example.com", null);
        Preferences.saveString("EMAIL", "refused@example.com");
        MainActivity activity = TestApp.startMainActivity();
        assertNull(blogs(activity).getAdapter());
        assertFalse(activity.mDialog.isShowing());
    }

    @Test
    public void pageViewsShowAllTimeCountOrUnavailable() {
        ListView list = blogs(TestApp.signIn("writer@example.com"));
        View garden = list.getAdapter().getView(0, null, list);
        View travel = list.getAdapter().getView(1, null, list);
        // Each click asks for that blog's page views. The idle lets both replies arrive: the first
        // blog gets its count, and the second falls back to the unavailable text.
        garden.findViewById(R.id.page_views).performClick();
        travel.findViewById(R.id.page_views).performClick();
        TestApp.idle();
        assertEquals("4567", text(garden, R.id.page_views));
        assertEquals("Page views unavailable", text(travel, R.id.page_views));
    }

    @Test
    public void switchAccountsAsksAgainAndListsTheOtherAccountsBlogs() {
        TestApp.addAccount("reader@example.com", "token-reader");
        MainActivity activity = TestApp.signIn("writer@example.com");
        shadowOf(activity).clickMenuItem(R.id.context_menu);
        TestApp.idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DropDownMenuFragment");
        ((ViewGroup) menu.getView()).getChildAt(1).performClick();
        // Picking the other account replaces the list with that account's single blog.
        TestApp.pickAccount(activity, "reader@example.com");
        assertEquals("reader@example.com", Preferences.getString("EMAIL", ""));
        ListView list = blogs(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Reading Room", text(list.getAdapter().getView(0, null, list), R.id.blog_title));
    }

    @Test
    public void drawerRssShowsFeedsAndMyBlogsBringsListBack() {
        MainActivity activity = TestApp.signIn("writer@example.com");
        chooseInDrawer(activity, "RSS");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RSSFragment);
        assertEquals("RSS", activity.getToolBarTextView().getText().toString());

        chooseInDrawer(activity, "My Blogs");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BlogListFragment);
        assertEquals(2, blogs(activity).getAdapter().getCount());
        // After returning to the blog list, the drawer background must be fully opaque, alpha 255.
        assertEquals(255, Color.alpha(((ColorDrawable) activity.findViewById(R.id.left_drawer).getBackground()).getColor()));
    }

    /** Opens the drawer through the toolbar's navigation icon and taps the item called name. */
    static void chooseInDrawer(MainActivity activity, String name) {
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.left_drawer);
        // The toolbar's ImageButton is its navigation icon, and clicking it starts the drawer
        // opening.
        PostsTest.find(activity.findViewById(R.id.toolbar), ImageButton.class).performClick();
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would step it.
        TestApp.await(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
            return layout.isDrawerOpen(drawer);
        });
        // Items are matched by their exact text, and every match is clicked. An unknown name
        // clicks nothing and fails nothing here.
        for (int i = 0; i < drawer.getChildCount(); i++)
            if (((TextView) drawer.getChildAt(i)).getText().toString().equals(name))
                drawer.getChildAt(i).performClick();
        TestApp.idle();
    }

    @Test
    public void backOnBlogListFinishesAndALateListIsDropped() {
        MainActivity activity = TestApp.signIn("writer@example.com");
        // Back on the blog list finishes the activity, with no fragment to pop.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // a blog list that the server answers after the app was closed is dropped
        synchronized (server) {
            // The whole cycle from create to destroy runs while this thread holds the server
            // object's monitor. The idle afterwards delivers any reply that arrives late, and the
            // test only requires that nothing fails when it does.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        TestApp.idle();
    }
}
