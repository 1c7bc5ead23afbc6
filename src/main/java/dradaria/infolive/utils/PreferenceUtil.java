/*
 * Gives access to two preference stores. One is a single ObscuredSharedPreferences wrapping a
 * private preference file, created on the first getPref call. The other is a plain "AppPreference"
 * file that setUser and getUser use directly.
 */
package dradaria.infolive.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String PREFERENCE_FILE = "GSRTC";
    private static final String PASSWORD = "YOUR_PREFERENCE_PASSWORD";
    private static SharedPreferences preferences = null;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * It is synchronized so that concurrent first calls build only one wrapper. The context of the
     * first caller is used to open the file for every later caller.
     */
    public synchronized static SharedPreferences getPref(Context context) {
        if (preferences == null) {
            preferences = new ObscuredSharedPreferences(context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE), PASSWORD);
        }
        return preferences;
    }

    public static void setUser(String userName, Context context) {
        SharedPreferences pref = context.getSharedPreferences("AppPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("UserName", userName);
        edit.putBoolean("Login", true);
        // commit writes synchronously on the calling thread. getUser returns "" until this write
        // has run.
        edit.commit();
    }

    public static String getUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences("AppPreference", Context.MODE_PRIVATE);
        return pref.getString("UserName", "");
    }
}
