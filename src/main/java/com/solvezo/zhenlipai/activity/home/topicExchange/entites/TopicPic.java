/*
 * Holds one topic picture, read from a JSONObject or carried between components as a Parcelable,
 * with all five fields kept as strings. PiclogBean extends it and reuses both the JSON and the
 * parcel constructors, adding only its own CREATOR.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.entites;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * A picture of a topic or reply, or pictures added on one day (count).
 */
public class TopicPic implements Parcelable {
    private String id = "";
    private String site = "";
    private String pic_status = "";
    private String create_time = "";
    /**
     * Kept as text, unlike the int count of PicExtBean; a JSON number 4 is stored as "4".
     */
    private String count = "";

    public TopicPic() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public TopicPic(JSONObject json) {
        if (json == null) {
            // With a null object every field stays an empty string.
            return;
        }
        id = json.optString("id");
        site = json.optString("site");
        pic_status = json.optString("pic_status");
        create_time = json.optString("create_time");
        count = json.optString("count");
    }

    /**
     * Protected so that subclasses can rebuild themselves from a parcel; the read order must match
     * writeToParcel field for field.
     */
    protected TopicPic(Parcel in) {
        id = in.readString();
        site = in.readString();
        pic_status = in.readString();
        create_time = in.readString();
        count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings are written in declaration order; a new field has to be added here and in
        // the parcel constructor at the same position.
        dest.writeString(id);
        dest.writeString(site);
        dest.writeString(pic_status);
        dest.writeString(create_time);
        dest.writeString(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates plain TopicPic objects, so a subclass needs its own CREATOR to come back from a
     * parcel as itself.
     */
    public static final Creator<TopicPic> CREATOR = new Creator<TopicPic>() {
        @Override
        public TopicPic createFromParcel(Parcel in) {
            return new TopicPic(in);
        }

        @Override
        public TopicPic[] newArray(int size) {
            return new TopicPic[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getPic_status() {
        return pic_status;
    }

    public void setPic_status(String pic_status) {
        this.pic_status = pic_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
