/*
 * Runs the login screen. It shows the device's ANDROID_ID, sends the entered username with that ID
 * through CheckLoginApi, and turns the OUTPUT code in the JSON reply into a next step. Code 2
 * saves a CHKLOGININSERT flag, starts location tracking and opens SetupActivity, while the other
 * codes show a dialog. On each resume, a saved CHKLOGININSERT of "1" skips straight to
 * MainActivity, and the DBHelper cleanup runs through SendToServer.
 */
package dradaria.infolive.activity;

import dradaria.infolive.R;
import dradaria.infolive.Constants.AppUtill;
import dradaria.infolive.api.CheckLoginApi;
import dradaria.infolive.database.DBHelper;
import dradaria.infolive.utils.PreferenceUtil;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.safety.locationlistenerhelper.core.LocationTracker;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText edtusername, edtpassword;

    TextView btn_login, btn_select;

    private DBHelper mydb;
    TextView tvdeviceid;
    Timer _Request_Trip_Timer = new Timer();
    private LocationTracker locationTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edtusername = findViewById(R.id.edtusername);
        edtpassword = findViewById(R.id.edtpassword);
        tvdeviceid = findViewById(R.id.tvdeviceid);
        btn_login = findViewById(R.id.btn_login);
        btn_select = findViewById(R.id.btn_select);

        mydb = new DBHelper(this);

        // The ANDROID_ID shown here is the same value sent with the login request below.
        String strDeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        tvdeviceid.setText("Device Id:" + strDeviceID);

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On commit, SharedPreferences applies clear() before the put, so each of these
                // commits empties the whole preference file and leaves only its own key set to
                // empty. After all five, only CHKSYNCEDCROPNAME remains, and any saved
                // CHKLOGININSERT flag is gone.
                PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCEDDISTRICT", "").clear().commit();
                PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCEDTALUKA", "").clear().commit();
                PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCEDVILLAGE", "").clear().commit();
                PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCEDCROPSEASON", "").clear().commit();
                PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCEDCROPNAME", "").clear().commit();

            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String strUsername = edtusername.getText().toString().trim();

                // Only the username is checked; the password field is not read anywhere in this
                // class, and a blank entry stops with a toast before any request.
                if (strUsername.equalsIgnoreCase("")) {
                    Toast.makeText(LoginActivity.this, "Enter person name", Toast.LENGTH_SHORT).show();
                } else {
                    // Both sync flags are set to "1" before the request, the same values onResume
                    // writes.
                    PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCED", "1").apply();
                    PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCEDPAGE", "1").apply();

                    String strDeviceID = Settings.Secure.getString(LoginActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    // The reply is handled in saveloginlistener rather than here.
                    new CheckLoginApi(LoginActivity.this, CheckLoginApi.TripListType.BUS_LIST).executeAnounnceList(strUsername, strDeviceID, saveloginlistener);

                }

            }
        });
    }

    private CheckLoginApi.BusTripListioner saveloginlistener = new CheckLoginApi.BusTripListioner() {

        @Override
        public void onLoadBusTrip(String busTripInfos) {
            try {
                System.out.println("Response:" + busTripInfos);

                String strOUTPUT = "";
                // A reply that fails the JSON check is dropped with no message to the user.
                if (isJSONValid(busTripInfos)) {

                    JSONArray jsonarray = new JSONArray(busTripInfos);
                    JSONObject jsonobject;

                    // Every element is scanned and a later OUTPUT overwrites an earlier one, so
                    // [{"OUTPUT":"1"},{"OUTPUT":"2"}] ends as "2". With no OUTPUT key, strOUTPUT
                    // stays empty and falls to the final else.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        jsonobject = jsonarray.getJSONObject(i);

                        if (jsonobject.has("OUTPUT")) {
                            strOUTPUT = checkResponce(jsonobject.getString("OUTPUT"));
                        }
                    }
                    if (strOUTPUT.equalsIgnoreCase("2")) {
                        PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKLOGININSERT", "1").apply();

                        // Tracking starts only on a code-2 reply, with a 15 * 1000 = 15000 ms
                        // interval using both GPS and network providers.
                        locationTracker = new LocationTracker("my.action")
                                .setInterval(15 * 1000).setGps(true).setNetWork(true).start(LoginActivity.this.getBaseContext(), LoginActivity.this);

                        // The username is read again from the field, so it reflects the field's
                        // text when the reply arrives.
                        PreferenceUtil.setUser(edtusername.getText().toString().trim(), LoginActivity.this);
                        Toast.makeText(LoginActivity.this, "Logged in successfully..", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(LoginActivity.this, SetupActivity.class);
                        startActivity(i);
                        finish();
                    } else if (strOUTPUT.equalsIgnoreCase("1")) {
                        showAlertDialog("Registered successfully,\nContact admin for approval..");
                    } else if (strOUTPUT.equalsIgnoreCase("3")) {
                        showAlertDialog("Username already taken !,\nPlease register with other username..");
                    } else if (strOUTPUT.equalsIgnoreCase("4")) {
                        showAlertDialog("Contact admin for login..");
                    } else if (strOUTPUT.equalsIgnoreCase("5")) {
                        showAlertDialog("Enter a valid username..");
                    } else {
                        // Reached for any other code, including "N/A", which checkResponce returns
                        // when OUTPUT is empty or "null".
                        showAlertDialog("Oops something went wrong !\nRetry...");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or UI exception from the block above ends here with a generic toast.
                Toast.makeText(LoginActivity.this, "Temporary some technical problem please try again later", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNoBusFound(String errCode) {

        }

        @Override
        public void onLoadFail() {

        }
    };

    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();
    }

    public boolean isJSONValid(String test) {
        return AppUtill.isJSONValid(test);
    }

    /**
     * Maps an empty string or any casing of "null" to "N/A" and returns other input unchanged; for
     * example, "NULL" gives "N/A" and "2" gives "2". A null argument throws inside the try and
     * also yields "N/A".
     */
    public static String checkResponce(String strValue) {
        String strReturn = "";

        try {
            if (strValue.equalsIgnoreCase("") || strValue.equalsIgnoreCase("null") || strValue.equalsIgnoreCase("Null")) {
                strReturn = "N/A";
            } else {
                strReturn = strValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            strReturn = "N/A";
        }

        return strReturn;
    }

    @Override
    protected void onPause() {
        super.onPause();
        _Request_Trip_Timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            String strDeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).substring(0, 5);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCED", "1").apply();
        PreferenceUtil.getPref(LoginActivity.this).edit().putString("CHKSYNCEDPAGE", "1").apply();

        String strCHKLOGININSERT = PreferenceUtil.getPref(LoginActivity.this).getString("CHKLOGININSERT", "");

        // onResume also runs right after onCreate, so a device that is already logged in leaves
        // for MainActivity before the login form is used.
        if (strCHKLOGININSERT.equalsIgnoreCase("1")) {
            Intent i = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
        // Runs even when the branch above has just called finish(), because finish() does not end
        // this method.
        SendToServer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        _Request_Trip_Timer.cancel();
    }

    private void SendToServer() {
        try {
            DeleteSynchedDataDb();
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("MM", "==GetCabLocation()===");
        }
    }

    /**
     * Calls SendToServer for every message it handles, whatever its content.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            SendToServer();
            super.handleMessage(message);
        }
    };

    public void DeleteSynchedDataDb() {
        try {
            // Passes "1" to DBHelper.deleteRecordSaveUser and prints the int it returns; a failure
            // is only printed.
            int strReturn = mydb.deleteRecordSaveUser("1");
            System.out.println("==Delete=Record:" + strReturn);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
