/*
 * Reads and writes settings in one private SharedPreferences file through the application
 * instance, so any class can call it. Integers keep their type and every other value is saved as
 * text, which decides which getter can read it back.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.renletix.ggjztea.application.ProjectApp;

/**
 * SharedPreferences 的读写封装
 */
public class PreferenceManager {
    private static final String NAME = "ggjztea";

    private static SharedPreferences getPreferences() {
        return ProjectApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Non-Integer values become text, so true is saved as "true" and getInt cannot read
            // it. A null value removes the key, as SharedPreferences does for a null string.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background; reads in this process see the new value at once.
        editor.apply();
    }

    public static Object get(String key, Object defValue) {
        // getAll returns values with their stored type, so a saved Integer comes back as Integer
        // and everything else as String.
        Object value = getPreferences().getAll().get(key);
        return value == null ? defValue : value;
    }

    public static String getValueByKey(String key) {
        return getPreferences().getString(key, "");
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }
}
