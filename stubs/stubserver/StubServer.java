/*
 * Runs every route in one synchronized handler over state kept only in memory, so nothing a call
 * changes is written back to the data file, and any runtime error in a route is answered as a 400
 * carrying the exception's text.
 */
package stubserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_CREATED;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the outside servers the app talks to: the Blogger v3 API, Cloudinary's image upload
 * and the Picasa photo POST. A small working replacement on the JDK's HTTP server, started with a
 * JSON data file of accounts (each with its token), blogs, posts, comments and page-view counts.
 * The calls change that state; a Bearer token selects the account, a missing or unknown one gets 401.
 * Run alone: java -cp gson-2.3.1.jar stubs/stubserver/StubServer.java stubs/data/blogger.json [port]
 */
public class StubServer {

    private static final String API = "https://www.googleapis.com/blogger/v3";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]");
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final Map<String, String> RANGES = Map.of("30DAYS", "THIRTY_DAYS", "7DAYS", "SEVEN_DAYS", "all", "ALL_TIME");
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonArray accounts;
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final Map<String, List<byte[]>> photos = new HashMap<>();
    private long nextId = 7000000;

    private StubServer(File data, int port) throws IOException {
        try (FileReader reader = new FileReader(data)) {
            accounts = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("accounts");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(File data) throws IOException {
        return new StubServer(data, 0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Stub server at " + s.url() + " (set -Dbloggerplus.host=" + s.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The blog's posts as the server holds them (live state). */
    public synchronized JsonArray posts(String blogId) {
        for (JsonElement account : accounts) {
            JsonObject blog = blog(account.getAsJsonObject(), blogId);
            if (blog != null) return blog.getAsJsonArray("posts");
        }
        return null;
    }

    public synchronized JsonObject post(String blogId, String postId) {
        JsonArray posts = posts(blogId);
        return posts == null ? null : find(posts, postId);
    }

    /** Images uploaded through the Cloudinary upload call, in upload order. */
    public synchronized List<byte[]> images() {
        return new ArrayList<>(images.values());
    }

    /** Photos POSTed to a Picasa album, in order. */
    public synchronized List<byte[]> photos(String album) {
        return new ArrayList<>(photos.getOrDefault(album, List.of()));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        try {
            // Cloudinary's signature, API key and upload preset fields are ignored and no token is
            // asked for; only the "file" part is kept, and the reply always says jpg whatever the
            // bytes are, while Cloudinary checks the request and reports the real format.
            if (method.equals("POST") && p.length == 4 && p[0].equals("v1_1") && p[3].equals("upload")) {
                byte[] file = filePart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                String id = "img" + nextId++;
                images.put(id, file);
                JsonObject o = new JsonObject();
                o.addProperty("public_id", id);
                o.addProperty("format", "jpg");
                o.addProperty("resource_type", "image");
                o.addProperty("bytes", file.length);
                o.addProperty("url", url() + "/" + p[1] + "/image/upload/" + id + ".jpg");
                o.addProperty("secure_url", o.get("url").getAsString());
                send(ex, HTTP_OK, o);
                return;
            }
            if (method.equals("GET") && p.length == 4 && p[2].equals("upload") && images.containsKey(p[3].replace(".jpg", ""))) {
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                send(ex, HTTP_OK, images.get(p[3].replace(".jpg", "")));
                return;
            }
            JsonObject account = account(ex.getRequestHeaders().getFirst("Authorization"));
            if (account == null) {
                send(ex, HTTP_UNAUTHORIZED, error(HTTP_UNAUTHORIZED, "Invalid Credentials"));
                return;
            }
            if (method.equals("POST") && p.length == 7 && p[0].equals("data") && p[1].equals("feed")) {
                // Any body is stored for the album named by the last path segment, and the reply
                // entry carries only a fresh id and a fixed title, unlike Picasa, which answered
                // with the full photo entry.
                photos.computeIfAbsent(p[6], album -> new ArrayList<>()).add(body);
                ex.getResponseHeaders().set("Content-Type", "application/atom+xml");
                send(ex, HTTP_CREATED, ("<entry xmlns='http://www.w3.org/2005/Atom'><id>" + nextId++ + "</id><title>photo</title></entry>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (p.length < 3 || !p[0].equals("blogger") || !p[1].equals("v3")) {
                send(ex, HTTP_NOT_FOUND, error(HTTP_NOT_FOUND, "Not Found"));
                return;
            }
            if (method.equals("GET") && p.length == 5 && p[2].equals("users") && p[4].equals("blogs")) {
                JsonArray items = new JsonArray();
                for (JsonElement blog : account.getAsJsonArray("blogs")) {
                    items.add(blogJson(blog.getAsJsonObject()));
                }
                send(ex, HTTP_OK, list("blogger#blogList", items));
                return;
            }
            JsonObject blog = p.length > 3 && p[2].equals("blogs") ? blog(account, p[3]) : null;
            if (blog == null) {
                send(ex, HTTP_NOT_FOUND, error(HTTP_NOT_FOUND, "Not Found"));
                return;
            }
            String blogId = p[3];
            JsonArray posts = blog.getAsJsonArray("posts");
            if (method.equals("GET") && p.length == 5 && p[4].equals("pageviews")) {
                // a blog without recorded views answers with no counts
                JsonObject views = blog.getAsJsonObject("pageViews");
                JsonArray counts = new JsonArray();
                for (String range : views == null ? List.<String>of() : q.getOrDefault("range", List.of())) {
                    JsonObject c = new JsonObject();
                    c.addProperty("timeRange", RANGES.get(range));
                    c.addProperty("count", views.get(RANGES.get(range)).getAsString());
                    counts.add(c);
                }
                JsonObject o = new JsonObject();
                o.addProperty("kind", "blogger#page_views");
                o.addProperty("blogId", blogId);
                if (views != null) o.add("counts", counts);
                send(ex, HTTP_OK, o);
                return;
            }
            if (method.equals("GET") && p.length == 5 && p[4].equals("posts")) {
                List<String> status = q.getOrDefault("status", List.of("live"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : posts) {
                    JsonObject post = e.getAsJsonObject();
                    if (status.contains(post.get("status").getAsString().toLowerCase())
                            && (!q.containsKey("startDate") || !time(post.get("published").getAsString()).isBefore(time(q.get("startDate").get(0))))) {
                        found.add(post);
                    }
                }
                found.sort((a, b) -> time(b.get("published").getAsString()).compareTo(time(a.get("published").getAsString())));
                // The page token is the plain offset into the sorted list, where Blogger's tokens
                // are opaque: with 25 posts and no maxResults, page one answers nextPageToken
                // "10", page two "20", and page three, posts 20 to 24, has none.
                int from = q.containsKey("pageToken") && !q.get("pageToken").get(0).isEmpty() ? Integer.parseInt(q.get("pageToken").get(0)) : 0;
                int to = Math.min(found.size(), from + (q.containsKey("maxResults") ? Integer.parseInt(q.get("maxResults").get(0)) : PAGE_SIZE));
                JsonArray items = new JsonArray();
                for (JsonObject post : found.subList(Math.min(from, to), to)) {
                    items.add(postJson(blogId, post));
                }
                JsonObject o = list("blogger#postList", items);
                if (to < found.size()) o.addProperty("nextPageToken", String.valueOf(to));
                send(ex, HTTP_OK, o);
                return;
            }
            if (method.equals("POST") && p.length == 5 && p[4].equals("posts")) {
                JsonObject in = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject post = new JsonObject();
                String now = now();
                boolean hasDate = in.has("published") && !in.get("published").isJsonNull();
                post.addProperty("id", String.valueOf(nextId++));
                post.addProperty("published", hasDate ? time(in.get("published").getAsString()).format(OUT) : now);
                post.addProperty("updated", now);
                post.addProperty("status", q.containsKey("isDraft") && q.get("isDraft").get(0).equals("true") ? "DRAFT"
                        : time(post.get("published").getAsString()).isAfter(OffsetDateTime.now()) ? "SCHEDULED" : "LIVE");
                post.add("author", account.get("user"));
                post.add("comments", new JsonArray());
                // Only title, content and labels are taken from the body, so other post fields a
                // client sends, such as location or images, are dropped, though the Blogger API
                // stores them.
                take(in, post);
                posts.add(post);
                send(ex, HTTP_OK, postJson(blogId, post));
                return;
            }
            JsonObject post = p.length > 5 && p[4].equals("posts") ? find(posts, p[5]) : null;
            if (post == null) {
                send(ex, HTTP_NOT_FOUND, error(HTTP_NOT_FOUND, "Not Found"));
                return;
            }
            if (method.equals("PUT") && p.length == 6) {
                take(new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), post);
                post.addProperty("updated", now());
                send(ex, HTTP_OK, postJson(blogId, post));
            } else if (method.equals("DELETE") && p.length == 6) {
                posts.remove(post);
                send(ex, HTTP_NO_CONTENT, new byte[0]);
            } else if (method.equals("POST") && p.length == 7 && p[6].equals("publish")) {
                boolean future = time(post.get("published").getAsString()).isAfter(OffsetDateTime.now());
                if (!future) post.addProperty("published", now());
                post.addProperty("status", future ? "SCHEDULED" : "LIVE");
                post.addProperty("updated", now());
                send(ex, HTTP_OK, postJson(blogId, post));
            } else if (method.equals("GET") && p.length == 7 && p[6].equals("comments")) {
                JsonArray items = new JsonArray();
                for (JsonElement e : post.getAsJsonArray("comments")) {
                    JsonObject c = copy(e.getAsJsonObject(), "blogger#comment");
                    c.add("post", idObject(p[5]));
                    c.add("blog", idObject(blogId));
                    c.addProperty("selfLink", API + "/blogs/" + blogId + "/posts/" + p[5] + "/comments/" + c.get("id").getAsString());
                    items.add(c);
                }
                send(ex, HTTP_OK, list("blogger#commentList", items));
            } else {
                send(ex, HTTP_NOT_FOUND, error(HTTP_NOT_FOUND, "Not Found"));
            }
        } catch (RuntimeException e) {
            send(ex, HTTP_BAD_REQUEST, error(HTTP_BAD_REQUEST, String.valueOf(e)));
        }
    }

    private JsonObject account(String authorization) {
        for (JsonElement a : accounts) {
            if (("Bearer " + a.getAsJsonObject().get("token").getAsString()).equals(authorization)) return a.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject blog(JsonObject account, String blogId) {
        return find(account.getAsJsonArray("blogs"), blogId);
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject blogJson(JsonObject blog) {
        String id = blog.get("id").getAsString();
        JsonObject o = copy(blog, "blogger#blog", "posts", "pageViews");
        int live = 0;
        for (JsonElement post : blog.getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("status").getAsString().equals("LIVE")) live++;
        }
        o.addProperty("selfLink", API + "/blogs/" + id);
        o.add("posts", counted(live, API + "/blogs/" + id + "/posts"));
        // Pages are always counted as 0, where Blogger reports the blog's real page count.
        o.add("pages", counted(0, API + "/blogs/" + id + "/pages"));
        return o;
    }

    private JsonObject postJson(String blogId, JsonObject post) {
        String id = post.get("id").getAsString();
        JsonObject o = copy(post, "blogger#post", "comments");
        o.add("blog", idObject(blogId));
        o.addProperty("url", url() + "/" + blogId + "/" + id + ".html");
        o.addProperty("selfLink", API + "/blogs/" + blogId + "/posts/" + id);
        o.addProperty("etag", "\"" + post.get("updated").getAsString() + "\"");
        o.add("replies", counted(post.getAsJsonArray("comments").size(), API + "/blogs/" + blogId + "/posts/" + id + "/comments"));
        return o;
    }

    /** Copies the fields a client writes (title, content, labels) onto a post. */
    private static void take(JsonObject in, JsonObject post) {
        for (String key : List.of("title", "content", "labels")) {
            if (in.has(key) && !in.get(key).isJsonNull()) post.add(key, in.get(key));
        }
    }

    private static JsonObject copy(JsonObject from, String kind, String... skip) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!List.of(skip).contains(e.getKey())) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject counted(int total, String selfLink) {
        JsonObject o = new JsonObject();
        o.addProperty("totalItems", total);
        o.addProperty("selfLink", selfLink);
        return o;
    }

    private static JsonObject idObject(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static JsonObject list(String kind, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.add("items", items);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(OUT);
    }

    private static OffsetDateTime time(String s) {
        return OffsetDateTime.parse(s, DATE);
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1].replace("+", "%2B"), StandardCharsets.UTF_8) : "";
            q.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(value);
        }
        return q;
    }

    /** The "file" part of a multipart/form-data body. */
    private static byte[] filePart(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new IllegalArgumentException("no file part");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(ex, status, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
