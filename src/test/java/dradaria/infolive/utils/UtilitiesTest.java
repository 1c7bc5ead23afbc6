/*
 * Pins the date helpers' conversions with fixed examples, and checks InternetUtil's connectivity
 * answers and MapUtils' location lookup against networks set up through Robolectric's shadow
 * ConnectivityManager.
 */
package dradaria.infolive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void datesConvertAsTheirCommentsSay() throws Exception {
        // Input is dd/MM/yyyy and output yyyy/MM/dd; 31/12/2021 checks the rollover into a new
        // year.
        assertEquals("2022/01/01", DateParser.getNextDate("31/12/2021"));
        // 2021 is not a leap year, so the day before 1 March is 28 February.
        assertEquals("2021/02/28", DateParser.getPreviousDate("01/03/2021"));
        // The first two fields trade places: 03/04/2021 comes back as 04/03/2021.
        assertEquals("04/03/2021", DateParser.parseDateFormat("03/04/2021"));
        // Unparseable input gives an empty string instead of an exception.
        assertEquals("", DateParser.parseStringDateFormatToString("not a date", "dd/MM/yyyy", "yyyy"));
        assertEquals("2021-04-03", DateUtils.StringToString("03/04/2021", "dd/MM/yyyy", "yyyy-MM-dd"));
        // These DateUtils helpers answer a blank string or a null date with null, whereas the
        // tracker DateParser at the end gives "".
        assertNull(DateUtils.StringToDate("", DateUtils.Format.FORMAT2));
        assertNull(DateUtils.DateToString(null, DateUtils.Format.FORMAT2));
        // FORMAT7 must read the dash-separated 03-04-2021, and FORMAT22 must write it as
        // 2021/04/03.
        assertEquals("2021/04/03", dorvovex.tracker.util.DateParser.StringToString("03-04-2021",
                dorvovex.tracker.util.DateParser.Format.FORMAT7, dorvovex.tracker.util.DateParser.Format.FORMAT22));
        assertEquals("", dorvovex.tracker.util.DateParser.DateToString(null, "dd/MM/yyyy"));
    }

    @Test
    public void networkIsReportedAsTheDeviceHasIt() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's default shadow reports a connected active network, so the first check is
        // true without any setup.
        assertTrue(InternetUtil.isNetworkAvailable(app));
        // With the active network info cleared, the same device must count as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(InternetUtil.isNetworkAvailable(app));
        assertNull(new MapUtils().getLocation(app));
    }

    @Test
    public void aDeviceWithoutAMobileRadioIsCheckedByItsWifi() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Dropping the mobile entry makes the checks rely on the Wi-Fi state alone.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(InternetUtil.isInternetOnSimple(app));
        // isInternetOn must accept a null first argument.
        assertTrue(InternetUtil.isInternetOn(null, app));

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected Wi-Fi entry makes the check fail, and the failure is shown as a toast,
        // which ShadowToast records for the assertion below.
        assertFalse(InternetUtil.isInternetOn(null, app));
        assertEquals("Internet connection Unavailable !", ShadowToast.getTextOfLatestToast());
    }
}
