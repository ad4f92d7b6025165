package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the ads SDK's delegate (not served here): told what happened to the ads.
 */
public interface AdBuddizDelegate {
    void didCacheAd();

    void didShowAd();

    void didFailToShowAd(AdBuddizError error);

    void didClick();

    void didHideAd();
}
