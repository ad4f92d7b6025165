// Stand-in for the bug-report SDK's preferences store (not served): nothing reads it.
package com.instabug.library.internal.persistence;

import android.content.Context;

public class LocalDatabase {

    public LocalDatabase(Context context) {
    }
}
