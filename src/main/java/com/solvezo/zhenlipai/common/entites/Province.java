/*
 * Holds one province's int id and name; ProvinceCity pairs it with a list of cities.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Province implements Serializable {

    private int id;
    private String name;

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

}
