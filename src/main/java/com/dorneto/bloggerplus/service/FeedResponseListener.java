/*
 * Decides how a fetched feed is parsed. When the response text contains an XHTML content marker,
 * it hands the fetch task's receiver and blogFeed to a FeedParseTask; otherwise it hands them to a
 * ParseBlogFeedTask and starts that task.
 */
package com.dorneto.bloggerplus.service;

import com.dorneto.bloggerplus.data.OnResponseListener;

class FeedResponseListener implements OnResponseListener {
    final FeedFetchTask source;

    FeedResponseListener(FeedFetchTask source) {
        this.source = source;
    }

    @Override
    public void OnSuccess(Object response) {
        // The test is a substring match on the whole response text, so any response carrying
        // content type="xhtml" anywhere takes this branch.
        if (response.toString().contains("content type=\"xhtml\"")) {
            //It's an Atom feed
            FeedParseTask task = new FeedParseTask(source.receiver);
            task.blogFeed = source.blogFeed;
            task.execute();
        } else {
            //It's a RSS feed
            ParseBlogFeedTask task = new ParseBlogFeedTask(source.receiver);
            task.blog = source.blogFeed;
            task.execute();
        }
    }

    @Override
    public void onFailure(Object response) {

    }
}
