/*
 * Describes one rank entry in a list. It is filled either from a JSONObject, through one parse
 * method per key, or from a Parcel. Each parse method swallows its own JSONException, so a missing
 * key leaves only that field null or 0. Parcel reading and writing use a fixed field order that
 * differs from the JSON parse order, and the two Parcel methods must keep it identical. Times and
 * counts are kept as strings; for example, EndTime is later parsed as epoch seconds by
 * SearchRankAdapter.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeList  implements Parcelable {

    /**
     * All fields are strings except RankStatus, so numeric-looking values such as ticketnum reach
     * callers as text.
     */
    private String ID;
    private String RankName;
    private String RankImg;
    private String CreateTime;
    private String JoinTime;
    private int RankStatus;
    private String RankType;
    private String ticketnum;
    private String discussnum;
    private String EndTime;

    /**
     * Leaves every field null or 0, and they are filled later through the setters.
     */
    public HomeList() {
        super();
    }

    /**
     * Each key is read independently, so one bad key does not stop the others from being read.
     */
    public HomeList(JSONObject jsonObject) {
        super();

        parseId(jsonObject);
        parseRankName(jsonObject);
        parseRankImg(jsonObject);
        parseCreateTime(jsonObject);
        parseJoinTime(jsonObject);
        parseRankStatus(jsonObject);
        parseRankType(jsonObject);
        parseticketnum(jsonObject);
        parsediscussnum(jsonObject);
        parseEndTime(jsonObject);

    }


    /**
     * Reads the key "ID", and a missing key is printed and leaves ID null.
     */
    private void parseId(JSONObject jsonObject) {
        try {
            this.setID(jsonObject.getString("ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseRankName(JSONObject jsonObject) {
        try {
            this.setRankName(jsonObject.getString("RankName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseRankImg(JSONObject jsonObject) {
        try {
            this.setRankImg(jsonObject.getString("RankImg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseRankType(JSONObject jsonObject) {
        try {
            this.setRankType(jsonObject.getString("RankType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCreateTime(JSONObject jsonObject) {
        try {
            this.setCreateTime(jsonObject.getString("CreateTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJoinTime(JSONObject jsonObject) {
        try {
            this.setJoinTime(jsonObject.getString("JoinTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getInt accepts a number or a numeric string, and anything else leaves RankStatus 0.
     */
    private void parseRankStatus(JSONObject jsonObject) {
        try {
            this.setRankStatus(jsonObject.getInt("RankStatus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseEndTime(JSONObject jsonObject) {
        try {
            this.setEndTime(jsonObject.getString("EndTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseticketnum(JSONObject jsonObject) {
        try {
            this.setTicketnum(jsonObject.getString("ticketnum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parsediscussnum(JSONObject jsonObject) {
        try {
            this.setDiscussnum(jsonObject.getString("discussnum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The read order (ID, RankName, RankImg, JoinTime, RankStatus, CreateTime, RankType, EndTime,
     * ticketnum, discussnum) must match writeToParcel exactly, because Parcel fields carry no
     * names.
     */
    protected HomeList(Parcel in) {
        ID = in.readString();
        RankName = in.readString();
        RankImg = in.readString();
        JoinTime = in.readString();
        RankStatus = in.readInt();
        CreateTime = in.readString();
        RankType = in.readString();
        EndTime = in.readString();
        ticketnum = in.readString();
        discussnum = in.readString();
    }

    public static final Creator<HomeList> CREATOR = new Creator<HomeList>() {
        @Override
        public HomeList createFromParcel(Parcel in) {
            return new HomeList(in);
        }

        @Override
        public HomeList[] newArray(int size) {
            return new HomeList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(RankName);
        dest.writeString(RankImg);
        dest.writeString(JoinTime);
        dest.writeInt(RankStatus);
        dest.writeString(CreateTime);
        dest.writeString(RankType);
        dest.writeString(EndTime);
        dest.writeString(ticketnum);
        dest.writeString(discussnum);
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDiscussnum() {
        return discussnum;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getID() {
        return ID;
    }

    public String getJoinTime() {
        return JoinTime;
    }

    public String getRankImg() {
        return RankImg;
    }

    public String getRankName() {
        return RankName;
    }

    public int getRankStatus() {
        return RankStatus;
    }

    public String getRankType() {
        return RankType;
    }

    public String getTicketnum() {
        return ticketnum;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDiscussnum(String discussnum) {
        this.discussnum = discussnum;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setJoinTime(String joinTime) {
        JoinTime = joinTime;
    }

    public void setRankImg(String rankImg) {
        RankImg = rankImg;
    }

    public void setRankName(String rankName) {
        RankName = rankName;
    }

    public void setRankStatus(int rankStatus) {
        RankStatus = rankStatus;
    }

    public void setRankType(String rankType) {
        RankType = rankType;
    }

    public void setTicketnum(String ticketnum) {
        this.ticketnum = ticketnum;
    }
}
