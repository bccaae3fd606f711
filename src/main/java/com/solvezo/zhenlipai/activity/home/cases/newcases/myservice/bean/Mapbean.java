package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import java.io.Serializable;

/**
 * One service setting of a doctor: key is the service type number, value its price or count as
 * text.
 */
public class Mapbean implements Serializable {

    private int key;
    private String value = "";

    public Mapbean() {
    }

    public Mapbean(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
