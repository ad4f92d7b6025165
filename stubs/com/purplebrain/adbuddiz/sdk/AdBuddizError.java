package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the ads SDK's error (not served here), the reason an ad could not be shown.
 */
public enum AdBuddizError {
}
