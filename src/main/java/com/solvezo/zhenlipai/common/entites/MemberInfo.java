/*
 * Describes one member: image URL, user name, station, hospital, department, a status code, a
 * string user id and gradeNum, each with a getter and setter pair and no validation.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MemberInfo implements Serializable {

    private String img_url;
    private String userName;
    private String station;
    private String hospitalName;
    private String department;
    /**
     * Primitive int, so a member whose status was never set reads as 0.
     */
    private int status;
    /**
     * Kept as a String here, unlike the int userId fields of MeetInterflow, Patient and Remind, so
     * comparing ids across these classes needs a conversion.
     */
    private String userId;
    private String gradeNum;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

}
