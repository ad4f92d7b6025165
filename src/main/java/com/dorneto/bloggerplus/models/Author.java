/*
 * Realm model of an author with id, display name and url; BlogPost and CommentItem both link to
 * it, and the accessors only read and write the fields.
 */
package com.dorneto.bloggerplus.models;

import io.realm.RealmObject;

public class Author extends RealmObject {
    private String id;
    private String displayName;
    private String url;

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
