/*
 * Background service that records device positions. onCreate gets the LocationManager and
 * registers one listener on the passive provider. Each fix it reports is written to the local
 * database through DBHelper, and onDestroy unregisters the listener. The passive provider only
 * passes on fixes that other location requests on the device produce. The service cannot be bound,
 * and START_STICKY asks the system to recreate it after it is killed.
 */
package dradaria.infolive.service;

import dradaria.infolive.database.DBHelper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class LocationService extends Service {

    private static final String TAG = "MyLocationService";
    /**
     * Updates are at least 5000 ms apart. Because LOCATION_DISTANCE is 0, this time gap is the
     * only limit applied.
     */
    private static final int LOCATION_INTERVAL = 5000;//5sec
    private static final float LOCATION_DISTANCE = 0;
    public static final String BROADCAST_ACTION = "com.infinium.agriculture.BROADCAST";
    public static final String EXTENDED_DATA_STATUS = "com.infinium.agriculture.STATUS";

    private LocationManager mLocationManager = null;

    /**
     * Holds a single listener in slot 0. onCreate registers it and onDestroy removes the same
     * instance, and the instances must match for removeUpdates to work.
     */
    LocationListener[] mLocationListeners = new LocationListener[]{
            new LocationListener(LocationManager.PASSIVE_PROVIDER)
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
        initializeLocationManager();
        // A missing location permission raises SecurityException and an unknown provider raises
        // IllegalArgumentException. Both are only logged, and the service keeps running without
        // updates.
        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[0]);
        } catch (java.lang.SecurityException ex) {
            Log.i(TAG, "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "network provider does not exist, " + ex.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // Depends on onCreate having set mLocationManager. Removing the listener stops further
        // fixes and database writes.
        mLocationManager.removeUpdates(mLocationListeners[0]);
        super.onDestroy();
    }

    private void initializeLocationManager() {
        Log.e(TAG, "initializeLocationManager - LOCATION_INTERVAL: " + LOCATION_INTERVAL + " LOCATION_DISTANCE: " + LOCATION_DISTANCE);
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    private class LocationListener implements android.location.LocationListener {
        Location mLastLocation;

        public LocationListener(String provider) {
            Log.e(TAG, "LocationListener " + provider);
            System.out.println("LocationListener " + provider);
            // Starts as an empty Location for the provider, and each later fix is copied into it
            // with set.
            mLastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.e(TAG, "onLocationChanged: " + location);
            System.out.println("onLocationChanged: " + location);
            mLastLocation.set(location);
            /*inserting into the database */
            DBHelper dbHelper = new DBHelper(getApplicationContext());
            dbHelper.insertLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e(TAG, "onProviderDisabled: " + provider);
            System.out.println("onProviderDisabled: " + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e(TAG, "onProviderEnabled: " + provider);
            System.out.println("onProviderEnabled: " + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e(TAG, "onStatusChanged: " + provider);
            System.out.println("onStatusChanged: " + provider);
        }
    }
}
