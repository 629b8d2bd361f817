// Stand-in for Google Play services' SettingsClient, answering from the framework's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Succeeds when every request can be served: high accuracy needs GPS, the others GPS or the
     * network provider.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest r : request.requests) {
            if (!(gps || (network && r.priority != LocationRequest.PRIORITY_HIGH_ACCURACY))) {
                // Fails with a plain Exception in this stub; Play services fails with an
                // ApiException, a resolvable one when the user can change the settings.
                return new Task<>(null, new Exception("Location settings do not allow the request"));
            }
        }
        return new Task<>(new LocationSettingsResponse(), null);
    }
}
