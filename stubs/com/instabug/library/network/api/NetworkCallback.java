// Stand-in for the bug-report SDK's report result (not served).
package com.instabug.library.network.api;

public interface NetworkCallback {

    void onDurationReceived(long duration);

    void onNetworkFailure(String message);
}
