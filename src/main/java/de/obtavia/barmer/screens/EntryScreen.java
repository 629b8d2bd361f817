/*
 * First screen shown: it inflates the splash layout, has no app bar, needs no session to open, and
 * turns back into a quit confirmation.
 */
package de.obtavia.barmer.screens;

import de.obtavia.barmer.R;

/**
 * The first screen, open to everyone: the entry view without an app bar.
 */
public class EntryScreen extends Screen {
    public EntryScreen() {
        // Title and type are both null; the splash layout is all this screen supplies.
        super(R.layout.fragment_splash, null, null);
    }

    @Override
    public boolean hasAppBar() {
        return false;
    }

    @Override
    public boolean isAlwaysAccessible() {
        return true;
    }

    /**
     * Back here asks whether to quit the app.
     */
    @Override
    public boolean onBackPressed() {
        activity.confirmQuit(true);
        // Returns true so that back goes no further than the quit question.
        return true;
    }
}
