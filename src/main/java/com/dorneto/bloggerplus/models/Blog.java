/*
 * Realm model that holds only a blog id, which BlogPost links to.
 */
package com.dorneto.bloggerplus.models;

import io.realm.RealmObject;

public class Blog extends RealmObject {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
