/*
 * Posts a user name and device ID to the server as a form request with Volley and sorts the reply
 * into one of three callbacks. A connectivity check gates the request, and a blocking progress
 * dialog is shown before the request is queued. Whichever Volley listener fires closes the dialog
 * and stops the queue. The reply is split into a non-empty JSON array, an empty or unparsable one,
 * or a body that is not JSON.
 */
package dradaria.infolive.api;

import dradaria.infolive.Constants.AppUtill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class CheckLoginApi extends ApiParrent {

    private Activity activity;
    ProgressDialog progressDialog;
    private TripListType tripListType;

    public enum TripListType{
        BUS_LIST, SCHEDULE_LIST;
    }

    /**
     * Builds the dialog up front so every call on this instance can show it at once; the Activity
     * also backs the request queue and the offline toast.
     */
    public CheckLoginApi(Activity activity, TripListType tripListType) {

        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2){
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        this.tripListType = tripListType;
    }


    /**
     * Returns without waiting; the result comes later through one listener method, and when
     * offline only a toast is shown and no listener method is called.
     */
    public void executeAnounnceList(String strPersonname, String strDeviceID, final BusTripListioner busTripListioner) {

        if (isInternetAvailable(activity)) {

            final HashMap<String, String> paramiter = new HashMap();
            paramiter.put("UserName", strPersonname);
            paramiter.put("DeviceId", strDeviceID);

            AppUtill.showLog("paramiter.toString()==> " + paramiter.toString());

            // A new queue for each call; stopping it in either listener ends its worker threads
            // once this single request is done.
            final RequestQueue queue = Volley.newRequestQueue(activity);
            String url = "http://203.0.113.10/GISAgricultureAndhra/api/GISAgriculture/GISInsertUserDetails_v1";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>(){
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);

                            if (response != null) {
                                System.out.println("hh_response="+response);
                                try {
                                    // Example: "[{...}]" has length 1 and goes to onLoadBusTrip,
                                    // "[]" goes to onLoadFail, and a body that
                                    // AppUtill.isJSONValid rejects goes unchanged to onNoBusFound.
                                    if(AppUtill.isJSONValid(response)){

                                        // If the body is valid JSON but not an array, this
                                        // constructor throws and the catch below reports
                                        // onLoadFail.
                                        JSONArray jsonArray = new JSONArray(response);

                                        if (jsonArray != null && jsonArray.length() != 0) {
                                            busTripListioner.onLoadBusTrip(response);
                                        } else  {
                                            busTripListioner.onLoadFail();
                                        }

                                    } else {

                                        busTripListioner.onNoBusFound(response);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    busTripListioner.onLoadFail();
                                }
                            }
                            // Runs after the callback, so the dialog stays up while the listener
                            // handles the reply.
                            progressDialog.cancel();
                            queue.stop();
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("ERROR","error => "+error.toString());
                            progressDialog.cancel();
                            busTripListioner.onLoadFail();
                            queue.stop();
                        }
                    }
            )
            {
                // Volley calls this while building the POST body and form-encodes the map into
                // UserName and DeviceId fields.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    return  paramiter != null ? paramiter : super.getParams();
                }

            };
            progressDialog.show();
            // Must come before add so the 60-second, single-attempt policy is in force when the
            // request is dispatched.
            setRequestTimeOut(postRequest);
            queue.add(postRequest);

        } else {
            Toast.makeText(activity, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected; a
     * NullPointerException during the lookup yields false.
     */
    public boolean isInternetAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected()) {
                return true;
            } else {
                Log.e("", "Internet Connection Not Available");
                return false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

    }

    public interface BusTripListioner{
        void onLoadBusTrip(String response);
        void onNoBusFound(String response);
        void onLoadFail();
    }

}
