/*
 * Describes one drug entry with ten text fields and six integer fields, several of them counters.
 * The constructor empties every string and sets a quantity of 1, three counters to 0 and a
 * selection status of -1; MsgType is the only field it skips, leaving Java's default 0. Instances
 * are Serializable and hold only String and int fields, so default serialization writes every
 * field without custom code.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import java.io.Serializable;

public class DrugBean implements Serializable {
    /**
     * BuySum, RecordSum and WaitSum are independent counters; no method here keeps them in any
     * relation to each other or to DrugNumber.
     */
    private int BuySum;
    private String DrugID;
    private String DrugImg;
    /**
     * Starts at 1, not 0, so a new entry already counts as one unit; setDrugNumber takes any int,
     * including 0 or a negative, without checks.
     */
    private int DrugNumber;
    private String InstructionID;
    private String NameID;
    private String ProduceCompany;
    private int RecordSum;
    private String RelateID;
    private int WaitSum;
    private String DrugName;
    private String ProduceName;
    private String DrugIndication;
    private String DrugType;

    /**
     * Not set in the constructor, so it reads 0 until setMsgType runs.
     */
    private int MsgType;

    /**
     * Starts at -1 rather than Java's 0, so a comparison against 0 sees a fresh entry as distinct
     * from one set to 0.
     */
    private int selectStatus;

    public DrugBean() {
        this.DrugID = "";
        this.NameID = "";
        this.DrugName = "";
        this.DrugImg = "";
        this.DrugIndication = "";
        this.RelateID = "";
        this.DrugType = "";
        this.ProduceName = "";
        this.InstructionID = "";
        this.ProduceCompany = "";
        this.selectStatus = -1;
        this.DrugNumber = 1;
        this.RecordSum = 0;
        this.BuySum = 0;
        this.WaitSum = 0;
    }

    public int getBuySum() {
        return BuySum;
    }

    public String getDrugID() {
        return DrugID;
    }

    public String getDrugImg() {
        return DrugImg;
    }

    public String getDrugIndication() {
        return DrugIndication;
    }

    public String getDrugName() {
        return DrugName;
    }

    public int getDrugNumber() {
        return DrugNumber;
    }

    public String getDrugType() {
        return DrugType;
    }

    public String getInstructionID() {
        return InstructionID;
    }

    public int getMsgType() {
        return MsgType;
    }

    public String getNameID() {
        return NameID;
    }

    public String getProduceCompany() {
        return ProduceCompany;
    }

    public String getProduceName() {
        return ProduceName;
    }

    public int getRecordSum() {
        return RecordSum;
    }

    public String getRelateID() {
        return RelateID;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public int getWaitSum() {
        return WaitSum;
    }

    public void setBuySum(int buySum) {
        BuySum = buySum;
    }

    public void setDrugID(String drugID) {
        DrugID = drugID;
    }

    public void setDrugImg(String drugImg) {
        DrugImg = drugImg;
    }

    public void setDrugIndication(String drugIndication) {
        DrugIndication = drugIndication;
    }

    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    public void setDrugNumber(int drugNumber) {
        DrugNumber = drugNumber;
    }

    public void setDrugType(String drugType) {
        DrugType = drugType;
    }

    public void setInstructionID(String instructionID) {
        InstructionID = instructionID;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public void setNameID(String nameID) {
        NameID = nameID;
    }

    public void setProduceCompany(String produceCompany) {
        ProduceCompany = produceCompany;
    }

    public void setProduceName(String produceName) {
        ProduceName = produceName;
    }

    public void setRecordSum(int recordSum) {
        RecordSum = recordSum;
    }

    public void setRelateID(String relateID) {
        RelateID = relateID;
    }

    /**
     * Stores any int; nothing resets it afterward, so the initial -1 returns only if a caller
     * passes -1 here.
     */
    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setWaitSum(int waitSum) {
        WaitSum = waitSum;

    }
}
