/*
 * Static wrappers around the application's default SharedPreferences, found through AppContext.
 * The Context parameters are used only by clearPreferences. Getters catch any exception and fall
 * back to the given default. The save and remove methods write one key with a synchronous commit
 * and return whether it succeeded.
 */
package com.dorneto.bloggerplus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorneto.bloggerplus.AppContext;

@SuppressWarnings("deprecation")
public class Preferences {

    public static void clearPreferences(Context ctx) {
        // This removes every key in the default file, including RSSFeeds, and ignores the commit
        // result.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().clear().commit();
    }

    static public boolean getBoolean(String key, boolean defaultValue, Context ctx) {
        SharedPreferences prefs = null;
        boolean val = defaultValue;

        // If getPrefs returns null, the call throws, and the empty catch leaves defaultValue in
        // place.
        try {
            prefs = getPrefs();
            val = prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
        }

        return val;
    }

    static public int getInt(String key, int defaultValue, Context ctx) {
        SharedPreferences prefs = null;
        int val = defaultValue;

        try {
            prefs = getPrefs();
            val = prefs.getInt(key, defaultValue);
        } catch (Exception e) {
        }

        return val;
    }

    static public Long getLong(String key, Long defaultValue, Context ctx) {
        SharedPreferences prefs = null;
        // val starts as null so that a failed read can be detected afterwards and replaced with
        // the default.
        Long val = null;

        try {
            prefs = getPrefs();
            // A null defaultValue cannot be unboxed for getLong; the NullPointerException lands in
            // the catch, and the method returns null.
            val = prefs.getLong(key, defaultValue);
        } catch (Exception e) {
        }

        if (val == null)
            val = defaultValue;

        return val;
    }

    /**
     * Returns null until AppContext supplies a context.
     */
    static public SharedPreferences getPrefs() {
        Context ctx = AppContext.getContext();
        if (ctx == null)
            return null;

        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    static public String getString(String key, String defaultValue) {
        SharedPreferences prefs = null;
        String val = null;

        try {
            prefs = getPrefs();
            // A non-string value stored under this key makes getString throw ClassCastException,
            // which the catch turns into the default.
            val = prefs.getString(key, defaultValue);
        } catch (Exception e) {
        }

        if (val == null)
            val = defaultValue;

        return val;
    }

    static public boolean remove(String key, Context ctx) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);

        return editor.commit();
    }

    static public boolean saveBoolean(String key, boolean value, Context ctx) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);

        return editor.commit();
    }

    static public boolean saveInt(String key, int value, Context ctx) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);

        return editor.commit();
    }

    static public boolean saveLong(String key, Long value, Context ctx) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);

        return editor.commit();
    }

    /**
     * The feed tasks call this with key RSSFeeds to store the JSON list of parsed feeds.
     */
    static public boolean saveString(String key, String value) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);

        // commit writes synchronously and returns false if the write failed.
        return editor.commit();
    }
}
