/*
 * Stores one saved search entry as an int id, a keywords string and a type string, each read and
 * replaced through its own getter and setter pair; an id that was never set reads as 0.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MedlineHistory implements Serializable {

    private int id;
    private String keywords;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
