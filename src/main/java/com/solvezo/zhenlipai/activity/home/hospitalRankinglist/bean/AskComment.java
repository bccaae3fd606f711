/*
 * Models one comment on a question post. The JSON constructor runs fifteen parse steps, each
 * reading one fixed key into its own field. Each step catches its own JSONException, so a bad or
 * absent key leaves only that field at its default. The "SuperiorComment" key holds another
 * comment object, which is parsed by recursively constructing AskComment. A reply therefore
 * carries a linked chain of parent comments that ends at the first level without that key. The
 * setters are public, so callers can also change any field after parsing.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, an int or another AskComment. Default Java serialization therefore
 * writes the whole parent chain together with this comment.
 */
public class AskComment implements Serializable {
    private String PostingID;
    private String PostingContent;
    private String PostingTime;
    private String UserID;
    private String NickName;
    private String UserImage;
    private String DoctorTitle;
    private String HospitalName;
    /**
     * The int fields hold the raw server values. A key that is absent or unreadable leaves its
     * field at 0, so a real 0 cannot be told apart from a missing value.
     */
    private int IsCertification;
    private int PraiseNum;
    private int IsPraise;
    private int IsAnonymous;
    /**
     * Parent comment taken from "SuperiorComment". It is null when that key is missing or does not
     * hold an object, and that null is what ends the chain.
     */
    private AskComment superAskComment;
    private int isShang;
    /**
     * Kept as the text read from "ExcptCount", not converted to a number, unlike PraiseNum, which
     * is read with getInt.
     */
    private String shangNum;

    /**
     * Each step writes a different field and swallows its own exception, so the order of the calls
     * does not matter. A failure in one step never stops the steps after it.
     */
    public AskComment(JSONObject jsonObject) {
        parsePostintId(jsonObject);
        parsePostingContent(jsonObject);
        parsePostingTime(jsonObject);
        parseUserID(jsonObject);
        parseNickName(jsonObject);
        parseUserImage(jsonObject);
        parseDoctorTitle(jsonObject);
        parseHospitalName(jsonObject);
        parseIsCertification(jsonObject);
        parsePraiseNum(jsonObject);
        parseIsPraise(jsonObject);
        parseIsAnonymous(jsonObject);
        parseSuperAskComment(jsonObject);
        parseIsShang(jsonObject);
        parseShangNum(jsonObject);
    }

    /**
     * 打赏数
     */
    private void parseShangNum(JSONObject jsonObject) {
        // On success shangNum holds the exact string from the server. Callers that need a number
        // must parse it themselves.
        try {
            setShangNum(jsonObject.getString("ExcptCount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打赏
     */
    private void parseIsShang(JSONObject jsonObject) {
        try {
            // Reads "IsExcpt" as an int into isShang. It stays 0 when the key is absent.
            setIsShang(jsonObject.getInt("IsExcpt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSuperAskComment(JSONObject jsonObject) {
        try {
            // getJSONObject throws JSONException both when the key is absent and when its value is
            // not an object, for example JSON null. Both cases fall into the catch and leave
            // superAskComment null.
            JSONObject superObject = jsonObject.getJSONObject("SuperiorComment");
            // Recursive step: the nested object passes through this same constructor and may carry
            // its own "SuperiorComment". For example, if A's SuperiorComment is B and B has no
            // such key, then A.superAskComment is B and B.superAskComment is null.
            superAskComment = new AskComment(superObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePostintId(JSONObject jsonObject) {
        try {
            setPostingID(jsonObject.getString("PostingID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePostingContent(JSONObject jsonObject) {
        try {
            setPostingContent(jsonObject.getString("PostingContent"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePostingTime(JSONObject jsonObject) {
        try {
            setPostingTime(jsonObject.getString("PostingTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseUserID(JSONObject jsonObject) {
        try {
            setUserID(jsonObject.getString("UserID"));
        } catch (JSONException e) {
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

    private void parseUserImage(JSONObject jsonObject) {
        try {
            setUserImage(jsonObject.getString("UserImage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDoctorTitle(JSONObject jsonObject) {
        try {
            setDoctorTitle(jsonObject.getString("DoctorTitle"));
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

    private void parseIsCertification(JSONObject jsonObject) {
        try {
            setIsCertification(jsonObject.getInt("IsCertification"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePraiseNum(JSONObject jsonObject) {
        try {
            setPraiseNum(jsonObject.getInt("PraiseNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsPraise(JSONObject jsonObject) {
        try {
            setIsPraise(jsonObject.getInt("IsPraise"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsAnonymous(JSONObject jsonObject) {
        try {
            setIsAnonymous(jsonObject.getInt("IsAnonymous"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getPostingID() {
        return PostingID;
    }

    public void setPostingID(String postingID) {
        PostingID = postingID;
    }

    public String getPostingContent() {
        return PostingContent;
    }

    public void setPostingContent(String postingContent) {
        PostingContent = postingContent;
    }

    public String getPostingTime() {
        return PostingTime;
    }

    public void setPostingTime(String postingTime) {
        PostingTime = postingTime;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public String getDoctorTitle() {
        return DoctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        DoctorTitle = doctorTitle;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public int getIsCertification() {
        return IsCertification;
    }

    public void setIsCertification(int isCertification) {
        IsCertification = isCertification;
    }

    public int getPraiseNum() {
        return PraiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        PraiseNum = praiseNum;
    }

    public int getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(int isPraise) {
        IsPraise = isPraise;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    /**
     * Returns the stored parent reference itself. A change made through it is seen by every holder
     * of this comment.
     */
    public AskComment getSuperAskComment() {
        return superAskComment;
    }

    public void setSuperAskComment(AskComment superAskComment) {
        this.superAskComment = superAskComment;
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
