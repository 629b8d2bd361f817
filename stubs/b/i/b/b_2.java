// Stand-in for AndroidX core's ActivityCompat permission request (obfuscated name).
package b.i.b;

import android.app.Activity;

public class b_2 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
