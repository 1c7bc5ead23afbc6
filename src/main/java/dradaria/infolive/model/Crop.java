/*
 * Crop record filled from JSON: each field is bound by @SerializedName to a capitalised key, and
 * cropSeasonId links the crop to a CropSeason.
 */
package dradaria.infolive.model;

import com.google.gson.annotations.SerializedName;

public class Crop {

    /**
     * Returns only the crop name, so anything that shows this object through toString shows the
     * name, or null if it was never set.
     */
    @Override
    public String toString() {
        return getCropName();
    }

    @SerializedName("CropNameId")
    private int cropNameId;
    @SerializedName("CropName")
    private String cropName;
    @SerializedName("CropSeasonId")
    private int cropSeasonId;

    /**
     * With the empty constructor both ids stay 0 and the name stays null until setters or
     * deserialization fill them.
     */
    public Crop() {
    }

    public Crop(int cropNameId, String cropName, int cropSeasonId) {
        this.cropNameId = cropNameId;
        this.cropName = cropName;
        this.cropSeasonId = cropSeasonId;
    }

    public int getCropNameId() {
        return cropNameId;
    }

    public void setCropNameId(int cropNameId) {
        this.cropNameId = cropNameId;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public int getCropSeasonId() {
        return cropSeasonId;
    }

    public void setCropSeasonId(int cropSeasonId) {
        this.cropSeasonId = cropSeasonId;
    }
}
