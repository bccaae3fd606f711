/*
 * Holds a hospital's id and name. They are read from a JSON object's "MediID" and "HospitalName"
 * keys or set through the setters, and the no-argument constructor leaves both null until set.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class All3LevelHospital {
    private String hospitalName;
    private String hospitalId;

    public All3LevelHospital(JSONObject object) {
        parseHospitalId(object);
        parseHospitalName(object);
    }

    public All3LevelHospital() {
    }

    /**
     * Each key is parsed in its own try block. A missing or unreadable "MediID" leaves hospitalId
     * null and only prints the exception, so the name is still read afterwards.
     */
    private void parseHospitalId(JSONObject object) {
        try {
            setHospitalId(object.getString("MediID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseHospitalName(JSONObject object) {
        try {
            setHospitalName(object.getString("HospitalName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }


    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }


}
