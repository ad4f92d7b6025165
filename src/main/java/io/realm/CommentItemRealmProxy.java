/*
 * Maps the CommentItem model onto a Realm table named "class_CommentItem". It creates or checks
 * the table's seven columns, copies or updates objects into a Realm, fills objects from JSON trees
 * or streams, and overrides each accessor so that values are read from and written to the backing
 * row. Accessors resolve column indices at call time through Realm.columnIndices, keyed by
 * "CommentItem" and then by field name. The author field is a link to a row in "class_Author".
 * Copy, update and both JSON readers hand the nested Author to AuthorRealmProxy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorneto.bloggerplus.models.Author;
import com.dorneto.bloggerplus.models.CommentItem;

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

/**
 * The overrides use the inherited realm and row fields in place of in-memory field storage, so
 * every accessor call touches the database row.
 */
public class CommentItemRealmProxy extends CommentItem
{
    /**
     * Creates a new managed row and copies each string field into it, writing "" wherever the
     * source holds null. For example, a source with kind null and id "c1" yields a row with kind
     * "" and id "c1". A non-null author is passed to AuthorRealmProxy.copyOrUpdate with the
     * caller's update flag. A null author leaves the new row's link unset.
     */
    public static CommentItem copy(final Realm realm, final CommentItem newObject, final boolean update)
    {
        final CommentItem realmObject = realm.createObject(CommentItem.class);
        realmObject.setKind((newObject.getKind() != null) ? newObject.getKind() : "");
        realmObject.setId((newObject.getId() != null) ? newObject.getId() : "");
        realmObject.setPublished((newObject.getPublished() != null) ? newObject.getPublished() : "");
        realmObject.setUpdated((newObject.getUpdated() != null) ? newObject.getUpdated() : "");
        realmObject.setSelfLink((newObject.getSelfLink() != null) ? newObject.getSelfLink() : "");
        realmObject.setContent((newObject.getContent() != null) ? newObject.getContent() : "");

        final Author authorObj = newObject.getAuthor();
        if (authorObj != null) {
            realmObject.setAuthor(AuthorRealmProxy.copyOrUpdate(realm, authorObj, update));
        }
        return realmObject;
    }

    /**
     * Passes false to copy as the update flag, so each call adds a new CommentItem row, and any
     * nested Author is handled in non-update mode.
     */
    public static CommentItem copyOrUpdate(final Realm realm, final CommentItem realmObject, final boolean update)
    {
        return copy(realm, realmObject, false);
    }

    /**
     * The names are listed in the same order in which initTable adds the seven columns and
     * validateTable checks them.
     */
    public static List<String> getFieldNames()
    {
        return Arrays.asList("kind", "id", "published", "updated", "selfLink", "content", "author");
    }

