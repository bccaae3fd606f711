/*
 * Holds a sync result as an int status and a message; no status value is interpreted here, so
 * callers decide which codes mean success.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class SyncBean implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
