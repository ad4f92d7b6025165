// Stand-in for the bug-report SDK's upload result (not served).
package com.instabug.library.upload;

public interface UploadListener {

    void onUploadSuccess();

    void onUploadFailure(String message);
}
