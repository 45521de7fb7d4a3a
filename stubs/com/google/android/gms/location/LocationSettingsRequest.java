// Stand-in for Play services location's LocationSettingsRequest (an AAR-only library).
package com.google.android.gms.location;

import java.util.Collection;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        /**
         * Drops the requests, unlike the library's builder, which keeps them.
         */
        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
