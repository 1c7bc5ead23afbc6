/*
 * Gives the API classes one shared helper that puts a 60-second timeout and no retries on a Volley
 * request.
 */
package dradaria.infolive.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

public class ApiParrent {
    private int MY_SOCKET_TIMEOUT_MS = 60000;

    protected void setRequestTimeOut(StringRequest myRequest){
    myRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
}
}
