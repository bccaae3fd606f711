/*
 * Serializable holder for message sync state: two sync-time strings, a message count and a read
 * flag.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both sync times start as the string "0" and the counters as 0, so a new object returns no
     * nulls until a setter passes one.
     */
    private String syctime = "0";
    private String origSyctime = "0";
    private int msgNum = 0;
    private int isReaded=0;

    public int getIsReaded() {
        return isReaded;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public String getOrigSyctime() {
        return origSyctime;
    }

    public String getSyctime() {
        return syctime;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }
    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setOrigSyctime(String origSyctime) {
        this.origSyctime = origSyctime;
    }

    public void setSyctime(String syctime) {
        this.syctime = syctime;
    }
}
