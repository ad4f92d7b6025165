/*
 * Backs the UserBlogs model with a row in "class_UserBlogs" that holds a string column "kind" and
 * a link-list column "items" pointing at rows of "class_Item". The kind accessors check Realm
 * validity and resolve the column through Realm.columnIndices, and the items accessors work on the
 * row's LinkView. initTable builds the Item table first when needed, because the link column
 * requires a target table, and validateTable checks both columns and that target. JSON population,
 * copy and update recurse into ItemRealmProxy for each element. They create plain or managed Items
 * depending on whether the owner is managed.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorneto.bloggerplus.models.Item;
import com.dorneto.bloggerplus.models.UserBlogs;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBlogsRealmProxy extends com.dorneto.bloggerplus.models.UserBlogs {

    @Override
    public String getKind() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("UserBlogs").get("kind"));
    }

    @Override
    public void setKind(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("UserBlogs").get("kind"), value);
    }

    @Override
    public RealmList<com.dorneto.bloggerplus.models.Item> getItems() {
        // Builds a new RealmList wrapper over the row's link list on each call, so adds made
        // through the returned list write straight to the row. Unlike getKind, it makes no
        // validity check.
        return new RealmList<com.dorneto.bloggerplus.models.Item>(com.dorneto.bloggerplus.models.Item.class, row.getLinkList(Realm.columnIndices.get("UserBlogs").get("items")), realm);
    }

    @Override
    public void setItems(RealmList<com.dorneto.bloggerplus.models.Item> value) {
        // The link list is fetched before the null test, so even a null value needs a usable row
        // and column.
        LinkView links = row.getLinkList(Realm.columnIndices.get("UserBlogs").get("items"));
        if (value == null) return;
        // Appends each element's row index to the links already present without clearing them
        // first. Every element therefore needs a row, meaning it must be a managed object.
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_UserBlogs")) {
            Table table = transaction.getTable("class_UserBlogs");
            table.addColumn(ColumnType.STRING, "kind");
            // The link column below needs its target table, so class_Item is created first when it
            // is absent.
            if (!transaction.hasTable("class_Item")) {
                ItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "items", transaction.getTable("class_Item"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_UserBlogs");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_UserBlogs")) {
            Table table = transaction.getTable("class_UserBlogs");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Name-to-type pairs are mapped so the checks do not depend on column order.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("kind")) {
                throw new IllegalStateException("Missing column 'kind'");
            }
            if (columnTypes.get("kind") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'kind'");
            }

            if (!columnTypes.containsKey("items")) {
                throw new IllegalStateException("Missing column 'items'");
            }
            if (columnTypes.get("items") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'Item' for column 'items'");
            }
            // Only the existence of the target table is checked here; its columns are not
            // inspected.
            if (!transaction.hasTable("class_Item")) {
                throw new IllegalStateException("Missing table 'class_Item' for column 'items'");
            }
        }
    }

    public static java.util.List<String> getFieldNames() {
        return java.util.Arrays.asList("kind", "items");
    }

    public static void populateUsingJsonObject(UserBlogs obj, JSONObject json)
            throws JSONException {
        // Objects not yet managed by a Realm get unmanaged linked items as well
        boolean standalone = obj.realm == null;
        if (!json.isNull("kind")) {
            obj.setKind(json.getString("kind"));
        }
        if (!json.isNull("items")) {
            // A standalone owner gets a new empty RealmList before any item is added. A managed
            // owner adds to the link list its row already has.
            if (standalone) {
                obj.setItems(new RealmList<Item>());
            }
            // getJSONArray throws JSONException when "items" is not an array.
            JSONArray array = json.getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                // Each array element becomes a new Item: a plain instance for a standalone owner,
                // or a row created in the owner's Realm otherwise. For a managed owner, existing
                // links are not removed, so two calls that each carry a two-element array leave
                // four links. getJSONObject throws when an element is not an object.
                Item item = standalone ? new Item() : obj.realm.createObject(Item.class);
                ItemRealmProxy.populateUsingJsonObject(item, array.getJSONObject(i));
                obj.getItems().add(item);
            }
        }
    }

    public static void populateUsingJsonStream(UserBlogs obj, JsonReader reader)
            throws IOException {
        // Objects not yet managed by a Realm get unmanaged linked items as well
        boolean standalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("kind") && reader.peek() != JsonToken.NULL) {
                obj.setKind(reader.nextString());
            } else if (name.equals("items") && reader.peek() != JsonToken.NULL) {
                // beginArray throws IOException-family errors when "items" holds something other
                // than an array or null.
                reader.beginArray();
                if (standalone) {
                    obj.setItems(new RealmList<Item>());
                }
                while (reader.hasNext()) {
                    // ItemRealmProxy consumes one complete element object, which leaves the reader
                    // at the next element or at the end of the array for the loop test.
                    Item item = standalone ? new Item() : obj.realm.createObject(Item.class);
                    ItemRealmProxy.populateUsingJsonStream(item, reader);
                    obj.getItems().add(item);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Always delegates to copy with update false, so each call creates a new UserBlogs row.
     */
    public static com.dorneto.bloggerplus.models.UserBlogs copyOrUpdate(Realm realm, com.dorneto.bloggerplus.models.UserBlogs object, boolean update) {
        return copy(realm, object, false);
    }

    /**
     * Copies kind with null stored as "". Then each source Item is passed through
     * ItemRealmProxy.copyOrUpdate and the results are linked in source order. For example, a
     * source with three items gets three linked Item rows, while a null source list leaves the new
     * row's list empty.
     */
    public static com.dorneto.bloggerplus.models.UserBlogs copy(Realm realm, com.dorneto.bloggerplus.models.UserBlogs newObject, boolean update) {
        com.dorneto.bloggerplus.models.UserBlogs realmObject = realm.createObject(com.dorneto.bloggerplus.models.UserBlogs.class);
        realmObject.setKind(newObject.getKind() != null ? newObject.getKind() : "");
        {
            RealmList<com.dorneto.bloggerplus.models.Item> items = newObject.getItems();
            if (items != null) {
                RealmList<com.dorneto.bloggerplus.models.Item> itemsRealmList = realmObject.getItems();
                for (int i = 0; i < items.size(); i++) {
                    itemsRealmList.add(ItemRealmProxy.copyOrUpdate(realm, items.get(i), update));
                }
            }
        }
        return realmObject;
    }

    /**
     * Replaces the link list instead of merging it: the existing links are cleared, then each
     * source item is copied with update true and relinked in order. A null source list leaves the
     * row with no links.
     */
    static com.dorneto.bloggerplus.models.UserBlogs update(Realm realm, com.dorneto.bloggerplus.models.UserBlogs realmObject, com.dorneto.bloggerplus.models.UserBlogs newObject) {
        realmObject.setKind(newObject.getKind() != null ? newObject.getKind() : "");
        {
            RealmList<com.dorneto.bloggerplus.models.Item> items = newObject.getItems();
            RealmList<com.dorneto.bloggerplus.models.Item> itemsRealmList = realmObject.getItems();
            itemsRealmList.clear();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    itemsRealmList.add(ItemRealmProxy.copyOrUpdate(realm, items.get(i), true));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid())     return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("UserBlogs = [");
        stringBuilder.append("{kind:");
        stringBuilder.append(getKind());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{items:");
        // Only the list size is printed, for example "{items:RealmList<Item>[2]}", not the linked
        // items.
        stringBuilder.append("RealmList<Item>[").append(getItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Mixes the Realm path, the table name and the folded row index, the same three values
        // that equals compares, so equal proxies hash alike.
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
        // The exact-class test means only another UserBlogsRealmProxy can be equal. Equality then
        // rests on the same Realm file, the same table and the same row index.
        if (o == null || getClass() != o.getClass()) return false;

        UserBlogsRealmProxy aUserBlogs = (UserBlogsRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aUserBlogs.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUserBlogs.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aUserBlogs.row.getIndex()) return false;

        return true;

    }

}
