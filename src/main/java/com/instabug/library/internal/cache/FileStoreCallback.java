/*
 * Receives the result of writing a screenshot: either the bitmap with its saved file, or an error
 * message.
 */
package com.instabug.library.internal.cache;

import android.graphics.Bitmap;

import java.io.File;

public interface FileStoreCallback {

    void onScreenshotSaved(Bitmap bitmap, File screenshotFile);

    void onSaveFailed(String errorMsg);
}
