/*
 * Holds a hospital's id, name and rank. They are read from the JSON keys "MediID", "HospitalName"
 * and "RankNum", or rebuilt from a Parcel through CREATOR.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HosSortBean implements Parcelable {
    /**
     * Initialised to empty strings, so a key missing from the JSON leaves "" rather than null.
     * rank has no initialiser and stays 0 in the same case.
     */
    private String hosId = "";
    private String hosName = "";
    private int rank;

    public HosSortBean() {
    }

    /**
     * Field initialisers run before this body, so the values read here replace the "" defaults.
     * The read order must match writeToParcel: hosId, hosName, rank.
     */
    protected HosSortBean(Parcel in) {
        hosId = in.readString();
        hosName = in.readString();
        rank = in.readInt();
    }

    /**
     * Each step catches its own JSONException. For example, a JSON object with only "HospitalName"
     * yields hosId "", that name, and rank 0.
     */
    public HosSortBean(JSONObject jsonObject) {
        parseMediId(jsonObject);
        parseName(jsonObject);
        parseRankNum(jsonObject);
    }

    private void parseMediId(JSONObject jsonObject) {
        try {
            setHosId(jsonObject.getString("MediID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseName(JSONObject jsonObject) {
        try {
            setHosName(jsonObject.getString("HospitalName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseRankNum(JSONObject jsonObject) {
        try {
            setRank(jsonObject.getInt("RankNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<HosSortBean> CREATOR = new Creator<HosSortBean>() {
        @Override
        public HosSortBean createFromParcel(Parcel in) {
            return new HosSortBean(in);
        }

        @Override
        public HosSortBean[] newArray(int size) {
            return new HosSortBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hosId);
        dest.writeString(hosName);
        dest.writeInt(rank);
    }

    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
