package dradaria.infolive.track.upload;

import dradaria.infolive.database.DBHelper;
import dradaria.infolive.retro.Retro;
import dradaria.infolive.track.TrackUtil;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

import dorvovex.tracker.model.TrackerLog;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Uploads the location log below API 23, where TrackUtil starts this service directly. Started
 * with a "granularity" extra, it starts itself again that many milliseconds later.
 */
public class TrackUploadService extends Service {

    private static final String TAG = "TrackUploadService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadTrack(TrackUploadService.this);
                if (intent != null && intent.hasExtra("granularity")) {
                    final long granularity = intent.getLongExtra("granularity", 0);
                    final Context context = getApplicationContext();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TrackUtil.startBackgroundJob(context, granularity);
                        }
                    }, granularity);
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Sends every row of the location log, then removes the rows sent when the server took them.
     * Makes a network call, so it must run off the main thread. Returns whether rows were sent.
     */
    public static boolean uploadTrack(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        String strDeviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<TrackerLog> trackerLogList = dbHelper.getLocationLog(strDeviceID);
        if (trackerLogList.isEmpty()) {
            return false;
        }
        try {
            Response<ResponseBody> response = Retro.getRetroWS().uploadTrack(trackerLogList).execute();
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            if (body != null) {
                body.close();
            }
            if (response.isSuccessful()) {
                dbHelper.deleteLocationLog(trackerLogList.get(trackerLogList.size() - 1).getId());
                return true;
            }
        } catch (Exception e) {
            Log.d(TAG, "Track upload failed", e);
        }
        return false;
    }
}
