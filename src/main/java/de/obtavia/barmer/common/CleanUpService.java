/*
 * A started service that cannot be bound; its only job is to notice the task going away, clear the
 * temp files and stop.
 */
package de.obtavia.barmer.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs beside the app's task and deletes the temp files when the task goes away.
 */
public class CleanUpService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        BarmerApp.instance.clearTempFiles();
        // Stops itself after the cleanup, since it has no other work to do.
        stopSelf();
    }
}
