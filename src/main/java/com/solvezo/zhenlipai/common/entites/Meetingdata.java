/*
 * Holds a meeting's MedicalID and MeetingName, read from a JSON object or set directly.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议信息（MedicalID与会议名称）。
 */
public class Meetingdata  {

    private String MeetingName = "";
    private String MedicalID = "";

    /**
     * Each key is read in its own try block. A missing or unreadable MedicalID is logged and keeps
     * the empty default, while MeetingName is still read; a null object throws before either read.
     */
    public Meetingdata(JSONObject jo) {
        try {
            MedicalID = jo.getString("MedicalID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            MeetingName = jo.getString("MeetingName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Meetingdata() {

    }

    public String getMedicalID() {
        return MedicalID;
    }

    public String getMeetingName() {
        return MeetingName;
    }

    public void setMedicalID(String medicalID) {
        MedicalID = medicalID;
    }

    public void setMeetingName(String meetingName) {
        MeetingName = meetingName;
    }

}
