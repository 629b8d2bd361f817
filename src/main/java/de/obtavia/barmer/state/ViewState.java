/*
 * Routes a `MessageInfo` to a text dialog of the current activity.
 */
package de.obtavia.barmer.state;

import de.obtavia.barmer.base.MessageInfo;
import de.obtavia.barmer.common.BarmerApp;

/**
 * What a screen shows on top of its view.
 */
public class ViewState {
    /**
     * Shows the message in a dialog of the current activity; the pressed button goes to the
     * message's callback.
     */
    public void showMessage(MessageInfo info) {
        // Needs a current activity. It passes no title and null buttons, which the dialog tests
        // show gives a single OK button on a dialog that cannot be cancelled.
        BarmerApp.currentActivity.showTextDialog(info.message, null, null, false, false, info.callback);
    }
}
