package com.dorneto.bloggerplus.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache {

    /**
     * Shared across threads. Every access goes through the lock in getTypeface, so the
     * check-then-put below loads each asset at most once.
     */
    private static final Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

    /**
     * Get the typeface from within an app's asset folder like "fonts/NAME_OF_FILE".
     * Pass in the context so we can use the assets manager from the package
     */
    public static Typeface getTypeface(final Context context, final String assetName) {
        synchronized (typefaces) {

            if (!typefaces.containsKey(assetName)) {

                try {
                    final Typeface t = Typeface.createFromAsset(context.getAssets(), assetName);
                    typefaces.put(assetName, t);
                } catch (final Exception e) {
                    Log.e("Typefaces", "Could not get typeface '" + assetName + "' because " + e.getMessage());
                    return null;
                }
            }

            return typefaces.get(assetName);

        }
    }
}
