// Stand-in for the bug-report SDK's crash reporter (not served): nothing calls it beyond its creation.
package com.instabug.library.issue;

import com.instabug.library.LibraryCore;
import com.instabug.library.Settings;
import com.instabug.library.internal.persistence.LocalDatabase;

public class CrashReporter {

    public static CrashReporter create(Settings settings, LibraryCore core, LocalDatabase database) {
        return new CrashReporter();
    }
}
