/*
 * Realm model holding a self link and an int total item count, 0 until set; as a RealmObject it is
 * stored and read through Realm.
 */
package com.dorneto.bloggerplus.models;

import io.realm.RealmObject;

public class Pages extends RealmObject{
    private String selfLink;
    private int totalItems;

    public String getSelfLink() {
        return selfLink;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setSelfLink(String selfLink) {
        this.selfLink = selfLink;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }
}
