/*
 * Bundles one Province with its list of City entries; the setter keeps the list that was passed in
 * rather than a copy, and both fields start null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceCity implements Serializable {

    private Province province;
    private ArrayList<City> cities;

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

}
