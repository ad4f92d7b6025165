package app.sidemenu.ui.interfaces;

import android.graphics.Bitmap;

/**
 * Stand-in for the side menu library's screenshot interface (not served here): a screen that can
 * draw itself into a bitmap, which the drawer's switch shows under the reveal.
 */
public interface ScreenShotable {
    void takeScreenShot();

    Bitmap getBitmap();
}
