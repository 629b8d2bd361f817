// Stand-in for AndroidX AppCompat's ActionBar (obfuscated names), handing on to the framework's ActionBar.
package b.b.c;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {
    private final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Elevation. */
    public void q(float elevation) {
        bar.setElevation(elevation);
    }

    /** Home as up. */
    public void p(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** The up icon; null is the default one. */
    public void s(Drawable icon) {
        bar.setHomeAsUpIndicator(icon);
    }

    /** The up icon's description. */
    public void r(CharSequence description) {
        bar.setHomeActionContentDescription(description);
    }

    /** Title. */
    public void v(CharSequence title) {
        bar.setTitle(title);
    }

    /** Shows the title or not. */
    public void t(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }

    /** Hides the bar. */
    public void g() {
        bar.hide();
    }

    /** Shows the bar. */
    public void x() {
        bar.show();
    }
}
