// Stand-in for Google Play services location (see README).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class LocationServices {
    public static final String API = "LocationServices.API";
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static class FusedLocationProviderApi {
        /**
         * Returns the platform manager's last known fix, GPS first and then network, rather than a
         * fused position as in Play services.
         */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = locationManager(client);
            for (String provider : PROVIDERS) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
            return null;
        }

        /**
         * Registers the listener with each enabled platform provider, with no minimum distance and
         * the fastest interval ignored, unlike the fused provider.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            LocationManager lm = locationManager(client);
            for (String provider : PROVIDERS) {
                if (lm.isProviderEnabled(provider)) {
                    lm.requestLocationUpdates(provider, request.interval, 0, listener);
                }
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            locationManager(client).removeUpdates(listener);
        }
    }

    public static class SettingsApi {
        /**
         * The request is ignored here: the result is SUCCESS when GPS or network is enabled,
         * otherwise RESOLUTION_REQUIRED.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager lm = locationManager(client);
            boolean on = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return new PendingResult<LocationSettingsResult>(new LocationSettingsResult(new Status(
                    on ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
        }
    }
}
