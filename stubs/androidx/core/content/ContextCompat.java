// Stand-in for AndroidX core's ContextCompat.
package androidx.core.content;

import android.content.Context;

import java.util.concurrent.Executor;

public class ContextCompat {
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
