/*
 * Models one comment as read from a JSON object, with most keys copied into a field of the same
 * name. A nested "SuperiorComment" object is parsed into another AskComment of the same shape. The
 * constructor runs one parse helper per field, and each catches and prints its own JSONException.
 * A missing key therefore leaves only that field at null or 0 and never stops the rest. The class
 * is Serializable, so a linked superior comment is written along with it.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AskComment implements Serializable {
    private String PostingID;
    private String PostingContent;
    private String PostingTime;
    private String UserID;
    private String NickName;
    private String UserImage;
    /**
     * IsCertification, PraiseNum, IsPraise and IsAnonymous are read with getInt. When a key is
     * missing or can't be read as an int, the field keeps its default 0, which can't be told apart
     * from a real 0.
     */
    private int IsCertification;
    private String GradeNum;
    private String DoctorTitle;
    private String HospitalName;
    private int PraiseNum;
    private int IsPraise;
    private int IsAnonymous;
    /**
     * Built from the "SuperiorComment" object, and null when that key is absent or not an object.
     * Because it is itself an AskComment, nesting can go several levels, and the whole chain is
     * written when this object is serialized.
     */
    private AskComment superAskComment;
    /**
     * isShang holds the int under "IsExcpt" and shangNum the string under "ExcptCount". These JSON
     * keys don't match the field names.
     */
    private int isShang;
    private String shangNum;


    /**
     * Every helper writes a different field, so their order doesn't change the result. A new key
     * needs its own helper called here plus a field and setter.
     */
    public AskComment(JSONObject object) {
        parsePostintId(object);
        parsePostingContent(object);
        parsePostingTime(object);
        parseUserID(object);
        parseNickName(object);
        parseUserImage(object);
        parseUserLevel(object);
        parseDoctorTitle(object);
        parseHospitalName(object);
        parseIsCertification(object);
        parsePraiseNum(object);
        parseIsPraise(object);
        parseIsAnonymous(object);
        parseSuperAskComment(object);
        parseIsShang(object);
        parseShangNum(object);

    }

    private void parsePostintId(JSONObject object) {
        try {
            setPostingID(object.getString("PostingID"));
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

    /**
     * Stores "GradeNum" in GradeNum, but getGradeNum never returns that field.
     */
    private void parseUserLevel(JSONObject object) {
        try {
            setGradeNum(object.getString("GradeNum"));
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

    private void parseIsCertification(JSONObject object) {
        try {
            setIsCertification(object.getInt("IsCertification"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePraiseNum(JSONObject object) {
        try {
            setPraiseNum(object.getInt("PraiseNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsPraise(JSONObject object) {
        try {
            setIsPraise(object.getInt("IsPraise"));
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
    /**
     * Recursion stops at the first level whose JSON has no "SuperiorComment" object: getJSONObject
     * throws, the exception is printed and superAskComment stays null. For example, JSON nested
     * two levels deep gives a chain of three AskComment objects, with the last one's
     * superAskComment null.
     */
    private void parseSuperAskComment(JSONObject object) {
        try {
            JSONObject jsonObject = object.getJSONObject("SuperiorComment");
            superAskComment = new AskComment(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsShang(JSONObject object) {
        try {
            setIsShang(object.getInt("IsExcpt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * ExcptCount is read with getString, so it is kept as text. Android's org.json coerces a
     * numeric value, so 5 comes back as "5".
     */
    private void parseShangNum(JSONObject object) {
        try {
            setShangNum(object.getString("ExcptCount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDoctorTitle() {
        return DoctorTitle;
    }

    // 始终返回空字符串，不显示作者等级
    public String getGradeNum() {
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

    public int getIsPraise() {
        return IsPraise;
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

    public int getPraiseNum() {
        return PraiseNum;
    }

    /**
     * Returns null when the JSON had no usable "SuperiorComment", so callers must check before
     * reading it.
     */
    public AskComment getSuperAskComment() {
        return superAskComment;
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

    public void setIsPraise(int isPraise) {
        IsPraise = isPraise;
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

    public void setPraiseNum(int praiseNum) {
        PraiseNum = praiseNum;
    }

    public void setSuperAskComment(AskComment superAskComment) {
        this.superAskComment = superAskComment;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public int getIsShang() {
        return isShang;
    }

    public void setIsShang(int isShang) {
        this.isShang = isShang;
    }

    public String getShangNum() {
        return shangNum;
    }

    public void setShangNum(String shangNum) {
        this.shangNum = shangNum;
    }
}
