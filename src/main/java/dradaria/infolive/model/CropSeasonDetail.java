/*
 * Pairs one CropSeason with a list of Crop entries. Unlike its parts, it has no @SerializedName
 * mappings.
 */
package dradaria.infolive.model;

import java.util.List;

public class CropSeasonDetail {

    /**
     * Shows the season name. cropSeason must be set first, because a null season makes this call
     * throw NullPointerException.
     */
    @Override
    public String toString() {
        return getCropSeason().getCropSeasonName();
    }

    private CropSeason cropSeason;
    private List<Crop> cropList;

    public CropSeasonDetail() {
    }

    public CropSeasonDetail(CropSeason cropSeason, List<Crop> cropList) {
        this.cropSeason = cropSeason;
        // The list reference is stored as given, so later changes to the caller's list show
        // through here.
        this.cropList = cropList;
    }

    public CropSeason getCropSeason() {
        return cropSeason;
    }

    public void setCropSeason(CropSeason cropSeason) {
        this.cropSeason = cropSeason;
    }

    public List<Crop> getCropList() {
        return cropList;
    }

    public void setCropList(List<Crop> cropList) {
        this.cropList = cropList;
    }
}
