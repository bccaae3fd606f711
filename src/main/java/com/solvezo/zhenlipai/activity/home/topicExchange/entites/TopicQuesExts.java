package com.solvezo.zhenlipai.activity.home.topicExchange.entites;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * Text added to a topic on one day.
 */
public class TopicQuesExts implements Parcelable {
    private String create_date = "";
    private String description = "";

    public TopicQuesExts() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public TopicQuesExts(JSONObject json) {
        if (json == null) {
            return;
        }
        create_date = json.optString("create_date");
        description = json.optString("description");
    }

    protected TopicQuesExts(Parcel in) {
        create_date = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(create_date);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicQuesExts> CREATOR = new Creator<TopicQuesExts>() {
        @Override
        public TopicQuesExts createFromParcel(Parcel in) {
            return new TopicQuesExts(in);
        }

        @Override
        public TopicQuesExts[] newArray(int size) {
            return new TopicQuesExts[size];
        }
    };

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
