// Stand-in for the bug-report SDK (not served): a row to change is not there.
package com.instabug.library.internal.cache.database;

public class DatabaseException extends Exception {

    public DatabaseException(String message) {
        super(message);
    }
}
