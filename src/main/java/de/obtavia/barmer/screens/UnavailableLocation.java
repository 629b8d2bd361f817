/*
 * A `Location` whose latitude and longitude are both set to -2; callers compare against these
 * values to tell that no real position was found.
 */
package de.obtavia.barmer.screens;

import android.location.Location;

/**
 * The marker for "no location": latitude and longitude -2.
 */
public class UnavailableLocation extends Location {
    /**
     * source is the callback that gives up on the location.
     */
    public UnavailableLocation(Object source, String provider) {
        super(provider);
        setLatitude(-2.0d);
        setLongitude(-2.0d);
    }
}
