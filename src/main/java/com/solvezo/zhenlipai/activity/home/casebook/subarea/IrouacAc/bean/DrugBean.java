package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;

/**
 * One drug row of a form option: two labelled inputs (key1/value1, e.g. the name, and key2/value2, e.g. the dosage).
 */
public class DrugBean implements Serializable {

    private String key1 = "";
    private String value1 = "";
    private String key2 = "";
    private String value2 = "";

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }
}
