/*
 * One entry of a question list, filled either from JSON or from a Parcel. The JSON keys are
 * "PostingID", "PostingTitle", "AnswerNum" and "IsFocus". writeToParcel and the Parcel constructor
 * use the same order, two strings then two ints, and CREATOR lets Android rebuild instances from
 * that stream.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问列表的bean
 */
public class AskListBean implements Parcelable {
    /**
     * 提问ID
     */
    private String askId;
    /**
     * 提问标题
     */
    private String askTitle;
    /**
     * 提问已回答人的数量
     */
    private int answerNum;
    /**
     * 是否点亮图标
     */
    private int isFocus;

    public AskListBean() {
    }

    /**
     * Missing keys leave the strings null and the ints 0. Parcel writes and reads null strings, so
     * such a partly filled bean still round-trips.
     */
    public AskListBean(JSONObject jsonObject) {
        parseAskId(jsonObject);
        parseAskTitle(jsonObject);
        parseAnswerNum(jsonObject);
        parseIsFocus(jsonObject);
    }

    private void parseIsFocus(JSONObject jsonObject) {
        try {
            setIsFocus(jsonObject.getInt("IsFocus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAnswerNum(JSONObject jsonObject) {
        try {
            setAnswerNum(jsonObject.getInt("AnswerNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAskTitle(JSONObject jsonObject) {
        try {
            // The field name differs from the key: askTitle comes from "PostingTitle".
            setAskTitle(jsonObject.getString("PostingTitle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAskId(JSONObject jsonObject) {
        try {
            // Likewise, askId comes from "PostingID".
            setAskId(jsonObject.getString("PostingID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads must mirror writeToParcel exactly: askId, askTitle, answerNum, isFocus. A new field
     * has to go at the same position in both methods, or later values shift into the wrong fields.
     */
    protected AskListBean(Parcel in) {
        askId = in.readString();
        askTitle = in.readString();
        answerNum = in.readInt();
        isFocus = in.readInt();
    }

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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor above.
        dest.writeString(askId);
        dest.writeString(askTitle);
        dest.writeInt(answerNum);
        dest.writeInt(isFocus);
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getAskTitle() {
        return askTitle;
    }

    public void setAskTitle(String askTitle) {
        this.askTitle = askTitle;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }
}
