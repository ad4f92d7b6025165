/*
 * Write task for a screenshot that passes its result to a FileStoreCallback. A non-null File means
 * the bitmap was written, and the callback then gets both the bitmap and the file. A null result
 * is reported as a save failure with a hint about permissions.
 */
package com.instabug.library.internal.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

final class SaveScreenshotTask extends WriteBitmapTask {

    private FileStoreCallback callback;
    private Bitmap bitmap;

    SaveScreenshotTask(ScreenshotManager screenshotManager, Context context, String path, FileStoreCallback callback, Bitmap bitmap) {
        super(context, path);
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        File screenshotFile = (File) obj;
        if (screenshotFile != null) {
            callback.onScreenshotSaved(bitmap, screenshotFile);
        } else {
            callback.onSaveFailed("Could not store screenshot to file. Please make sure you request the proper permissions");
        }
    }
}
