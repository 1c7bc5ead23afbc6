package dradaria.infolive.Constants;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtill {

    private static final String TAG = "AppUtill";

    public static void showLog(String message) {
        Log.d(TAG, message);
    }

    /**
     * A JSON object or a JSON array counts as valid.
     */
    public static boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}
