/*
 * Serializable holder of a numeric result code and its message text, each read and written through
 * its own getter and setter.
 */
package com.solvezo.zhenlipai.zhy.bean;

import java.io.Serializable;

/**
 * Reply of the literature favourite call: code 200 is success.
 */
public class IsCollectBean implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
