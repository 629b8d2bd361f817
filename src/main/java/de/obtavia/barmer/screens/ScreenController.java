/*
 * Holds a screen's title, fixed at construction, and takes key presses; every key is reported as
 * not handled.
 */
package de.obtavia.barmer.screens;

import android.view.KeyEvent;

/**
 * Drives a screen's content: its title, and the keys other than back.
 */
public class ScreenController {
    private final String title;

    public ScreenController(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns whether the key was handled; the screens here handle no other keys.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event, int index, Object data) {
        return false;
    }
}
