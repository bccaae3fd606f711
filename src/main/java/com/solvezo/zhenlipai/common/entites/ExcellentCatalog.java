/*
 * Serializable record pairing an int id with a name; the no-argument constructor leaves id at 0
 * and name null for setters to fill, while the two-argument one sets both at once.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ExcellentCatalog implements Serializable {

    private int id;
    private String name;

    public ExcellentCatalog() {
    }

    public ExcellentCatalog(int id, String name) {
        this.id = id;
        this.name = name;
    }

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
