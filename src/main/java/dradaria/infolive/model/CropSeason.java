/*
 * Crop season filled from the JSON keys CropSeasonId and CropSeasonName. Its id is the value that
 * Crop.cropSeasonId refers to.
 */
package dradaria.infolive.model;

import com.google.gson.annotations.SerializedName;

public class CropSeason {
    @SerializedName("CropSeasonId")
    private int cropSeasonId;
    @SerializedName("CropSeasonName")
    private String cropSeasonName;

    /**
     * Until it is set, the id stays 0 and the name stays null.
     */
    public CropSeason() {
    }

    public CropSeason(int cropSeasonId, String cropSeasonName) {
        this.cropSeasonId = cropSeasonId;
        this.cropSeasonName = cropSeasonName;
    }

    public int getCropSeasonId() {
        return cropSeasonId;
    }

    public void setCropSeasonId(int cropSeasonId) {
        this.cropSeasonId = cropSeasonId;
    }

    public String getCropSeasonName() {
        return cropSeasonName;
    }

    public void setCropSeasonName(String cropSeasonName) {
        this.cropSeasonName = cropSeasonName;
    }
}