    /**
     * Adds the columns only when the table is absent. An existing table is returned as it is,
     * without checking its columns; validateTable does that check.
     */
    public static Table initTable(final ImplicitTransaction transaction)
    {
        final Table table;
        if (!transaction.hasTable("class_CommentItem")) {
            table = transaction.getTable("class_CommentItem");
            table.addColumn(ColumnType.STRING, "kind");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "published");
            table.addColumn(ColumnType.STRING, "updated");
            table.addColumn(ColumnType.STRING, "selfLink");
            table.addColumn(ColumnType.STRING, "content");
            // The Author table must exist before the link column is added, because addColumnLink
            // takes the target table as an argument.
            if (!transaction.hasTable("class_Author")) {
                AuthorRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "author", transaction.getTable("class_Author"));
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_CommentItem");
        }
        return table;
    }

    public static void populateUsingJsonObject(final CommentItem obj, final JSONObject json)
            throws JSONException
    {
        // A null realm marks an object that is not yet managed, and this flag decides below
        // whether the nested Author is a plain object or a managed row.
        final boolean standaloneObject = obj.realm == null;
        // Keys missing from the JSON or null there leave the current field value untouched.
        if (!json.isNull("kind")) {
            obj.setKind(json.getString("kind"));
        }
        if (!json.isNull("id")) {
            obj.setId(json.getString("id"));
        }
        if (!json.isNull("published")) {
            obj.setPublished(json.getString("published"));
        }
        if (!json.isNull("updated")) {
            obj.setUpdated(json.getString("updated"));
        }
        if (!json.isNull("selfLink")) {
            obj.setSelfLink(json.getString("selfLink"));
        }
        if (!json.isNull("content")) {
            obj.setContent(json.getString("content"));
        }
        // A fresh Author is built on each call, even if obj already links to one, and the link is
        // repointed to it. A standalone item gets a standalone Author, so a managed row is never
        // attached to an unmanaged parent.
        if (!json.isNull("author")) {
            final Author author;
            if (standaloneObject) {
                author = new Author();
            } else {
                author = obj.realm.createObject(Author.class);
            }
            AuthorRealmProxy.populateUsingJsonObject(author, json.getJSONObject("author"));
            obj.setAuthor(author);
        }
    }

    /**
     * Consumes exactly one JSON object, from beginObject to endObject, so the reader must be
     * positioned at the start of an object. Keys may arrive in any order. Unknown keys and null
     * values are skipped with skipValue so that the stream stays aligned on the next name. For
     * example, {"id":"c1","foo":[1,2],"kind":null} sets id to "c1", skips the array and leaves
     * kind unchanged.
     */
    public static void populateUsingJsonStream(final CommentItem obj, final JsonReader reader)
            throws IOException
    {
        final boolean standaloneObject = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (name.equals("kind")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setKind(reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setId(reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("published")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setPublished(reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("updated")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setUpdated(reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("selfLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setSelfLink(reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("content")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setContent(reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("author")) {
                // The nested object is read by AuthorRealmProxy's stream method. That method must
                // consume the whole object so that this loop resumes at the next key.
                if (reader.peek() != JsonToken.NULL) {
                    final Author author;
                    if (standaloneObject) {
                        author = new Author();
                    } else {
                        author = obj.realm.createObject(Author.class);
                    }
                    AuthorRealmProxy.populateUsingJsonStream(author, reader);
                    obj.setAuthor(author);
                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Overwrites an existing managed row from newObject, turning null strings into "" just as copy
     * does. Unlike copy, a null author here clears the link.
     */
    static CommentItem update(final Realm realm, final CommentItem realmObject, final CommentItem newObject)
    {
        realmObject.setKind((newObject.getKind() != null) ? newObject.getKind() : "");
        realmObject.setId((newObject.getId() != null) ? newObject.getId() : "");
        realmObject.setPublished((newObject.getPublished() != null) ? newObject.getPublished() : "");
        realmObject.setUpdated((newObject.getUpdated() != null) ? newObject.getUpdated() : "");
        realmObject.setSelfLink((newObject.getSelfLink() != null) ? newObject.getSelfLink() : "");
        realmObject.setContent((newObject.getContent() != null) ? newObject.getContent() : "");

        final Author authorObj = newObject.getAuthor();
        if (authorObj != null) {
            // The update flag given to AuthorRealmProxy.copyOrUpdate is true only when the Author
            // table has a primary key.
            realmObject.setAuthor(AuthorRealmProxy.copyOrUpdate(realm, authorObj, realm.getTable(Author.class).hasPrimaryKey()));
        } else {
            realmObject.setAuthor(null);
        }
        return realmObject;
    }

    /**
     * Checks the table only when it exists, so a missing table passes without error. The count
     * must be exactly 7, which means an extra or missing column fails before any name is checked.
     * Names are then looked up in a map built from the first seven columns, so column order does
     * not matter. The first missing name or wrong type throws IllegalStateException; for example,
     * a "content" column of another type fails at the content type check.
     */
    public static void validateTable(final ImplicitTransaction transaction)
    {
        if (transaction.hasTable("class_CommentItem")) {
            final Table table = transaction.getTable("class_CommentItem");
            if (table.getColumnCount() != 7) {
                throw new IllegalStateException("Column count does not match");
            }
            final Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("kind")) {
                throw new IllegalStateException("Missing column 'kind'");
            }
            if (columnTypes.get("kind") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'kind'");
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }
            if (!columnTypes.containsKey("published")) {
                throw new IllegalStateException("Missing column 'published'");
            }
            if (columnTypes.get("published") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'published'");
            }
            if (!columnTypes.containsKey("updated")) {
                throw new IllegalStateException("Missing column 'updated'");
            }
            if (columnTypes.get("updated") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'updated'");
            }
            if (!columnTypes.containsKey("selfLink")) {
                throw new IllegalStateException("Missing column 'selfLink'");
            }
            if (columnTypes.get("selfLink") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'selfLink'");
            }
            if (!columnTypes.containsKey("content")) {
                throw new IllegalStateException("Missing column 'content'");
            }
            if (columnTypes.get("content") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'content'");
            }
            if (!columnTypes.containsKey("author")) {
                throw new IllegalStateException("Missing column 'author'");
            }
            if (columnTypes.get("author") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Author' for column 'author'");
            }
            // Only the existence of the linked table is checked here; its columns are not
            // validated by this method.
            if (!transaction.hasTable("class_Author")) {
                throw new IllegalStateException("Missing table 'class_Author' for column 'author'");
            }
        }
    }

    /**
     * Two proxies are equal when they share the same Realm file path, table name and row index;
     * field values are not compared. Because getClass must match, a standalone CommentItem never
     * equals a proxy.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentItemRealmProxy aCommentItem = (CommentItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCommentItem.realm.getPath();
        // This is a null-safe comparison, so two null paths count as equal. The table name below
        // is compared the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCommentItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCommentItem.row.getIndex()) return false;

        return true;
    }

    @Override
    public Author getAuthor()
    {
        // An unset link yields null. Otherwise the linked row index is turned into an Author
        // object through realm.get.
        return row.isNullLink(Realm.columnIndices.get("CommentItem").get("author"))
                ? null
                : realm.get(Author.class, row.getLink(Realm.columnIndices.get("CommentItem").get("author")));
    }

    @Override
    public String getContent()
    {
        // Each string getter first calls checkIfValid on the realm and then reads its column from
        // the row.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("CommentItem").get("content"));
    }

    @Override
    public String getId()
    {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("CommentItem").get("id"));
    }

    @Override
    public String getKind()
    {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("CommentItem").get("kind"));
    }

    @Override
    public String getPublished()
    {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("CommentItem").get("published"));
    }

    @Override
    public String getSelfLink()
    {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("CommentItem").get("selfLink"));
    }

    @Override
    public String getUpdated()
    {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("CommentItem").get("updated"));
    }

    /**
     * Combines the same three values that equals compares, so equal proxies produce equal hashes.
     */
    @Override
    public int hashCode()
    {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded into an int by XOR-ing its high and low 32 bits. For example,
        // index 5 contributes 5, and index 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Stores only the row index of the given Author in the link column, so a non-null value must
     * already have a backing row. A null value clears the link instead.
     */
    @Override
    public void setAuthor(final Author value)
    {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("CommentItem").get("author"));
        } else {
            row.setLink(Realm.columnIndices.get("CommentItem").get("author"), value.row.getIndex());
        }
    }

    @Override
    public void setContent(final String value)
    {
        // Each string setter checks validity first and then writes the value straight into its
        // column. No empty-string substitution happens here, unlike in copy and update.
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("CommentItem").get("content"), value);
    }

    @Override
    public void setId(final String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("CommentItem").get("id"), value);
    }

    @Override
    public void setKind(final String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("CommentItem").get("kind"), value);
    }

    @Override
    public void setPublished(final String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("CommentItem").get("published"), value);
    }

    @Override
    public void setSelfLink(final String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("CommentItem").get("selfLink"), value);
    }

    @Override
    public void setUpdated(final String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("CommentItem").get("updated"), value);
    }

    @Override
    public String toString()
    {
        // The validity check comes first so that no getter is called on an invalid row.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("CommentItem = [");
        stringBuilder.append("{kind:");
        // Each getter is called twice, once for the null test and once for the value. A null is
        // printed as the word "null", and the braces give output such as CommentItem =
        // [{kind:k},{id:c1},...].
        stringBuilder.append(getKind() != null ? getKind() : "null");
        stringBuilder.append("}").append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}").append(",");
        stringBuilder.append("{published:");
        stringBuilder.append(getPublished() != null ? getPublished() : "null");
        stringBuilder.append("}").append(",");
        stringBuilder.append("{updated:");
        stringBuilder.append(getUpdated() != null ? getUpdated() : "null");
        stringBuilder.append("}").append(",");
        stringBuilder.append("{selfLink:");
        stringBuilder.append(getSelfLink() != null ? getSelfLink() : "null");
        stringBuilder.append("}").append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(getContent() != null ? getContent() : "null");
        stringBuilder.append("}").append(",");
        stringBuilder.append("{author:");
        // Only the word "Author" is printed for a linked author, not its fields.
        stringBuilder.append(getAuthor() != null ? "Author" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
