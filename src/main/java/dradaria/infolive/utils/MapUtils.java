/*
 * Reads the device's last cached location without asking for a new fix. It tries the GPS provider
 * first and falls back to the network provider only when GPS gives nothing. The result is null
 * when neither provider is enabled or has a cached location.
 */
package dradaria.infolive.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class MapUtils {

    /**
     * The annotation only silences lint. Without location permission the provider calls throw
     * SecurityException, and the empty catch turns that into a null result.
     */
    @SuppressLint("MissingPermission") public Location getLocation(Context mContext)
    {
        Location location = null;
        LocationManager locationManager;

        try {
            locationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);

            // First try the last known location from the GPS provider
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            // Fall back to the network provider
            if (location == null
                    && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

        } catch (Exception e) {

        }

        return location;

    }
}
