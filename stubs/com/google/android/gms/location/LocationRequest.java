// Stand-in for Google Play services' LocationRequest.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    long fastestInterval;
    int priority;

    /**
     * Priority starts at 0 in this stub, unlike Play services, where create() gives a request with
     * balanced power accuracy.
     */
    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
