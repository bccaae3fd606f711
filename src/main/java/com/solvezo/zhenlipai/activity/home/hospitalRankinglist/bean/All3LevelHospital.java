/*
 * Holds a hospital's id and name. They are either set by hand after the empty constructor or read
 * from a JSON object by the second constructor, which runs one parse step for each field.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class All3LevelHospital {
    private String hospitalId;
    private String hospitalName;

    public All3LevelHospital() {
    }

    public All3LevelHospital(JSONObject jsonObject) {
        parseHospitalId(jsonObject);
        parseHospitalName(jsonObject);
    }

    /**
     * Reads "MediID" into hospitalId. A missing key throws JSONException, which is caught and
     * printed, so the field stays null and parseHospitalName still runs.
     */
    private void parseHospitalId(JSONObject jsonObject) {
        try {
            setHospitalId(jsonObject.getString("MediID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseHospitalName(JSONObject jsonObject) {
        try {
            setHospitalName(jsonObject.getString("HospitalName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
