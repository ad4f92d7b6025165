// Stand-in for the bug-report SDK's file remover (not served): deletes the file off the main thread.
package com.instabug.library.internal.cache.database.tasks;

import android.os.AsyncTask;

import java.io.File;

public class DeleteFileTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... paths) {
        new File(paths[0]).delete();
        return null;
    }
}
