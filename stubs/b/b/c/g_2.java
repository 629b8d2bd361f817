// Stand-in for AndroidX AppCompat's activity base class (obfuscated name), on the framework's Activity.
package b.b.c;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class g_2 extends Activity {
    /**
     * The activity's delegate, whose x(Toolbar) sets the action bar.
     */
    public g_2 p() {
        return this;
    }

    /**
     * Makes the toolbar the activity's action bar.
     */
    public void x(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * The action bar.
     */
    public a_2 q() {
        return new a_2(getActionBar());
    }
}
