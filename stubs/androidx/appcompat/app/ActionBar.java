// Stand-in for AndroidX AppCompat's ActionBar, handing on to the framework's ActionBar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

/**
 * Unlike AppCompat's abstract ActionBar, this stub is concrete and forwards each call to a
 * framework ActionBar.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setElevation(float elevation) {
        bar.setElevation(elevation);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * A null icon is the default one.
     */
    public void setHomeAsUpIndicator(Drawable icon) {
        bar.setHomeAsUpIndicator(icon);
    }

    public void setHomeActionContentDescription(CharSequence description) {
        bar.setHomeActionContentDescription(description);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setDisplayShowTitleEnabled(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }

    public void hide() {
        bar.hide();
    }

    public void show() {
        bar.show();
    }
}
