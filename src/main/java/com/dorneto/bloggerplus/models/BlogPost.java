/*
 * Realm model of one blog post, whose accessors only read and write fields. Realm stores blog and
 * author as links to Blog and Author rows, and every other field as a string. Times such as
 * published and updated are kept as text and are not parsed here.
 */
package com.dorneto.bloggerplus.models;

import io.realm.RealmObject;

public class BlogPost extends RealmObject {
    private String id;
    /**
     * Link to the owning Blog row; it may be null.
     */
    private Blog blog;
    private String published;
    private String updated;
    private String url;
    private String selfLink;
    private String title;
    private String content;
    /**
     * Link to an Author row, the same type that CommentItem links to.
     */
    private Author author;
    private String status;
    /**
     * Kept as a plain string; nothing in this class compares or checks it.
     */
    private String etag;

    public Author getAuthor() {
        return author;
    }

    public Blog getBlog() {
        return blog;
    }

    public String getContent() {
        return content;
    }

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    public String getPublished() {
        return published;
    }

    public String getSelfLink() {
        return selfLink;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setBlog(Blog blog) {
        this.blog = blog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setSelfLink(String selfLink) {
        this.selfLink = selfLink;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
