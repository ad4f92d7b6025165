// Stand-in for the bug-report SDK's API (not served). There is no bug-report server: every call answers
// plainly at once as accepted, and nothing is sent.
package com.instabug.library.network.api;

import com.android.volley.RequestQueue;
import com.instabug.library.issue.Issue;
import com.instabug.library.upload.UploadListener;

public class ApiService {

    public ApiService(RequestQueue requestQueue, RequestBuilder requestBuilder) {
    }

    /**
     * No server spends time on it, so the duration is 0.
     */
    public void reportIssue(Issue issue, NetworkCallback callback) {
        callback.onDurationReceived(0);
    }

    public void uploadScreenshot(Issue issue, UploadListener listener) {
        listener.onUploadSuccess();
    }

    public void retryUpload(Issue issue, UploadListener listener) {
        listener.onUploadSuccess();
    }
}
