// Stand-in for Google Play services' LocationSettingsResponse.
package com.google.android.gms.location;

/**
 * Empty in this stub, unlike Play services, where the response offers getLocationSettingsStates().
 */
public class LocationSettingsResponse {
}
