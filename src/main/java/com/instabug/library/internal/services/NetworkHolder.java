/*
 * Builds one Volley request queue on an HTTP stack from DialogUtils and wraps it in a single
 * ApiService, which callers get through getService.
 */
package com.instabug.library.internal.services;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.instabug.library.DialogUtils;
import com.instabug.library.network.api.ApiService;
import com.instabug.library.network.api.RequestBuilder;

public final class NetworkHolder {

    private final ApiService service;

    public NetworkHolder(Context app) {
        // ServiceContainer creates the holder lazily and then reuses it, so its callers share this
        // one queue.
        RequestQueue requestQueue = Volley.newRequestQueue(app, DialogUtils.createHttpStack(app));
        service = new ApiService(requestQueue, new RequestBuilder());
    }

    public ApiService getService() {
        return service;
    }
}
