/*
 * Follows the same download, parse and save cycle as ParseBlogFeedTask, with two differences. It
 * opens the RSS URL unchanged, and it does the main-thread work in onPostExecute, once the
 * background work has returned.
 */
package com.dorneto.bloggerplus.service;

import android.os.AsyncTask;

import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.utils.Preferences;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class ParseFeedTask extends AsyncTask<Void, Void, Void> {
    RSSBlogURLS blog;
    final AlarmReceiver receiver;

    ParseFeedTask(AlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            receiver.inputStream = receiver.openStream(blog.getRssURL());
            // parseStream also receives the blog, and the list it returns replaces the blog's
            // posts.
            blog.setPosts(receiver.parseStream(receiver.inputStream, blog));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (receiver.inputStream != null) {
                try {
                    receiver.inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // onPostExecute also runs when a caught exception skipped parsing, so the blog is appended
        // with its earlier posts.
        receiver.parsedFeeds.add(blog);
        // Each save writes the entire current list and replaces the previous RSSFeeds value;
        // RssFeedStore.loadFeeds reads this key back.
        Preferences.saveString("RSSFeeds", receiver.gson.toJson(receiver.parsedFeeds));
        if (receiver.hasPostToday()) {
            receiver.showNotification();
        }

        super.onPostExecute(aVoid);
    }
}
