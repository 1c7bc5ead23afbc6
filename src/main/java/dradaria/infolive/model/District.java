package dradaria.infolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one district as returned by GetDistrict.
 */
public class District {

    @SerializedName("DistrictId")
    private int districtId;
    @SerializedName("DistrictName")
    private String districtName;

    public District() {
    }

    public District(int districtId, String districtName) {
        this.districtId = districtId;
        this.districtName = districtName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
