/*
 * Holds one day's text added to a topic, with its date, read from a JSONObject or carried between
 * components as a Parcelable.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * Text added to a topic on one day, from the topic's "question_exts" array.
 */
public class QuestionExtBean implements Parcelable {
    /**
     * The key and field are create_date here, while the picture beans use create_time.
     */
    private String create_date = "";
    private String description = "";

    public QuestionExtBean() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public QuestionExtBean(JSONObject json) {
        if (json == null) {
            // With a null object both fields stay empty strings.
            return;
        }
        create_date = json.optString("create_date");
        // optString gives "" for a missing key and turns non-string values into text, so a number
        // 12 becomes "12".
        description = json.optString("description");
    }

    protected QuestionExtBean(Parcel in) {
        // Read in the order writeToParcel writes them: date, then description.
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

    public static final Creator<QuestionExtBean> CREATOR = new Creator<QuestionExtBean>() {
        @Override
        public QuestionExtBean createFromParcel(Parcel in) {
            return new QuestionExtBean(in);
        }

        @Override
        public QuestionExtBean[] newArray(int size) {
            return new QuestionExtBean[size];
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
