/*
 * Stand-in for the location listener helper library's LocationTracker, which no registry reachable
 * here serves. Written from the app's calls only: it asks for the location permission, requests
 * fixes from the chosen providers at the set interval and broadcasts each fix with the given action.
 */
package br.com.safety.locationlistenerhelper.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class LocationTracker {

    /** The extra that carries the Location in each broadcast. */
    public static final String EXTRA_LOCATION = "location";
    private static final int PERMISSION_REQUEST_CODE = 1001;

    private final String action;
    private long interval;
    private boolean gps;
    private boolean netWork;

    public LocationTracker(String action) {
        this.action = action;
    }

    public LocationTracker setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationTracker setGps(boolean gps) {
        this.gps = gps;
        return this;
    }

    public LocationTracker setNetWork(boolean netWork) {
        this.netWork = netWork;
        return this;
    }

    /**
     * Without the location permission it only asks the activity for it; the next start tracks.
     */
    @SuppressLint("MissingPermission")
    public LocationTracker start(final Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
            return this;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                context.sendBroadcast(new Intent(action).putExtra(EXTRA_LOCATION, location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        if (gps) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, listener);
        }
        if (netWork) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0, listener);
        }
        return this;
    }
}
