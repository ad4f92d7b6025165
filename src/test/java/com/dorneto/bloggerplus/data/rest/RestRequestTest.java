/*
 * Checks RestRequest's builder and the JsonVolleyRequest it produces, with no network involved. It
 * covers URL and query building, Accept and Content-Type headers, timeouts and retry counting, how
 * setBody turns each body type into bytes, and how parseNetworkResponse reads an answer according
 * to the class the request was built for. A plain Application replaces the app's own, so none of
 * the app's set-up runs.
 */
package com.dorneto.bloggerplus.data.rest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorneto.bloggerplus.data.JSONData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The rules RestRequest and JsonVolleyRequest build requests and read answers by. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestRequestTest {

    /**
     * A minimal JSONData for checking both directions: toJSON supplies the request body, and load
     * fills name from a parsed answer.
     */
    public static class Named extends JSONData {
        String name;
        public String toJSON() { return "{\"name\":\"" + name + "\"}"; }
        public void load(JSONObject obj) { name = obj.optString("name"); }
    }

    @Test
    public void requestGetsUrlHeadersAndRetryPolicy() throws Exception {
        // getUrl here is exactly the path followed by the query parameters, with nothing prefixed.
        RestRequest<String> rest = new RestRequest<>(String.class).path("/blogs").queryParam("maxResults", "10");
        assertEquals("/blogs?maxResults=10", rest.getUrl());

        // Null listeners are enough because the request is only inspected and never queued.
        JsonVolleyRequest<String> get = rest.get(null, null);
        assertEquals("application/json; charset=utf-8", get.getHeaders().get("Accept"));
        // Without timeout(), the retry policy starts at 20000 ms; one retry then raises the retry
        // count from 0 to 1.
        assertEquals(20000, get.getRetryPolicy().getCurrentTimeout());
        assertEquals("text/xml", new RestRequest<>(String.class).path("u").accept("text/xml").get(null, null).getHeaders().get("Accept"));
        JsonVolleyRequest<String> timed = new RestRequest<>(String.class).path("u").timeout(5000).get(null, null);
        assertEquals(5000, timed.getRetryPolicy().getCurrentTimeout());
        timed.getRetryPolicy().retry(new VolleyError());
        assertEquals(1, timed.getRetryPolicy().getCurrentRetryCount());

        // A body request gets a JSON Content-Type by default, and header() overrides it, shown
        // here with PUT and image/jpeg.
        assertEquals("application/json; charset=utf-8", new RestRequest<>(String.class).path("u").post("", null, null).getHeaders().get("Content-Type"));
        JsonVolleyRequest<String> jpeg = new RestRequest<>(String.class).path("u").header("Content-Type", "image/jpeg").put("", null, null);
        assertEquals("image/jpeg", jpeg.getHeaders().get("Content-Type"));
        // Volley's Request.Method numbers DELETE as 3.
        assertEquals(3, new RestRequest<>(String.class).path("u").delete(null, null).getMethod());
    }

    @Test
    public void bodyFollowsItsType() throws Exception {
        // A null body gives a null byte array.
        JsonVolleyRequest<String> request = new RestRequest<>(String.class).path("u").post(null, null, null);
        assertNull(request.getBody());
        // Strings, JSON objects and JSON arrays are sent as their text, JSONData as toJSON's
        // output and byte arrays as they are; any other type, such as 42, leaves no body.
        request.setBody("text");
        assertEquals("text", new String(request.getBody()));
        request.setBody(new JSONObject().put("a", 1));
        assertEquals("{\"a\":1}", new String(request.getBody()));
        request.setBody(new JSONArray().put(1));
        assertEquals("[1]", new String(request.getBody()));
        Named named = new Named();
        named.name = "n";
        request.setBody(named);
        assertEquals("{\"name\":\"n\"}", new String(request.getBody()));
        request.setBody(new byte[] {1, 2});
        assertArrayEquals(new byte[] {1, 2}, request.getBody());
        request.setBody(42);
        assertNull(request.getBody());
    }

    @Test
    public void answerIsParsedByClass() {
        // For String the answer text is passed through unparsed.
        assertEquals("{\"name\":\"x\"}", parse(String.class, "{\"name\":\"x\"}").result);
        assertEquals("x", ((JSONObject) parse(JSONObject.class, "{\"name\":\"x\"}").result).optString("name"));
        assertEquals(2, ((JSONArray) parse(JSONArray.class, "[1,2]").result).length());
        assertEquals("x", ((Named) parse(Named.class, "{\"name\":\"x\"}").result).name);
        // Unparseable text and an unsupported target class both come back as a ParseError in the
        // response's error rather than as a thrown exception.
        assertTrue(parse(JSONObject.class, "not json").error instanceof ParseError);
        assertTrue(parse(Integer.class, "1").error instanceof ParseError);
    }

    /**
     * Builds a GET for cls and feeds body straight to parseNetworkResponse, with no queue
     * involved.
     */
    private static <T> Response<T> parse(Class<T> cls, String body) {
        JsonVolleyRequest<T> request = new RestRequest<>(cls).path("u").get(null, null);
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }
}
