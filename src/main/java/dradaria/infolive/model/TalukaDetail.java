package dradaria.infolive.model;

import java.util.List;

/**
 * Groups a taluka with its villages for display; it has no Gson keys of its own.
 */
public class TalukaDetail {

    /**
     * Throws NullPointerException if taluka was never set.
     */
    @Override
    public String toString() {
        return getTaluka().getTalukaName();
    }

    private Taluka taluka;
    private List<Village> villageList;

    public TalukaDetail() {
    }

    public TalukaDetail(Taluka taluka, List<Village> villageList) {
        this.taluka = taluka;
        this.villageList = villageList;
    }

    public Taluka getTaluka() {
        return taluka;
    }

    public void setTaluka(Taluka taluka) {
        this.taluka = taluka;
    }

    public List<Village> getVillageList() {
        return villageList;
    }

    public void setVillageList(List<Village> villageList) {
        this.villageList = villageList;
    }
}
