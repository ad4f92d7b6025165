/*
 * Plain holder of five strings: title, link, published, content and description. It does not
 * extend RealmObject, so Realm does not store it, and published is kept as text, unparsed.
 */
package com.dorneto.bloggerplus.models;

public class XMLEntry {
    private String title;
    private String link;
    private String published;
    private String content;
    private String description;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getPublished() {
        return published;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
