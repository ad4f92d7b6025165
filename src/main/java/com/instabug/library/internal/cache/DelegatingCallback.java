/*
 * Forwards upload success and failure unchanged to the wrapped UploadListener. The IssueUploader
 * argument is accepted but not kept.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.upload.UploadListener;

final class DelegatingCallback implements UploadListener {

    private UploadListener delegate;

    DelegatingCallback(IssueUploader uploader, UploadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onUploadSuccess() {
        delegate.onUploadSuccess();
    }

    @Override
    public final void onUploadFailure(String message) {
        delegate.onUploadFailure(message);
    }
}
