package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

import java.io.Serializable;

/**
 * One label/value line of the patient information shown on a case.
 */
public class PatBean implements Serializable {

    private String key = "";
    private String val = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
