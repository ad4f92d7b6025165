/*
 * Plain holder of four strings matching BlogPost's id, selfLink, title and content. It is not a
 * RealmObject, so Realm does not store it.
 */
package com.dorneto.bloggerplus.models;

public class BlogPostUpdateRequest {
    private String id;
    private String selfLink;
    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getSelfLink() {
        return selfLink;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelfLink(String selfLink) {
        this.selfLink = selfLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
