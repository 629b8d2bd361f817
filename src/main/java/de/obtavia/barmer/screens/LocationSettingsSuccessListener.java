/*
 * Answers a location request after the settings check passes, without a fresh fix: it scans the
 * last known location of every enabled provider and hands the newest one, by fix time, to the
 * waiting callback.
 */
package de.obtavia.barmer.screens;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.views.MainActivity;

/**
 * The location settings allow a location: hands the newest known location of the enabled
 * providers to the callback, or an unavailable location when there is none.
 */
public class LocationSettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    private final MainActivity activity;
    private final ResultCallback<Location> callback;

    public LocationSettingsSuccessListener(MainActivity activity, ResultCallback<Location> callback,
                                           LocationRequest request) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        // getLastKnownLocation needs a location permission granted, or it throws
        // SecurityException.
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // getProviders(true) lists only enabled providers, so disabled ones are never asked.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the latest fix by time: gps at 1000 and network at 1500 picks network; on
            // equal times the first provider seen stays.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        // Every path answers the callback exactly once, with a real or an unavailable location.
        callback.onResult(newest != null ? newest : new UnavailableLocation(this, ""));
    }
}
