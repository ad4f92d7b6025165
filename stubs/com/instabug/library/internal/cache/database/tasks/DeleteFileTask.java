// Stand-in for the bug-report SDK's file remover (not served): deletes the file off the main thread.
package com.instabug.library.internal.cache.database.tasks;

import android.os.AsyncTask;

import java.io.File;

public class DeleteFileTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... paths) {
        // A crash has no screenshot, so there is no file to delete.
        if (paths[0] != null) {
            new File(paths[0]).delete();
        }
        return null;
    }
}
