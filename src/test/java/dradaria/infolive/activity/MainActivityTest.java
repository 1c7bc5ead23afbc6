/*
 * Exercises the data-capture screen with lookup tables, a logged-in user and a GPS fix already in
 * place. setUp stores one district, taluka, crop season and crop, marks the user as logged in, and
 * feeds the location shadow a fix with accuracy 8. chooseAllAndSave goes through the spinners in
 * order and presses save. The tests then read the toast through FakeServer.lastNote, the DBHelper
 * counts, and the joined upload the server received. The last test answers the session check with
 * a refusal.
 */
package dradaria.infolive.activity;

import static dradaria.infolive.FakeServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dradaria.infolive.FakeServer;
import dradaria.infolive.R;
import dradaria.infolive.database.DBHelper;
import dradaria.infolive.model.Crop;
import dradaria.infolive.model.CropSeason;
import dradaria.infolive.model.District;
import dradaria.infolive.model.Taluka;
import dradaria.infolive.service.LocationService;
import dradaria.infolive.utils.PreferenceUtil;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context app;
    private DBHelper dbHelper;

    @Before
    public void setUp() throws Exception {
        app = FakeServer.freshApp();
        dbHelper = new DBHelper(app);
        // Taluka 11 belongs to district 1 and crop 5 to season 1, which lets the dependent
        // spinners offer Tenali and Paddy once Guntur and Kharif are chosen.
        dbHelper.insert_district(Arrays.asList(new District(1, "Guntur")));
        dbHelper.insert_Taluka(Arrays.asList(new Taluka(11, "Tenali", 1)));
        dbHelper.insert_CropSeason(Arrays.asList(new CropSeason(1, "Kharif")));
        dbHelper.insert_CropName(Arrays.asList(new Crop(5, "Paddy", 1)));
        PreferenceUtil.setUser("Ravi", app);
        PreferenceUtil.getPref(app).edit().putString("CHKLOGININSERT", "1").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.3067);
        fix.setLongitude(80.4365);
        fix.setAccuracy(8);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled before the fix is simulated. The saved record later carries this
        // latitude and longitude and an accuracy of 8.0.
        shadowOf(locationManager).simulateLocation(fix);
    }

    /**
     * Selects the first entry whose String.valueOf text equals item.
     */
    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(item)) {
                spinner.setSelection(i);
                // Idling the main looper runs the selection callback now, so the next spinner
                // already holds the list that depends on this choice.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing item fails the test instead of leaving the spinner on its default entry.
        throw new AssertionError(item + " is not in the list");
    }

    private static void chooseAllAndSave(MainActivity activity) {
        choose(activity.findViewById(R.id.spn_district), "Guntur");
        choose(activity.findViewById(R.id.spn_taluka), "Tenali");
        // No villages are stored in setUp, so "Other" is the entry picked.
        choose(activity.findViewById(R.id.spn_village), "Other");
        choose(activity.findViewById(R.id.spn_crop_season), "Kharif");
        choose(activity.findViewById(R.id.spn_crop), "Paddy");
        choose(activity.findViewById(R.id.spn_crop_stage), "Flowering Stage");
        choose(activity.findViewById(R.id.spn_soil_type), "Black soil");
        choose(activity.findViewById(R.id.spn_plant_spacing), "30");
        ((EditText) activity.findViewById(R.id.edt_farmer_details)).setText("Ramaiah");
        activity.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void aSavedRecordIsStoredWithTheChoicesAndUploaded() throws Exception {
        try (FakeServer server = new FakeServer()
                .answer("GISInsertUserDetails_v1", "[{\"OUTPUT\":\"2\"}]")
                .answer("InsertAgroDataSplitVersion1", "[{\"OUTPUT\":\"1\"}]")) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Opening the screen starts LocationService and leaves exactly one pending job.
            assertEquals(LocationService.class.getName(),
                    shadowOf(activity).getNextStartedService().getComponent().getClassName());
            assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());

            chooseAllAndSave(activity);

            assertEquals("Record saved", FakeServer.lastNote());
            // Save only queues the upload. GetValue("1") turning "1" marks that record 1 has been
            // sent.
            await(() -> "1".equals(dbHelper.GetValue("1")));
            // The body is "APIData=" followed by fields joined with "&&". The -1 limit keeps
            // trailing empty fields, which is why exactly 28 come back.
            String[] fields = server.last("InsertAgroDataSplitVersion1").replace("APIData=", "").split("&&", -1);
            assertEquals(28, fields.length);
            assertEquals(Arrays.asList("1", FakeServer.DEVICE_ID, "Other", "Tenali", "Guntur", "16.3067", "80.4365",
                    "Kharif", "Paddy", "Flowering Stage"), Arrays.asList(fields).subList(0, 10));
            // Indexes 10, 11 and 15 to 17 go unchecked. "Mixed" at index 14 is present although no
            // water source is chosen above.
            assertEquals(Arrays.asList("30", "Black soil", "Mixed"), Arrays.asList(fields).subList(12, 15));
            // Index 21 is the fix accuracy: the 8 from setUp, printed as the float "8.0". Indexes
            // 19 and 20 stay empty.
            assertEquals(Arrays.asList("Ramaiah", "", "", "8.0"), Arrays.asList(fields).subList(18, 22));
            String login = server.last("GISInsertUserDetails_v1");
            // Opening this screen also re-sends the login, here as JSON rather than the form
            // fields LoginActivity sends.
            assertTrue(login, login.contains("\"UserName\":\"Ravi\"") && login.contains("\"DeviceId\":\"" + FakeServer.DEVICE_ID + "\""));
            // The pending-count label ends in ": 0" once the only record is uploaded.
            assertTrue(((android.widget.TextView) activity.findViewById(R.id.text_pending)).getText().toString().endsWith(": 0"));
        }
    }

    @Test
    public void aListLeftOnSelectOrNoFixStoresNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        // With no choice made, validation stops at the first list and nothing is saved.
        assertEquals("Select District !", FakeServer.lastNote());
        // getUserCountSaveData("0") counts records whose sync flag is "0".
        assertEquals("0", dbHelper.getUserCountSaveData("0"));

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the save is refused even though every list is filled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        chooseAllAndSave(activity);
        assertEquals("Location unavailable ! Please retry...", FakeServer.lastNote());
        assertEquals("0", dbHelper.getUserCountSaveData("0"));
    }

    @Test
    public void aRefusedSessionClearsTheLoginAndReopensLogin() throws Exception {
        try (FakeServer server = new FakeServer().answer("GISInsertUserDetails_v1", "[{\"OUTPUT\":\"4\"}]")) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(activity::isFinishing);
            // The refusal code "4" leaves CHKLOGININSERT as an empty string rather than removing
            // it.
            assertEquals("", PreferenceUtil.getPref(app).getString("CHKLOGININSERT", null));
            // Takes the LocationService start off the shadow's queue. The started activity is then
            // read from its own queue.
            shadowOf(activity).getNextStartedService();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
