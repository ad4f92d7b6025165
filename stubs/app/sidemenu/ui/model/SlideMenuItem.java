package app.sidemenu.ui.model;

import app.sidemenu.ui.interfaces.MenuEntry;

/**
 * Stand-in for the side menu library's menu item (not served here): a name and its icon.
 */
public class SlideMenuItem implements MenuEntry {
    private final String name;
    private final int imageRes;

    public SlideMenuItem(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    @Override
    public int getImageRes() {
        return imageRes;
    }

    @Override
    public String getName() {
        return name;
    }
}
