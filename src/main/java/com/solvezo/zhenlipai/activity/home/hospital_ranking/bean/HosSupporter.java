/*
 * Describes a user record: id, nickname, image, hospital name, doctor title, department name, a
 * focus flag and a support count. It is built from JSON or from an Android Parcel. The JSON
 * constructor runs one parse helper per key, each catching and printing its own JSONException, so
 * a missing key leaves only that field null or 0. writeToParcel and the Parcel constructor move
 * all eight fields in one fixed order.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HosSupporter implements Parcelable {
    private String userId;
    private String nickName;
    private String userImage;
    private String hospitalName;
    private String doctorTitle;
    private String partmentName;
    private int isFocus;
    /**
     * supportNum is not read by the JSON constructor. It stays 0 there and changes only through
     * setSupportNum or the Parcel constructor.
     */
    private int supportNum;

    /**
     * Helpers write separate fields, so their order is free. A new field must also be added to
     * both writeToParcel and the Parcel constructor.
     */
    public HosSupporter(JSONObject object) {
        parseUserId(object);
        parseNickName(object);
        parseUserImage(object);
        parseHospitalName(object);
        parseDoctorTitle(object);
        parsePartmentName(object);
        parseIsFocus(object);
    }

    public HosSupporter() {
    }


    /**
     * Reads the eight fields in exactly the order writeToParcel writes them: six strings, then
     * isFocus, then supportNum. The two ints are adjacent, so swapping them would not fail but
     * would silently exchange their values.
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

    private void parseUserId(JSONObject object) {
        try {
            setUserId(object.getString("UserID"));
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

    private void parseHospitalName(JSONObject object) {
        try {
            setHospitalName(object.getString("HospitalName"));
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

    /**
     * The JSON key is "PartmentName". Its value reaches partmentName through setPartemntName,
     * whose spelling differs from the field's.
     */
    private void parsePartmentName(JSONObject object) {
        try {
            setPartemntName(object.getString("PartmentName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsFocus(JSONObject object) {
        try {
            setIsFocus(object.getInt("IsFocus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    public String getDoctorTitle() {
        return doctorTitle;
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

    /**
     * Returns partmentName; callers use this spelling of the name.
     */
    public String getPartemntName() {
        return partmentName;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }


    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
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

    public void setPartemntName(String partemntName) {
        this.partmentName = partemntName;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
