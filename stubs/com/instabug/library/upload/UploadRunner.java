// Stand-in for the bug-report SDK's upload runner (not served): nothing calls it beyond its creation.
package com.instabug.library.upload;

import com.instabug.library.internal.cache.AsyncIssueCache;

public class UploadRunner {

    public UploadRunner(AsyncIssueCache cache) {
    }
}
