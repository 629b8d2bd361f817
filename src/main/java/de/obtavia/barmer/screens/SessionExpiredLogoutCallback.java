/*
 * Finishes the logout after an expired session. `onResult` hides the busy dialog, clears the
 * activity's `loggingOut` flag and shows a fresh `EntryScreen`, whatever value it receives.
 */
package de.obtavia.barmer.screens;

import de.obtavia.barmer.util.Callback;
import de.obtavia.barmer.views.MainActivity;

/**
 * Ends the logout of an expired session: back to the entry screen.
 */
public class SessionExpiredLogoutCallback implements Callback<Boolean> {
    private final MainActivity activity;

    public SessionExpiredLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean loggedOut) {
        activity.showBusyDialog(false, null);
        activity.loggingOut = false;
        activity.showScreen(new EntryScreen());
    }
}
