// Stand-in for AndroidX AppCompat's AppCompatDelegate, on the framework's Activity.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the toolbar the activity's action bar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
