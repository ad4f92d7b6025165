/*
 * Backs the Posts model with one row of the "class_Posts" table. Each getter and setter first
 * checks that the owning Realm is still valid, then reads or writes the row column whose index is
 * looked up by field name in Realm.columnIndices. The static methods create or check the table's
 * two-column schema, fill an object from JSON, and copy an object's values into a newly created
 * managed row. equals and hashCode take identity from the Realm path, the table name and the row
 * index, never from the field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorneto.bloggerplus.models.Posts;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostsRealmProxy extends com.dorneto.bloggerplus.models.Posts {

    @Override
    public int getTotalItems() {
        realm.checkIfValid();
        // The column holds a long and the cast keeps only its low 32 bits, so any int written
        // through setTotalItems reads back unchanged.
        return (int) row.getLong(Realm.columnIndices.get("Posts").get("totalItems"));
    }

    @Override
    public void setTotalItems(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Posts").get("totalItems"), value);
    }

    @Override
    public String getSelfLink() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Posts").get("selfLink"));
    }

    @Override
    public void setSelfLink(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Posts").get("selfLink"), value);
    }

    /**
     * Adds the columns only when the table is new. An existing table is returned as it is, and its
     * columns are not checked here; validateTable does that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Posts")) {
            Table table = transaction.getTable("class_Posts");
            table.addColumn(ColumnType.INTEGER, "totalItems");
            table.addColumn(ColumnType.STRING, "selfLink");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Posts");
    }

    /**
     * Throws IllegalStateException when the table exists but does not have exactly two columns,
     * totalItems of type INTEGER and selfLink of type STRING. A table that is absent passes
     * without error.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Posts")) {
            Table table = transaction.getTable("class_Posts");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Collecting name-to-type pairs into a map makes the checks below independent of
            // column order.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("totalItems")) {
                throw new IllegalStateException("Missing column 'totalItems'");
            }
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
        return java.util.Arrays.asList("totalItems", "selfLink");
    }

    public static void populateUsingJsonObject(Posts obj, JSONObject json)
            throws JSONException {
        // org.json's isNull is true both for a missing key and for an explicit null, so either
        // case leaves the current value in place. getInt throws JSONException when the value
        // cannot be read as an int.
        if (!json.isNull("totalItems")) {
            obj.setTotalItems(json.getInt("totalItems"));
        }
        if (!json.isNull("selfLink")) {
            obj.setSelfLink(json.getString("selfLink"));
        }
    }

    /**
     * The reader must be positioned at an object start. Names it does not know and null values are
     * skipped whole. The call consumes everything up to and including the matching end of the
     * object.
     */
    public static void populateUsingJsonStream(Posts obj, JsonReader reader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("totalItems") && reader.peek() != JsonToken.NULL) {
                obj.setTotalItems(reader.nextInt());
            } else if (name.equals("selfLink") && reader.peek() != JsonToken.NULL) {
                obj.setSelfLink(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Always delegates to copy with update set to false, so each call creates a new row.
     */
    public static com.dorneto.bloggerplus.models.Posts copyOrUpdate(Realm realm, com.dorneto.bloggerplus.models.Posts object, boolean update) {
        return copy(realm, object, false);
    }

    /**
     * A null selfLink is stored as the empty string, so the new row never holds null in that
     * column.
     */
    public static com.dorneto.bloggerplus.models.Posts copy(Realm realm, com.dorneto.bloggerplus.models.Posts newObject, boolean update) {
        com.dorneto.bloggerplus.models.Posts realmObject = realm.createObject(com.dorneto.bloggerplus.models.Posts.class);
        realmObject.setTotalItems(newObject.getTotalItems());
        realmObject.setSelfLink(newObject.getSelfLink() != null ? newObject.getSelfLink() : "");
        return realmObject;
    }

    /**
     * Overwrites both fields of an already managed object in place, using the same null-to-empty
     * rule as copy. The realm argument is not read.
     */
    static com.dorneto.bloggerplus.models.Posts update(Realm realm, com.dorneto.bloggerplus.models.Posts realmObject, com.dorneto.bloggerplus.models.Posts newObject) {
        realmObject.setTotalItems(newObject.getTotalItems());
        realmObject.setSelfLink(newObject.getSelfLink() != null ? newObject.getSelfLink() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns the placeholder before any getter runs, so an invalid object is never read. A
        // valid one prints, for example, "Posts = [{totalItems:3},{selfLink:abc}]".
        if (!isValid())     return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("Posts = [");
        stringBuilder.append("{totalItems:");
        stringBuilder.append(getTotalItems());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selfLink:");
        stringBuilder.append(getSelfLink());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Mixes the same three values that equals compares, using the usual 17/31 scheme. XORing
        // the row index with its upper 32 bits folds a long index into an int, so rows that differ
        // only above bit 31 can still hash differently.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means only another PostsRealmProxy can be equal, never a plain
        // Posts instance.
        if (o == null || getClass() != o.getClass()) return false;

        PostsRealmProxy aPosts = (PostsRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aPosts.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPosts.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy instances are equal when they point at the same row of the same table
        // in the same Realm file.
        if (row.getIndex() != aPosts.row.getIndex()) return false;

        return true;

    }

}
