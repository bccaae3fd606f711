/*
 * Serializable holder of four strings, progress, gates, types and userid, whose getters and
 * setters store and return values unchanged. Each is null until it is set, and serialization needs
 * no extra handling because every field is a String.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ExamProgress implements Serializable {

    private String progress;
    private String gates;
    private String types;
    private String userid;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getGates() {
        return gates;
    }

    public void setGates(String gates) {
        this.gates = gates;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
