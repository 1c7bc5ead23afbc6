package dradaria.infolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one village as returned by GetVillage.
 */
public class Village {

    /**
     * Adapters that render items through toString show the village name.
     */
    @Override
    public String toString() {
        return getVillageName();
    }

    @SerializedName("VillageId")
    private int villageId;
    @SerializedName("VillageName")
    private String villageName;
    @SerializedName("TalukaId")
    private int talukaId;
    @SerializedName("DistrictId")
    private int districtId;

    public Village() {
    }

    public Village(int villageId, String villageName, int talukaId, int districtId) {
        this.villageId = villageId;
        this.villageName = villageName;
        this.talukaId = talukaId;
        this.districtId = districtId;
    }

    public int getVillageId() {
        return villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public int getTalukaId() {
        return talukaId;
    }

    public int getDistrictId() {
        return districtId;
    }
}
