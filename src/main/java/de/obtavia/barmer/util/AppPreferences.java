/*
 * Gives static access to a private SharedPreferences file named app_preferences. Each call looks
 * the store up again through the application instance, so that instance must exist before any
 * call.
 */
package de.obtavia.barmer.util;

import android.content.Context;
import android.content.SharedPreferences;

import de.obtavia.barmer.common.BarmerApp;

/**
 * The app's stored settings, kept in its SharedPreferences.
 */
public class AppPreferences {
    private static SharedPreferences store() {
        return BarmerApp.instance.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public static void setValue(String key, String value) {
        if (value == null) {
            // `commit` writes synchronously on the calling thread, so the change is stored by the
            // time `setValue` returns.
            store().edit().remove(key).commit();
        } else {
            store().edit().putString(key, value).commit();
        }
    }

    public static String getValue(String key) {
        // A missing key gives null.
        return store().getString(key, null);
    }

    /**
     * Values are stored as they are given, so a stored value resolves to itself.
     */
    public static String resolveValue(String key, String value) {
        // The key is ignored and the given value comes back unchanged.
        return value;
    }
}
