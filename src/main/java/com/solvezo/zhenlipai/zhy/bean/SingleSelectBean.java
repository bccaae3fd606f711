package com.solvezo.zhenlipai.zhy.bean;

import java.io.Serializable;

/**
 * One choice of a single-select picker: the value sent to the server and the text shown.
 */
public class SingleSelectBean implements Serializable {

    private String value;
    private String text;

    public SingleSelectBean(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
