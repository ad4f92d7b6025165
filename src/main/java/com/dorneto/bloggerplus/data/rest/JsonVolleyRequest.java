package com.dorneto.bloggerplus.data.rest;

import android.util.Log;

import com.a.b.a.j;
import com.a.b.ad;
import com.a.b.f;
import com.a.b.n;
import com.a.b.p;
import com.a.b.q;
import com.a.b.v;
import com.a.b.w;
import com.a.b.x;
import com.dorneto.bloggerplus.data.JSONData;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a body built from the value given to setBody and parses the response into an instance of
 * cls.
 */
public class JsonVolleyRequest<T> extends q<T> {

    /** Default timeout for volley requests */
    public static final int DEFAULT_TIMEOUT_MS = 20000;

    /** Default max retries for volley requests */
    public static final int DEFAULT_MAX_RETRIES = 0;

    /** Default backoff multiplier for retry requests */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private final Class<T> cls;

    private final Map<String, String> headers;

    private final x<T> listener;

    private Object body = null;

    private String contentType = null;

    /**
     * Applies the DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES and DEFAULT_BACKOFF_MULT values. Callers
     * such as RestRequest.get may replace them after construction.
     */
    JsonVolleyRequest(int method, String urlString, Class<T> cls, Map<String, String> headers, x<T> reponseListener, w errorListener) {
        super(method, urlString, errorListener);
        setRetryPolicy(new f(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));
        this.cls = cls;
        this.headers = headers;
        this.listener = reponseListener;
    }

    /**
     * Method 0 is used as GET. Unlike the other constructor, this one does not apply the DEFAULT_*
     * values.
     */
    JsonVolleyRequest(String urlString, Class<T> cls, Map<String, String> headers, x<T> reponseListener, w errorListener) {
        super(0 /* GET */, urlString, errorListener);
        this.cls = cls;
        this.headers = headers;
        this.listener = reponseListener;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    /**
     * A null body defers to the superclass. Strings, JSON values and JSONData are converted
     * through getBytes(), and byte arrays are sent as given. Any other type returns null. A failed
     * conversion is logged and also returns null.
     */
    @Override
    public byte[] getBody() {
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
                ad.a(e, "error in JsonVolleyRequest.getBody");
            }
        }
        return bodyData;
    }

    /**
     * Null unless setContentType was called.
     */
    @Override
    public String getBodyContentType () {
        return contentType;
    }

    /**
     * A map passed to the constructor replaces the superclass headers rather than merging with
     * them.
     */
    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : super.getHeaders();
    }

    /**
     * A null cls or String.class returns the raw body text. JSONObject, JSONArray or any JSONData
     * subclass is parsed from that text. JSONData subclasses are created with newInstance, so they
     * need an accessible no-argument constructor.
     */
    @Override
    protected v<T> parseNetworkResponse(n response) {
        v<T> tResponse = null;
        try {
            // Decoded before branching so it can be returned or logged. The branches below decode
            // the bytes again in the same way.
            String dbg = new String(response.b, j.a(response.c));
            if (cls == null || cls == String.class) {
                tResponse = v.a((T) dbg, j.a(response));
            } else if (cls == JSONObject.class) {
                String json = new String(response.b, j.a(response.c));
                JSONObject rval = new JSONObject(json);
                tResponse = v.a((T) rval, j.a(response));
            } else if (cls == JSONArray.class) {
                String json = new String(response.b, j.a(response.c));
                JSONArray rval = new JSONArray(json);
                tResponse = v.a((T) rval, j.a(response));
            } else if (JSONData.class.isAssignableFrom(cls)) {
                String json = new String(response.b, j.a(response.c));
                JSONData rval = (JSONData) cls.newInstance();
                rval.load(new JSONObject(json));
                tResponse = v.a((T) rval, j.a(response));
            } else {
                Log.i("bloggerPlus", dbg);
                tResponse = v.a(new p(response));
            }
        } catch (UnsupportedEncodingException e) {
            tResponse = v.a(new p(e));
        } catch (JSONException e) {
            tResponse = v.a(new p(e));
        } catch (InstantiationException e) {
            tResponse = v.a(new p(e));
        } catch (IllegalAccessException e) {
            tResponse = v.a(new p(e));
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
