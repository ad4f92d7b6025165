// Stand-in for the bug-report SDK's screenshot reader (not served): the bitmap of a file, or null.
package com.instabug.library.internal.cache.database.tasks;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

public class ReadBitmapTask extends AsyncTask<String, Void, Object> {

    @Override
    protected Object doInBackground(String... paths) {
        return BitmapFactory.decodeFile(paths[0]);
    }
}
