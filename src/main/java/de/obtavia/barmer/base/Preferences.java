/*
 * Static pass-through to AppPreferences with no state or cache of its own, so every read and write
 * reaches the same store directly.
 */
package de.obtavia.barmer.base;

import de.obtavia.barmer.util.AppPreferences;

/**
 * The app's stored settings; the same store as AppPreferences.
 */
public class Preferences {
    public static String get(String key) {
        return AppPreferences.getValue(key);
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, String value) {
        AppPreferences.setValue(key, value);
    }
}
