/*
 * Covers location logging and its upload. LocationService stores each fix it receives while
 * running. TrackUploadService.uploadTrack posts the whole log to GISTrackDetails_v1 and clears it
 * only on an accepted answer. A boot broadcast turns tracking on in the preferences. The fix
 * helper builds a GPS location stamped with the current wall-clock time, and the log is read
 * through DBHelper.getLocationLog.
 */
package dradaria.infolive.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dradaria.infolive.FakeServer;
import dradaria.infolive.database.DBHelper;
import dradaria.infolive.service.LocationService;
import dradaria.infolive.track.upload.TrackUploadService;
import dradaria.infolive.utils.PreferenceUtil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocationLogTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = FakeServer.freshApp();
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void locationServiceLogsEachPassiveFixOnAFreshInstallUntilItIsDestroyed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<LocationService> service =
                Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix(16.5, 80.6));
        // Idling the main looper lets the simulated fix be handled before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, new DBHelper(app).getLocationLog("x").size());

        service.destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location later = fix(16.6, 80.7);
        // The later fix gets the current elapsed time, so the count staying at 1 reflects the
        // destroyed service rather than a stale fix.
        later.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(later);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, new DBHelper(app).getLocationLog("x").size());
    }

    @Test
    public void trackUploadSendsTheLogAndEmptiesItOnlyWhenTheServerTookIt() throws Exception {
        DBHelper dbHelper = new DBHelper(app);
        dbHelper.insertLocation(fix(16.5, 80.6));
        dbHelper.insertLocation(fix(16.6, 80.7));
        // A 500 answer makes uploadTrack return false and keeps both rows.
        try (FakeServer server = new FakeServer().answer("GISTrackDetails_v1", 500, "error")) {
            assertFalse(TrackUploadService.uploadTrack(app));
            assertEquals(2, dbHelper.getLocationLog("x").size());

            // OUTPUT "2" is taken as success, after which the log is empty.
            server.answer("GISTrackDetails_v1", "[{\"OUTPUT\":\"2\"}]");
            assertTrue(TrackUploadService.uploadTrack(app));
            assertEquals(0, dbHelper.getLocationLog("x").size());
            String sent = server.last("GISTrackDetails_v1");
            // The body is a JSON array in insert order, starting with Id 1, with the device id
            // closing the last entry.
            assertTrue(sent, sent.startsWith("[{\"Id\":1,\"Latitude\":\"16.5\",\"Longitude\":\"80.6\",\"LogTime\":\"")
                    && sent.contains("\"Latitude\":\"16.6\"") && sent.endsWith("\"DeviceId\":\"" + FakeServer.DEVICE_ID + "\"}]"));
        }
    }

    @Test
    public void bootSwitchesTrackingOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tracking is switched on as the string "1", and a receiver for the boot action must be
        // registered.
        assertEquals("1", PreferenceUtil.getPref(app).getString("LOCATIONTRACKONOFF", ""));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED)));
    }
}
