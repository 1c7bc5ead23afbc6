/*
 * Tests two background lookups, TalukaTask and PointTask, against FakeServer. Each task is built
 * with a context and its input, given a finish listener, and executed; the test then waits on the
 * listener's reference or on a toast. A non-empty answer reaches the listener as model objects,
 * while empty or failed answers only raise a toast, read through FakeServer.lastNote.
 */
package dradaria.infolive.async;

import static dradaria.infolive.FakeServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dradaria.infolive.FakeServer;
import dradaria.infolive.model.Taluka;
import dradaria.infolive.model.VisitPoint;
import dradaria.infolive.model.PointRequest;

import android.content.Context;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LookupTaskTest {

    /**
     * The toast both tasks show when a lookup gives nothing usable.
     */
    private static final String SLOW = "Internet too slow or un-available !";
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = FakeServer.freshApp();
    }

    @Test
    public void talukaTaskSendsItsDistrictAndHandsOnTheTalukas() throws Exception {
        AtomicReference<List<Taluka>> got = new AtomicReference<>();
        try (FakeServer server = new FakeServer().answer("GetTaluka",
                "[{\"TalukaId\":11,\"TalukaName\":\"Tenali\",\"DistrictId\":7}]")) {
            TalukaTask task = new TalukaTask(app, 7);
            task.setOnFinishListener(got::set);
            task.execute();
            await(() -> got.get() != null);
            // The district id goes out as the form field DistrictId=7.
            assertEquals("DistrictId=7", server.requests.get(0)[1]);
            assertEquals(11, got.get().get(0).getTalukaId());
            assertEquals("Tenali", got.get().get(0).getTalukaName());
            assertEquals(7, got.get().get(0).getDistrictId());

            got.set(null);
            // For talukas, an empty list counts as "too slow or un-available" and the listener is
            // never called.
            server.answer("GetTaluka", "[]");
            new TalukaTask(app, 7).execute();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(SLOW, FakeServer.lastNote());
            assertNull(got.get());
        }
    }

    @Test
    public void pointTaskHandsOnPointsOrSaysThereAreNone() throws Exception {
        AtomicReference<List<VisitPoint>> got = new AtomicReference<>();
        // new Date(0) is the epoch. Only the format of the sent date is checked, since its text
        // depends on the time zone.
        PointRequest request = new PointRequest(new Date(0), FakeServer.DEVICE_ID);
        try (FakeServer server = new FakeServer().answer("GISUserAssignTrack_v1", "[{\"PointName\":\"Farm 1\"}]")) {
            PointTask task = new PointTask(app, request);
            task.setOnFinishListener(got::set);
            task.execute();
            await(() -> got.get() != null);
            assertEquals(1, got.get().size());
            String sent = server.last("GISUserAssignTrack_v1");
            // The point request is JSON carrying the device id and a date formatted as yyyy-MM-dd
            // HH:mm:ss.
            assertEquals(true, sent.contains("\"DeviceId\":\"" + FakeServer.DEVICE_ID + "\"")
                    && sent.matches(".*\"DeviceDate\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\".*"));

            server.answer("GISUserAssignTrack_v1", "[]");
            new PointTask(app, request).execute();
            await(() -> ShadowToast.getLatestToast() != null);
            // For points, an empty list gets its own message, unlike talukas.
            assertEquals("No Visit Points available !", FakeServer.lastNote());

            // The previous toast is cleared so the next await waits for a new one.
            ShadowToast.reset();
            server.answer("GISUserAssignTrack_v1", 500, "");
            new PointTask(app, request).execute();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(SLOW, FakeServer.lastNote());
        }
    }
}
