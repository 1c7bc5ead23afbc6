/*
 * Uploads one crop field record (place, coordinates, crop and soil details, farmer details and an
 * image as a string) as a single form POST with Volley. While the request runs, a non-cancelable
 * progress dialog blocks the Activity. Any non-null reply goes to onLoadBusTrip without parsing,
 * so the caller decides what the text means. Network errors and timeouts go to onLoadFail. Both
 * listeners close the dialog and stop the per-call queue. When offline, a toast is shown and no
 * request is made.
 */
package dradaria.infolive.api;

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

public class SaveUserCaptureDetailsApi extends ApiParrent {

    private Activity activity;
    ProgressDialog progressDialog;
    private TripListType tripListType;

    public enum TripListType{
        BUS_LIST, SCHEDULE_LIST;
    }

    /**
     * The dialog is built here and reused, so every upload through this instance shares it; on API
     * 18 and below its window is made transparent.
     */
    public SaveUserCaptureDetailsApi(Activity activity, TripListType tripListType) {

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
     * Each argument maps to exactly one form field below, so the order of arguments at the call
     * site must match this signature, since every argument is a String and a swap would not fail
     * to compile.
     */
    public void executeAnounnceList(String strDeviceID,
                                    String strVillageName, String strTalukaName,
                                    String strDistrictname, String strlat,
                                    String strLong, String strCropSeason,
                                    String strCropName, String strCropGStage,
                                    String strDateShowing, String strLandArea,
                                    String strPlantField, String strSoilType,
                                    String strSourceWater, String strHarvestingDate,
                                    String strDieseaseInfo, String strHerbicides,
                                    String strFaremerDetails, String strImageBinary,
                                    String strImageName, String strAccurancy,
                                    String strAnyOtherInfo, final BusTripListioner busTripListioner) {

        if (isInternetAvailable(activity)) {

            // The keys are the server's field names; a renamed key sends its value under a name
            // the endpoint does not expect.
            final HashMap<String, String> paramiter = new HashMap();
            paramiter.put("DeviceId", strDeviceID);
            paramiter.put("Village_Name", strVillageName);
            paramiter.put("Taluka_Name", strTalukaName);
            paramiter.put("District_Name", strDistrictname);
            paramiter.put("Lat", strlat);
            paramiter.put("Long", strLong);
            paramiter.put("Crop_Season", strCropSeason);
            paramiter.put("Crop_Name", strCropName);
            paramiter.put("Crop_G_Stage", strCropGStage);
            paramiter.put("Date_Sowing", strDateShowing);
            paramiter.put("Land_area", strLandArea);
            paramiter.put("Plants_Field", strPlantField);
            paramiter.put("Soil_Type", strSoilType);
            paramiter.put("Source_Water", strSourceWater);
            paramiter.put("Harvesting_Date", strHarvestingDate);
            paramiter.put("Disease_Info", strDieseaseInfo);
            paramiter.put("Herbicides", strHerbicides);
            paramiter.put("Farmer_Details", strFaremerDetails);
            // The whole image travels inside the form body, so large images lengthen the upload;
            // with no retries, one slow send that passes 60 seconds ends in onLoadFail.
            paramiter.put("ImageBinaryString", strImageBinary);
            paramiter.put("ImageName", strImageName);
            paramiter.put("Accuracy", strAccurancy);
            paramiter.put("Other_Info", strAnyOtherInfo);

            // A new queue for each upload, stopped in whichever listener fires so its threads do
            // not outlive the request.
            final RequestQueue queue = Volley.newRequestQueue(activity);
            String url = "https://203.0.113.10/GISAgricultureAndhra/api/GISAgriculture/InsertAgroData";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>(){
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);

                            // Unlike the login call, the reply is not checked or parsed here; for
                            // example "OK" and "[]" both reach onLoadBusTrip.
                            if (response != null) {
                                System.out.println("hh_response="+response);
                                try {
                                    busTripListioner.onLoadBusTrip(response);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    busTripListioner.onLoadFail();
                                }
                            }
                            // Closes the dialog only after the listener has run; a null reply
                            // skips the callback but still closes the dialog and stops the queue.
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
                // Volley reads this map when it writes the POST body, encoding each entry as a
                // form field.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    return  paramiter != null ? paramiter : super.getParams();
                }

            };
            // The dialog is non-cancelable, so from here until a listener cancels it the user
            // cannot dismiss it; at most this lasts the 60-second timeout plus delivery.
            progressDialog.show();
            setRequestTimeOut(postRequest);
            System.out.println("postRequest:"+postRequest);
            queue.add(postRequest);

        } else {
            Toast.makeText(activity, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false when there is no active network, when it is not both available and connected,
     * or when the lookup throws a NullPointerException.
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
