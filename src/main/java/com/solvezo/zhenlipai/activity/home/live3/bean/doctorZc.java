/*
 * Holds five separate string lists behind getters and setters, one list per group.
 */
package com.solvezo.zhenlipai.activity.home.live3.bean;

import java.util.ArrayList;
import java.util.List;

public class doctorZc {
    /**
     * Each list starts empty, so a getter returns a non-null list unless a setter has stored null.
     */
    private List<String> doctorList = new ArrayList<String>();
    private List<String> jishiList = new ArrayList<String>();
    private List<String> yaoshiList = new ArrayList<String>();
    private List<String> nurseList = new ArrayList<String>();
    private List<String> yixueshengList = new ArrayList<String>();
 
    /**
     * Getters return the held list itself, so any change a caller makes to it shows up in this
     * bean.
     */
    public List<String> getDoctorList() {
        return doctorList;
    }
 
    public List<String> getJishiList() {
        return jishiList;
    }
 
    public List<String> getNurseList() {
        return nurseList;
    }
 
    public List<String> getYaoshiList() {
        return yaoshiList;
    }
 
    public List<String> getYixueshengList() {
        return yixueshengList;
    }
 
    /**
     * Setters keep the given list reference without copying it, so the caller's later changes show
     * through.
     */
    public void setDoctorList(List<String> doctorList) {
        this.doctorList = doctorList;
    }
 
    public void setJishiList(List<String> jishiList) {
        this.jishiList = jishiList;
    }
 
    public void setNurseList(List<String> nurseList) {
        this.nurseList = nurseList;
    }
 
    public void setYaoshiList(List<String> yaoshiList) {
        this.yaoshiList = yaoshiList;
    }
 
    public void setYixueshengList(List<String> yixueshengList) {
        this.yixueshengList = yixueshengList;
    }
}
