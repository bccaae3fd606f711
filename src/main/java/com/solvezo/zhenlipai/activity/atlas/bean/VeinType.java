/*
 * Plain bean for one meridian group, holding its id and name; the name starts as an empty string
 * until setName is called.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

/**
 * A meridian group: id and name.
 */
public class VeinType {
    private int id;
    private String name = "";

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
