/*
 * Maps BlogPost onto the class_BlogPost table of eleven columns: nine string columns plus the blog
 * and author links into class_Blog and class_Author. Accessors go through the managed row and the
 * realm. initTable creates the table with its dependencies, validateTable checks an existing one,
 * and getFieldNames lists the columns in table order. The two populate methods fill a post from a
 * JSONObject or a JsonReader, creating linked Blog and Author objects through BlogRealmProxy and
 * AuthorRealmProxy. The string accessors all follow the pattern shown on getId.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorneto.bloggerplus.models.Author;
import com.dorneto.bloggerplus.models.Blog;
import com.dorneto.bloggerplus.models.BlogPost;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for BlogPost, one post of a blog. blog and author are links into class_Blog and
 * class_Author; the other fields are string columns.
 */
public class BlogPostRealmProxy extends com.dorneto.bloggerplus.models.BlogPost {

    /**
     * Calls realm.checkIfValid before touching the row, then looks up the column index by model
     * name "BlogPost" and field name on each call, so the column order in the table does not
     * matter to the accessors.
     */
    @Override
    public String getId() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("id"));
    }

    /**
     * The value is passed to row.setString as given; the other string setters work the same way.
     */
    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("id"), value);
    }

    @Override
    public String getPublished() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("published"));
    }

    @Override
    public void setPublished(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("published"), value);
    }

    @Override
    public String getUpdated() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("updated"));
    }

    @Override
    public void setUpdated(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("updated"), value);
    }

    @Override
    public String getUrl() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("url"));
    }

    @Override
    public void setUrl(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("url"), value);
    }

    @Override
    public String getSelfLink() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("selfLink"));
    }

    @Override
    public void setSelfLink(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("selfLink"), value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("title"));
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("title"), value);
    }

    @Override
    public String getContent() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("content"));
    }

    @Override
    public void setContent(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("content"), value);
    }

    @Override
    public String getStatus() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("status"));
    }

    @Override
    public void setStatus(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("status"), value);
    }

    @Override
    public String getEtag() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("BlogPost").get("etag"));
    }

    @Override
    public void setEtag(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("BlogPost").get("etag"), value);
    }

    /**
     * A null link gives null; otherwise realm.get turns the linked row index back into a Blog.
     */
    @Override
    public Blog getBlog() {
        return row.isNullLink(Realm.columnIndices.get("BlogPost").get("blog"))
                ? null
                : realm.get(Blog.class, row.getLink(Realm.columnIndices.get("BlogPost").get("blog")));
    }

    /**
     * Stores the row index of value, so a non-null value must already have a row, as a Blog from
     * createObject does; null clears the link instead.
     */
    @Override
    public void setBlog(Blog value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("BlogPost").get("blog"));
        } else {
            row.setLink(Realm.columnIndices.get("BlogPost").get("blog"), value.row.getIndex());
        }
    }

    /**
     * Same scheme as getBlog, resolving the link into an Author.
     */
    @Override
    public Author getAuthor() {
        return row.isNullLink(Realm.columnIndices.get("BlogPost").get("author"))
                ? null
                : realm.get(Author.class, row.getLink(Realm.columnIndices.get("BlogPost").get("author")));
    }

    /**
     * As in setBlog, null clears the link; otherwise value.row must exist.
     */
    @Override
    public void setAuthor(Author value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("BlogPost").get("author"));
        } else {
            row.setLink(Realm.columnIndices.get("BlogPost").get("author"), value.row.getIndex());
        }
    }

    /**
     * Creates class_BlogPost only when it is missing, adding columns in the order getFieldNames
     * lists; an existing table is returned as is, with no check of its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BlogPost")) {
            Table table = transaction.getTable("class_BlogPost");
            table.addColumn(ColumnType.STRING, "id");
            // A link column needs its target table, so class_Blog is created before the blog link
            // is added.
            if (!transaction.hasTable("class_Blog")) {
                BlogRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "blog", transaction.getTable("class_Blog"));
            table.addColumn(ColumnType.STRING, "published");
            table.addColumn(ColumnType.STRING, "updated");
            table.addColumn(ColumnType.STRING, "url");
            table.addColumn(ColumnType.STRING, "selfLink");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "content");
            // Likewise, class_Author must exist before the author link column is added.
            if (!transaction.hasTable("class_Author")) {
                AuthorRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "author", transaction.getTable("class_Author"));
            table.addColumn(ColumnType.STRING, "status");
            table.addColumn(ColumnType.STRING, "etag");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_BlogPost");
    }

    /**
     * Checks only an existing table; when class_BlogPost is absent it returns without error.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_BlogPost")) {
            Table table = transaction.getTable("class_BlogPost");
            // Eleven matches the columns added by initTable and named by getFieldNames.
            if (table.getColumnCount() != 11) {
                throw new IllegalStateException("Column count does not match");
            }
            // Columns are collected by name, so a table with the right names and types in another
            // order still passes.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 11; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Each of the nine string fields must exist and be STRING. For example, a title column
            // of another type throws "Invalid type 'String' for column 'title'", which names the
            // expected type.
            for (String field : new String[] {"id", "published", "updated", "url", "selfLink", "title", "content", "status", "etag"}) {
                if (!columnTypes.containsKey(field)) {
                    throw new IllegalStateException("Missing column '" + field + "'");
                }
                if (columnTypes.get(field) != ColumnType.STRING) {
                    throw new IllegalStateException("Invalid type 'String' for column '" + field + "'");
                }
            }

            if (!columnTypes.containsKey("blog")) {
                throw new IllegalStateException("Missing column 'blog'");
            }
            if (columnTypes.get("blog") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Blog' for column 'blog'");
            }
            // The link column alone is not enough; the table it points into must also exist.
            if (!transaction.hasTable("class_Blog")) {
                throw new IllegalStateException("Missing table 'class_Blog' for column 'blog'");
            }

            if (!columnTypes.containsKey("author")) {
                throw new IllegalStateException("Missing column 'author'");
            }
            if (columnTypes.get("author") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Author' for column 'author'");
            }
            if (!transaction.hasTable("class_Author")) {
                throw new IllegalStateException("Missing table 'class_Author' for column 'author'");
            }
        }
    }

    /**
     * Eleven names, in the same order as the columns initTable adds.
     */
    public static java.util.List<String> getFieldNames() {
        return java.util.Arrays.asList("id", "blog", "published", "updated", "url", "selfLink", "title", "content", "author", "status", "etag");
    }

    /**
     * Sets only keys that are present and not JSON null, since isNull is true both for a missing
     * key and for null; all other fields keep their values.
     */
    public static void populateUsingJsonObject(BlogPost obj, JSONObject json)
            throws JSONException {
        // A standalone post gets a standalone blog and author; a managed one gets new rows.
        boolean standalone = obj.realm == null;
        if (!json.isNull("id")) {
            obj.setId(json.getString("id"));
        }
        // Each non-null blog object makes a new Blog: a plain one for a standalone post, or a new
        // row through createObject for a managed one, even when a blog with the same id already
        // exists.
        if (!json.isNull("blog")) {
            Blog blog = standalone ? new Blog() : obj.realm.createObject(Blog.class);
            BlogRealmProxy.populateUsingJsonObject(blog, json.getJSONObject("blog"));
            obj.setBlog(blog);
        }
        if (!json.isNull("published")) {
            obj.setPublished(json.getString("published"));
        }
        if (!json.isNull("updated")) {
            obj.setUpdated(json.getString("updated"));
        }
        if (!json.isNull("url")) {
            obj.setUrl(json.getString("url"));
        }
        if (!json.isNull("selfLink")) {
            obj.setSelfLink(json.getString("selfLink"));
        }
        if (!json.isNull("title")) {
            obj.setTitle(json.getString("title"));
        }
        if (!json.isNull("content")) {
            obj.setContent(json.getString("content"));
        }
        // The same holds for author: each non-null author object adds a new Author, filled by
        // AuthorRealmProxy.
        if (!json.isNull("author")) {
            Author author = standalone ? new Author() : obj.realm.createObject(Author.class);
            AuthorRealmProxy.populateUsingJsonObject(author, json.getJSONObject("author"));
            obj.setAuthor(author);
        }
        if (!json.isNull("status")) {
            obj.setStatus(json.getString("status"));
        }
        if (!json.isNull("etag")) {
            obj.setEtag(json.getString("etag"));
        }
    }

    /**
     * Reads one JSON object from reader, which must be positioned at its start, and consumes it
     * through its end; names may come in any order.
     */
    public static void populateUsingJsonStream(BlogPost obj, JsonReader reader)
            throws IOException {
        boolean standalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A name is used only when its value is not null; the peek test leaves that token
            // unread.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextString());
            } else if (name.equals("blog") && reader.peek() != JsonToken.NULL) {
                Blog blog = standalone ? new Blog() : obj.realm.createObject(Blog.class);
                // BlogRealmProxy consumes the whole nested object, including its braces, before
                // the link is set.
                BlogRealmProxy.populateUsingJsonStream(blog, reader);
                obj.setBlog(blog);
            } else if (name.equals("published") && reader.peek() != JsonToken.NULL) {
                obj.setPublished(reader.nextString());
            } else if (name.equals("updated") && reader.peek() != JsonToken.NULL) {
                obj.setUpdated(reader.nextString());
            } else if (name.equals("url") && reader.peek() != JsonToken.NULL) {
                obj.setUrl(reader.nextString());
            } else if (name.equals("selfLink") && reader.peek() != JsonToken.NULL) {
                obj.setSelfLink(reader.nextString());
            } else if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle(reader.nextString());
            } else if (name.equals("content") && reader.peek() != JsonToken.NULL) {
                obj.setContent(reader.nextString());
            } else if (name.equals("author") && reader.peek() != JsonToken.NULL) {
                Author author = standalone ? new Author() : obj.realm.createObject(Author.class);
                AuthorRealmProxy.populateUsingJsonStream(author, reader);
                obj.setAuthor(author);
            } else if (name.equals("status") && reader.peek() != JsonToken.NULL) {
                obj.setStatus(reader.nextString());
            } else if (name.equals("etag") && reader.peek() != JsonToken.NULL) {
                obj.setEtag(reader.nextString());
            } else {
                // Unknown names and null values both land here, and skipValue consumes the value,
                // nested objects included. For example, {"id":"7","blog":null} sets id and skips
                // blog.
                reader.skipValue();
            }
        }
        // Closes the object opened above, leaving the reader just after it for the caller.
        reader.endObject();
    }
}
