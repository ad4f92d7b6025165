/*
 * Entry point for screenshot file work. Each call creates a new task object that saves, loads or
 * deletes a screenshot and reports through the given callback, if there is one.
 */
package com.instabug.library.internal.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.instabug.library.internal.cache.database.tasks.DeleteFileTask;

public final class ScreenshotManager {

    private Context context;

    public ScreenshotManager(Context context) {
        this.context = context;
    }

    /**
     * Static and without a callback, so code such as UploadCallback can remove a file without
     * holding a manager.
     */
    public static void deleteScreenshot(String path) {
        new DeleteFileTask().execute(path);
    }

    public final void saveScreenshot(Bitmap bitmap, FileStoreCallback callback) {
        new SaveScreenshotTask(this, context, "", callback, bitmap).execute(bitmap);
    }

    public final void loadScreenshot(String path, BitmapCallback callback) {
        new LoadScreenshotTask(this, callback).execute(path);
    }
}
