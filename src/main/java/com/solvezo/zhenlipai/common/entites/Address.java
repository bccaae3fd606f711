/*
 * Serializable holder for a place's name, an int type and a province or city id, read and written
 * through plain accessors with no checks.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Address implements Serializable {

    private String name;
    /**
     * The int fields are 0 when never set.
     */
    private int type;
    private int provinceCityId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProvinceCityId() {
        return provinceCityId;
    }

    public void setProvinceCityId(int provinceCityId) {
        this.provinceCityId = provinceCityId;
    }

}
