/*
 * Downloads one blog's feed in XML form and parses it into that blog's posts on a background
 * thread. On the main thread it then appends the blog to the receiver's parsedFeeds, saves that
 * whole list as JSON under RSSFeeds, and shows a notification when hasPostToday is true. The open
 * stream is kept in a field on the shared receiver, which is where it is read from and closed.
 */
package com.dorneto.bloggerplus.service;

import android.os.AsyncTask;

import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.utils.Preferences;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class ParseBlogFeedTask extends AsyncTask<Void, Void, Void> {
    RSSBlogURLS blog;
    final AlarmReceiver receiver;

    ParseBlogFeedTask(AlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // For example, a URL ending in /feeds/posts/default is opened as
            // /feeds/posts/default?format=xml.
            receiver.inputStream = receiver.openStream(blog.getRssURL().concat("?format=xml"));
            blog.setPosts(receiver.parseStream(receiver.inputStream, blog));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream whether parsing finished or threw.
            if (receiver.inputStream != null) {
                try {
                    receiver.inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This line is reached even after a caught XML or IO error. The blog is still added and
        // saved in onProgressUpdate, keeping whatever posts it held before.
        publishProgress();
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        receiver.parsedFeeds.add(blog);

        Preferences.saveString("RSSFeeds", receiver.gson.toJson(receiver.parsedFeeds));

        if (receiver.hasPostToday()) {
            receiver.showNotification();
        }
        super.onProgressUpdate(values);

    }
}
