package dradaria.infolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for GISInsertUserDetails_v1: the same two values CheckLoginApi sends as form fields.
 */
public class LoginRequest {
    @SerializedName("UserName")
    private String userName;
    @SerializedName("DeviceId")
    private String deviceId;

    public LoginRequest(String userName, String deviceId) {
        this.userName = userName;
        this.deviceId = deviceId;
    }
}
