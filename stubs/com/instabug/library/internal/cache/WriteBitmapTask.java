// Stand-in for the bug-report SDK's screenshot writer (not served): writes the bitmap as a PNG in the app's
// files; the result is the file, or null when it cannot be written.
package com.instabug.library.internal.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WriteBitmapTask extends AsyncTask<Bitmap, Void, Object> {

    private Context context;
    private String path;

    public WriteBitmapTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    protected Object doInBackground(Bitmap... bitmaps) {
        File file = new File(context.getFilesDir(), path + "screenshot-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
