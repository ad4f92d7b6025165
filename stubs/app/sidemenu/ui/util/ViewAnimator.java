package app.sidemenu.ui.util;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import app.sidemenu.ui.interfaces.MenuEntry;
import app.sidemenu.ui.interfaces.ScreenShotable;

import java.util.List;

/**
 * Stand-in for the side menu library's view animator (not served here), without its animations:
 * showMenuContent() builds one view a menu item (its icon and name) into the drawer through the listener; a
 * click takes the current screen's screenshot and hands the item to onSwitch, whose screen is the
 * current one from then on.
 */
public class ViewAnimator<T extends MenuEntry> {
    private final Context context;
    private final List<T> list;
    private ScreenShotable screenShotable;
    private final ViewAnimatorListener animatorListener;

    public ViewAnimator(Context context, List<T> items, ScreenShotable screenShotable, DrawerLayout drawerLayout, ViewAnimatorListener animatorListener) {
        this.context = context;
        this.list = items;
        this.screenShotable = screenShotable;
        this.animatorListener = animatorListener;
    }

    public void showMenuContent() {
        animatorListener.disableHomeButton();
        for (final T item : list) {
            TextView view = new TextView(context);
            view.setText(item.getName());
            view.setCompoundDrawablesWithIntrinsicBounds(item.getImageRes(), 0, 0, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenShotable.takeScreenShot();
                    screenShotable = animatorListener.onSwitch(item, screenShotable, v.getTop() + v.getHeight() / 2);
                    animatorListener.enableHomeButton();
                }
            });
            animatorListener.addViewToContainer(view);
        }
    }
}
