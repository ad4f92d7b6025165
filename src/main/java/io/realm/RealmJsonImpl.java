/*
 * Routes JSON population to the per-model proxy class. Each method resolves the model class name
 * of the given object, compares it with the eight known model classes in a fixed order, and
 * forwards to the matching proxy's static populateUsingJsonObject or populateUsingJsonStream. A
 * name that matches none of them raises RealmException.
 */
package io.realm;

import android.util.JsonReader;

import com.dorneto.bloggerplus.models.Author;
import com.dorneto.bloggerplus.models.Blog;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.CommentItem;
import com.dorneto.bloggerplus.models.Item;
import com.dorneto.bloggerplus.models.Pages;
import com.dorneto.bloggerplus.models.Posts;
import com.dorneto.bloggerplus.models.UserBlogs;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmJson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two methods share the same name resolution and branch order. A new model needs a branch in
 * each of them, or its objects reach the exception.
 */
class RealmJsonImpl implements RealmJson {
    @Override
    public <E extends RealmObject> void populateUsingJsonObject(E realmObject, JSONObject jsonObject) throws JSONException {
        String realmObjectName;
        // A managed object, one whose realm is set, is an instance of the generated proxy
        // subclass, so the model name comes from its superclass. A standalone object is an
        // instance of the model class itself. For example, a managed Posts is a PostsRealmProxy
        // whose superclass is the Posts model.
        if(realmObject.realm != null) {
            realmObjectName = realmObject.getClass().getSuperclass().getName();
        } else {
            realmObjectName = realmObject.getClass().getName();
        }
        // Matching is by exact class-name string. A standalone instance of some other subclass of
        // a model therefore matches nothing and reaches the exception.
        if (realmObjectName.equals(Item.class.getName())) {
            ItemRealmProxy.populateUsingJsonObject((Item) realmObject, jsonObject);
        } else if (realmObjectName.equals(Blog.class.getName())) {
            BlogRealmProxy.populateUsingJsonObject((Blog) realmObject, jsonObject);
        } else if (realmObjectName.equals(Posts.class.getName())) {
            PostsRealmProxy.populateUsingJsonObject((Posts) realmObject, jsonObject);
        } else if (realmObjectName.equals(UserBlogs.class.getName())) {
            UserBlogsRealmProxy.populateUsingJsonObject((UserBlogs) realmObject, jsonObject);
        } else if (realmObjectName.equals(Author.class.getName())) {
            AuthorRealmProxy.populateUsingJsonObject((Author) realmObject, jsonObject);
        } else if (realmObjectName.equals(Pages.class.getName())) {
            PagesRealmProxy.populateUsingJsonObject((Pages) realmObject, jsonObject);
        } else if (realmObjectName.equals(CommentItem.class.getName())) {
            CommentItemRealmProxy.populateUsingJsonObject((CommentItem) realmObject, jsonObject);
        } else if (realmObjectName.equals(BlogPost.class.getName())) {
            BlogPostRealmProxy.populateUsingJsonObject((BlogPost) realmObject, jsonObject);
        } else {
            // The message carries the resolved name, which for a managed object is the superclass
            // name and not the proxy name.
            throw new RealmException("Could not find the generated proxy class for " + realmObjectName);
        }
    }

    @Override
    public <E extends RealmObject> void populateUsingJsonStream(E realmObject, JsonReader reader) throws IOException {
        String realmObjectName;
        // Resolves the name exactly as populateUsingJsonObject does.
        if(realmObject.realm != null) {
            realmObjectName = realmObject.getClass().getSuperclass().getName();
        } else {
            realmObjectName = realmObject.getClass().getName();
        }
        if (realmObjectName.equals(Item.class.getName())) {
            ItemRealmProxy.populateUsingJsonStream((Item) realmObject, reader);
        } else if (realmObjectName.equals(Blog.class.getName())) {
            BlogRealmProxy.populateUsingJsonStream((Blog) realmObject, reader);
        } else if (realmObjectName.equals(Posts.class.getName())) {
            PostsRealmProxy.populateUsingJsonStream((Posts) realmObject, reader);
        } else if (realmObjectName.equals(UserBlogs.class.getName())) {
            UserBlogsRealmProxy.populateUsingJsonStream((UserBlogs) realmObject, reader);
        } else if (realmObjectName.equals(Author.class.getName())) {
            AuthorRealmProxy.populateUsingJsonStream((Author) realmObject, reader);
        } else if (realmObjectName.equals(Pages.class.getName())) {
            PagesRealmProxy.populateUsingJsonStream((Pages) realmObject, reader);
        } else if (realmObjectName.equals(CommentItem.class.getName())) {
            CommentItemRealmProxy.populateUsingJsonStream((CommentItem) realmObject, reader);
        } else if (realmObjectName.equals(BlogPost.class.getName())) {
            BlogPostRealmProxy.populateUsingJsonStream((BlogPost) realmObject, reader);
        } else {
            // Nothing has been read from the reader before this throw, so its position is
            // unchanged.
            throw new RealmException("Could not find the generated proxy class for " + realmObjectName);
        }
    }
}
