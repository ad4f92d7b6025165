/*
 * Maps the Pages model onto class_Pages, which has an integer totalItems column and a string
 * selfLink column. Column lookup, create-if-missing table setup, layout check, JSON fill and
 * copying all work as in ItemRealmProxy. Pages has no links, so nothing here calls into another
 * proxy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorneto.bloggerplus.models.Pages;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for Pages, laid out like PostsRealmProxy: the same two columns in class_Pages.
 */
public class PagesRealmProxy extends com.dorneto.bloggerplus.models.Pages {

    @Override
    public int getTotalItems() {
        realm.checkIfValid();
        // The value is stored as a 64-bit long and narrowed with a cast. A stored value outside
        // the int range wraps: for example, 4294967301 (2^32 + 5) reads as 5.
        return (int) row.getLong(Realm.columnIndices.get("Pages").get("totalItems"));
    }

    @Override
    public void setTotalItems(int value) {
        realm.checkIfValid();
        // The int widens to long, so every int value fits the column.
        row.setLong(Realm.columnIndices.get("Pages").get("totalItems"), value);
    }

    @Override
    public String getSelfLink() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Pages").get("selfLink"));
    }

    @Override
    public void setSelfLink(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Pages").get("selfLink"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Builds the table only when it is missing. totalItems becomes column 0 and selfLink
        // column 1.
        if (!transaction.hasTable("class_Pages")) {
            Table table = transaction.getTable("class_Pages");
            table.addColumn(ColumnType.INTEGER, "totalItems");
            table.addColumn(ColumnType.STRING, "selfLink");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Pages");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // A missing class_Pages passes. An existing one must have exactly 2 columns, which are
        // then matched by name rather than by position.
        if (transaction.hasTable("class_Pages")) {
            Table table = transaction.getTable("class_Pages");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("totalItems")) {
                throw new IllegalStateException("Missing column 'totalItems'");
            }
            // The column must be INTEGER, the type initTable uses for this int field.
            if (columnTypes.get("totalItems") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'totalItems'");
            }

            if (!columnTypes.containsKey("selfLink")) {
                throw new IllegalStateException("Missing column 'selfLink'");
            }
            if (columnTypes.get("selfLink") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'selfLink'");
            }
        }
    }

    public static java.util.List<String> getFieldNames() {
        // Same names and order as the columns in initTable.
        return java.util.Arrays.asList("totalItems", "selfLink");
    }

    public static void populateUsingJsonObject(Pages obj, JSONObject json)
            throws JSONException {
        // A missing key or a JSON null leaves the field unchanged.
        if (!json.isNull("totalItems")) {
            obj.setTotalItems(json.getInt("totalItems"));
        }
        if (!json.isNull("selfLink")) {
            obj.setSelfLink(json.getString("selfLink"));
        }
    }

    public static void populateUsingJsonStream(Pages obj, JsonReader reader)
            throws IOException {
        // The reader must be at the opening brace of a Pages object. It is left just after the
        // closing brace, so a caller can read the next name.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("totalItems") && reader.peek() != JsonToken.NULL) {
                obj.setTotalItems(reader.nextInt());
            } else if (name.equals("selfLink") && reader.peek() != JsonToken.NULL) {
                obj.setSelfLink(reader.nextString());
            } else {
                // Unknown keys and null values are skipped so that parsing stays in step.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public static com.dorneto.bloggerplus.models.Pages copyOrUpdate(Realm realm, com.dorneto.bloggerplus.models.Pages object, boolean update) {
        // Delegates to copy, so every call creates a new Pages row.
        return copy(realm, object, false);
    }

    public static com.dorneto.bloggerplus.models.Pages copy(Realm realm, com.dorneto.bloggerplus.models.Pages newObject, boolean update) {
        com.dorneto.bloggerplus.models.Pages realmObject = realm.createObject(com.dorneto.bloggerplus.models.Pages.class);
        // totalItems is a primitive and is copied as it is. A null selfLink is stored as an empty
        // string.
        realmObject.setTotalItems(newObject.getTotalItems());
        realmObject.setSelfLink(newObject.getSelfLink() != null ? newObject.getSelfLink() : "");
        return realmObject;
    }
}
