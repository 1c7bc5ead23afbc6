package dradaria.infolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one taluka as returned by GetTaluka.
 */
public class Taluka {

    @SerializedName("TalukaId")
    private int talukaId;
    @SerializedName("TalukaName")
    private String talukaName;
    /**
     * Links the taluka to the District with the same id.
     */
    @SerializedName("DistrictId")
    private int districtId;

    public Taluka() {
    }

    public Taluka(int talukaId, String talukaName, int districtId) {
        this.talukaId = talukaId;
        this.talukaName = talukaName;
        this.districtId = districtId;
    }

    public int getTalukaId() {
        return talukaId;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public int getDistrictId() {
        return districtId;
    }
}
