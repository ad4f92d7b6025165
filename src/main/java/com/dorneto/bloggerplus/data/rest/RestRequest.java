/*
 * Fluent builder that collects a path, query parameters, headers, Accept and Content-Type values
 * and a timeout, then turns them into a JsonVolleyRequest for one HTTP method. Each setter returns
 * this so calls can be chained. path must be set before get, post, put or delete, because getUrl
 * starts from it. The headers map is passed to each built request by reference, so the builder and
 * its requests share it.
 */
package com.dorneto.bloggerplus.data.rest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class RestRequest<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Both Accept and Content-Type default to "application/json; charset=utf-8".
     */
    private static final String JSON_MEDIA_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    String path = null;

    Map<String, String> headers = null;

    Map<String, String> queryParams = null;

    /**
     * Only get adds this as the Accept header, and only when accept or header has not already set
     * one.
     */
    private String acceptType = JSON_MEDIA_TYPE;

    /**
     * Default Content-Type header for post and put; it is also passed to the built request as its
     * body content type.
     */
    private String contentType = JSON_MEDIA_TYPE;

    private final Class<T> cls;

    /**
     * In milliseconds. The default -1, or any value up to 0, leaves the request's 20000 ms policy
     * with no retries in place.
     */
    private int timeout = -1;

    public RestRequest(Class<T> cls) {
        this.cls = cls;
    }

    /**
     * Values are joined with ",", so accept("a", "b") sets Accept to "a,b". The result replaces
     * any earlier Accept header.
     */
    public RestRequest<T> accept(String... accept) {
        StringBuilder mediaType = new StringBuilder();
        for (String av : accept) {
            if (mediaType.length() > 0) {
                mediaType.append(",");
            }
            mediaType.append(av);
        }

        return header("Accept", mediaType.toString());
    }

    /**
     * Updates both the field and the header, so getBodyContentType and the sent header agree.
     * Calling header("Content-Type", ...) alone changes the header but not the field.
     */
    public RestRequest<T> contentType(String contentType) {
        this.contentType = contentType;
        return header("Content-Type", contentType);
    }

    /**
     * Sends no default Accept header, no body and no timeout; only headers that are already set
     * are used.
     */
    public JsonVolleyRequest<T> delete(Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        return new JsonVolleyRequest<>(Request.Method.DELETE, getUrl(), cls, headers, responseListener, errorListener);
    }

    public JsonVolleyRequest<T> get(Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        // An earlier accept(...) call wins over the default, because the default is added only
        // when the key is absent.
        if (acceptType != null && (headers == null || !headers.containsKey("Accept"))) {
            header("Accept", acceptType);
        }

        JsonVolleyRequest<T> request = new JsonVolleyRequest<>(Request.Method.GET, getUrl(), cls, headers, responseListener, errorListener);
        
        if (timeout > 0) {
            // A positive timeout gives each attempt that many milliseconds and allows one retry.
            // For example, timeout(5000) means up to two attempts of 5000 ms each.
            request.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1f));
        }
        return request;
    }

    String getFirstHeader(String name) {
        return headers == null ? null : headers.get(name);
    }

    /**
     * Appends "?name=value" pairs joined by "&" in HashMap iteration order, which need not match
     * the order of the queryParam calls. Keys and values are appended exactly as passed. With no
     * parameters the path alone is returned, and a null path throws NullPointerException.
     */
    String getUrl() {
        StringBuilder urlBuilder = new StringBuilder(path);
        if (queryParams != null && queryParams.size() > 0) {
            boolean first = true;
            urlBuilder.append("?");
            for (Map.Entry<String, String> params: queryParams.entrySet()) {
                if (!first) {
                    urlBuilder.append("&");
                }

                urlBuilder.append(params.getKey());
                urlBuilder.append("=");
                urlBuilder.append(params.getValue());

                first = false;
            }
        }

        return urlBuilder.toString();
    }

    /**
     * Creates the map on first use; a repeated name replaces the earlier value.
     */
    public RestRequest<T> header(String name, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }

        headers.put(name, value);
        return this;
    }

    public RestRequest<T> path(String path) {
        this.path = path;
        return this;
    }

    /**
     * Content-Type is added only if absent, so a value set through header(...) is kept. The body
     * is encoded later by JsonVolleyRequest.getBody.
     */
    public JsonVolleyRequest<T> post(Object body, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        if (contentType != null && (headers == null || !headers.containsKey("Content-Type"))) {
            header("Content-Type", contentType);
        }
        JsonVolleyRequest<T> request = new JsonVolleyRequest<>(Request.Method.POST, getUrl(), cls, headers, responseListener, errorListener);
        request.setBody(body);
        request.setContentType(contentType);
        return request;
    }

    /**
     * Builds a PUT the same way post builds a POST; no Accept default or timeout is applied here.
     */
    public JsonVolleyRequest<T> put(Object body, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        if (contentType != null && (headers == null || !headers.containsKey("Content-Type"))) {
            header("Content-Type", contentType);
        }
        JsonVolleyRequest<T> request = new JsonVolleyRequest<>(Request.Method.PUT, getUrl(), cls, headers, responseListener, errorListener);
        request.setBody(body);
        request.setContentType(contentType);
        return request;
    }

    /**
     * A repeated name replaces the earlier value, so a parameter never appears twice in the URL.
     */
    public RestRequest<T> queryParam(String name, String value) {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }

        queryParams.put(name, value);
        return this;
    }

    public RestRequest<T> timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

}
