/*
 * Serializable name and address pair with plain getters and setters; both fields stay null until
 * set, and nothing checks or formats them.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ForumLocation implements Serializable {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
