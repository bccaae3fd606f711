/*
 * Mutable holder for one push event's values, read and written only through plain getters and
 * setters; nothing is validated, so the strings stay null and the int and boolean stay 0 and false
 * until set.
 */
package com.igexin.getui.phonegap;

public class GeTuiSdkPushBean {
    private String cid;
    private String payload;
    private String notificationMessage;
    /**
     * Exposed as isOnline() and setOnline(boolean), so bean-style tools see a property named
     * online rather than isOnline.
     */
    private boolean isOnline;
    private int pid;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
