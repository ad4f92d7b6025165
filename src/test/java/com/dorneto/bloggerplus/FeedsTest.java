/*
 * Runs the app's feed screens against a local HTTP server bound to a loopback address on a free
 * port. Its one handler chooses the body from the request path: an HTML page, an Atom feed, or an
 * RSS feed titled Undated, Burner or Loop. The dates in the feeds come from the field day. setUp
 * sets it to now, and a test can replace it with OLD before any request, which decides whether
 * posts count as today's and whether the new badge shows. follow drives the follow field and
 * button, then waits on the list. runScheduledCheck stores feeds through preferences and fires the
 * app's scheduled alarm.
 */
package com.dorneto.bloggerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.fragments.RSSBlogPostsListFragment;
import com.dorneto.bloggerplus.fragments.RSSFragment;
import com.dorneto.bloggerplus.fragments.RSSReadBlogPostsFragment;
import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.utils.Preferences;
import com.dorneto.bloggerplus.utils.RssFeedStore;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Feeds served on loopback: following, deleting and reading them, and the receiver's check. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    /**
     * A fixed past moment. Tests assign it to day so that the served posts are not from the
     * current day.
     */
    static final Date OLD = new Date(1514800800000L);
    HttpServer server;
    String base;
    Date day;
    String picture;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        day = new Date();
        // An 8x8 PNG written to a temp file. Its file URI is embedded as an img in the older RSS
        // item, so the post list has a picture to load without the network.
        File png = File.createTempFile("picture", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        picture = png.toURI().toString();
        png.deleteOnExit();
        // Port 0 lets the system choose a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The order of tests matters. "page" is checked first, so "/page.html" gets the HTML.
            // "/feedburner/atom" contains "atom" and so gets the Atom body, not Burner RSS. Only
            // RSS paths reach the undated and feedburner choice.
            String body = path.contains("page") ? "<html><head><title>Not a feed</title></head><body><p>Hello</p></body></html>"
                    : path.contains("atom") ? atom() : rss(path.contains("undated") ? "Undated" : path.contains("feedburner") ? "Burner" : "Loop");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = TestApp.startMainActivity();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String rss(String name) {
        // Two items. The first is named after the feed and dated with day; the Undated feed omits
        // its date. The second is "Older", with a fixed date and the image in its description. day
        // is read when a request is served, so changing it before the first request is enough.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>" + name + " Blog</title>"
                + "<item><title>" + name + " post</title><link>http://x/1</link>"
                + (name.equals("Undated") ? "" : "<pubDate>" + new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(day) + "</pubDate>")
                + "<description>" + name + " summary</description><content:encoded><![CDATA[<p>" + name + " text</p>]]></content:encoded></item>"
                + "<item><title>Older</title><pubDate>Mon, 01 Jan 2018 10:00:00 +0000</pubDate><description><![CDATA[<img src=\"" + picture + "\"/>Old]]></description></item></channel></rss>";
    }

    String atom() {
        // A single entry: its published time uses day in ISO form with an offset, its summary is
        // empty, and its XHTML content holds an image inside a link. runScheduledCheck checks that
        // this img tag survives in the saved content.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Atom Blog</title>"
                + "<entry><title>Atom post</title><published>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(day)
                + "</published><summary/><content type=\"xhtml\">"
                + "<div xmlns=\"http://www.w3.org/1999/xhtml\"><p>Atom text</p><a class=\"image\" href=\"big.jpg\"><img src=\"pic.jpg\"/></a><a name=\"end\"/></div>"
                + "</content></entry></feed>";
    }

    ListView showRss() {
        activity.addFragment(RSSFragment.newInstance(activity.mDialog, activity));
        // Idling the main looper lets the fragment transaction finish before the list is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.rss_list);
    }

    /** Follows each address through the screen and waits for the receiver to save it. */
    ListView follow(String... urls) {
        ListView list = showRss();
        for (String url : urls) {
            // The count is read from the store before the click. Waiting until the adapter shows
            // count + 1 means the new feed has reached the screen, which assumes the list and the
            // store hold the same number of feeds.
            int count = new RssFeedStore().loadFeeds().size();
            ((TextView) activity.findViewById(R.id.follow_url)).setText(url);
            activity.findViewById(R.id.follow_button).performClick();
            TestApp.await(() -> list.getAdapter().getCount() == count + 1);
        }
        return list;
    }

    View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void followingFeedListsItWithTitleAndNewBadge() throws Exception {
        // an address that gives no feed is not saved, and the screen opens again
        showRss();
        ((TextView) activity.findViewById(R.id.follow_url)).setText(base + "/page.html");
        activity.findViewById(R.id.follow_button).performClick();
        // The first address gives no feed. follow then adds the two real feeds, and Loop Blog ends
        // up at row 0.
        ListView list = follow(base + "/rss.xml", base + "/feedburner/atom");
        assertEquals("Loop Blog", ((TextView) row(list, 0).findViewById(R.id.blog_title)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.new_content).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.new_content).getVisibility());
        // The stored Loop feed keeps both items from the RSS body.
        assertEquals(2, new RssFeedStore().loadFeeds().get(0).getPosts().size());
    }

    @Test
    public void deletingFeedRemovesItFromListAndStore() throws Exception {
        // Set before any request, so every served post has a past date and the badge stays hidden.
        day = OLD;
        ListView list = follow(base + "/rss.xml", base + "/feedburner/rss");
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.new_content).getVisibility());
        // Deletes the first feed followed. The idle lets the removal reach the adapter; afterwards
        // only the feedburner RSS address remains on screen and in the store.
        row(list, 0).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Burner Blog", ((TextView) row(list, 0).findViewById(R.id.blog_title)).getText().toString());
        List<RSSBlogURLS> stored = new RssFeedStore().loadFeeds();
        assertEquals(1, stored.size());
        assertEquals(base + "/feedburner/rss", stored.get(0).getRssURL());
    }

    @Test
    public void openingFeedListsPostsAndPostOpensOnTitleAndContent() throws Exception {
        ListView list = follow(base + "/rss.xml");
        // A click on the feed opens the post list, and the activity records the chosen feed.
        list.performItemClick(row(list, 0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mCurrentFragment instanceof RSSBlogPostsListFragment);
        assertEquals("Loop Blog", activity.mCurrentRSSBlogPost.getTitle());
        ListView posts = (ListView) activity.findViewById(R.id.rss_blogs_post_list);
        assertEquals(2, posts.getAdapter().getCount());
        // a row of an entry with no image, recycled from one with an image, shows none
        ImageView image = (ImageView) posts.getChildAt(1).findViewById(R.id.src_image);
        // Row 1 is the "Older" item, the only one with an image. The main looper is stepped in 16
        // ms slices until that image is set.
        TestApp.await(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return image.getDrawable() != null;
        });
        // Passing row 1's view as the recycled view for position 0 must clear the image, because
        // the first item has none.
        posts.getAdapter().getView(0, (View) image.getParent(), posts);
        assertNull(image.getDrawable());
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mCurrentFragment instanceof RSSReadBlogPostsFragment);
        assertEquals("Loop post", ((TextView) activity.findViewById(R.id.post_title)).getText().toString());
        // Trimmed, because the HTML content turned into text can carry extra whitespace.
        assertEquals("Loop text", ((TextView) activity.findViewById(R.id.post_content)).getText().toString().trim());
    }

    /** Stores the three kinds, fires the app's scheduled alarm and waits for all three to be saved. */
    NotificationManager runScheduledCheck() throws Exception {
        List<RSSBlogURLS> feeds = new ArrayList<>();
        // Four addresses cover undated RSS, dated RSS, Atom and feedburner RSS. Each is stored
        // with the same address as both url and rssURL.
        for (String path : new String[] {"/undated.xml", "/rss.xml", "/feedburner/atom", "/feedburner/rss"}) {
            RSSBlogURLS feed = new RSSBlogURLS();
            feed.setUrl(base + path);
            feed.setRssURL(base + path);
            feeds.add(feed);
        }
        Preferences.saveString("RSSFeeds", new Gson().toJson(feeds));
        Context app = activity.getApplicationContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires the next alarm the app scheduled, so the check starts as the system would start
        // it.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Done only when all four stored feeds have posts, meaning each one was fetched and saved.
        TestApp.await(() -> new RssFeedStore().loadFeeds().stream().filter(feed -> feed.getPosts() != null).count() == 4);
        for (RSSBlogURLS feed : new RssFeedStore().loadFeeds()) {
            // The same path-to-name choice as the server handler, with atom tested first so that
            // "/feedburner/atom" maps to Atom.
            String name = feed.getRssURL().contains("atom") ? "Atom" : feed.getRssURL().contains("undated") ? "Undated"
                    : feed.getRssURL().contains("feedburner") ? "Burner" : "Loop";
            assertEquals(name + " Blog", feed.getTitle());
            assertEquals(name + " post", feed.getPosts().get(0).getTitle());
            if (name.equals("Atom"))
                assertTrue(feed.getPosts().get(0).getContent().contains("<img src=\"pic.jpg\"/>"));
        }
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void receiverSavesEachKindAndNotifiesOfTodaysPost() throws Exception {
        // Exactly one notification is expected, although three of the feeds have a post dated
        // today.
        assertEquals(1, shadowOf(runScheduledCheck()).size());
    }

    @Test
    public void receiverDoesNotNotifyWithoutTodaysPost() throws Exception {
        // With OLD in place no dated post is from today. The undated feed must not cause a
        // notification either.
        day = OLD;
        assertEquals(0, shadowOf(runScheduledCheck()).size());
    }
}
