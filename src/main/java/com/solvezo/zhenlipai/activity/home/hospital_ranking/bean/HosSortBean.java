/*
 * Holds a hospital's id, name and rank. They are read from the JSON keys "MediID", "HospitalName"
 * and "RankNum" or rebuilt from a Parcel.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HosSortBean implements Parcelable {
    /**
     * Both strings start as "" rather than null. A missing JSON key leaves "" in place because the
     * exception fires before the setter runs, while rank falls back to 0.
     */
    private String hosName = "";
    private int rank;
    private String hosId = "";

    public HosSortBean(JSONObject object) {
        parseMediId(object);
        parseName(object);
        parseRankNum(object);
    }

    private void parseMediId(JSONObject object) {
        try {
            setHosId(object.getString("MediID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseName(JSONObject object) {
        try {
            setHosName(object.getString("HospitalName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseRankNum(JSONObject object) {
        try {
            setRank(object.getInt("RankNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads hosId, hosName and rank in the same order writeToParcel writes them. This differs from
     * the JSON parse order, which is fine because only the parcel order has to match. A null set
     * through a setter is written and read back as null.
     */
    protected HosSortBean(Parcel in) {
        hosId = in.readString();
        hosName = in.readString();
        rank = in.readInt();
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

    public HosSortBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hosId);
        dest.writeString(hosName);
        dest.writeInt(rank);
    }

    public String getHosId() {
        return hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public int getRank() {
        return rank;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
