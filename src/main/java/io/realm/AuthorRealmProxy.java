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
    /**
     * Always creates a new row; null source fields are stored as empty strings. The boolean is not
     * read.
     */
    public static Author copy(Realm realmSharedGroupManager, Author author, boolean paramBoolean)
    {
        Author localAuthor = realmSharedGroupManager.createObject(Author.class);
        localAuthor.setId(author.getId() != null ? author.getId() : "");
        localAuthor.setDisplayName(author.getDisplayName() != null ? author.getDisplayName() : "");
        localAuthor.setUrl(author.getUrl() != null ? author.getUrl() : "");
        return localAuthor;
    }

    /**
     * Never looks up an existing row; this always delegates to copy.
     */
    public static Author copyOrUpdate(Realm paramRealm, Author paramAuthor, boolean paramBoolean)
    {
        return copy(paramRealm, paramAuthor, false);
    }

    public static List<String> getFieldNames()
    {
        return Arrays.asList(new String[] { "id", "displayName", "url" });
    }

    /**
     * The columns are added only when the table is new; an existing table is returned unchanged,
     * with no check here.
     */
    public static Table initTable(ImplicitTransaction paramImplicitTransaction)
    {
        if (!paramImplicitTransaction.hasTable("class_Author"))
        {
            Table localTable = paramImplicitTransaction.getTable("class_Author");
            localTable.addColumn(ColumnType.STRING, "id");
            localTable.addColumn(ColumnType.STRING, "displayName");
            localTable.addColumn(ColumnType.STRING, "url");
            localTable.setPrimaryKey("");
            return localTable;
        }
        return paramImplicitTransaction.getTable("class_Author");
    }

    /**
     * Only keys with a value in the JSON are written; absent or null keys leave the current values
     * untouched, as in the stream path.
     */
    public static void populateUsingJsonObject(Author paramResultObject, JSONObject paramJSONObject)
            throws JSONException
    {
        if (paramResultObject.realm == null) {
        }
        if (!paramJSONObject.isNull("id"))
        {
            paramResultObject.setId(paramJSONObject.getString("id"));
        }
        if (!paramJSONObject.isNull("displayName"))
        {
            paramResultObject.setDisplayName(paramJSONObject.getString("displayName"));
        }
        if (!paramJSONObject.isNull("url"))
        {
            paramResultObject.setUrl(paramJSONObject.getString("url"));
        }
    }

    public static void populateUsingJsonStream(Author paramResultObject, JsonReader paramJsonReader)
            throws IOException
    {
        if (paramResultObject.realm == null) {
        }
        // A JSON null is skipped and leaves the field unchanged. Unknown names have their values
        // skipped, so the reader stays aligned and endObject can succeed.
        paramJsonReader.beginObject();
        while (paramJsonReader.hasNext())
        {
            String str = paramJsonReader.nextName();
            if (str.equals("id"))
            {
                if (paramJsonReader.peek() == JsonToken.NULL)
                {
                    paramJsonReader.skipValue();
                    continue;
                }
                paramResultObject.setId(paramJsonReader.nextString());
            }
            else if (str.equals("displayName"))
            {
                if (paramJsonReader.peek() == JsonToken.NULL)
                {
                    paramJsonReader.skipValue();
                    continue;
                }
                paramResultObject.setDisplayName(paramJsonReader.nextString());
            }
            else if (str.equals("url"))
            {
                if (paramJsonReader.peek() == JsonToken.NULL)
                {
                    paramJsonReader.skipValue();
                    continue;
                }
                paramResultObject.setUrl(paramJsonReader.nextString());
            } else {
                paramJsonReader.skipValue();
            }
        }
        paramJsonReader.endObject();
    }

    /**
     * Overwrites all three fields in place; nulls become empty strings, as in copy.
     */
    static Author update(Realm paramRealm, Author realmObject, Author newObject)
    {
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setDisplayName(newObject.getDisplayName() != null ? newObject.getDisplayName() : "");
        realmObject.setUrl(newObject.getUrl() != null ? newObject.getUrl() : "");
        return realmObject;
    }

    /**
     * Runs only if the table exists. It needs exactly 3 columns named id, displayName and url, all
     * STRING; otherwise IllegalStateException is thrown.
     */
    public static void validateTable(ImplicitTransaction paramImplicitTransaction)
    {
        if (paramImplicitTransaction.hasTable("class_Author"))
        {
            Table localTable = paramImplicitTransaction.getTable("class_Author");
            long l = localTable.getColumnCount();
            if (l != 3L) {
                throw new IllegalStateException("Column count does not match");
            }
            Map localMap = new HashMap();
            // The map is keyed by name, so column order does not matter; only the count and the
            // types do.
            for (int i = 0; i < l; i++) {
                localMap.put(localTable.getColumnName(i), localTable.getColumnType(i));
            }
            if (!localMap.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (localMap.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }
            if (!localMap.containsKey("displayName")) {
                throw new IllegalStateException("Missing column 'displayName'");
            }
            if (localMap.get("displayName") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'displayName'");
            }
            if (!localMap.containsKey("url")) {
                throw new IllegalStateException("Missing column 'url'");
            }
            if (localMap.get("url") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'url'");
            }
        }
    }

    /**
     * Two proxies are equal only if the realm path, table name and row index all match; field
     * values are not compared.
     */
    @Override
    public boolean equals(Object paramObject)
    {
        if (this == paramObject) {
            return true;
        }
        if ((paramObject == null) || (getClass() != paramObject.getClass())) {
            return false;
        }
        AuthorRealmProxy localAuthorRealmProxy = (AuthorRealmProxy)paramObject;
        String str1 = this.realm.getPath();
        String str2 = localAuthorRealmProxy.realm.getPath();
        boolean result = false;
        if (str1 != null ? !str1.equals(str2) : str2 != null) {
            return result;
        }
        String str3 = this.row.getTable().getName();
        String str4 = localAuthorRealmProxy.row.getTable().getName();
        result = false;
        if (str3 != null ? !str3.equals(str4) : str4 != null) {
            return result;
        }
        if (this.row.getIndex() != localAuthorRealmProxy.row.getIndex()) {
            return result;
        }
        return true;
    }

    @Override
    public String getDisplayName()
    {
        // Every accessor checks that the realm is valid before touching the row, then finds the
        // column index by name in the Author index map.
        this.realm.checkIfValid();
        return this.row.getString(((Long) Realm.columnIndices.get("Author").get("displayName")).longValue());
    }

    @Override
    public String getId()
    {
        this.realm.checkIfValid();
        return this.row.getString(((Long) Realm.columnIndices.get("Author").get("id")).longValue());
    }

    @Override
    public String getUrl()
    {
        this.realm.checkIfValid();
        return this.row.getString(((Long) Realm.columnIndices.get("Author").get("url")).longValue());
    }

    /**
     * Same three keys as equals. Example: path and table hashes 0 and row index 5 give j = 527,
     * then 31 * (0 + 527 * 31) + 5 = 506452.
     */
    @Override
    public int hashCode()
    {
        String str1 = this.realm.getPath();
        String str2 = this.row.getTable().getName();
        long l = this.row.getIndex();
        int i = str1 != null ? str1.hashCode() : 0;
        int j = i + 527;
        int k = str2 != null ? str2.hashCode() : 0;
        return 31 * (k + j * 31) + (int)(l ^ l >>> 32);
    }

    @Override
    public void setDisplayName(String paramString)
    {
        this.realm.checkIfValid();
        this.row.setString(((Long) Realm.columnIndices.get("Author").get("displayName")).longValue(), paramString);
    }

    @Override
    public void setId(String paramString)
    {
        this.realm.checkIfValid();
        this.row.setString(((Long) Realm.columnIndices.get("Author").get("id")).longValue(), paramString);
    }

    @Override
    public void setUrl(String paramString)
    {
        this.realm.checkIfValid();
        this.row.setString(((Long) Realm.columnIndices.get("Author").get("url")).longValue(), paramString);
    }

    @Override
    public String toString()
    {
        // Checked first, so an invalid object never reaches the getters and their row access.
        if (!isValid()) {
            return "Invalid object";
        }
        return "Author = [{id:" + getId() + "}," + "{displayName:" + getDisplayName() + "}," + "{url:" + getUrl() + "}]";
    }
}
