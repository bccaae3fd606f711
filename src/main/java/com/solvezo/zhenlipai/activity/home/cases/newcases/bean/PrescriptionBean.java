/*
 * Carries one prescription record: the patient's identity, picture, birthday and gender, the store
 * it belongs to, the doctor, diagnosis and creation time, a purchase flag and time, a drug count,
 * the prescribed drugs, the bought drugs and two store objects. It has no behaviour beyond getters
 * and setters, so any agreement between fields, such as IsBuy against buyList, is up to the code
 * that fills it. Java serialization writes the whole object graph, so any non-null DrugBean or
 * DrugStoreBean held here must be serializable as well.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrescriptionBean implements Serializable {

    /**
     * Every String field starts as "" so its getter returns an empty string rather than null until
     * a setter stores something else; the setters do not check for null.
     */
    private String RecordID = "";
    private String PatGuid = "";
    private String StoreID = "";
    private String StoreName = "";
    private String PatientName = "";
    private String PatientID = "";
    private String PatImg = "";
    private String Gender = "";
    private String BirthDay = "";
    private String Doctor = "";
    private String CreateTime = "";
    private String Diagnosed = "";
    private String IsBuy = "";
    /**
     * drugnum is a plain int kept apart from the list sizes; nothing here keeps it equal to
     * drugBeanList.size(), and it is 0 until set.
     */
    private int drugnum;
    private String BuyTime = "";
    /**
     * Both lists start empty and are handed out by reference, so a caller that adds to
     * getDrugBeanList() or getBuyList() changes this bean; the setters store the given list
     * itself, not a copy.
     */
    private List<DrugBean> drugBeanList = new ArrayList<>();
    private List<DrugBean> buyList = new ArrayList<>();
    /**
     * Unlike the string and list fields, the two store references are null until their setters are
     * called.
     */
    private DrugStoreBean buyInStore;
    private DrugStoreBean storeBean;

    public String getBirthDay() {
        return BirthDay;
    }

    public DrugStoreBean getBuyInStore() {
        return buyInStore;
    }

    public List<DrugBean> getBuyList() {
        return buyList;
    }

    public String getBuyTime() {
        return BuyTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDiagnosed() {
        return Diagnosed;
    }

    public String getDoctor() {
        return Doctor;
    }

    public List<DrugBean> getDrugBeanList() {
        return drugBeanList;
    }

    public int getDrugnum() {
        return drugnum;
    }

    public String getGender() {
        return Gender;
    }

    public String getIsBuy() {
        return IsBuy;
    }

    public String getPatGuid() {
        return PatGuid;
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

    public DrugStoreBean getStoreBean() {
        return storeBean;
    }

    public String getStoreID() {
        return StoreID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public void setBuyInStore(DrugStoreBean buyInStore) {
        this.buyInStore = buyInStore;
    }

    public void setBuyList(List<DrugBean> buyList) {
        this.buyList = buyList;
    }

    public void setBuyTime(String buyTime) {
        BuyTime = buyTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDiagnosed(String diagnosed) {
        Diagnosed = diagnosed;
    }

    public void setDoctor(String doctor) {
        Doctor = doctor;
    }

    public void setDrugBeanList(List<DrugBean> drugBeanList) {
        this.drugBeanList = drugBeanList;
    }

    public void setDrugnum(int drugnum) {
        this.drugnum = drugnum;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setIsBuy(String isBuy) {
        IsBuy = isBuy;
    }

    public void setPatGuid(String patGuid) {
        PatGuid = patGuid;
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

    public void setStoreBean(DrugStoreBean storeBean) {
        this.storeBean = storeBean;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }
}
