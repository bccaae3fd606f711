/*
 * Holds one visitor row, parsed from a server JSON object or left empty by the no-argument
 * constructor. Nine parse steps each fill one field. UserID, VisitTime and DocID arrive as text
 * and go through Integer.parseInt, while IsFocus is read directly with getInt. Each step catches
 * its own failure, so one bad key leaves only its field at null or 0.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

public class GDLMyVisitorItemBean {
    /**
     * All ints default to 0 and all strings to null, so readers see null for any text key the JSON
     * lacks.
     */
    private int userId;
    private int visitTime;
    private int docId;
    private String nickName;
    private String userImage;
    private String hospitalName;
    private String dcotorTitle;
    private String userDep;
    private int isFocus;

    public GDLMyVisitorItemBean() {
    }

    public GDLMyVisitorItemBean(JSONObject jsonObject) {
        parseUserID(jsonObject);
        parseVisitTime(jsonObject);
        parseDocId(jsonObject);
        parseNickName(jsonObject);
        praseUserImage(jsonObject);
        parseHospitalName(jsonObject);
        parseDoctorTitle(jsonObject);
        parseDepName(jsonObject);
        parseIsFocus(jsonObject);
    }

    private void parseUserID(JSONObject jsonObject) {
        try {
            // Catching Exception covers both a missing key and non-numeric text: "57" gives 57,
            // while "57a" or "" leaves userId at 0.
            setUserId(Integer.parseInt(jsonObject.getString("UserID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseVisitTime(JSONObject jsonObject) {
        try {
            // VisitTime must be whole-number text that fits in an int; "1.5", or a number above
            // 2147483647, fails parseInt and leaves visitTime at 0.
            setVisitTime(Integer.parseInt(jsonObject.getString("VisitTime")));//获取这个时间
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseDocId(JSONObject jsonObject) {
        try {
            // DocID goes through the same string-to-int path as UserID, so a bad value leaves
            // docId at 0.
            setDocId(Integer.parseInt(jsonObject.getString("DocID")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseNickName(JSONObject jsonObject) {
        try {
            setNickName(jsonObject.getString("NickName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void praseUserImage(JSONObject jsonObject) {
        try {
            setUserImage(jsonObject.getString("UserImage"));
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


    private void parseDoctorTitle(JSONObject jsonObject) {
        try {
            setDcotorTitle(jsonObject.getString("DoctorTitle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDepName(JSONObject jsonObject) {
        try {
            // PartmentName fills userDep, the field behind getUserDep.
            setUserDep(jsonObject.getString("PartmentName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsFocus(JSONObject jsonObject){
        try {
            // Only JSONException is caught here because getInt does the conversion itself, unlike
            // the three string-to-int steps above.
            setIsFocus(jsonObject.getInt("IsFocus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getDcotorTitle() {
        return dcotorTitle;
    }

    public int getDocId() {
        return docId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserDep() {
        return userDep;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setDcotorTitle(String dcotorTitle) {
        this.dcotorTitle = dcotorTitle;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserDep(String userDep) {
        this.userDep = userDep;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }
}
