/*
 * Builds a favourite-classic record from a JSON object. init calls one parse method per field, and
 * each catches its own JSONException, so a missing key only leaves its field at the empty-string
 * default. Values are trimmed before they are stored.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏经典信息。
 */
public class MyExcellent implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Filled from the JSON key ID, not caseId.
     */
    private String caseId = "";
    private String keyWords = "";
    private String getItTime = "";
    /**
     * Read from the lower-case key picurl as a single string, unlike MyEssay, which reads an array
     * under that key.
     */
    private String picurl = "";
    private String patientRemark = "";//诊断结论

    public MyExcellent(JSONObject jo) {
        init(jo);
    }

    /**
     * Leaves every field as an empty string, so getters on a default object return empty text
     * rather than null.
     */
    public MyExcellent() {

    }

    /**
     * Call order does not matter here, since each parse reads one key and writes one field
     * independently.
     */
    private void init(JSONObject jo) {
        parsesetCaseId(jo);
        parsesetKeyWords(jo);
        parsesetGetItTime(jo);
        parsesetPicurl(jo);
        parsePatientRemark(jo);
    }

    private void parsePatientRemark(JSONObject jo) {
        try {
            patientRemark = jo.getString("PatientRemark").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsesetCaseId(JSONObject jo) {
        try {
            caseId = jo.getString("ID").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsesetKeyWords(JSONObject jo) {
        try {
            keyWords = jo.getString("KeyWords").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsesetGetItTime(JSONObject jo) {
        try {
            getItTime = jo.getString("GetItTime").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsesetPicurl(JSONObject jo) {
        try {
            picurl = jo.getString("picurl").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCaseId() {
        return caseId;
    }

    public String getGetItTime() {
        return getItTime;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getPatientRemark() {
        return patientRemark;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setGetItTime(String getItTime) {
        this.getItTime = getItTime;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setPatientRemark(String patientRemark) {
        this.patientRemark = patientRemark;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

}
