/*
 * Holds a course item's integer type and trimmed name, filled either from a JSON object or from a
 * Parcel written by writeToParcel. Each JSON field is read in its own try block, so a missing or
 * mistyped key leaves only that field at its default (0 or empty string) and prints a stack trace.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseItemBean implements Parcelable {
    private int type;//类型
    private String name = "";

    public CourseItemBean() {


    }

    public CourseItemBean(JSONObject jsonObject) {

        init(jsonObject);
    }

    private void init(JSONObject jsonObject) {

        parsetype(jsonObject);
        parsename(jsonObject);

    }

    private void parsetype(JSONObject jsonObject) {
        try {
            // getInt fails on a missing key or a non-numeric value, which leaves type at 0.
            type = jsonObject.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parsename(JSONObject jsonObject) {
        try {
            name = jsonObject.getString("name").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, type then name, must match the reads in createFromParcel, which rebuilds
        // the object through the empty constructor and setters.
        dest.writeInt(type);
        dest.writeString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<CourseItemBean> CREATOR = new Creator<CourseItemBean>() {


        @Override
        public CourseItemBean createFromParcel(Parcel source) {
            CourseItemBean vo = new CourseItemBean();
            vo.setType(source.readInt());
            vo.setName(source.readString());
            return vo;
        }

        @Override
        public CourseItemBean[] newArray(int size) {
            return new CourseItemBean[size];
        }
    };


}
