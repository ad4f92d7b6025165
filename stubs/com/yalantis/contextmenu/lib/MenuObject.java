package com.yalantis.contextmenu.lib;

/**
 * Stand-in for the context menu library's menu entry (not served here): an icon and an optional
 * title.
 */
public class MenuObject {
    final int resource;
    final String title;

    public MenuObject(int resource) {
        this(resource, null);
    }

    public MenuObject(int resource, String title) {
        this.resource = resource;
        this.title = title;
    }
}
