/*
 * Runs each BloggerAPI call against a fresh stub server and checks the callback value together
 * with what ended up in Realm, Preferences or the server's own data. Before each test, TestApp
 * starts the server, points the host setting at it and rebuilds the request queue, and setUp then
 * stores the writer's token under BLOGGER_TOKEN. After each test, tearDown stops the server and
 * clears the host property. Calls go through the call helper, which records the answer and runs
 * the main looper until one arrives.
 */
package com.dorneto.bloggerplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.dorneto.bloggerplus.AppContext;
import com.dorneto.bloggerplus.TestApp;
import com.dorneto.bloggerplus.models.Blog;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.BlogPostSaveRequest;
import com.dorneto.bloggerplus.models.BlogPostUpdateRequest;
import com.dorneto.bloggerplus.models.CommentItem;
import com.dorneto.bloggerplus.models.Counts;
import com.dorneto.bloggerplus.models.Item;
import com.dorneto.bloggerplus.utils.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

import stubserver.StubServer;

/** Each BloggerAPI call through RestService, Volley and Realm against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BloggerAPITest {

    /**
     * Blog 1001's posts in all three statuses, two per page; the paging test appends pageToken=2
     * to reach the rest.
     */
    private static final String POSTS = "https://www.googleapis.com/blogger/v3/blogs/1001/posts?maxResults=2&status=draft&status=live&status=scheduled";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // The token the calls are expected to send; the page-view and refused-token tests
        // overwrite it to change which answer the server gives.
        Preferences.saveString("BLOGGER_TOKEN", "token-writer");
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps the stopped server's URL from carrying into a later test in
        // the same JVM.
        System.clearProperty("bloggerplus.host");
    }

    /** Runs the main looper until the call answers: {success, failure}. */
    private static Object[] call(Consumer<OnResponseListener> call) {
        // An array, because the anonymous listener can only write into an effectively final
        // holder: slot 0 takes OnSuccess's value, slot 1 onFailure's.
        final Object[] result = new Object[2];
        call.accept(new OnResponseListener() {
            public void OnSuccess(Object obj) { result[0] = obj; }
            public void onFailure(Object obj) { result[1] = obj; }
        });
        // Returns once either slot is set, so a call answering null on both paths waits out
        // await's 10 seconds and fails.
        TestApp.await(() -> result[0] != null || result[1] != null);
        return result;
    }

    @Test
    public void blogListIsCachedOncePerBlog() throws Exception {
        // The first call fills Realm; the second shows that fetching again still leaves one Item
        // per blog, 2 rather than 4.
        call(BloggerAPI::getBlogList);
        JSONObject response = (JSONObject) call(BloggerAPI::getBlogList)[0];
        assertEquals(2, response.getJSONArray("items").length());
        List<Item> blogs = AppContext.getRealm().where(Item.class).findAll();
        assertEquals(2, blogs.size());
        assertEquals("Garden Notes", blogs.get(0).getName());
        assertEquals(2, blogs.get(0).getPosts().getTotalItems());
    }

    @Test
    public void postPagesInsertNewPostsAndUpdateKnownOnes() throws Exception {
        // Newest first: draft 2003 comes before live 2001, and with maxResults=2 the next page
        // token "2" is stored in Preferences.
        List<BlogPost> first = (List<BlogPost>) call(l -> BloggerAPI.getBlogPosts(POSTS, l))[0];
        assertEquals("2003", first.get(0).getId());
        assertEquals("DRAFT", first.get(0).getStatus());
        assertEquals("2001", first.get(1).getId());
        assertEquals("2", Preferences.getString("NEXT_PAGE_TOKEN", ""));

        // Only the server's copy changes; the refetch returns an empty list because no post on the
        // page is new, yet Realm picks up the new title.
        server.post("1001", "2001").addProperty("title", "Ripe tomatoes");
        assertEquals(0, ((List<?>) call(l -> BloggerAPI.getBlogPosts(POSTS, l))[0]).size());
        assertEquals("Ripe tomatoes", AppContext.getRealm().where(BlogPost.class).equalTo("id", "2001").findFirst().getTitle());

        // The last page holds 2002 and has no next token, which is stored as an empty string
        // rather than removed, as the null default shows.
        List<BlogPost> last = (List<BlogPost>) call(l -> BloggerAPI.getBlogPosts(POSTS + "&pageToken=2", l))[0];
        assertEquals("2002", last.get(0).getId());
        assertEquals("", Preferences.getString("NEXT_PAGE_TOKEN", null));
    }

    @Test
    public void savedPostsAreDraftOrLive() throws Exception {
        BlogPostSaveRequest request = new BlogPostSaveRequest();
        request.setTitle("Trip");
        request.setContent("<p>Away</p>");
        Blog blog = new Blog();
        blog.setId("1002");
        request.setBlog(blog);
        // The boolean picks the status, true for DRAFT and false for LIVE, and each call adds a
        // post, so blog 1002 ends with two and the second is at index 1.
        assertEquals("DRAFT", ((JSONObject) call(l -> BloggerAPI.saveBlogPost(request, "1002", true, l))[0]).getString("status"));
        assertEquals("LIVE", ((JSONObject) call(l -> BloggerAPI.saveBlogPost(request, "1002", false, l))[0]).getString("status"));
        assertEquals(2, server.posts("1002").size());
        assertEquals("Trip", server.posts("1002").get(1).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void updatePublishAndDeleteChangeTheServer() throws Exception {
        // a cached post whose id holds the edited post's id
        AppContext.getRealm().beginTransaction();
        // The final assertion expects this record to survive, so updating 2001 must match the id
        // exactly.
        AppContext.getRealm().createObject(BlogPost.class).setId("12001");
        AppContext.getRealm().commitTransaction();
        call(l -> BloggerAPI.getBlogPosts(POSTS, l));
        BlogPostUpdateRequest update = new BlogPostUpdateRequest();
        update.setId("2001");
        // The update is addressed by the selfLink the fetched post left in Realm, so the page
        // fetch above has to run first.
        update.setSelfLink(AppContext.getRealm().where(BlogPost.class).equalTo("id", "2001").findFirst().getSelfLink());
        update.setTitle("Tomatoes in July");
        update.setContent("<p>Still red.</p>");
        call(l -> BloggerAPI.updateBlogPost(update, l));
        BlogPost cached = AppContext.getRealm().where(BlogPost.class).equalTo("id", "2001").findFirst();
        assertEquals("Tomatoes in July", cached.getTitle());
        assertEquals("<p>Still red.</p>", cached.getContent());
        // The cached updated time must equal the server's, so it is taken from the answer.
        assertEquals(server.post("1001", "2001").get("updated").getAsString(), cached.getUpdated());
        assertEquals(1, AppContext.getRealm().where(BlogPost.class).equalTo("id", "12001").findAll().size());

        assertEquals("LIVE", ((JSONObject) call(l -> BloggerAPI.publishDraftBlogPost("1001", "2003", l))[0]).getString("status"));
        assertEquals("LIVE", server.post("1001", "2003").get("status").getAsString());

        // A delete succeeds with an empty string as its result.
        assertEquals("", call(l -> BloggerAPI.deleteBlogPost("2002", "1001", l))[0]);
        assertNull(server.post("1001", "2002"));
    }

    @Test
    public void commentsAreStoredAndPageViewsKeepTheirOrder() throws Exception {
        JSONArray comments = (JSONArray) call(l -> BloggerAPI.getComments("1001", "2001", l))[0];
        assertEquals(2, comments.length());
        List<CommentItem> stored = AppContext.getRealm().where(CommentItem.class).findAll();
        assertEquals(2, stored.size());
        // Both comments are stored, and the first one's author is read through the nested author
        // object.
        assertEquals("Neighbour", stored.get(0).getAuthor().getDisplayName());

        // The counts keep the server's order: thirty days, then seven days, then a third entry
        // whose count is 4567.
        List<Counts> counts = (List<Counts>) call(l -> BloggerAPI.getPageViews("1001", l))[0];
        assertEquals("THIRTY_DAYS", counts.get(0).getTimeRange());
        assertEquals("SEVEN_DAYS", counts.get(1).getTimeRange());
        assertEquals("4567", counts.get(2).getCount());
        // a blog without recorded views has no counts
        Preferences.saveString("BLOGGER_TOKEN", "token-reader");
        assertTrue(((List<?>) call(l -> BloggerAPI.getPageViews("1101", l))[0]).isEmpty());
    }

    @Test
    public void refusedTokenReachesOnFailure() throws Exception {
        Preferences.saveString("BLOGGER_TOKEN", "stolen");
        // A token the stub refuses arrives as Volley's AuthFailureError in the failure slot.
        assertTrue(call(BloggerAPI::getBlogList)[1] instanceof AuthFailureError);
    }

    @Test
    public void picasaPhotoReachesTheServer() throws Exception {
        // With a null listener nothing reports back, so the test waits on the server's photo store
        // instead of using call.
        PicasaAPI.savePhoto(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "travel", null);
        TestApp.await(() -> !server.photos("travel").isEmpty());
        byte[] photo = server.photos("travel").get(0);
        // The first two bytes are the JPEG start marker, so the bitmap was sent as JPEG.
        assertEquals((byte) 0xFF, photo[0]);
        assertEquals((byte) 0xD8, photo[1]);
    }
}
