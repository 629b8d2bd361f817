// Stand-in for AndroidX core's ContextCompat permission check (obfuscated name).
package b.i.c;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
