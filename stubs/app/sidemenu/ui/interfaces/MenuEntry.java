package app.sidemenu.ui.interfaces;

/**
 * Stand-in for the side menu library's menu entry interface (not served here): an icon and a name.
 */
public interface MenuEntry {
    int getImageRes();

    String getName();
}
