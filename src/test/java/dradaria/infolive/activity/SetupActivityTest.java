/*
 * Checks the lookup sync screen. On opening, it downloads districts, talukas, crop seasons and
 * crop names from FakeServer into DBHelper, then shows either OK or Retry. lookups() supplies
 * canned answers for all four endpoints, and a test can override one before the activity starts.
 * Buttons and status text are read only after awaiting the visible button, since the downloads
 * finish off the main thread.
 */
package dradaria.infolive.activity;

import static dradaria.infolive.FakeServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import dradaria.infolive.FakeServer;
import dradaria.infolive.R;
import dradaria.infolive.database.DBHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = FakeServer.freshApp();
    }

    /**
     * Two districts, one taluka in district 1, one season, and two crops in season 1. The table
     * strings asserted below follow from these rows.
     */
    private static FakeServer lookups() throws Exception {
        return new FakeServer()
                .answer("GetDistrict", "[{\"DistrictId\":1,\"DistrictName\":\"Guntur\"},{\"DistrictId\":2,\"DistrictName\":\"Krishna\"}]")
                .answer("GetTaluka", "[{\"TalukaId\":11,\"TalukaName\":\"Tenali\",\"DistrictId\":1}]")
                .answer("GetCropSeason", "[{\"CropSeasonId\":1,\"CropSeasonName\":\"Kharif\"}]")
                .answer("GetCropName", "[{\"CropNameId\":5,\"CropName\":\"Paddy\",\"CropSeasonId\":1},"
                        + "{\"CropNameId\":6,\"CropName\":\"Cotton\",\"CropSeasonId\":1}]");
    }

    @Test
    public void syncFillsTheLookupTablesAndOffersOk() throws Exception {
        try (FakeServer server = lookups()) {
            SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
            View ok = activity.findViewById(R.id.btn_ok);
            // OK becoming visible is the sign that every download has finished.
            await(() -> ok.getVisibility() == View.VISIBLE);

            assertEquals(View.GONE, activity.findViewById(R.id.btn_retry).getVisibility());
            assertEquals("Sync success ! ", ((TextView) activity.findViewById(R.id.text_process)).getText().toString());
            // The second recorded request carries DistrictId=0 rather than one district's own id.
            assertEquals("0", server.requests.get(1)[1].replace("DistrictId=", ""));
            DBHelper dbHelper = new DBHelper(app);
            // DBHelper returns ids and names as bracketed lists joined by "##". Talukas and crops
            // add a third list holding the parent id.
            assertEquals("[1, 2]##[Guntur, Krishna]", dbHelper.getAllDistrict());
            assertEquals("[11]##[Tenali]##[1]", dbHelper.getDistrictWiseTaluka("1"));
            assertEquals("[1]##[Kharif]", dbHelper.getAllCropSeason());
            assertEquals("[5, 6]##[Paddy, Cotton]##[1, 1]", dbHelper.getCropSeasonWiseName("1"));

            ok.performClick();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aFailedLookupOffersRetryAndNoNetworkIsTold() throws Exception {
        // Re-registering GetCropSeason with status 500 makes only that lookup fail.
        try (FakeServer server = lookups().answer("GetCropSeason", 500, "[]")) {
            SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
            View retry = activity.findViewById(R.id.btn_retry);
            await(() -> retry.getVisibility() == View.VISIBLE);

            assertEquals(View.GONE, activity.findViewById(R.id.btn_ok).getVisibility());
            assertEquals("Sync failed ! Please retry...", ((TextView) activity.findViewById(R.id.text_process)).getText().toString());
            // The failed season table stays empty and reads back as "".
            assertEquals("", new DBHelper(app).getAllCropSeason());
        }

        // With the network removed, opening the screen again only reports that the internet is
        // unavailable.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SetupActivity.class).setup();
        assertEquals("Internet Unavailable !", FakeServer.lastNote());
    }
}
