package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/**
 * Plain stand-in for the ads SDK (not served here; no ad network): it keeps the delegate and the
 * publisher key, and caching ads tells the delegate that an ad was cached.
 */
public class a_2 {
    static b_2 delegate;
    static String publisherKey;

    public static void a(b_2 d) {
        delegate = d;
    }

    public static void a(String key) {
        publisherKey = key;
    }

    public static void a(Activity activity) {
        delegate.didCacheAd();
    }
}
