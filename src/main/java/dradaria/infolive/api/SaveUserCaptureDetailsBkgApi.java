/*
 * Sends a whole capture record, already packed into one string, as a single form field with
 * Volley, with no dialog. It takes a plain Context, so callers outside an Activity can use it. The
 * reply goes to onLoadBusTrip unparsed; errors and timeouts go to onLoadFail. When offline, it
 * only shows a toast.
 */
package dradaria.infolive.api;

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

public class SaveUserCaptureDetailsBkgApi extends ApiParrent {

    /**
     * Only a Context is kept; it feeds the request queue, the connectivity check and the offline
     * toast.
     */
    private Context activity;
    private TripListType tripListType;

    public enum TripListType{
        BUS_LIST, SCHEDULE_LIST;
    }

    public SaveUserCaptureDetailsBkgApi(Context activity, TripListType tripListType) {

        this.activity = activity;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
        }
        this.tripListType = tripListType;
    }


    /**
     * Returns at once; the caller learns the outcome only through the listener, and gets no call
     * at all when the device is offline.
     */
    public void executeAnounnceList(String strAllString, final BusTripListioner busTripListioner) {

        if (isInternetAvailable(activity)) {

            final HashMap<String, String> paramiter = new HashMap();
            // The server receives everything under the single key APIData, so any splitting or
            // formatting of the record is the caller's job.
            paramiter.put("APIData", strAllString);

            final RequestQueue queue = Volley.newRequestQueue(activity);
            String url = "https://203.0.113.10/GISAgricultureAndhra/api/GISAgriculture/InsertAgroDataSplitVersion1";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>(){
                        @Override
                        public void onResponse(String response) {
                            // With no dialog to close, the only work besides the callback is
                            // stopping this call's queue.
                            if (response != null) {
                                try {
                                    busTripListioner.onLoadBusTrip(response);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    busTripListioner.onLoadFail();
                                }
                            }
                            queue.stop();
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("ERROR","error => "+error.toString());
                            busTripListioner.onLoadFail();
                            queue.stop();
                        }
                    }
            )
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    return  paramiter != null ? paramiter : super.getParams();
                }

            };
            // Same 60-second, single-attempt policy as the other API calls, set before queuing so
            // it applies to the first send.
            setRequestTimeOut(postRequest);
            queue.add(postRequest);

        } else {
            // Toast.makeText needs a thread with a Looper, so an offline call from a plain worker
            // thread fails here rather than quietly returning.
            Toast.makeText(activity, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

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
