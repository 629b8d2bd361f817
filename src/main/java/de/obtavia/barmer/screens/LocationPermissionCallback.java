/*
 * Resumes a location request after the permission answers arrive. Only the coarse answer triggers
 * work, and the current state of both permissions, not the granted flag passed in, decides whether
 * MainActivity asks for the location again or the waiting callback gets an unavailable location.
 */
package de.obtavia.barmer.screens;

import android.Manifest;
import android.location.Location;

import de.obtavia.barmer.base.PermissionCallback;
import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.views.MainActivity;

/**
 * After the location permission answer: granted asks for the location again, refused hands the
 * waiting callback an unavailable location.
 */
public class LocationPermissionCallback implements PermissionCallback {
    private final MainActivity activity;
    private final ResultCallback<Location> callback;

    public LocationPermissionCallback(MainActivity activity, ResultCallback<Location> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Fine and coarse location are asked together; the coarse answer comes last.
     */
    @Override
    public void onPermissionResult(String permission, boolean granted) {
        // The fine answer is ignored, so the request runs at most once for each permission round.
        if (!Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return;
        }
        // Both permissions are checked again on the activity, so a grant for coarse alone still
        // counts as refused.
        if (activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && activity.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Starts the location request again with the same callback, so the caller gets its
            // answer through one path.
            activity.requestLocation(null, callback);
        } else {
            callback.onResult(new UnavailableLocation(this, ""));
        }
    }
}
