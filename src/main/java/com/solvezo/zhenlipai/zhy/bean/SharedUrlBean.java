/*
 * Serializable reply holding a code, a message and a nested DataBean with one string; reading that
 * string takes two steps, getData then getLink, and getData returns null unless it was set.
 */
package com.solvezo.zhenlipai.zhy.bean;

import java.io.Serializable;

/**
 * Reply of the literature share call; data.link is the page to share.
 */
public class SharedUrlBean implements Serializable {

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

        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

    }
}
