/*
 * Holds the detail of one question post: title, content, time and author fields, plus sharing
 * data. The JSON constructor fills these through twelve parse steps, each reading one key and
 * catching its own JSONException. The author keys match the ones AskComment reads. The sharing
 * step reads a nested "sharemsg" object, hands it to Sharemsg, and separately copies its
 * "shareurl" into shareUrl. The empty constructor leaves strings null and ints 0 for manual
 * filling through the setters.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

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
     * Raw int from "IsAnonymous". It is 0 when the key is absent, the same as IsCertification.
     */
    private int IsAnonymous;
    private String NickName;
    private String UserImage;
    private String DoctorTitle;
    private String HospitalName;
    private int IsCertification;
    /**
     * Copy of "shareurl" taken from inside the "sharemsg" object, not from the top level of the
     * post.
     */
    private String shareUrl;
    /**
     * Built from the whole nested "sharemsg" object. It is null when that object is missing.
     */
    private Sharemsg sharemsg;

    public AskDetial() {

    }

    /**
     * The steps write separate fields and swallow their own errors, so each runs whatever happened
     * to the ones before it.
     */
    public AskDetial(JSONObject jsonObject) {
        parsePostintId(jsonObject);
        parsePostingTitle(jsonObject);
        parsePostingContent(jsonObject);
        parsePostingTime(jsonObject);
        parseUserID(jsonObject);
        parseIsAnonymous(jsonObject);
        parseNickName(jsonObject);
        parseUserImage(jsonObject);
        parseDoctorTitle(jsonObject);
        parseHospitalName(jsonObject);
        parseIsCertification(jsonObject);
        parseShareData(jsonObject);
    }

    /**
     * Ordering matters here: sharemsg is assigned before "shareurl" is read. If "sharemsg" is
     * absent, neither field is set. If it exists but lacks "shareurl", sharemsg is kept while
     * shareUrl stays null.
     */
    private void parseShareData(JSONObject jsonObject) {
        try {
            // getJSONObject throws JSONException for a missing key or a non-object value. Either
            // way control jumps straight to the catch.
            JSONObject shareObj = jsonObject.getJSONObject("sharemsg");
            sharemsg = new Sharemsg(shareObj);
            // The URL is read again from the same nested object, so shareUrl and sharemsg come
            // from one source.
            setShareUrl(shareObj.getString("shareurl"));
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

    private void parsePostingTitle(JSONObject jsonObject) {
        try {
            setPostingTitle(jsonObject.getString("PostingTitle"));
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

    private void parseIsAnonymous(JSONObject jsonObject) {
        try {
            setIsAnonymous(jsonObject.getInt("IsAnonymous"));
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

    public String getPostingID() {
        return PostingID;
    }

    public void setPostingID(String postingID) {
        PostingID = postingID;
    }

    public String getPostingTitle() {
        return PostingTitle;
    }

    public void setPostingTitle(String postingTitle) {
        PostingTitle = postingTitle;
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

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Sharemsg getSharemsg() {
        return sharemsg;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }
}
