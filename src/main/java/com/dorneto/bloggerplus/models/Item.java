/*
 * Realm model with an id, a name and links to a Posts and a Pages object. The accessors only read
 * and write these four fields, and either link may be null.
 */
package com.dorneto.bloggerplus.models;

import io.realm.RealmObject;

public class Item extends RealmObject {
    private String id;
    private String name;
    private Posts posts;
    private Pages pages;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Pages getPages() {
        return pages;
    }

    public Posts getPosts() {
        return posts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPages(Pages pages) {
        this.pages = pages;
    }

    public void setPosts(Posts posts) {
        this.posts = posts;
    }
}
