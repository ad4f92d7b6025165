/*
 * Reads the first line of a file as JSON on a background thread and hands the result to an
 * InstabugDialog on the main thread. The params are the file first and the dialog second. The
 * dialog is held only weakly, so delivery is skipped once it has been collected.
 */
package com.instabug.library.ui;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Reads the first line of a file as JSON in the background and hands the result to the dialog.
 */
final class JsonFileLoader extends AsyncTask {
    private WeakReference<InstabugDialog> dialogRef;

    private JSONObject loadJson(Object... params) {
        try {
            dialogRef = new WeakReference<>((InstabugDialog) params[1]);
            try (BufferedReader reader = new BufferedReader(new FileReader((File) params[0]))) {
                return new JSONObject(reader.readLine());
            }
        } catch (Exception e) {
            // Any exception, such as a missing file or malformed text, yields null, and that null
            // is still delivered to the dialog.
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadJson(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        if (dialogRef.get() != null) {
            InstabugDialog.onJsonLoaded(dialogRef.get(), json);
        }
        super.onPostExecute(json);
    }
}
