/*
 * Holds the detail of one department: its name, its description, counts kept as strings, share
 * data, a supporter list and a doctor list. It is a plain holder with getters and setters and no
 * logic, and the getters return the stored lists themselves, so changes a caller makes to them
 * show up in the bean.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.bean;

import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.Sharemsg;

import java.util.ArrayList;
import java.util.List;

public class NewDepDetial {

    private String depName;
    private String depInfo;
    /**
     * Counts are kept as strings, so callers must parse them before doing arithmetic.
     */
    private String docNum;
    private String supportNum;
    private Sharemsg sharemsg;
    /**
     * Both lists start empty, so their getters do not return null unless a setter passes null.
     */
    private List<HosSupporter> supporters = new ArrayList<>();
    private List<GDL> doctors = new ArrayList<>();

    public String getDepInfo() {
        return depInfo;
    }

    public String getDepName() {
        return depName;
    }

    public String getDocNum() {
        return docNum;
    }

    public List<GDL> getDoctors() {
        return doctors;
    }

    public Sharemsg getSharemsg() {
        return sharemsg;
    }

    public String getSupportNum() {
        return supportNum;
    }

    public List<HosSupporter> getSupporters() {
        return supporters;
    }

    public void setDepInfo(String depInfo) {
        this.depInfo = depInfo;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public void setDoctors(List<GDL> doctors) {
        this.doctors = doctors;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }

    public void setSupportNum(String supportNum) {
        this.supportNum = supportNum;
    }

    public void setSupporters(List<HosSupporter> supporters) {
        this.supporters = supporters;
    }
}
