/*
 * Handles a failed location settings check by parking the waiting callback on MainActivity and
 * opening the system location settings; every failure reason is handled the same way.
 */
package de.obtavia.barmer.screens;

import android.content.Intent;
import android.location.Location;
import android.provider.Settings;

import com.google.android.gms.tasks.OnFailureListener;

import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.views.MainActivity;

/**
 * The location settings allow no location: keeps the callback and lets the user change the
 * settings. The answer comes back as request code 20 to onLocationSettingsResult.
 */
public class LocationSettingsFailureListener implements OnFailureListener {
    private final MainActivity activity;
    private final ResultCallback<Location> callback;

    public LocationSettingsFailureListener(MainActivity activity, ResultCallback<Location> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        // The settings screen cannot carry the callback, so it is stored on the activity for the
        // result handler to pick up.
        activity.locationCallback = callback;
        // Opens the system location source settings.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 20);
    }
}
