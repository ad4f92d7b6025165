/*
 * Plain holder for the fields of a new post: kind, the target Blog, publish time, title, content
 * and labels. It does not extend RealmObject, so Realm does not store it.
 */
package com.dorneto.bloggerplus.models;

public class BlogPostSaveRequest {
    private String kind;
    private Blog blog;
    private String published;
    private String title;
    private String content;
    private String[] labels;

    public Blog getBlog() {
        return blog;
    }

    public String getContent() {
        return content;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Returns the array itself, so the caller and this object share it.
     */
    public String[] getLabels() {
        return labels;
    }

    public String getPublished() {
        return published;
    }

    public String getTitle() {
        return title;
    }

    public void setBlog(Blog blog) {
        this.blog = blog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
