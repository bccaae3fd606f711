/*
 * Represents one supporter of a hospital, with user id, nickname, image, hospital, title,
 * department and an IsFocus value read from JSON, plus a supportNum. Each of the seven parse steps
 * reads one key, catches its JSONException and leaves its field null or 0 on failure. supportNum
 * has no JSON step, so it gets a value only from setSupportNum or from a Parcel. The Parcel
 * constructor and writeToParcel share one eight-value order, and CREATOR rebuilds instances from
 * it.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医馆支持者的bean
 */
public class HosSupporter implements Parcelable {
    /**
     * Read from "UserID".
     */
    private String userId;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户图像地址
     */
    private String userImage;
    /**
     * 用户所在医院
     */
    private String hospitalName;
    /**
     * 用户医生信息（职称）
     */
    private String doctorTitle;
    /**
     * 用户所在科室
     */
    private String partmentName;
    /**
     * 用户是否将医馆点亮
     */
    private int isFocus;

    /**
     * Not filled by the JSON constructor. It stays 0 until setSupportNum is called, but it is
     * still written to and read from the parcel.
     */
    private int supportNum;


    public HosSupporter() {
    }

    /**
     * The steps are independent, so one bad key leaves only its own field unset.
     */
    public HosSupporter(JSONObject jsonObj) {

        parseUserId(jsonObj);
        parseNickName(jsonObj);
        parseUserImage(jsonObj);
        parseHospitalName(jsonObj);
        parseDoctorTitle(jsonObj);
        parsePartmentName(jsonObj);
        parseIsFocus(jsonObj);
    }

    /**
     * Must read in the same order writeToParcel writes: six strings (userId, nickName, userImage,
     * hospitalName, doctorTitle, partmentName), then isFocus, then supportNum.
     */
    protected HosSupporter(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        userImage = in.readString();
        hospitalName = in.readString();
        doctorTitle = in.readString();
        partmentName = in.readString();
        isFocus = in.readInt();
        supportNum = in.readInt();
    }


    private void parseUserId(JSONObject jsonObj) {
        try {
            setUserId(jsonObj.getString("UserID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseNickName(JSONObject jsonObj) {
        try {
            setNickName(jsonObj.getString("NickName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseUserImage(JSONObject jsonObj) {
        try {
            setUserImage(jsonObj.getString("UserImage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseHospitalName(JSONObject jsonObj) {
        try {
            setHospitalName(jsonObj.getString("HospitalName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDoctorTitle(JSONObject jsonObj) {
        try {
            setDoctorTitle(jsonObj.getString("DoctorTitle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePartmentName(JSONObject jsonObj) {
        try {
            // The value from "PartmentName" is stored through setPartemntName into partmentName.
            setPartemntName(jsonObj.getString("PartmentName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsFocus(JSONObject jsonObj) {
        try {
            setIsFocus(jsonObj.getInt("IsFocus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<HosSupporter> CREATOR = new Creator<HosSupporter>() {
        @Override
        public HosSupporter createFromParcel(Parcel in) {
            return new HosSupporter(in);
        }

        @Override
        public HosSupporter[] newArray(int size) {
            return new HosSupporter[size];
        }
    };

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns partmentName, the value read from "PartmentName".
     */
    public String getPartemntName() {
        return partmentName;
    }

    public void setPartemntName(String partmentName) {
        this.partmentName = partmentName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends supportNum last. Any new field must be inserted at the same spot here and in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(userImage);
        dest.writeString(hospitalName);
        dest.writeString(doctorTitle);
        dest.writeString(partmentName);
        dest.writeInt(isFocus);
        dest.writeInt(supportNum);
    }
}
