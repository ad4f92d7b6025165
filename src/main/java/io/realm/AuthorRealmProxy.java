/*
 * Backs the Author model with a row of the class_Author Realm table. Static helpers create and
 * check that table, copy plain Author objects into new managed rows, and fill objects from JSON.
 * The overridden getters and setters read and write the row's three string columns, checking that
 * the Realm is valid before each access. Column positions are looked up by class and field name in
 * Realm.columnIndices on every call. Equality and hashing identify a proxy by Realm path, table
 * name and row index, never by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorneto.bloggerplus.models.Author;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorRealmProxy extends Author
{
    public static Author copy(Realm realm, Author author, boolean update)
    {
        // createObject adds a new row on every call, so copying the same Author twice yields two
        // rows.
        Author realmObject = realm.createObject(Author.class);
        // Null source values are stored as empty strings, so copied rows never hold null in these
        // columns.
        realmObject.setId(author.getId() != null ? author.getId() : "");
        realmObject.setDisplayName(author.getDisplayName() != null ? author.getDisplayName() : "");
        realmObject.setUrl(author.getUrl() != null ? author.getUrl() : "");
        return realmObject;
    }

    public static Author copyOrUpdate(Realm realm, Author author, boolean update)
    {
        // The update argument is not passed on; every call goes through copy and so creates a new
        // row.
        return copy(realm, author, false);
    }

    public static List<String> getFieldNames()
    {
        // The order matches the column order that initTable creates.
        return Arrays.asList("id", "displayName", "url");
    }

    public static Table initTable(ImplicitTransaction transaction)
    {
        // Columns are added only when the table is new. An existing table is returned unchanged,
        // and validateTable is what checks its shape.
        if (!transaction.hasTable("class_Author"))
        {
            Table table = transaction.getTable("class_Author");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "displayName");
            table.addColumn(ColumnType.STRING, "url");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Author");
    }

    /**
     * Only keys with a value in the JSON are written; absent or null keys leave the current values
     * untouched, as in the stream path.
     */
    public static void populateUsingJsonObject(Author obj, JSONObject json)
            throws JSONException
    {
        if (!json.isNull("id"))
        {
            // getString coerces non-string JSON values, so {"id": 42} stores "42".
            obj.setId(json.getString("id"));
        }
        if (!json.isNull("displayName"))
        {
            obj.setDisplayName(json.getString("displayName"));
        }
        if (!json.isNull("url"))
        {
            obj.setUrl(json.getString("url"));
        }
    }

    public static void populateUsingJsonStream(Author obj, JsonReader reader)
            throws IOException
    {
        // The reader must be positioned at an object. beginObject and endObject bracket the loop,
        // so the reader finishes just past that object.
        reader.beginObject();
        while (reader.hasNext())
        {
            String name = reader.nextName();
            if (name.equals("id"))
            {
                // A JSON null must still be consumed with skipValue. Otherwise the reader would
                // sit on a value when the loop next asks for a name. The field keeps its current
                // value.
                if (reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    continue;
                }
                obj.setId(reader.nextString());
            }
            else if (name.equals("displayName"))
            {
                if (reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    continue;
                }
                obj.setDisplayName(reader.nextString());
            }
            else if (name.equals("url"))
            {
                if (reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    continue;
                }
                obj.setUrl(reader.nextString());
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    static Author update(Realm realm, Author realmObject, Author newObject)
    {
        // Overwrites the existing managed object's three fields with newObject's values, turning
        // null into an empty string, and returns the same object.
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setDisplayName(newObject.getDisplayName() != null ? newObject.getDisplayName() : "");
        realmObject.setUrl(newObject.getUrl() != null ? newObject.getUrl() : "");
        return realmObject;
    }

    public static void validateTable(ImplicitTransaction transaction)
    {
        // Only an existing table is checked; when the table is absent, the method returns without
        // error.
        if (transaction.hasTable("class_Author"))
        {
            Table table = transaction.getTable("class_Author");
            long columnCount = table.getColumnCount();
            // The count must be exactly 3, so an extra column fails here even when id, displayName
            // and url are all present.
            if (columnCount != 3L) {
                throw new IllegalStateException("Column count does not match");
            }
            // Names are first mapped to types so the checks below do not depend on column order.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (int i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            // Each field must exist and be of STRING type, checked in the order id, displayName,
            // url. The first mismatch throws.
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }
            if (!columnTypes.containsKey("displayName")) {
                throw new IllegalStateException("Missing column 'displayName'");
            }
            if (columnTypes.get("displayName") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'displayName'");
            }
            if (!columnTypes.containsKey("url")) {
                throw new IllegalStateException("Missing column 'url'");
            }
            if (columnTypes.get("url") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'url'");
            }
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a plain Author or any other subclass is never equal to a proxy.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        AuthorRealmProxy aAuthor = (AuthorRealmProxy)o;
        // Realm paths are compared with null-safe equals: two null paths match, and a null path
        // never matches a non-null one.
        String realmName = this.realm.getPath();
        String otherRealmName = aAuthor.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) {
            return false;
        }
        String tableName = this.row.getTable().getName();
        String otherTableName = aAuthor.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        // Only after path and table agree does the row index decide. Two proxies on the same row
        // are equal even if created separately.
        if (this.row.getIndex() != aAuthor.row.getIndex()) {
            return false;
        }
        return true;
    }

    @Override
    public String getDisplayName()
    {
        // Each access checks the Realm first, so an unusable Realm is reported before the row is
        // touched.
        this.realm.checkIfValid();
        // The index is resolved by name on each call from the static map, first by class "Author"
        // and then by field.
        return this.row.getString(Realm.columnIndices.get("Author").get("displayName"));
    }

    @Override
    public String getId()
    {
        this.realm.checkIfValid();
        return this.row.getString(Realm.columnIndices.get("Author").get("id"));
    }

    @Override
    public String getUrl()
    {
        this.realm.checkIfValid();
        return this.row.getString(Realm.columnIndices.get("Author").get("url"));
    }

    /**
     * Same three keys as equals. Example: path and table hashes 0 and row index 5 give
     * 31 * (0 + (0 + 527) * 31) + 5 = 506452.
     */
    @Override
    public int hashCode()
    {
        // Uses the same three keys as equals, so equal proxies always hash alike.
        String realmName = this.realm.getPath();
        String tableName = this.row.getTable().getName();
        long rowIndex = this.row.getIndex();
        int realmHash = realmName != null ? realmName.hashCode() : 0;
        int tableHash = tableName != null ? tableName.hashCode() : 0;
        // The long row index is folded into an int by xoring its high and low 32 bits.
        return 31 * (tableHash + (realmHash + 527) * 31) + (int)(rowIndex ^ rowIndex >>> 32);
    }

    @Override
    public void setDisplayName(String value)
    {
        this.realm.checkIfValid();
        // Writes go straight to the underlying row, so they need an open write transaction on this
        // Realm.
        this.row.setString(Realm.columnIndices.get("Author").get("displayName"), value);
    }

    @Override
    public void setId(String value)
    {
        this.realm.checkIfValid();
        this.row.setString(Realm.columnIndices.get("Author").get("id"), value);
    }

    @Override
    public void setUrl(String value)
    {
        this.realm.checkIfValid();
        this.row.setString(Realm.columnIndices.get("Author").get("url"), value);
    }

    @Override
    public String toString()
    {
        // An invalid object is printed as fixed text instead of calling the getters, which would
        // read its row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Example: id "a1", displayName "x" and url "u" give Author =
        // [{id:a1},{displayName:x},{url:u}].
        return "Author = [{id:" + getId() + "}," + "{displayName:" + getDisplayName() + "}," + "{url:" + getUrl() + "}]";
    }
}
