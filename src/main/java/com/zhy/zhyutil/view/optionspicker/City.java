/*
 * Holds one city's name and the districts under it, as a plain mutable bean that region data is
 * built from. Both fields stay null until they are set through the constructor or the setters.
 */
package com.zhy.zhyutil.view.optionspicker;

import java.util.List;

public class City {

    private String name;

    private List<District> districtList;

    public City() {
    }

    public City(String name, List<District> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    public String getName() {
        return name;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
