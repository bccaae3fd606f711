/*
 * Serializable pair of a string key and a string value with plain getters and setters; both stay
 * null until set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class KeyMapBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
