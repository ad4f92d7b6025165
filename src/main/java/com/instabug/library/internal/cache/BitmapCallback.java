/*
 * Receives the outcome of a screenshot load: either the decoded Bitmap or a failure notice.
 */
package com.instabug.library.internal.cache;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onScreenshotLoaded(Bitmap bitmap);

    void onScreenshotFailed();
}
