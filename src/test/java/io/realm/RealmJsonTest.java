/*
 * Feeds JSON objects and arrays to the app's Realm through createObjectFromJson and
 * createAllFromJson inside transactions, then reads them back with queries like the app's. It
 * covers nested objects becoming linked rows, keys left out, sorting, partial id matching,
 * updates, removals and clearing. Wrong JSON types must raise a RealmException wrapping the
 * JSONException.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorneto.bloggerplus.AppContext;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.CommentItem;
import com.dorneto.bloggerplus.models.Item;
import com.dorneto.bloggerplus.models.UserBlogs;

import io.realm.exceptions.RealmException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blogger JSON stored through RealmJsonImpl and the proxies into the app's Realm, read back with the app's queries. */
@RunWith(RobolectricTestRunner.class)
public class RealmJsonTest {
    /**
     * This is AppContext's Realm, so rows land where the app's own queries read them.
     */
    private final Realm realm = AppContext.getRealm();

    /**
     * Builds one post: title "T" plus the id, status LIVE, one label, the blog linked by id and a
     * nested author.
     */
    private static String post(String id, String blogId, String published, String author) {
        return "{\"kind\":\"blogger#post\",\"id\":\"" + id + "\",\"blog\":{\"id\":\"" + blogId + "\"},\"published\":\""
                + published + "\",\"title\":\"T" + id + "\",\"status\":\"LIVE\",\"labels\":[\"x\"],"
                + "\"author\":{\"id\":\"a\",\"displayName\":\"" + author + "\",\"image\":{\"url\":\"u\"}}}";
    }

    @Test
    public void blogListBecomesItemsWithPostsAndPages() throws Exception {
        JSONObject list = new JSONObject("{\"kind\":\"blogger#blogList\",\"items\":["
                + "{\"id\":\"1\",\"name\":\"One\",\"posts\":{\"totalItems\":3,\"selfLink\":\"p1\"},\"pages\":{\"totalItems\":1,\"selfLink\":\"g1\"}},"
                + "{\"id\":\"2\",\"name\":\"Two\",\"url\":\"http://two\"}]}");
        // Every JSON write here is wrapped in begin and commit.
        realm.beginTransaction();
        UserBlogs blogs = realm.createObjectFromJson(UserBlogs.class, list);
        realm.commitTransaction();

        assertEquals("blogger#blogList", blogs.getKind());
        // Each entry of "items" becomes its own Item row, in list order.
        assertEquals(2, blogs.getItems().size());
        assertEquals("Two", blogs.getItems().get(1).getName());
        Item one = realm.where(Item.class).equalTo("id", "1").findFirst();
        assertEquals("One", one.getName());
        assertEquals(3, one.getPosts().getTotalItems());
        assertEquals("g1", one.getPages().getSelfLink());
        // An item without a "posts" key gets a null link, not an empty object.
        assertNull(realm.where(Item.class).equalTo("id", "2").findFirst().getPosts());
        // equalTo matches the whole id, so "12" finds nothing even though ids "1" and "2" exist.
        assertNull(realm.where(Item.class).equalTo("id", "12").findFirst());
    }

    @Test
    public void postsSortNewestFirstAndRemove() throws Exception {
        realm.beginTransaction();
        realm.createObjectFromJson(BlogPost.class, new JSONObject(post("101", "1", "2015-03-01T10:00:00Z", "Ann")));
        realm.createObjectFromJson(BlogPost.class, new JSONObject(post("102", "1", "2015-05-01T10:00:00Z", "Bob")));
        realm.createObjectFromJson(BlogPost.class, new JSONObject(post("203", "2", "2015-04-01T10:00:00Z", "Cy")));
        realm.commitTransaction();

        RealmResults<BlogPost> posts = realm.where(BlogPost.class).findAll();
        // Sorts in place; false means descending, so 102 is the latest, then 203 from the other
        // blog, then 101.
        posts.sort("published", false);
        assertEquals("102", posts.get(0).getId());
        assertEquals("203", posts.get(1).getId());
        assertEquals("101", posts.get(2).getId());
        assertEquals("2", posts.get(1).getBlog().getId());
        assertEquals("Bob", posts.get(0).getAuthor().getDisplayName());
        assertEquals("LIVE", posts.get(0).getStatus());

        // Only "102" contains "02"; "101" and "203" do not.
        BlogPost post = realm.where(BlogPost.class).contains("id", "02").findFirst();
        assertEquals("102", post.getId());
        realm.beginTransaction();
        // A setter only works inside a transaction, and the change shows in a fresh query.
        post.setTitle("New");
        realm.commitTransaction();
        assertEquals("New", realm.where(BlogPost.class).equalTo("id", "102").findFirst().getTitle());

        realm.beginTransaction();
        // After removal, this handle is invalid and two posts remain.
        post.removeFromRealm();
        realm.commitTransaction();
        assertFalse(post.isValid());
        assertEquals(0, realm.where(BlogPost.class).equalTo("id", "102").findAll().size());
        assertEquals(2, realm.where(BlogPost.class).findAll().size());
    }

    @Test
    public void commentsWithAuthorsAndClear() throws Exception {
        JSONArray comments = new JSONArray("[{\"id\":\"c1\",\"content\":\"<b>Hi</b>\",\"author\":{\"displayName\":\"Ann\"}},"
                + "{\"id\":\"c2\",\"content\":\"Yo\",\"author\":{\"displayName\":\"Bob\"}},"
                + "{\"id\":\"c3\",\"content\":\"Hm\",\"author\":{\"displayName\":null}}]");
        realm.beginTransaction();
        realm.createAllFromJson(CommentItem.class, comments);
        // a post without comments has no "items"
        realm.createAllFromJson(CommentItem.class, null);
        realm.commitTransaction();

        RealmResults<CommentItem> results = realm.where(CommentItem.class).findAll();
        assertEquals(3, results.size());
        // Rows come back in the order they were created.
        assertEquals("Bob", results.get(1).getAuthor().getDisplayName());
        // a null name is left unset (a new row's empty string), not the text "null"
        assertEquals("", results.get(2).getAuthor().getDisplayName());
        assertEquals("<b>Hi</b>", results.get(0).getContent());

        realm.beginTransaction();
        // clear removes every CommentItem row, and objects taken from earlier results become
        // invalid.
        realm.clear(CommentItem.class);
        realm.commitTransaction();
        assertEquals(0, realm.where(CommentItem.class).findAll().size());
        assertFalse(results.get(0).isValid());
    }

    @Test
    public void wrongJsonTypeFails() throws Exception {
        realm.beginTransaction();
        try {
            // "many" in a number field fails the parse.
            realm.createObjectFromJson(Item.class, new JSONObject("{\"id\":\"1\",\"posts\":{\"totalItems\":\"many\"}}"));
            throw new AssertionError("no RealmException");
        } catch (RealmException e) {
            assertTrue(e.getCause() instanceof org.json.JSONException);
        }
        try {
            // A string where the author object is expected fails as well.
            realm.createObjectFromJson(BlogPost.class, new JSONObject("{\"id\":\"1\",\"author\":\"Ann\"}"));
            throw new AssertionError("no RealmException");
        } catch (RealmException e) {
            assertTrue(e.getCause() instanceof org.json.JSONException);
        }
        // The failed calls leave the transaction open, so it is still committed here.
        realm.commitTransaction();
    }
}
