/*
 * One followed feed: its site address, the address its feed is fetched from, its title and its
 * parsed posts. AlarmReceiver and FeedParseTask fill in the title and posts, and lists of these
 * are written to preferences as JSON through Gson.
 */
package com.dorneto.bloggerplus.models;

import java.util.List;

public class RSSBlogURLS {

    /**
     * Null until a parse sets it; hasPostToday reads its first element.
     */
    private List<XMLEntry> posts;
    private String title, url, rssURL;

    public List<XMLEntry> getPosts() {
        return posts;
    }

    public String getRssURL() {
        return rssURL;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setPosts(List<XMLEntry> posts) {
        this.posts = posts;
    }

    public void setRssURL(String rssURL) {
        this.rssURL = rssURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
