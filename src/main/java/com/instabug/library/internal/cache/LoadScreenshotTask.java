/*
 * Bridges a bitmap read task to a BitmapCallback. The task result arrives as an Object and is cast
 * to Bitmap. A non-null result is delivered as loaded, and a null result is reported as a failure.
 */
package com.instabug.library.internal.cache;

import android.graphics.Bitmap;

import com.instabug.library.internal.cache.database.tasks.ReadBitmapTask;

final class LoadScreenshotTask extends ReadBitmapTask {

    private BitmapCallback callback;

    LoadScreenshotTask(ScreenshotManager screenshotManager, BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;

        if (bitmap != null) {
            callback.onScreenshotLoaded(bitmap);
        } else {
            callback.onScreenshotFailed();
        }
    }
}
