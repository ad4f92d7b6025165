/*
 * Performs synchronous issue reads and writes against SQLite. Each method opens its own connection
 * from DatabaseManager, wraps it in a new IssuesTable, does one operation and then closes the
 * connection, so no connection is shared between calls. Delete and update turn a DatabaseException
 * into a false return instead of throwing.
 */
package com.instabug.library.internal.cache;

import android.database.sqlite.SQLiteDatabase;

import com.instabug.library.internal.cache.database.DatabaseException;
import com.instabug.library.internal.cache.database.DatabaseManager;
import com.instabug.library.internal.cache.database.IssuesTable;
import com.instabug.library.issue.Issue;
import com.instabug.library.util.Logger;

import java.util.ArrayList;

public class IssueDatabase {

    private DatabaseManager databaseManager;

    public IssueDatabase(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public ArrayList getAllIssues() {
        SQLiteDatabase db = databaseManager.openReadableDatabase();
        IssuesTable issuesTable = new IssuesTable(db);
        ArrayList issues = issuesTable.getAll();
        // The ArrayList is already filled before the connection closes, so the caller can use it
        // after the close.
        db.close();

        return issues;
    }

    public void insertIssue(Issue issue) {
        SQLiteDatabase db = databaseManager.openWritableDatabase();
        IssuesTable issuesTable = new IssuesTable(db);
        Logger.log("Acme insertBugIntoCache", "Inserting bug");
        long id = issuesTable.insert(IssuesTable.toContentValues(issue));
        Logger.log("Acme insertBugIntoCache", "Bug inserted " + id);
        // The new row id is written back into the issue, because delete and update find the row by
        // getId().
        issue.setId(id);
        db.close();
    }

    public boolean deleteIssue(Issue issue) {
        SQLiteDatabase db = databaseManager.openWritableDatabase();
        IssuesTable issuesTable = new IssuesTable(db);
        try {
            Logger.log("Acme insertBugIntoCache", "Deleting bug " + issue.getId());
            issuesTable.delete(issue.getId());
            Logger.log("Acme insertBugIntoCache", "Bug deleted");
            return true;
        } catch (DatabaseException e) {
            e.printStackTrace();
            return false;
        } finally {
            // This closes the connection whether the delete succeeded, failed with
            // DatabaseException, or threw something else.
            db.close();
        }
    }

    public boolean updateIssue(Issue issue) {
        SQLiteDatabase db = databaseManager.openWritableDatabase();
        IssuesTable issuesTable = new IssuesTable(db);
        try {
            issuesTable.update(IssuesTable.toContentValues(issue), issue.getId());
            return true;
        } catch (DatabaseException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
        }
    }

}
