/*
 * Checks, under Robolectric, that values written through PreferenceUtil's preferences read back
 * unchanged, that a missing key yields the caller's default, that the GSRTC.xml file behind them
 * holds the key but not the plain value, and that setUser and getUser round-trip a name.
 */
package dradaria.infolive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dradaria.infolive.FakeServer;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void valuesAreReadBackButStoredObscured() throws Exception {
        Context app = FakeServer.freshApp();
        // commit writes to disk synchronously and returns true on success, so the file read below
        // already holds this entry.
        assertTrue(PreferenceUtil.getPref(app).edit().putString("CHKLOGININSERT", "secret-value-1").commit());
        assertEquals("secret-value-1", PreferenceUtil.getPref(app).getString("CHKLOGININSERT", ""));
        assertEquals("none", PreferenceUtil.getPref(app).getString("MISSING", "none"));

        // Android keeps shared preferences as shared_prefs/<name>.xml under the app's data
        // directory, so reading it shows the stored form, not the decoded one.
        Path file = Paths.get(app.getApplicationInfo().dataDir, "shared_prefs", "GSRTC.xml");
        String stored = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // The key stays readable while the value must not appear as plain text.
        assertTrue(stored, stored.contains("CHKLOGININSERT"));
        assertFalse(stored, stored.contains("secret-value-1"));

        PreferenceUtil.setUser("Ravi", app);
        assertEquals("Ravi", PreferenceUtil.getUser(app));
    }
}
