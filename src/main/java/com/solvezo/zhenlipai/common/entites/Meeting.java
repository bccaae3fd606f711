/*
 * Serializable value holding one meeting's name, image address, medical ID, start and end values
 * and a focus flag, with plain getters and setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Meeting implements Serializable {

    /**
     * A fixed serialVersionUID lets stored serialized data be read back after compatible changes
     * to this class, instead of failing with InvalidClassException.
     */
    private static final long serialVersionUID = 5226304220687204744L;
    private String meetingName, meetingImgUrl, medicalID, meetingStart, meetingEnd;
    /**
     * Kept as an int; the class gives no meaning to particular values and just stores what is set.
     */
    private int isFocus;

    public int getIsFocus() {
        return isFocus;
    }

    public String getMedicalID() {
        return medicalID;
    }

    public String getMeetingEnd() {
        return meetingEnd;
    }

    public String getMeetingImgUrl() {
        return meetingImgUrl;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public String getMeetingStart() {
        return meetingStart;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setMedicalID(String medicalID) {
        this.medicalID = medicalID;
    }

    public void setMeetingEnd(String meetingEnd) {
        this.meetingEnd = meetingEnd;
    }

    public void setMeetingImgUrl(String meetingImgUrl) {
        this.meetingImgUrl = meetingImgUrl;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setMeetingStart(String meetingStart) {
        this.meetingStart = meetingStart;
    }

}
