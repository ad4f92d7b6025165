/*
 * Background task that asks BloggerAPI for the XML at one feed's RSS address and passes a
 * FeedResponseListener bound to this task. blogFeed must be set before execute, and doInBackground
 * returns null once the request call returns.
 */
package com.dorneto.bloggerplus.service;

import android.os.AsyncTask;

import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.models.RSSBlogURLS;

class FeedFetchTask extends AsyncTask<Void, Void, Void> {
    RSSBlogURLS blogFeed;
    final AlarmReceiver receiver;

    FeedFetchTask(AlarmReceiver receiver) {
        super();

        this.receiver = receiver;
    }

    protected Void fetchXmlFeed(Void[] params) {
        BloggerAPI.getXMLFromURL(blogFeed.getRssURL(), new FeedResponseListener(this));
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchXmlFeed(params);
    }
}
