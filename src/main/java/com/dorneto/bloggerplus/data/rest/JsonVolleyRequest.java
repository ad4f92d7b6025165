/*
 * Volley request that sends an optional body and turns the response bytes into the type chosen by
 * the class token cls. RestRequest builds it and passes a headers map, and setBody and
 * setContentType are called before the request is sent. Volley then reads getHeaders and getBody
 * to send it, runs parseNetworkResponse off the main thread, and hands the parsed value to
 * deliverResponse. Parse failures reach the error listener given to the constructor as a
 * ParseError.
 */
package com.dorneto.bloggerplus.data.rest;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dorneto.bloggerplus.data.JSONData;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonVolleyRequest<T> extends Request<T> {

    /** Default timeout for volley requests */
    public static final int DEFAULT_TIMEOUT_MS = 20000;

    /** Default max retries for volley requests */
    public static final int DEFAULT_MAX_RETRIES = 0;

    /** Default backoff multiplier for retry requests */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /**
     * Class token that picks the branch taken in parseNetworkResponse; null is handled the same as
     * String.class.
     */
    private final Class<T> cls;

    /**
     * Held by reference, not copied, so headers added later to the same map through
     * RestRequest.header still reach getHeaders.
     */
    private final Map<String, String> headers;

    private final Response.Listener<T> listener;

    /**
     * Encoded only when getBody runs; stays null for requests built without setBody, such as GET
     * and DELETE.
     */
    private Object body = null;

    /**
     * Value reported by getBodyContentType; null unless setContentType was called.
     */
    private String contentType = null;

    JsonVolleyRequest(int method, String urlString, Class<T> cls, Map<String, String> headers, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, urlString, errorListener);
        // With 20000 ms and 0 retries the request is tried once and fails after 20 s. The
        // multiplier of 1 only matters if retries are added, and RestRequest.get replaces this
        // policy when a positive timeout is set.
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));
        this.cls = cls;
        this.headers = headers;
        this.listener = responseListener;
    }

    /**
     * Sends a GET. Unlike the other constructor, this one does not apply the DEFAULT_* values.
     */
    JsonVolleyRequest(String urlString, Class<T> cls, Map<String, String> headers, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, urlString, errorListener);
        this.cls = cls;
        this.headers = headers;
        this.listener = responseListener;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    /**
     * Encodes body by its runtime type. A String, JSONObject, JSONArray or JSONData becomes text
     * bytes in the platform default charset, and a byte[] is sent as it is. Any other type leaves
     * the result null, and an exception thrown while encoding is logged and also yields null.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] bodyData = null;

        if (body == null) {
            bodyData = super.getBody();
        } else {
            try {
                if (body instanceof String) {
                    bodyData = ((String)body).getBytes();
                } else if (body instanceof JSONObject) {
                    bodyData = ((JSONObject)body).toString().getBytes();
                } else if (body instanceof JSONArray) {
                    bodyData = ((JSONArray)body).toString().getBytes();
                } else if (body instanceof JSONData) {
                    bodyData = ((JSONData)body).toJSON().getBytes();
                }else if (body instanceof byte[]) {
                    bodyData = (byte[])body;
                }

            } catch (Exception e) {
                VolleyLog.e(e, "error in JsonVolleyRequest.getBody");
            }
        }
        return bodyData;
    }

    @Override
    public String getBodyContentType () {
        return contentType;
    }

    /**
     * Volley's default headers are used only when no map was supplied; an empty map is returned as
     * it is.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    /**
     * Decodes the bytes once with the charset taken from the response headers, then branches on
     * cls. Null or String yields the text, and JSONObject and JSONArray parse it. A JSONData
     * subclass is created through its no-argument constructor and filled by load. For example, cls
     * = JSONArray.class with the body "[1,2]" delivers an array of two elements. Any other class
     * logs the text and returns a ParseError, and the four caught checked exceptions are also
     * wrapped in ParseError.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> tResponse = null;
        try {
            String dbg = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (cls == null || cls == String.class) {
                tResponse = Response.success((T) dbg, HttpHeaderParser.parseCacheHeaders(response));
            } else if (cls == JSONObject.class) {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                JSONObject rval = new JSONObject(json);
                tResponse = Response.success((T) rval, HttpHeaderParser.parseCacheHeaders(response));
            } else if (cls == JSONArray.class) {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                JSONArray rval = new JSONArray(json);
                tResponse = Response.success((T) rval, HttpHeaderParser.parseCacheHeaders(response));
            } else if (JSONData.class.isAssignableFrom(cls)) {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                // The subclass needs an accessible no-argument constructor; otherwise
                // InstantiationException or IllegalAccessException is caught below.
                JSONData rval = (JSONData) cls.newInstance();
                // load receives a JSONObject, so a JSONData response whose body is a JSON array
                // throws JSONException and becomes a ParseError.
                rval.load(new JSONObject(json));
                tResponse = Response.success((T) rval, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                Log.i("bloggerPlus", dbg);
                tResponse = Response.error(new ParseError(response));
            }
        } catch (UnsupportedEncodingException e) {
            tResponse = Response.error(new ParseError(e));
        } catch (JSONException e) {
            tResponse = Response.error(new ParseError(e));
        } catch (InstantiationException e) {
            tResponse = Response.error(new ParseError(e));
        } catch (IllegalAccessException e) {
            tResponse = Response.error(new ParseError(e));
        }

        return tResponse;
    }

    public void setBody (Object body) {
        this.body = body;
    }

    public void setContentType (String type) {
        this.contentType = type;
    }
}
