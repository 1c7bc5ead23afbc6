/*
 * Checks DBHelper directly on the Robolectric application's database. It covers village lookup by
 * district and taluka, the location contact table, and how a saved capture record is joined for
 * upload and then removed by its sync flag.
 */
package dradaria.infolive.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dradaria.infolive.model.Village;

import android.database.Cursor;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());

    @Test
    public void villagesKeepTheirOwnIds() {
        dbHelper.insert_Village(Arrays.asList(new Village(101, "Kollur", 11, 1), new Village(102, "Angalakuduru", 11, 1),
                new Village(201, "Elsewhere", 12, 1)));
        // Village 201 sits in taluka 12 and is left out. The others keep their given ids, 101 and
        // 102, rather than fresh row numbers.
        assertEquals("[101, 102]##[Kollur, Angalakuduru]##[1, 1]##[11, 11]",
                dbHelper.getDistrictANDTalukaWiseVillage("1", "11"));
    }

    @Test
    public void userLocationRowsAreStoredOnAFreshInstall() {
        assertTrue(dbHelper.insertContact("16.5", "80.6", "2026-12-17 10:00:00", "0"));
        assertEquals(Arrays.asList("16.5"), dbHelper.getAllCotacts());
        assertEquals(1, dbHelper.numberOfRows());
        // getData(1) fetches the single row by id 1, and try-with-resources closes the cursor
        // afterwards.
        try (Cursor cursor = dbHelper.getData(1)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("80.6", cursor.getString(cursor.getColumnIndex(DBHelper.CONTACTS_COLUMN_LONGITUDE)));
        }
    }

    @Test
    public void aRecordIsSentWithItsCommasAndTheCursorCallsChangeTheTable() {
        dbHelper.insert_SaveDetails("dev", "Kollur", "Tenali", "Guntur", "16.3", "80.4", "Kharif", "Paddy", "Flowering",
                "01/06/2026", "2", "30", "Black soil", "Mixed", "01/10/2026", "none", "glyphosate",
                "Ram, 5 acres [north]", "", "", "8.0", "ok", "Mono", "10", "5", "Maize", "0");
        // Commas and brackets in a field pass through intact, because fields are joined with "&&".
        assertTrue(dbHelper.getUserSaveData("0").contains("&&glyphosate&&Ram, 5 acres [north]&&"));

        // Flagging record 1 as synced removes it from the "0" list. DeleteAllRecord then clears it
        // from the synced list too.
        dbHelper.UpdateUserDetailSychFlagtest("1", "1");
        assertEquals("", dbHelper.getUserSaveData("0"));
        dbHelper.DeleteAllRecord();
        assertEquals("", dbHelper.getUserSaveData("1"));
    }
}
