/*
 * Serializable holder of one speaker's profile strings, filled through setters and read through
 * getters; Serializable lets it be put into an Intent or Bundle. Every field starts as "" so a
 * screen can bind it straight to text without a null check, though a setter can still store null.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;

/**
 * A speaker of a case meeting video: name, photo, title, hospital, department and introduction.
 */
public class DoctorBean implements Serializable {

    /**
     * Kept as a string like every field here, so this class never parses or checks numbers.
     */
    private String cid = "";
    private String name = "";
    private String photo = "";
    private String title = "";
    private String hospital = "";
    private String depname = "";
    /**
     * Free text of any length, empty by default.
     */
    private String introduction = "";

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
