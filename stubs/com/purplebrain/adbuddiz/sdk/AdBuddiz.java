package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/**
 * Plain stand-in for the ads SDK (not served here; no ad network): it keeps the delegate and the
 * publisher key, and caching ads tells the delegate that an ad was cached.
 */
public class AdBuddiz {
    static AdBuddizDelegate delegate;
    static String publisherKey;

    public static void setDelegate(AdBuddizDelegate d) {
        delegate = d;
    }

    public static void setPublisherKey(String key) {
        publisherKey = key;
    }

    public static void cacheAds(Activity activity) {
        delegate.didCacheAd();
    }
}
