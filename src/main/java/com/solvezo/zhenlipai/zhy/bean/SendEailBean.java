/*
 * Serializable reply holding a code, a message and a nested DataBean with one string; reading that
 * string takes two steps, getData then getMsg, and getData returns null unless it was set.
 */
package com.solvezo.zhenlipai.zhy.bean;

import java.io.Serializable;

/**
 * Reply of the literature send-by-mail call; data.msg is the text to show.
 */
public class SendEailBean implements Serializable {

    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so it serializes together with the outer reply.
     */
    public static class DataBean implements Serializable {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }
}
