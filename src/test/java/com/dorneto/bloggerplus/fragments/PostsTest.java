/*
 * Drives the app's blog screens through MainActivity against a StubServer that is started, given
 * an account and signed into before each test, and stopped after it. Static helpers open the first
 * blog's post list, tap a post by title, pick an entry from the drop-down context menu, press
 * dialog buttons and feed a camera result, and each waits on TestApp.idle so the work a click
 * queues runs before anything is checked. The tests follow the list's ordering and load-more
 * paging, then reading, comments, deleting, editing with an image and publishing a draft. They
 * check the result on screen, on the server and in the app's Realm.
 */
package com.dorneto.bloggerplus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorneto.bloggerplus.AppContext;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.TestApp;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.views.LoadMoreListView;
import com.dorneto.bloggerplus.views.RibbonView;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** A blog's posts, reading, comments, deleting, editing and publishing a draft, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Fresh for each test: created in setUp and stopped in tearDown.
     */
    StubServer server;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The order is server first, then the account with its token, then signing in that
        // account, which gives the activity every test works on.
        server = TestApp.startServer();
        TestApp.addAccount("writer@example.com", "token-writer");
        activity = TestApp.signIn("writer@example.com");
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's setUp start its own server.
        server.stop();
    }

    /** Taps the first blog (Garden Notes) and gives its posts list. */
    static LoadMoreListView openPosts(MainActivity activity) {
        ((ListView) activity.findViewById(R.id.blogs_list)).performItemClick(null, 0, 0);
        // Lets the click's fragment switch and loading run before the posts list is looked up.
        TestApp.idle();
        return (LoadMoreListView) activity.findViewById(R.id.blog_posts_list);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new row from the adapter (null convertView) rather than reading an on-screen child,
     * so rows that are not laid out can be read too.
     */
    static String title(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.post_title);
    }

    static void tapPost(MainActivity activity, String title) {
        ListView list = (ListView) activity.findViewById(R.id.blog_posts_list);
        // Stops one short of the count because the adapter's last entry is the load-more footer,
        // not a post; every matching row is clicked, and an unknown title clicks nothing.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++)
            if (title(list, i).equals(title))
                list.performItemClick(null, i, 0);
        TestApp.idle();
    }

    /**
     * Position is a child index of the menu fragment's root view; in these tests 1 opens the
     * editor from a read post and saves from the editor, 2 asks to delete and 3 shows the
     * comments.
     */
    static void menu(MainActivity activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.context_menu);
        TestApp.idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DropDownMenuFragment");
        ((ViewGroup) menu.getView()).getChildAt(position).performClick();
        TestApp.idle();
    }

    /** Clicks button 1 or 2 of the dialog on screen and runs its animations. */
    static void dialogButton(Activity activity, int button) {
        // Takes whichever dialog opened last, so calls made one after another each reach the
        // newest dialog.
        NiftyDialogBuilder dialog = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Any value other than 1 presses button2.
        dialog.findViewById(button == 1 ? com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1
                : com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        // Moves the main looper's clock on by one second and runs what falls due.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Adds an image block from the camera with a 40x30 photo. */
    static void addImageBlock(Activity activity, int addButton) {
        activity.findViewById(addButton).performClick();
        // The two dialogs that open in turn are answered by button number: 1 on the first, then 2
        // on the second.
        dialogButton(activity, 1);
        dialogButton(activity, 2);
        // The camera intent is the activity's next started-for-result intent, and the reply goes
        // back to it with the bitmap under the "data" extra.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Reads the app's Realm directly; null once the post is deleted.
     */
    static BlogPost cached(String id) {
        return AppContext.getRealm().where(BlogPost.class).equalTo("id", id).findFirst();
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void postsNewestFirstWithDraftRibbonAndLoadMore() throws Exception {
        // Adds ids 2100 to 2119 with titles Old 0 to Old 19, and the day field is 28 minus i, so
        // Old 0 is the newest of them and Old 19 the oldest.
        for (int i = 0; i < 20; i++) {
            server.posts("1001").add(new JsonParser().parse(String.format("{'id': '%d', 'title': 'Old %d', 'content': '',"
                    + " 'status': 'LIVE', 'published': '2015-01-%02dT10:00:00Z', 'updated': '2015-01-28T10:00:00Z', 'comments': []}", 2100 + i, i, 28 - i)));
        }
        LoadMoreListView list = openPosts(activity);
        // Three seeded posts plus twenty added make 23, but the first page shows only 20 rows,
        // with the footer as the extra entry.
        assertEquals(20, list.getAdapter().getCount() - 1);
        assertEquals("Compost (draft)", title(list, 0));
        assertEquals("Tomatoes in June", title(list, 1));
        assertEquals("Planting beans", title(list, 2));
        // Newest first: the three seeded posts take positions 0 to 2, so Old 0 is at 3 and
        // position 19 holds Old 16.
        assertEquals("Old 16", title(list, 19));
        assertEquals("DRAFT", ((TextView) find(list.getAdapter().getView(0, null, list), RibbonView.class)).getText().toString());
        assertNull(find(list.getAdapter().getView(1, null, list), RibbonView.class));
        // the ribbon is placed once laid out, its 10dp shift taken once into pixels (15 at hdpi)
        RibbonView ribbon = (RibbonView) find(list.getChildAt(0), RibbonView.class);
        // Steps the looper in 16 ms frames until the ribbon has an animation, which it only gets
        // once laid out.
        TestApp.await(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return ribbon.getAnimation() != null;
        });
        // The private field is read by reflection.
        Field translateY = RibbonView.class.getDeclaredField("translateY");
        translateY.setAccessible(true);
        // Tolerance is 0.01; for example a measured width of 130 gives 100 / 2.828 + 21.21 ≈
        // 56.57.
        assertEquals((ribbon.getMeasuredWidth() - 30) / 2.828 + 1.414 * 15, translateY.getFloat(ribbon), 0.01);
        // The footer stays visible while more posts may remain.
        assertEquals(View.VISIBLE, list.footerView.getVisibility());

        // a tap on the load-more footer opens nothing
        list.performItemClick(list.footerView, 20, 0);
        // The current fragment is still the list, so the footer tap did not open a post.
        assertTrue(activity.mCurrentFragment instanceof BlogPostsListFragment);

        // First visible 0, 21 visible, 21 in total means the whole adapter is on screen; the idle
        // scroll state that follows is what starts the next page.
        list.onScroll(list, 0, 21, 21);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Waits until the list clears its loading flag.
        TestApp.await(() -> !list.loading);
        // All 23 posts are now shown, with the oldest, Old 19, last at 22; the footer is hidden
        // because nothing is left.
        assertEquals(23, list.getAdapter().getCount() - 1);
        assertEquals("Old 19", title(list, 22));
        assertEquals(View.GONE, list.footerView.getVisibility());
    }

    /**
     * Depth-first and pre-order: the view itself is tested first, then each child in index order,
     * and the first match is returned, or null.
     */
    public static View find(View view, Class<?> type) {
        if (type.isInstance(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void readPostThenItsCommentsAndBack() {
        openPosts(activity);
        tapPost(activity, "Tomatoes in June");
        // A live post opens the reader, and the toolbar takes the post's title.
        assertTrue(activity.mCurrentFragment instanceof ReadBlogPostFragment);
        assertEquals("Tomatoes in June", activity.getToolBarTextView().getText().toString());
        assertEquals("Tomatoes in June", text(activity.findViewById(R.id.read_blog_post_root), R.id.read_post_title));
        assertTrue(text(activity.findViewById(R.id.read_blog_post_root), R.id.read_post_content).startsWith("The first tomatoes are red."));

        // Entry 3 lists the post's two comments in server order.
        menu(activity, 3);
        ListView comments = (ListView) activity.findViewById(R.id.comments_list);
        assertEquals(2, comments.getAdapter().getCount());
        View first = comments.getAdapter().getView(0, null, comments);
        assertEquals("Neighbour said", text(first, R.id.author_name));
        assertEquals("Lovely colour!", text(first, R.id.comment_content));
        assertEquals("Visitor said", text(comments.getAdapter().getView(1, null, comments), R.id.author_name));

        // Back from the comments returns to the reader, and the toolbar's first ImageButton then
        // goes back to the posts list.
        activity.onBackPressed();
        TestApp.idle();
        assertTrue(activity.mCurrentFragment instanceof ReadBlogPostFragment);
        find(activity.findViewById(R.id.toolbar), ImageButton.class).performClick();
        TestApp.idle();
        assertTrue(activity.mCurrentFragment instanceof BlogPostsListFragment);

        // the next blog opened shows its own name
        activity.onBackPressed();
        TestApp.idle();
        ((ListView) activity.findViewById(R.id.blogs_list)).performItemClick(null, 1, 0);
        TestApp.idle();
        assertEquals("Travel Log", activity.getToolBarTextView().getText().toString());
    }

    @Test
    public void deletePostRemovesItOnServerAndInRealmAndLeavesIt() {
        openPosts(activity);
        tapPost(activity, "Tomatoes in June");
        menu(activity, 2);
        // Button 1 confirms the delete.
        dialogButton(activity, 1);
        TestApp.idle();
        // Post 2001 must be gone from both the server and the Realm cache.
        assertNull(server.post("1001", "2001"));
        assertNull(cached("2001"));
        assertTrue(activity.mCurrentFragment instanceof BlogPostsListFragment);
        ListView list = (ListView) activity.findViewById(R.id.blog_posts_list);
        // Three seeded posts minus the deleted one leave 2 rows besides the footer.
        assertEquals(2, list.getAdapter().getCount() - 1);
    }

    @Test
    public void editPostWithOneNewImage() {
        openPosts(activity);
        tapPost(activity, "Planting beans");
        menu(activity, 1);
        assertTrue(activity.mCurrentFragment instanceof EditBlogPostFragment);
        EditText content = (EditText) activity.findViewById(R.id.edit_post_content);
        // The editor shows the post's raw HTML, not rendered text.
        assertEquals("<p>Beans go in after the last frost.</p>", content.getText().toString());
        ((EditText) activity.findViewById(R.id.edit_post_title)).setText("Planting beans early");
        content.setText("<p>Beans go in now.</p>");
        addImageBlock(activity, R.id.edit_add_block);

        // In the editor, entry 1 saves; the reader opens once saving ends.
        menu(activity, 1);
        TestApp.await(() -> activity.mCurrentFragment instanceof ReadBlogPostFragment);
        // A further idle lets the tasks queued with the fragment switch run before the server and
        // Realm are read.
        TestApp.idle();
        assertEquals(1, server.images().size());
        JsonObject post = server.post("1001", "2002");
        assertEquals("Planting beans early", post.get("title").getAsString());
        // The expected image URL starts with the test server's base URL, so the single upload went
        // to that server.
        String url = server.url() + "/YOUR_CLOUDINARY_CLOUD_NAME/image/upload/img7000000.jpg";
        assertEquals("<p>Beans go in now.</p><br/> <img style=\"FLOAT:left; MARGIN:0px 0px 0px 0px;\" alt=\"\" src=\""
                + url + "\" border=\"0\" /> <br/>", post.get("content").getAsString());
        // The Realm copy must hold exactly the content the server stored.
        assertEquals(post.get("content").getAsString(), cached("2002").getContent());
        assertEquals("Planting beans early", cached("2002").getTitle());
        assertEquals("Planting beans early", activity.getToolBarTextView().getText().toString());
    }

    @Test
    public void publishDraftMakesItLive() {
        openPosts(activity);
        tapPost(activity, "Compost (draft)");
        // A draft opens the publish screen rather than the reader.
        assertTrue(activity.mCurrentFragment instanceof PublishDraftPostFragment);
        // Compared after trim, so surrounding whitespace does not count.
        assertEquals("Half written.", text(activity.findViewById(R.id.publish_draft_root), R.id.draft_content).trim());
        activity.findViewById(R.id.publish_draft).performClick();
        TestApp.idle();
        assertEquals("LIVE", server.post("1001", "2003").get("status").getAsString());
        assertTrue(activity.mCurrentFragment instanceof BlogPostsListFragment);
    }
}
