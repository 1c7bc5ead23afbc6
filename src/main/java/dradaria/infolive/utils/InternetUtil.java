package dradaria.infolive.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetUtil {

    /**
     * Reports only that some network is connected, not that the internet is reachable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Makes a real HTTP request, so it must run off the main thread; Android rejects network calls
     * there. Any response other than 200, or an IOException, gives false.
     */
    public static boolean isInternetWorking(Context context) {
        if (isNetworkAvailable(context)) {
            try {
                URL url = new URL("https://google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                // A limit of 10 * 1000 ms, i.e. 10 seconds, that applies to connecting only.
                urlc.setConnectTimeout(10 * 1000);
                urlc.connect();
                try {
                    return (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
                } finally {
                    urlc.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true when the mobile or wifi network is connected or connecting. Otherwise, if
     * either is disconnected, it shows a Snackbar (when a layout is given) and a Toast, so call it
     * on the UI thread.
     */
    public static boolean isInternetOn(CoordinatorLayout coordinatorLayout, Context context) {

        boolean isInternetOn = false;

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                || state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
                || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
                || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            isInternetOn = true;//Internet On
        } else if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
                || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

            if (coordinatorLayout != null) {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "Internet connection Unavailable !", Snackbar.LENGTH_LONG);
                snackbar.show();
            }

            Toast.makeText(context, "Internet connection Unavailable !", Toast.LENGTH_SHORT).show();
        }

        return isInternetOn;

    }

    /**
     * Same check as isInternetOn, but never shows a message.
     */
    public static boolean isInternetOnSimple(Context context) {

        boolean isInternetOn = false;

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                || state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
                || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
                || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            isInternetOn = true;//Internet On
        } else if (state(connec, ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.DISCONNECTED
                && state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

        }

        return isInternetOn;

    }

    /**
     * The state of the mobile or wifi network; a type the device lacks (no mobile radio, say)
     * counts as disconnected.
     */
    private static NetworkInfo.State state(ConnectivityManager connec, int type) {
        NetworkInfo networkInfo = connec.getNetworkInfo(type);
        return networkInfo == null ? NetworkInfo.State.DISCONNECTED : networkInfo.getState();
    }

}
