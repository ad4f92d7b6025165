// Stand-in for the bug-report SDK's connection manager (not served): each open takes a reference that the
// caller's close gives back, so one caller's close does not close the database under another.
package com.instabug.library.internal.cache.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

    private DatabaseHelper helper;

    public DatabaseManager(DatabaseHelper helper) {
        this.helper = helper;
    }

    public synchronized SQLiteDatabase openReadableDatabase() {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.acquireReference();
        return db;
    }

    public synchronized SQLiteDatabase openWritableDatabase() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.acquireReference();
        return db;
    }
}
