// Stand-in for AndroidX AppCompat's AppCompatActivity, on the framework's Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * The activity's delegate, whose setSupportActionBar(Toolbar) sets the action bar.
     */
    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate(this);
    }

    /**
     * The action bar.
     */
    public ActionBar getSupportActionBar() {
        // Never null here, unlike AppCompat, which returns null when there is no action bar.
        return new ActionBar(getActionBar());
    }
}
