/*
 * Reads the JSON feed list saved under RSSFeeds and returns it as a mutable list.
 */
package com.dorneto.bloggerplus.utils;

import com.google.gson.Gson;
import com.dorneto.bloggerplus.models.RSSBlogURLS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RssFeedStore {
    Gson gson = new Gson();

    public List<RSSBlogURLS> loadFeeds() {
        String feedString = Preferences.getString("RSSFeeds", "");
        RSSBlogURLS[] parsedFeeds = gson.fromJson(feedString, RSSBlogURLS[].class);
        // Gson returns null for the empty-string default, so a missing key yields an empty list.
        if (parsedFeeds == null) {
            return new ArrayList<>();
        } else {
            List<RSSBlogURLS> feeds = Arrays.asList(parsedFeeds);
            // Arrays.asList is fixed-size, so the result is copied into an ArrayList that callers
            // can add to.
            return new ArrayList<RSSBlogURLS>(feeds);
        }
    }
}
