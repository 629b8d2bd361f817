// Stand-in for AndroidX core's ContextCompat.
package androidx.core.content;

import android.content.Context;

import java.util.concurrent.Executor;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /**
     * Needs API 28, unlike AndroidX, which also covers older releases.
     */
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
