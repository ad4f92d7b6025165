/*
 * Realm model of one comment: kind, id, published and updated times, selfLink and content are
 * string columns, and author is a link. The accessors only read and write fields, and times stay
 * as text.
 */
package com.dorneto.bloggerplus.models;

import io.realm.RealmObject;

public class CommentItem extends RealmObject {
    private String kind;
    private String id;
    private String published;
    private String updated;
    private String selfLink;
    private String content;
    /**
     * The same Author type BlogPost links to, so both models point into one Author table.
     */
    private Author author;

    public Author getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getPublished() {
        return published;
    }

    public String getSelfLink() {
        return selfLink;
    }

    public String getUpdated() {
        return updated;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setSelfLink(String selfLink) {
        this.selfLink = selfLink;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
