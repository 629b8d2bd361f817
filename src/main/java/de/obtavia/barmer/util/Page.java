/*
 * Names the app's pages as plain constants with no data attached.
 */
package de.obtavia.barmer.util;

/**
 * The app's pages.
 */
public enum Page {
    CALL,
    CHAT,
    MESSAGES,
    APPOINTMENTS,
    VIDEO,
    LOGIN,
    MENU,
    REGISTRATION,
    DATA_PROTECTION,
    CHANGE_PASSWORD,
    CALLBACK,
    IMPRINT,
    HEALTH_MANAGER
}
