// Stand-in for Play services location's LocationSettingsResponse (an AAR-only library).
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
