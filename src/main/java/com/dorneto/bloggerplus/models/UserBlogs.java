/*
 * Realm model pairing a kind string with a RealmList of Item records, which Realm stores and loads
 * together with this object.
 */
package com.dorneto.bloggerplus.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class UserBlogs extends RealmObject{
    private String kind;

    public RealmList<Item> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    public void setItems(RealmList<Item> items) {
        this.items = items;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    private RealmList<Item> items;
}
