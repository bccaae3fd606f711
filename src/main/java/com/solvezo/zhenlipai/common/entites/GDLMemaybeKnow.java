/*
 * Describes one suggested doctor entry, built from a server JSON object or restored from a Parcel.
 * The JSON constructor runs one parse step per key, and each step catches its own failure, so a
 * missing key leaves only that field at null or 0. IsFocus is read as text and converted with
 * Integer.parseInt. writeToParcel and the Parcel constructor share one field order, and the two
 * must stay in step.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GDLMemaybeKnow implements Parcelable {
    /**
     * UserID is kept as the string that getString returns, with no numeric conversion.
     */
    private String userID;//医生ID
    private String nickName;//医生名字
    private String userImage;//医生头像
    private String hospitalName;//医院名字
    private String partmentName;//科室名字
    /**
     * Stays 0 until IsFocus parses as an integer.
     */
    private int ifFocus;//关注情况

    public GDLMemaybeKnow() {
    }

    public GDLMemaybeKnow(JSONObject jsonObject) {
        parseUserID(jsonObject);
        parseNickName(jsonObject);
        parseUserImage(jsonObject);
        parseHospitalName(jsonObject);
        parsePartmentName(jsonObject);
        parseIsFocus(jsonObject);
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

    private void parseHospitalName(JSONObject jsonObject) {
        try {
            setHospitalName(jsonObject.getString("HospitalName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePartmentName(JSONObject jsonObject) {
        try {
            setPartmentName(jsonObject.getString("PartmentName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsFocus(JSONObject jsonObject) {
        try {
            // The broad Exception catch also covers NumberFormatException: "1" gives ifFocus 1,
            // while "yes" or a missing key leaves it 0.
            setIfFocus(Integer.parseInt(jsonObject.getString("IsFocus")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads five strings and then one int, in the same order writeToParcel writes them; reordering
     * either side alone mixes up the names and the image.
     */
    protected GDLMemaybeKnow(Parcel in) {
        userID = in.readString();
        nickName = in.readString();
        userImage = in.readString();
        hospitalName = in.readString();
        partmentName = in.readString();
        ifFocus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(nickName);
        dest.writeString(userImage);
        dest.writeString(hospitalName);
        dest.writeString(partmentName);
        dest.writeInt(ifFocus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the Android framework rebuild entries, and arrays of entries, from a Parcel.
     */
    public static final Creator<GDLMemaybeKnow> CREATOR = new Creator<GDLMemaybeKnow>() {
        @Override
        public GDLMemaybeKnow createFromParcel(Parcel in) {
            return new GDLMemaybeKnow(in);
        }

        @Override
        public GDLMemaybeKnow[] newArray(int size) {
            return new GDLMemaybeKnow[size];
        }
    };

    public String getHospitalName() {
        return hospitalName;
    }

    public int getIfFocus() {
        return ifFocus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPartmentName() {
        return partmentName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIfFocus(int ifFocus) {
        this.ifFocus = ifFocus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPartmentName(String partmentName) {
        this.partmentName = partmentName;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

}
