/*
 * Holds a topic tag's id and title, read from a JSONObject or carried between components as a
 * Parcelable.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * A tag of a topic, from the topic's "tag_class" array.
 */
public class TagBean implements Parcelable {
    /**
     * The id is kept as a string; a numeric id from JSON becomes its text, so 7 is stored as "7".
     */
    private String id = "";
    private String title = "";

    public TagBean() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public TagBean(JSONObject json) {
        if (json == null) {
            // A null object leaves both fields empty.
            return;
        }
        id = json.optString("id");
        title = json.optString("title");
    }

    protected TagBean(Parcel in) {
        // The order must match writeToParcel, id then title; both are strings, so a swap would
        // raise no error and would only exchange the values.
        id = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
