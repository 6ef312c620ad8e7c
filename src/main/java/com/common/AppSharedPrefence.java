/*
 * Thin static wrappers over one private SharedPreferences file; each call fetches it by name, and
 * writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences (tokens, login state, organisation settings), all kept in one file.
 */
public class AppSharedPrefence {

    private static final String PREFS_NAME = "AppSharedPrefence";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default comes back when the key is missing; a key stored as another type throws
     * ClassCastException.
     */
    public static String readString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void writeInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
