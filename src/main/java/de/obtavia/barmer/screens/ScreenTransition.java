/*
 * Used as the outgoing screen's close callback: only a TRUE result lets it change the container
 * contents, record the new current screen and apply that screen's bar settings.
 */
package de.obtavia.barmer.screens;

import android.view.ViewGroup;

import de.obtavia.barmer.R;
import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.views.MainActivity;

/**
 * Runs once the previous screen has closed: makes the screen current and shows it.
 */
public class ScreenTransition implements ResultCallback<Boolean> {
    private final MainActivity activity;
    private final Screen screen;
    private final boolean replace;

    /**
     * data is not used by this transition; replace empties the container first.
     */
    public ScreenTransition(MainActivity activity, Object data, Screen screen, boolean replace) {
        this.activity = activity;
        this.screen = screen;
        this.replace = replace;
    }

    @Override
    public void onResult(Boolean closed) {
        // A null or FALSE result means the previous screen did not close, so nothing changes.
        if (!Boolean.TRUE.equals(closed)) {
            return;
        }
        ViewGroup container = activity.findViewById(R.id.container);
        if (replace) {
            // Without replace, the new view goes on top of the views already there.
            container.removeAllViews();
        }
        activity.currentScreen = screen;
        // The screen's cached view must not still have a parent, or addView throws
        // IllegalStateException.
        container.addView(screen.createView(activity));
        // Runs after the view is in place and the screen is current, so the bars match the new
        // screen.
        MainActivity.applyScreenState(activity, screen);
    }
}
