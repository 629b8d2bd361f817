/*
 * Base page for MainActivity. Subclasses override the small hooks for app bar, navigation icon,
 * status bar, margins and access, while createView and close manage one cached view inside the
 * activity's container.
 */
package de.obtavia.barmer.screens;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import de.obtavia.barmer.R;
import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.base.ScreenType;
import de.obtavia.barmer.views.MainActivity;

/**
 * A page of MainActivity: its view in the container, its app bar and status bar, and its access
 * rule. Screens need a session unless they are always accessible.
 */
public class Screen extends BaseScreen {
    public boolean forceReload = false;
    public boolean animated = true;

    protected MainActivity activity;
    /**
     * Inflated once and reused on later visits, so the same view object comes back each time.
     */
    protected View view;
    private final int layoutId;
    private final ScreenType type;
    private final ScreenController controller;

    public Screen(int layoutId, String title, ScreenType type) {
        this.layoutId = layoutId;
        this.type = type;
        // Each screen owns one controller, built from its title.
        this.controller = new ScreenController(title);
    }

    /**
     * Inflates the screen's view for the activity's container, once.
     */
    public View createView(MainActivity activity) {
        // The activity reference is refreshed on every call, even when the view is reused.
        this.activity = activity;
        if (view == null) {
            // Passing the container as parent without attaching gives the view the container's
            // layout params; the caller adds it.
            view = activity.getLayoutInflater().inflate(layoutId,
                    activity.findViewById(R.id.container), false);
        }
        return view;
    }

    public boolean hasAppBar() {
        return true;
    }

    public boolean hasNavigationIcon() {
        return false;
    }

    public Drawable getNavigationIcon() {
        return null;
    }

    public boolean isAppBarHidden() {
        return false;
    }

    public int getStatusBarColor() {
        // A color resource id, not a resolved color value.
        return R.color.statusBarColor;
    }

    public int getHorizontalMargin() {
        return 0;
    }

    public boolean isAlwaysAccessible() {
        return false;
    }

    public ScreenType getType() {
        return type;
    }

    public ScreenController getController() {
        return controller;
    }

    /**
     * Takes the screen's view out of the container, then calls back with TRUE.
     */
    public void close(ResultCallback<Boolean> callback) {
        // A view that was never inflated or is already detached is skipped.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Always TRUE and synchronous, so a waiting ScreenTransition runs before close returns.
        callback.onResult(Boolean.TRUE);
    }

    /**
     * Returns whether the screen handled back.
     */
    public boolean onBackPressed() {
        // Base screens handle nothing.
        return false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    public void onUserInteraction() {
    }
}
