/*
 * Models one posting with its title, content, time, author details and share data, all read from a
 * single JSON object. The JSON constructor calls one parse helper per field, and each catches and
 * prints its own JSONException, so a missing key leaves only that field null or 0. Share data
 * comes from a nested "sharemsg" object, which supplies both a Sharemsg and the share URL. The
 * no-argument constructor leaves every field unset so it can be filled through the setters.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import com.solvezo.zhenlipai.common.entites.Sharemsg;

import org.json.JSONException;
import org.json.JSONObject;

public class AskDetial {
    private String PostingID;
    private String PostingTitle;
    private String PostingContent;
    private String PostingTime;
    private String UserID;
    /**
     * IsAnonymous and IsCertification are read with getInt and stay 0 when their key is missing or
     * not an int.
     */
    private int IsAnonymous;
    private String NickName;
    private String UserImage;
    private String DoctorTitle;
    private String HospitalName;
    private String GradeNum;
    private int IsCertification;
    /**
     * Taken from inside the "sharemsg" object, not from the top-level JSON.
     */
    private String shareUrl;
    private Sharemsg sharemsg;

    public AskDetial() {
    }

    /**
     * Helper order matters only inside parseShareData; every other helper writes a field of its
     * own.
     */
    public AskDetial(JSONObject object) {
        parsePostintId(object);
        parsePostingTitle(object);
        parsePostingContent(object);
        parsePostingTime(object);
        parseUserID(object);
        parseIsAnonymous(object);
        parseNickName(object);
        parseUserImage(object);
        parseDoctorTitle(object);
        parseHospitalName(object);
        parseUserLevel(object);
        parseIsCertification(object);
        parseShareData(object);
    }

    /**
     * Builds the Sharemsg first and then reads "shareurl", both from the nested object. If
     * "sharemsg" is missing, both fields stay null. If it exists but lacks "shareurl", sharemsg is
     * set while shareUrl stays null. For example, {"sharemsg":{"shareurl":"u"}} sets shareUrl to
     * "u", while a top-level "shareurl" is never looked at.
     */
    private void parseShareData(JSONObject object) {
        try {
            JSONObject jsonObject = object.getJSONObject("sharemsg");
            sharemsg = new Sharemsg(jsonObject);
            setShareUrl(jsonObject.getString("shareurl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePostintId(JSONObject object) {
        try {
            setPostingID(object.getString("PostingID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePostingTitle(JSONObject object) {
        try {
            setPostingTitle(object.getString("PostingTitle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePostingContent(JSONObject object) {
        try {
            setPostingContent(object.getString("PostingContent"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePostingTime(JSONObject object) {
        try {
            setPostingTime(object.getString("PostingTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseUserID(JSONObject object) {
        try {
            setUserID(object.getString("UserID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsAnonymous(JSONObject object) {
        try {
            setIsAnonymous(object.getInt("IsAnonymous"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseNickName(JSONObject object) {
        try {
            setNickName(object.getString("NickName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseUserImage(JSONObject object) {
        try {
            setUserImage(object.getString("UserImage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDoctorTitle(JSONObject object) {
        try {
            setDoctorTitle(object.getString("DoctorTitle"));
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

    /**
     * Keeps "GradeNum" in GradeNum, but getGradeNum does not return this field.
     */
    private void parseUserLevel(JSONObject object) {
        try {
            setGradeNum(object.getString("GradeNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsCertification(JSONObject object) {
        try {
            setIsCertification(object.getInt("IsCertification"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getDoctorTitle() {
        return DoctorTitle;
    }

    public String getGradeNum() {
        // 始终返回空字符串，不显示作者等级
        return "";
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public int getIsCertification() {
        return IsCertification;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPostingContent() {
        return PostingContent;
    }

    public String getPostingID() {
        return PostingID;
    }

    public String getPostingTime() {
        return PostingTime;
    }

    public String getPostingTitle() {
        return PostingTitle;
    }

    /**
     * Null unless the nested "sharemsg" object carried a "shareurl" key.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public Sharemsg getSharemsg() {
        return sharemsg;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setDoctorTitle(String doctorTitle) {
        DoctorTitle = doctorTitle;
    }

    public void setGradeNum(String gradeNum) {
        GradeNum = gradeNum;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public void setIsCertification(int isCertification) {
        IsCertification = isCertification;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPostingContent(String postingContent) {
        PostingContent = postingContent;
    }

    public void setPostingID(String postingID) {
        PostingID = postingID;
    }

    public void setPostingTime(String postingTime) {
        PostingTime = postingTime;
    }

    public void setPostingTitle(String postingTitle) {
        PostingTitle = postingTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }


}
