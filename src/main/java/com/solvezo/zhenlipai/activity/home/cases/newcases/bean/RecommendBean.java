/*
 * Holds one record summary: the record and patient ids, the patient's name and picture, a purchase
 * flag, the diagnosis, the store id and name, a drug count, the creation time and the drugs. It is
 * a plain getter and setter holder with no checks. Unlike PrescriptionBean it does not implement
 * Serializable, so it cannot be put into an Intent as a Serializable extra as it stands.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import java.util.ArrayList;
import java.util.List;

public class RecommendBean {
    /**
     * String fields default to "" and the list to an empty ArrayList, so a fresh instance returns
     * no nulls until a setter passes one.
     */
    private String RecordID = "";
    private String PatientID = "";
    private String PatientName = "";
    private String PatImg = "";
    private String IsBuy = "";
    private String Diagnosed = "";
    private String StoreID = "";
    private String StoreName = "";
    /**
     * drugnum is independent of druglists; setting one does not update the other.
     */
    private int drugnum;
    private String CreateTime = "";
    private List<DrugBean> druglists = new ArrayList<>();

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDiagnosed() {
        return Diagnosed;
    }

    public List<DrugBean> getDruglists() {
        return druglists;
    }

    public int getDrugnum() {
        return drugnum;
    }

    public String getIsBuy() {
        return IsBuy;
    }

    public String getPatImg() {
        return PatImg;
    }

    public String getPatientID() {
        return PatientID;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getRecordID() {
        return RecordID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDiagnosed(String diagnosed) {
        Diagnosed = diagnosed;
    }

    public void setDruglists(List<DrugBean> druglists) {
        this.druglists = druglists;
    }

    public void setDrugnum(int drugnum) {
        this.drugnum = drugnum;
    }

    public void setIsBuy(String isBuy) {
        IsBuy = isBuy;
    }

    public void setPatImg(String patImg) {
        PatImg = patImg;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public void setRecordID(String recordID) {
        RecordID = recordID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }
}
