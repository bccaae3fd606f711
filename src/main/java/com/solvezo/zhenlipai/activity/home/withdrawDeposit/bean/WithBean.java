/*
 * Holds one activity's id and name with the patients withdrawn under it. Every field starts empty
 * rather than null.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity of a batch withdrawal and the patients in it.
 */
public class WithBean {
    private String id = "";
    private String name = "";
    private List<MyPatient> patientlist = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MyPatient> getPatientlist() {
        return patientlist;
    }

    /**
     * Stores the given list itself, so a null passed here makes getPatientlist return null.
     */
    public void setPatientlist(List<MyPatient> patientlist) {
        this.patientlist = patientlist;
    }

}
