package com.zalvevel.MahaGP.Connection;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values (login, profile, selections), kept in one SharedPreferences file.
 */
public class Constants {
    public static final String PREFS_NAME = "MahaGP";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void savePrefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void savePrefs(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The saved text, or "" when nothing is saved under the key.
     */
    public static String loadPrefs(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Whether the flag saved under the key equals the given value. A flag that was never saved
     * counts as false, so a fresh install is not logged in.
     */
    public static boolean loadPrefs(Context context, String key, boolean value) {
        return prefs(context).getBoolean(key, false) == value;
    }
}
