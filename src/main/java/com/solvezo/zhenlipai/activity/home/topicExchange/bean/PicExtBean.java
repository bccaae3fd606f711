/*
 * Holds one day's picture additions to a topic, read from a JSONObject or carried between
 * components as a Parcelable.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * Pictures added to a topic on one day, from the topic's "pic_exts" array.
 */
public class PicExtBean implements Parcelable {
    private String create_time = "";
    private int count;

    public PicExtBean() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public PicExtBean(JSONObject json) {
        // A null object leaves the defaults: an empty time and a count of 0.
        if (json == null) {
            return;
        }
        create_time = json.optString("create_time");
        // optInt also accepts a number sent as a string, so "5" reads as 5; a missing or
        // non-numeric value gives 0.
        count = json.optInt("count");
    }

    protected PicExtBean(Parcel in) {
        // Fields are read in the order writeToParcel writes them, time then count; changing one
        // order without the other mixes up the fields.
        create_time = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(create_time);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicExtBean> CREATOR = new Creator<PicExtBean>() {
        @Override
        public PicExtBean createFromParcel(Parcel in) {
            return new PicExtBean(in);
        }

        @Override
        public PicExtBean[] newArray(int size) {
            return new PicExtBean[size];
        }
    };

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
