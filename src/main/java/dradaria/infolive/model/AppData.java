/*
 * Static builders of id and label lists for selection widgets: water source, crop growth stage,
 * soil type and plant spacing. Each call returns a new mutable ArrayList, so a caller can change
 * its copy without affecting later calls.
 */
package dradaria.infolive.model;

import java.util.ArrayList;
import java.util.List;

public class AppData {
    /**
     * This list has no "Select" entry with id 0, so position 0 is "Mixed" with id 1.
     */
    public static List<SpinnerItem> getSourceOfWater(){
        List<SpinnerItem> spinnerItemList=new ArrayList<>();
        spinnerItemList.add(new SpinnerItem(1,"Mixed"));
        spinnerItemList.add(new SpinnerItem(2,"Irrigation"));
        spinnerItemList.add(new SpinnerItem(3,"Rainfed"));
        return spinnerItemList;
    }
    public static List<SpinnerItem> getCropGrowthStages(){
        List<SpinnerItem> spinnerItemList=new ArrayList<>();
        // The first entry is a "Select" placeholder with id 0, and no real entry in this list uses
        // that id.
        spinnerItemList.add(new SpinnerItem(0,"Select"));
        spinnerItemList.add(new SpinnerItem(1,"Germination Stage"));
        spinnerItemList.add(new SpinnerItem(1,"4 to 8 Leaves Stage"));
        spinnerItemList.add(new SpinnerItem(1,"Vegetative Stage"));
        spinnerItemList.add(new SpinnerItem(1,"Flowering Stage"));
        spinnerItemList.add(new SpinnerItem(1,"Fruiting Stage"));
        spinnerItemList.add(new SpinnerItem(1,"Maturity Stage"));
        spinnerItemList.add(new SpinnerItem(1,"Harvesting Stage"));
        // "Others" has Integer.MAX_VALUE as its id, a value that no other entry in this list uses.
        spinnerItemList.add(new SpinnerItem(Integer.MAX_VALUE,"Others"));
        return spinnerItemList;
    }
    public static List<SpinnerItem> getSoilTypes(){
        List<SpinnerItem> spinnerItemList=new ArrayList<>();
        spinnerItemList.add(new SpinnerItem(0,"Select"));
        spinnerItemList.add(new SpinnerItem(1,"Black soil"));
        spinnerItemList.add(new SpinnerItem(2,"Sandy Loam/Goradu"));
        spinnerItemList.add(new SpinnerItem(3,"Alluvium"));
        spinnerItemList.add(new SpinnerItem(4,"Red soil"));
        spinnerItemList.add(new SpinnerItem(5,"Desert soil"));
        return spinnerItemList;
    }
    public static List<SpinnerItem> getPlantSpacings(){
        List<SpinnerItem> spinnerItemList=new ArrayList<>();
        spinnerItemList.add(new SpinnerItem(0,"Select"));
        // The labels are plain text. The ids run from 1 to 5 in list order, so "<10" is id 1 and
        // ">40" is id 5.
        spinnerItemList.add(new SpinnerItem(1,"<10"));
        spinnerItemList.add(new SpinnerItem(2,"20"));
        spinnerItemList.add(new SpinnerItem(3,"30"));
        spinnerItemList.add(new SpinnerItem(4,"40"));
        spinnerItemList.add(new SpinnerItem(5,">40"));
        return spinnerItemList;
    }
}
