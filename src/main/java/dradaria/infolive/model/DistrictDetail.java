/*
 * Groups one District with its TalukaDetail entries, which links a district to its talukas.
 */
package dradaria.infolive.model;

import java.util.List;

public class DistrictDetail {

    /**
     * Shows the district name. The district must be non-null, or this call throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return getDistrict().getDistrictName();
    }

    private District district;
    private List<TalukaDetail> talukaDetailList;

    public DistrictDetail() {
    }

    public DistrictDetail(District district, List<TalukaDetail> talukaDetailList) {
        this.district = district;
        // Keeps the caller's list reference, not a copy.
        this.talukaDetailList = talukaDetailList;
    }

    public District getDistrict() {
        return district;
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    public List<TalukaDetail> getTalukaDetailList() {
        return talukaDetailList;
    }

    public void setTalukaDetailList(List<TalukaDetail> talukaDetailList) {
        this.talukaDetailList = talukaDetailList;
    }
}
