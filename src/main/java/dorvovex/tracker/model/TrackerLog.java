package dorvovex.tracker.model;

import dorvovex.tracker.database.table.TableTrackerLog;

import com.google.gson.annotations.SerializedName;

/**
 * One logged position as sent to GISTrackDetails_v1; the JSON keys are the TrackerLog columns.
 */
public class TrackerLog {
    @SerializedName(TableTrackerLog.C01_ID)
    private int id;
    @SerializedName(TableTrackerLog.C02_LATITUDE)
    private String latitude;
    @SerializedName(TableTrackerLog.C03_LONGITUDE)
    private String longitude;
    @SerializedName(TableTrackerLog.C05_LOG_TIME)
    private String logTime;
    @SerializedName(TableTrackerLog.C06_DEVICE_ID)
    private String deviceId;

    public TrackerLog(int id, String latitude, String longitude, String logTime, String deviceId) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.logTime = logTime;
        this.deviceId = deviceId;
    }

    public int getId() {
        return id;
    }
}
