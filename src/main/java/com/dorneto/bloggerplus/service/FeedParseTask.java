/*
 * Parses one feed on a background thread with a DOM parser, then records it on the main thread.
 * parseFeedInBackground parses the document at the feed's RSS address and fills the feed's posts
 * and title through the receiver's parseEntries and getFeedTitle. It then calls publishProgress,
 * so onProgressUpdate runs saveFeed. saveFeed appends the feed to the receiver's parsedFeeds,
 * writes that whole list as JSON under RSSFeeds, and posts a notification when any parsed feed has
 * a post dated today. blogFeed must be set before execute.
 */
package com.dorneto.bloggerplus.service;

import android.os.AsyncTask;

import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.models.XMLEntry;
import com.dorneto.bloggerplus.utils.Preferences;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

class FeedParseTask extends AsyncTask<Void, Void, Void> {
    RSSBlogURLS blogFeed;

    final AlarmReceiver receiver;


    FeedParseTask(AlarmReceiver receiver) {
        super();

        this.receiver = receiver;
    }


    protected Void parseFeedInBackground(Void[] params) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document doc = null;

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // DocumentBuilder.parse with a string treats it as a URI and fetches the document
            // itself.
            doc = builder.parse(blogFeed.getRssURL());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A feed that could not be fetched or read is not saved.
        if (doc == null)
            return null;
        List<XMLEntry> posts = receiver.parseEntries(doc);
        blogFeed.setPosts(posts);
        blogFeed.setTitle(receiver.getFeedTitle(doc));

        // publishProgress runs onProgressUpdate, and so saveFeed, on the main thread, where the
        // shared list and the notification are handled.
        this.publishProgress();
        return null;

    }

    protected void saveFeed(Void[] values) {
        receiver.parsedFeeds.add(blogFeed);
        // The whole list is written each time, so the stored value holds every feed this receiver
        // has parsed so far, plus any loaded by followFeed.
        Preferences.saveString("RSSFeeds", receiver.gson.toJson(receiver.parsedFeeds));

        if (receiver.hasPostToday()) {
            receiver.showNotification();
        }

        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return parseFeedInBackground(params);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        saveFeed(values);
    }
}
