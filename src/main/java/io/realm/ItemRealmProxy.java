/*
 * Maps the Item model onto the Realm table class_Item, which has two string columns and two link
 * columns. Each link column points at a single row of class_Posts or class_Pages. Every accessor
 * looks up its column index by name in Realm.columnIndices on each call, then reads or writes the
 * proxy's current row. initTable builds the table, first building any missing link target.
 * validateTable checks the layout of an existing file. The populate and copy methods fill an Item
 * from JSON or from another Item, calling into PostsRealmProxy and PagesRealmProxy for the two
 * links.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorneto.bloggerplus.models.Item;
import com.dorneto.bloggerplus.models.Pages;
import com.dorneto.bloggerplus.models.Posts;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for Item, one blog of the blog list. posts and pages are links into class_Posts and
 * class_Pages.
 */
public class ItemRealmProxy extends com.dorneto.bloggerplus.models.Item {

    @Override
    public String getId() {
        // The realm is checked before the row is touched. The index of "id" is resolved through
        // the "Item" entry of Realm.columnIndices on every call instead of being kept in a field.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Item").get("id"));
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Item").get("id"), value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Item").get("name"));
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Item").get("name"), value);
    }

    @Override
    public Posts getPosts() {
        // A null link reads as null. Otherwise the stored row index is turned back into a Posts
        // object through realm.get, so each call returns a fresh object for the same row.
        return row.isNullLink(Realm.columnIndices.get("Item").get("posts"))
                ? null
                : realm.get(Posts.class, row.getLink(Realm.columnIndices.get("Item").get("posts")));
    }

    @Override
    public void setPosts(Posts value) {
        // Null clears the link. Otherwise only value.row.getIndex() is stored, so value must
        // already be backed by a row in class_Posts; a plain new Posts has no row to point at.
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("Item").get("posts"));
        } else {
            row.setLink(Realm.columnIndices.get("Item").get("posts"), value.row.getIndex());
        }
    }

    @Override
    public Pages getPages() {
        // Works like getPosts, for the pages link into class_Pages.
        return row.isNullLink(Realm.columnIndices.get("Item").get("pages"))
                ? null
                : realm.get(Pages.class, row.getLink(Realm.columnIndices.get("Item").get("pages")));
    }

    @Override
    public void setPages(Pages value) {
        // Works like setPosts: value must already have a row in class_Pages, because only its row
        // index is stored.
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("Item").get("pages"));
        } else {
            row.setLink(Realm.columnIndices.get("Item").get("pages"), value.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Only a missing table is built; an existing one is returned unchanged, so repeated calls
        // are harmless. Columns are added in the order id, name, posts, pages, which gives indices
        // 0 to 3, the four columns validateTable expects.
        if (!transaction.hasTable("class_Item")) {
            Table table = transaction.getTable("class_Item");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "name");
            // addColumnLink needs its target table to exist, so class_Posts is created here when
            // class_Item is made first.
            if (!transaction.hasTable("class_Posts")) {
                PostsRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "posts", transaction.getTable("class_Posts"));
            // The same step for class_Pages, before the pages link column is added.
            if (!transaction.hasTable("class_Pages")) {
                PagesRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "pages", transaction.getTable("class_Pages"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Item");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // A file without class_Item passes unchecked; only an existing table is compared.
        if (transaction.hasTable("class_Item")) {
            Table table = transaction.getTable("class_Item");
            // The count must be exactly 4, so an added or dropped field throws before any column
            // name is read.
            if (table.getColumnCount() != 4) {
                throw new IllegalStateException("Column count does not match");
            }
            // Names are mapped to types so the checks below do not depend on column order. For
            // example, a table whose column 0 is "name" and column 1 is "id" still passes.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }

            if (!columnTypes.containsKey("posts")) {
                throw new IllegalStateException("Missing column 'posts'");
            }
            if (columnTypes.get("posts") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Posts' for column 'posts'");
            }
            // A link column also needs its target table to exist. The layout of that target table
            // is not checked here.
            if (!transaction.hasTable("class_Posts")) {
                throw new IllegalStateException("Missing table 'class_Posts' for column 'posts'");
            }

            if (!columnTypes.containsKey("pages")) {
                throw new IllegalStateException("Missing column 'pages'");
            }
            if (columnTypes.get("pages") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Pages' for column 'pages'");
            }
            if (!transaction.hasTable("class_Pages")) {
                throw new IllegalStateException("Missing table 'class_Pages' for column 'pages'");
            }
        }
    }

    /**
     * Same names and order as the columns added in initTable.
     */
    public static java.util.List<String> getFieldNames() {
        return java.util.Arrays.asList("id", "name", "posts", "pages");
    }

    public static void populateUsingJsonObject(Item obj, JSONObject json)
            throws JSONException {
        // A standalone Item gets standalone posts and pages; a managed one gets new rows.
        boolean standalone = obj.realm == null;
        // json.isNull is true both for a missing key and for a JSON null, so either case leaves
        // the field as it was.
        if (!json.isNull("id")) {
            obj.setId(json.getString("id"));
        }
        if (!json.isNull("name")) {
            obj.setName(json.getString("name"));
        }
        // For a managed Item, the nested object is created as a new row in the same realm before
        // it is filled, so setPosts can store its row index. Each call adds a new Posts row, even
        // if the Item already linked one.
        if (!json.isNull("posts")) {
            Posts posts = standalone ? new Posts() : obj.realm.createObject(Posts.class);
            PostsRealmProxy.populateUsingJsonObject(posts, json.getJSONObject("posts"));
            obj.setPosts(posts);
        }
        if (!json.isNull("pages")) {
            Pages pages = standalone ? new Pages() : obj.realm.createObject(Pages.class);
            PagesRealmProxy.populateUsingJsonObject(pages, json.getJSONObject("pages"));
            obj.setPages(pages);
        }
    }

    public static void populateUsingJsonStream(Item obj, JsonReader reader)
            throws IOException {
        // The reader must be positioned at the opening brace of the Item object. Keys may come in
        // any order, and a repeated key overwrites the earlier value.
        boolean standalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextString());
            } else if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName(reader.nextString());
            } else if (name.equals("posts") && reader.peek() != JsonToken.NULL) {
                // The nested call consumes the whole posts object, from its opening to its closing
                // brace, and leaves the reader at the next name.
                Posts posts = standalone ? new Posts() : obj.realm.createObject(Posts.class);
                PostsRealmProxy.populateUsingJsonStream(posts, reader);
                obj.setPosts(posts);
            } else if (name.equals("pages") && reader.peek() != JsonToken.NULL) {
                Pages pages = standalone ? new Pages() : obj.realm.createObject(Pages.class);
                PagesRealmProxy.populateUsingJsonStream(pages, reader);
                obj.setPages(pages);
            } else {
                // Unknown keys and JSON null values are skipped whole, which keeps the reader in
                // step with the object's structure.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Delegates to copy, so every call creates a new Item row.
     */
    public static com.dorneto.bloggerplus.models.Item copyOrUpdate(Realm realm, com.dorneto.bloggerplus.models.Item object, boolean update) {
        return copy(realm, object, false);
    }

    /**
     * Creates a new Item row and copies the fields into it. A null id or name is stored as an
     * empty string. Non-null links are copied through the linked proxies' copyOrUpdate, so the
     * nested objects become new rows too; a null link is left unset.
     */
    public static com.dorneto.bloggerplus.models.Item copy(Realm realm, com.dorneto.bloggerplus.models.Item newObject, boolean update) {
        com.dorneto.bloggerplus.models.Item realmObject = realm.createObject(com.dorneto.bloggerplus.models.Item.class);
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        if (newObject.getPosts() != null) {
            realmObject.setPosts(PostsRealmProxy.copyOrUpdate(realm, newObject.getPosts(), update));
        }
        if (newObject.getPages() != null) {
            realmObject.setPages(PagesRealmProxy.copyOrUpdate(realm, newObject.getPages(), update));
        }
        return realmObject;
    }
}
