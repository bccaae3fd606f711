/*
 * Holds one posting-list entry: id, title, answer count and focus flag. It is read from JSON or
 * rebuilt from an Android Parcel. JSON "PostingID" and "PostingTitle" land in askId and askTitle,
 * and each key is parsed in its own try so one bad key leaves only its field unset. A Parcel is
 * read back in sequence, so writeToParcel and the Parcel constructor must handle the fields in the
 * same order.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AskListBean implements Parcelable {
    private String askId;
    private String askTitle;
    private int answerNum;
    private int isFocus;

    public AskListBean(JSONObject object) {
        parseAskId(object);
        parseAskTitle(object);
        parseAnswerNum(object);
        parseIsFocus(object);
    }

    private void parseIsFocus(JSONObject object) {
        try {
            setIsFocus(object.getInt("IsFocus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAnswerNum(JSONObject object) {
        try {
            setAnswerNum(object.getInt("AnswerNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAskTitle(JSONObject object) {
        try {
            setAskTitle(object.getString("PostingTitle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAskId(JSONObject object) {
        try {
            setAskId(object.getString("PostingID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads in the exact order writeToParcel wrote: askId, askTitle, answerNum, isFocus.
     * Reordering either side would misread the stream.
     */
    protected AskListBean(Parcel in) {
        askId = in.readString();
        askTitle = in.readString();
        answerNum = in.readInt();
        isFocus = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays of this bean from a Parcel.
     */
    public static final Creator<AskListBean> CREATOR = new Creator<AskListBean>() {
        @Override
        public AskListBean createFromParcel(Parcel in) {
            return new AskListBean(in);
        }

        @Override
        public AskListBean[] newArray(int size) {
            return new AskListBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(askId);
        dest.writeString(askTitle);
        dest.writeInt(answerNum);
        dest.writeInt(isFocus);
    }

    public AskListBean() {

    }

    public int getAnswerNum() {
        return answerNum;
    }

    public String getAskId() {
        return askId;
    }

    public String getAskTitle() {
        return askTitle;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setAskTitle(String askTitle) {
        this.askTitle = askTitle;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

}
