// Stand-in for the bug-report SDK's request builder (not served): no bug-report server, so no requests.
package com.instabug.library.network.api;

public class RequestBuilder {
}
