/*
 * Maps Blog onto the class_Blog table, whose single column is the string id. The accessor pair
 * reads and writes it through row, initTable creates the table, validateTable checks it, and the
 * two populate methods fill a Blog from JSON. BlogPostRealmProxy calls initTable and the populate
 * methods for its blog link.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorneto.bloggerplus.models.Blog;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for Blog, the blog a post belongs to: only its id, in class_Blog.
 */
public class BlogRealmProxy extends com.dorneto.bloggerplus.models.Blog {

    /**
     * Checks the realm first, then finds the column index by model name and field name on every
     * call.
     */
    @Override
    public String getId() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Blog").get("id"));
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Blog").get("id"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Blog")) {
            Table table = transaction.getTable("class_Blog");
            table.addColumn(ColumnType.STRING, "id");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Blog");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Blog")) {
            Table table = transaction.getTable("class_Blog");
            if (table.getColumnCount() != 1) {
                throw new IllegalStateException("Column count does not match");
            }
            // Unlike the BlogPost check, this one goes by position, so id must be column 0.
            if (!table.getColumnName(0).equals("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (table.getColumnType(0) != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }
        }
    }

    public static java.util.List<String> getFieldNames() {
        return java.util.Arrays.asList("id");
    }

    public static void populateUsingJsonObject(Blog obj, JSONObject json)
            throws JSONException {
        // A missing or null id leaves the field as it was.
        if (!json.isNull("id")) {
            obj.setId(json.getString("id"));
        }
    }

    public static void populateUsingJsonStream(Blog obj, JsonReader reader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextString());
            } else {
                // Other names and a null id are consumed here. The reader must start at an object,
                // which endObject then closes.
                reader.skipValue();
            }
        }
        reader.endObject();
    }
}
