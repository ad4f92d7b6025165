// Stand-in for the bug-report SDK's issues table (not served): rows of the SQLite table "issues".
package com.instabug.library.internal.cache.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.instabug.library.issue.Issue;

import java.util.ArrayList;

public class IssuesTable {

    static final String CREATE = "CREATE TABLE issues (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT,"
            + " screenshot_path TEXT, issue_state INTEGER, upload_state INTEGER, retry_state INTEGER,"
            + " duration INTEGER, steps INTEGER)";

    private SQLiteDatabase db;

    public IssuesTable(SQLiteDatabase db) {
        this.db = db;
    }

    public static ContentValues toContentValues(Issue issue) {
        ContentValues values = new ContentValues();
        values.put("message", issue.getMessage());
        values.put("screenshot_path", issue.getScreenshotPath());
        values.put("issue_state", issue.getIssueState());
        values.put("upload_state", issue.getUploadState());
        values.put("retry_state", issue.getRetryState());
        values.put("duration", issue.getDuration());
        values.put("steps", issue.getSteps());
        return values;
    }

    public ArrayList getAll() {
        ArrayList<Issue> issues = new ArrayList<>();
        Cursor cursor = db.query("issues", null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            Issue issue = new Issue(cursor.getString(1), null);
            issue.setId(cursor.getLong(0));
            issue.setScreenshotPath(cursor.getString(2));
            issue.setIssueState(cursor.getInt(3));
            issue.setUploadState(cursor.getInt(4));
            issue.setRetryState(cursor.getInt(5));
            issue.setDuration(cursor.getLong(6));
            issue.setSteps(cursor.getInt(7));
            issues.add(issue);
        }
        cursor.close();
        return issues;
    }

    public long insert(ContentValues values) {
        return db.insert("issues", null, values);
    }

    public void delete(long id) throws DatabaseException {
        if (db.delete("issues", "_id = ?", new String[]{String.valueOf(id)}) == 0) {
            throw new DatabaseException("No issue " + id);
        }
    }

    public void update(ContentValues values, long id) throws DatabaseException {
        if (db.update("issues", values, "_id = ?", new String[]{String.valueOf(id)}) == 0) {
            throw new DatabaseException("No issue " + id);
        }
    }
}
