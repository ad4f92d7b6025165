package app.sidemenu.ui.util;

import android.view.View;

import app.sidemenu.ui.interfaces.MenuEntry;
import app.sidemenu.ui.interfaces.ScreenShotable;

/**
 * Stand-in for the side menu library's animator listener (not served here): the activity that
 * holds the drawer's item views and switches screens when one is chosen.
 */
public interface ViewAnimatorListener {
    ScreenShotable onSwitch(MenuEntry slideMenuItem, ScreenShotable screenShotable, int position);

    void disableHomeButton();

    void enableHomeButton();

    void addViewToContainer(View view);
}
