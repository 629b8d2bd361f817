// Stand-in for the UI library's short message (obfuscated name): a toast of the text.
package c.f.c;

import android.widget.Toast;

import de.obtavia.barmer.common.BarmerApp;

public class s {
    /**
     * Shows a short message; success tells a confirmation from an error.
     */
    public static void g(boolean success, String text) {
        Toast.makeText(BarmerApp.instance, text, Toast.LENGTH_SHORT).show();
    }
}
