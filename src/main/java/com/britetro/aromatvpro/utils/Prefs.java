package com.britetro.aromatvpro.utils;

import android.content.SharedPreferences;

/**
 * The stored user info; SplashScreen sets preferences and editor before any call.
 */
public class Prefs {

    /**
     * Null until SplashScreen sets them, so any put or get before then throws
     * NullPointerException.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static void put(String key, String value) {
        // apply writes to disk in the background, but the value can be read at once through
        // preferences.
        editor.putString(key, value).apply();
    }

    public static void put(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    /** The stored string, or "" when there is none. */
    public static String get(String key) {
        return preferences.getString(key, "");
    }
}
