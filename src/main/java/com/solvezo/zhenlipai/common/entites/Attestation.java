/*
 * Serializable record of a person's certification data: name, birthday, address and its detail,
 * administrative post, title, student id, education, date, skills and phone. All fields are plain
 * values, read and written through accessors, with no checks or conversions.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape; adding, removing
 * or renaming fields changes it, and copies serialized earlier then fail to read.
 */
public class Attestation implements Serializable {

    private String certificationSource;
    /**
     * An int, so 0 when never set.
     */
    private int type;
    private String name;
    private String mBirthday;
    private String address;
    private String ys;
    private String address_detail;
    private String administrative;
    private String title;
    private String studentId;
    private String educational;
    private String date;
    private List<String> skills;
    private String birthday;
    private String phone;

    public String getCertificationSource() {
        return certificationSource;
    }

    public void setCertificationSource(String certificationSource) {
        this.certificationSource = certificationSource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getAdministrative() {
        return administrative;
    }

    public void setAdministrative(String administrative) {
        this.administrative = administrative;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getEducational() {
        return educational;
    }

    public void setEducational(String educational) {
        this.educational = educational;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getSkills() {
        return skills;
    }

    /**
     * The caller's list itself is kept, not a copy, so later changes to that list show through
     * getSkills.
     */
    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
