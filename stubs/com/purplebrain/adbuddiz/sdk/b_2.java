package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the ads SDK's delegate (not served here): told what happened to the ads.
 */
public interface b_2 {
    void didCacheAd();

    void didShowAd();

    void didFailToShowAd(c_2 error);

    void didClick();

    void didHideAd();
}
