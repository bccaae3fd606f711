/*
 * Mutable province record holding its name and a list of City objects; the list is stored as
 * given, not copied, and stays null after the no-argument constructor.
 */
package com.zhy.zhyutil.view.optionspicker;

import java.util.List;

/**
 * One province with its city list, as read from province_data.xml.
 */
public class Province {

    private String name;

    private List<City> cityList;

    public Province() {
    }

    public Province(String name, List<City> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
