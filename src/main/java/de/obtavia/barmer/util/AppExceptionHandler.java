/*
 * Logs an uncaught exception under the app's package name as tag, with the thread's name. It then
 * passes the exception to the handler installed before it, so the usual crash handling still runs.
 */
package de.obtavia.barmer.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public AppExceptionHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(context.getPackageName(), "Uncaught exception in " + thread.getName(), throwable);
        // With no previous handler, the exception is only logged and the method returns.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
