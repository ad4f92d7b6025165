/*
 * Screen-measurement and bitmap-resizing helpers that read the default display through the context
 * from AppContext. getDensity, dpToPx and getScreenWidth all go through getDisplayMetrics.
 * scaleToScreen derives a target size from the display width and hands the resize to scaleBitmap.
 */
package com.dorneto.bloggerplus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dorneto.bloggerplus.AppContext;

public class DisplayUtils {
    public static float getDensity() {
        // DENSITY_DEFAULT is 160 dpi, so a 480 dpi screen yields 3.0 and dpToPx(16) returns 48.
        return getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    }

    public static float dpToPx(float dp) {
        return getDensity() * dp;
    }

    public static Bitmap scaleToScreen(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();

        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int screenWidth = display.getWidth();
        int screenHeight;
        // Both branches match the display width and keep the aspect ratio. On a 1080-wide display,
        // a 2000x1000 image gets height 1080/2.0 = 540, and a 1000x2000 image gets 2.0*1080 =
        // 2160.
        if (width > height) {
            screenWidth = display.getWidth();
            screenHeight = (int) (display.getWidth() / ((double) width / height));
        } else {
            screenWidth = display.getWidth();
            screenHeight = (int) (((double) height / width) * display.getWidth());
        }

        return scaleBitmap(input, screenHeight, screenWidth);
    }

    public static Bitmap scaleBitmap(Bitmap input, int newHeight, int newWidth) {
        int width = input.getWidth();
        int height = input.getHeight();

        //create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        float scaleWidth = ((float) newWidth) / width;
        // The two axes are scaled independently, so unequal ratios distort the image; for example,
        // 1000x800 scaled to 500x200 uses factors 0.5 and 0.25.
        float scaleHeight = ((float) newHeight) / height;

        matrix.postScale(scaleWidth, scaleHeight);

        // With filter false, sampling is unfiltered. The input is not recycled here, so the caller
        // decides its fate.
        return Bitmap.createBitmap(input, 0, 0, width, height, matrix, false);
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getScreenWidth(){
        return getDisplayMetrics().widthPixels;
    }


}
