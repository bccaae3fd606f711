/*
 * Holds one rewarding user's id, nickname, head image and money as strings, filled either from a
 * JSON object or from a Parcel so it can pass between Android components. Every field starts as an
 * empty string, so a null JSON object or the no-argument constructor leaves all four empty rather
 * than null.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.entites;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * A user who rewarded a topic or reply.
 */
public class TopicRewardUser implements Parcelable {
    private String id = "";
    private String nickname = "";
    private String headimg = "";
    private String money = "";

    public TopicRewardUser() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public TopicRewardUser(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id");
        nickname = json.optString("nickname");
        headimg = json.optString("headimg");
        money = json.optString("money");
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; adding or reordering a
     * field means changing both methods together, or values land in the wrong fields.
     */
    protected TopicRewardUser(Parcel in) {
        id = in.readString();
        nickname = in.readString();
        headimg = in.readString();
        money = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickname);
        dest.writeString(headimg);
        dest.writeString(money);
    }

    /**
     * No file descriptors are written into the Parcel, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild single instances, and arrays of them, from a Parcel.
     */
    public static final Creator<TopicRewardUser> CREATOR = new Creator<TopicRewardUser>() {
        @Override
        public TopicRewardUser createFromParcel(Parcel in) {
            return new TopicRewardUser(in);
        }

        @Override
        public TopicRewardUser[] newArray(int size) {
            return new TopicRewardUser[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
