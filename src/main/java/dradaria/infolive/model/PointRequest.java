/*
 * Request body for getVisitPoints: a device id and a device date, written under the keys DeviceId
 * and DeviceDate.
 */
package dradaria.infolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PointRequest {
    /**
     * The wire format of this Date depends on the serializer's date settings, not on anything set
     * here.
     */
    @SerializedName("DeviceDate")
    private Date deviceDate;
    @SerializedName("DeviceId")
    private String deviceId;

    public PointRequest() {
    }

    public PointRequest(Date deviceDate, String deviceId) {
        this.deviceDate = deviceDate;
        this.deviceId = deviceId;
    }

    public Date getDeviceDate() {
        return deviceDate;
    }

    public void setDeviceDate(Date deviceDate) {
        this.deviceDate = deviceDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
