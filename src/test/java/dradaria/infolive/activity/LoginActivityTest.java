/*
 * Drives the login screen through Robolectric against a FakeServer and checks what each outcome
 * leaves behind: toasts, dialogs, stored preferences, started activities, location requests and
 * purged records. Each test starts from FakeServer.freshApp(). The loginAs helper types a name and
 * presses login. Tests that reach the server open a FakeServer in try-with-resources, register a
 * canned body for GISInsertUserDetails_v1, and await the asynchronous result before asserting. The
 * last two tests cover the reset button and a returning user who is sent on without logging in.
 */
package dradaria.infolive.activity;

import static dradaria.infolive.FakeServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dradaria.infolive.FakeServer;
import dradaria.infolive.R;
import dradaria.infolive.database.DBHelper;
import dradaria.infolive.utils.PreferenceUtil;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = FakeServer.freshApp();
    }

    /**
     * Builds the activity through setup(), so it is created, started and resumed before the name
     * is typed and login pressed. The same activity is returned so callers can wait on it or
     * inspect what it started.
     */
    private LoginActivity loginAs(String name) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtusername)).setText(name);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void harmlessMistakesAreToldWithoutCallingTheServer() throws Exception {
        try (FakeServer server = new FakeServer()) {
            // A name of only spaces counts as empty and gets the prompt toast.
            loginAs("   ");
            assertEquals("Enter person name", ShadowToast.getTextOfLatestToast());

            // A null active network makes the device look offline, so the second attempt stops at
            // the connectivity toast.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            loginAs("Ravi");
            assertEquals("Please check your internet connectivity", ShadowToast.getTextOfLatestToast());
            // Neither mistake produced a request, although the server was listening.
            assertTrue(server.requests.isEmpty());
        }
    }

    @Test
    public void approvedLoginIsStoredStartsTrackingAndOpensSetup() throws Exception {
        // Permissions are granted first so that an approved login can register the location
        // updates checked at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // OUTPUT "2" is the approved answer. The other codes are covered by the next test.
        try (FakeServer server = new FakeServer().answer("GISInsertUserDetails_v1", "[{\"OUTPUT\":\"2\"}]")) {
            LoginActivity activity = loginAs(" Ravi Kumar ");
            // The request runs off the main thread, so the test waits until the activity finishes
            // itself after handling the answer.
            await(activity::isFinishing);

            String sent = server.last("GISInsertUserDetails_v1");
            // The name is sent trimmed as a form field, " Ravi Kumar " becoming "Ravi Kumar", next
            // to the fixed test device id.
            assertTrue(sent, sent.contains("UserName=Ravi Kumar") && sent.contains("DeviceId=" + FakeServer.DEVICE_ID));
            assertEquals("1", PreferenceUtil.getPref(app).getString("CHKLOGININSERT", ""));
            assertEquals("Ravi Kumar", PreferenceUtil.getUser(app));
            assertEquals("Logged in successfully..", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
            LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            assertFalse(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
            assertFalse(shadowOf(locationManager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        }
    }

    @Test
    public void otherAnswersShowTheirDialogAndStoreNothing() throws Exception {
        String[][] cases = {
                {"1", "Registered successfully,\nContact admin for approval.."},
                {"3", "Username already taken !,\nPlease register with other username.."},
                {"4", "Contact admin for login.."},
                {"5", "Enter a valid username.."},
                {"9", "Oops something went wrong !\nRetry..."}};
        // Each code gets a fresh server, so the requests.size() == 1 check below counts only this
        // attempt.
        for (String[] c : cases) {
            try (FakeServer server = new FakeServer().answer("GISInsertUserDetails_v1", "[{\"OUTPUT\":\"" + c[0] + "\"}]")) {
                loginAs("Ravi");
                // Waiting for the message view as well as the dialog avoids reading a dialog whose
                // text is not yet in place.
                await(() -> server.requests.size() == 1 && ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertEquals(c[1], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                assertEquals("", PreferenceUtil.getPref(app).getString("CHKLOGININSERT", ""));
                // Clearing the shadow's dialog record keeps the next case from passing on this
                // case's dialog.
                ShadowDialog.reset();
            }
        }
    }

    @Test
    public void resetClearsThePreferences() {
        PreferenceUtil.getPref(app).edit().putString("CHKSYNCEDDISTRICT", "1").putString("CHKLOGININSERT", "1").commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).create().get();
        activity.findViewById(R.id.btn_select).performClick();
        assertNull(PreferenceUtil.getPref(app).getString("CHKLOGININSERT", null));
        // After reset, CHKSYNCEDCROPNAME reads as an empty string while the other keys are gone;
        // the null defaults tell the two apart.
        assertEquals("", PreferenceUtil.getPref(app).getString("CHKSYNCEDCROPNAME", null));
        assertNull(PreferenceUtil.getPref(app).getString("CHKSYNCEDDISTRICT", null));
    }

    @Test
    public void returningUserOpensMainAndSyncedRecordsArePurged() {
        DBHelper dbHelper = new DBHelper(app);
        dbHelper.insert_SaveDetails("d", "v", "t", "di", "1", "2", "s", "c", "g", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "");
        dbHelper.insert_SaveDetails("d", "v2", "t", "di", "1", "2", "s", "c", "g", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "");
        // Marks row 1 as synced, so only row 1 should be purged when the activity opens.
        dbHelper.UpdateUserDetailSychFlag("1", "1");
        PreferenceUtil.getPref(app).edit().putString("CHKLOGININSERT", "1").commit();

        // With CHKLOGININSERT already "1", setup alone is enough for the activity to forward to
        // MainActivity.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // GetValue reads "" for the purged row 1, while row 2 keeps its "0" flag.
        assertEquals("", dbHelper.GetValue("1"));
        assertEquals("0", dbHelper.GetValue("2"));
        assertNotNull(controller.get());
    }
}
