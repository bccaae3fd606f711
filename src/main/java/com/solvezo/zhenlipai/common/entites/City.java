/*
 * Holds a city's id, its name and the int id of its province in a Serializable holder. provinceId
 * is a plain number, not a reference, so finding the province means matching on that value.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class City implements Serializable {

    private int id;
    private String name;
    private int provinceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

}
