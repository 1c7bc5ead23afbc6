/*
 * Checks the two capture upload classes against FakeServer. SaveUserCaptureDetailsApi sends one
 * record as twenty-two form fields to InsertAgroData. SaveUserCaptureDetailsBkgApi posts an
 * already joined record to InsertAgroDataSplitVersion1. Both call back through a shared Listener,
 * whose AtomicReference holds the server's body or "failed", and the tests await that value before
 * asserting.
 */
package dradaria.infolive.api;

import static dradaria.infolive.FakeServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dradaria.infolive.FakeServer;
import dradaria.infolive.activity.LoginActivity;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveUserCaptureDetailsApiTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        FakeServer.freshApp();
        // The calls are given a live activity, so a LoginActivity is set up after the fresh app.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * One class implements both listener interfaces, so either upload reports into the same
     * reference.
     */
    private static class Listener implements SaveUserCaptureDetailsApi.BusTripListioner,
            SaveUserCaptureDetailsBkgApi.BusTripListioner {
        /**
         * AtomicReference makes the value set in the callback visible to the test's polling loop.
         */
        final AtomicReference<String> got = new AtomicReference<>();

        @Override
        public void onLoadBusTrip(String response) {
            got.set(response);
        }

        @Override
        public void onNoBusFound(String response) {
        }

        @Override
        public void onLoadFail() {
            got.set("failed");
        }
    }

    @Test
    public void theTwentyTwoFieldsReachTheServerAndItsAnswerTheListener() throws Exception {
        Listener listener = new Listener();
        try (FakeServer server = new FakeServer().answer("InsertAgroData", "[{\"OUTPUT\":\"1\"}]")) {
            new SaveUserCaptureDetailsApi(activity, SaveUserCaptureDetailsApi.TripListType.BUS_LIST)
                    .executeAnounnceList("dev", "Kollur", "Tenali", "Guntur", "16.3", "80.4", "Kharif", "Paddy",
                            "Flowering", "01/06/2026", "2", "30", "Black soil", "Mixed", "01/10/2026", "none",
                            "glyphosate", "Ramaiah", "", "", "8.0", "ok", listener);
            await(() -> listener.got.get() != null);
            assertEquals("[{\"OUTPUT\":\"1\"}]", listener.got.get());
            String sent = server.last("InsertAgroData");
            for (String field : new String[]{"DeviceId=dev", "Village_Name=Kollur", "Taluka_Name=Tenali",
                    "District_Name=Guntur", "Lat=16.3", "Long=80.4", "Crop_Season=Kharif", "Crop_Name=Paddy",
                    "Crop_G_Stage=Flowering", "Date_Sowing=01/06/2026", "Land_area=2", "Plants_Field=30",
                    "Soil_Type=Black soil", "Source_Water=Mixed", "Harvesting_Date=01/10/2026",
                    "Disease_Info=none", "Herbicides=glyphosate", "Farmer_Details=Ramaiah",
                    "ImageBinaryString=&", "ImageName=&", "Accuracy=8.0", "Other_Info=ok"}) {
                // Both the body and the expected pair are wrapped in "&", so "Lat=16.3" cannot
                // match inside another pair. "=&" is first cut to "=" for the two empty fields, so
                // "ImageName=&" searches for "&ImageName=&".
                assertTrue(field + " in " + sent, ("&" + sent + "&").contains("&" + field.replace("=&", "=") + "&"));
            }
            // Empty values still yield a "Name=" token, so the split gives one piece per field, 22
            // in all.
            assertEquals(22, sent.split("&").length);
            // Element 3 of a recorded request is its scheme, and the upload goes over HTTPS.
            assertEquals("https", server.requests.get(0)[3]);
        }
    }

    @Test
    public void theBackgroundUploadSendsTheJoinedRecordAndHandsOnTheAnswerOrTheFailure() throws Exception {
        Listener listener = new Listener();
        try (FakeServer server = new FakeServer().answer("InsertAgroDataSplitVersion1", "[{\"OUTPUT\":\"1\"}]")) {
            SaveUserCaptureDetailsBkgApi api = new SaveUserCaptureDetailsBkgApi(activity,
                    SaveUserCaptureDetailsBkgApi.TripListType.BUS_LIST);
            api.executeAnounnceList("3&&dev&&Kollur", listener);
            await(() -> listener.got.get() != null);
            assertEquals("[{\"OUTPUT\":\"1\"}]", listener.got.get());
            // The joined record travels unchanged after the "APIData=" key.
            assertEquals("APIData=3&&dev&&Kollur", server.last("InsertAgroDataSplitVersion1"));
            assertEquals("https", server.requests.get(0)[3]);

            listener.got.set(null);
            // A 500 with an empty body on the same server sends the second call to onLoadFail.
            server.answer("InsertAgroDataSplitVersion1", 500, "");
            api.executeAnounnceList("3&&dev&&Kollur", listener);
            await(() -> listener.got.get() != null);
            assertEquals("failed", listener.got.get());
        }
    }
}
