package com.dorneto.bloggerplus.data.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's Volley request queue. When the bloggerplus.host system property is set, the
 * Blogger and Picasa hosts are sent there instead.
 */
public class RestService {

    private static RequestQueue queue;

    public static void init(Context context) {
        final String host = getHost();
        queue = Volley.newRequestQueue(context, new HurlStack(host == null ? null : new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                return url.replace("https://www.googleapis.com", host).replace("https://picasaweb.google.com", host);
            }
        }));
    }

    public static void add(Request<?> request) {
        queue.add(request);
    }

    /**
     * The bloggerplus.host system property (e.g. http://127.0.0.1:8080), or null when unset.
     */
    public static String getHost() {
        return System.getProperty("bloggerplus.host");
    }
}
