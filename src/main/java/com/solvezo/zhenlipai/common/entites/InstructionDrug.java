/*
 * Builds a drug record from a JSONObject. The constructor calls init, which runs four parse steps
 * for DrugID, ProduceName, ProduceCompany and ReadNum; each step trims the string it reads and
 * catches only JSONException. commonId and dataType are never read from JSON. They change only
 * through their setters, and start at -1 and 0.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药品说明书类
 */
public class InstructionDrug implements Serializable {
    private int drugID = 0;
    private String produceName = "";
    private String produceCompany = "";
    /**
     * Starts at -1 rather than 0; only setCommonId assigns it.
     */
    private int commonId = -1;

    private int dataType;
    private String readNum = "";

    public InstructionDrug() {
    }

    public InstructionDrug(JSONObject jo) {
        init(jo);
    }

    private void init(JSONObject jo) {
        parseDrugID(jo);
        parseProduceName(jo);
        parseProduceCompany(jo);
        parsereadNum(jo);
    }

    private void parsereadNum(JSONObject jo) {
        try {
            // trim drops surrounding whitespace, so " 120 " is kept as the string "120".
            readNum = jo.getString("ReadNum").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDrugID(JSONObject jo) {
        try {
            // Read as a string, trimmed, then parsed to an int; for example, " 42 " gives 42. A
            // non-numeric value throws NumberFormatException, which this catch does not handle, so
            // it leaves the constructor.
            drugID = new Integer(jo.getString("DrugID").trim());
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void parseProduceName(JSONObject jo) {
        try {
            produceName = jo.getString("ProduceName").trim();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void parseProduceCompany(JSONObject jo) {
        try {
            produceCompany = jo.getString("ProduceCompany").trim();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    public int getCommonId() {
        return commonId;
    }

    /**
     * @return the dataType
     */
    public int getDataType() {
        return dataType;
    }

    public int getDrugID() {
        return drugID;
    }

    public String getProduceCompany() {
        return produceCompany;
    }

    public String getProduceName() {
        return produceName;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setCommonId(int commonId) {
        this.commonId = commonId;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDrugID(int drugID) {
        this.drugID = drugID;
    }

    public void setProduceCompany(String produceCompany) {
        this.produceCompany = produceCompany;
    }

    public void setProduceName(String produceName) {
        this.produceName = produceName;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

}
