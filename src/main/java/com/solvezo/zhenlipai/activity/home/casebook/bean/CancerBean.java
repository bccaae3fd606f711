package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;

/**
 * One label/value line of a case's tumour information, shown as a key/value row.
 */
public class CancerBean implements Serializable {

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
