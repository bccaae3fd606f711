/*
 * Carries a sign URL plus two integer options, filled from an org.json object, by Jackson through
 * its annotated getters, or from a Parcel. The Parcel form holds the three values in the fixed
 * order URL, type, need_idcard.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sign2Info implements Parcelable {
    private String mSignUrl;
    private int mType;
    private int mNeedIdCard;

    public Sign2Info() {

    }

    /**
     * Null input throws IllegalArgumentException before anything is read. sign_url is read with
     * getString, so a missing key throws JSONException; type and need_idcard use optInt and become
     * 0 when absent or not numeric.
     */
    public Sign2Info(JSONObject json) throws JSONException {
        if (json == null) {
            throw new IllegalArgumentException("NULL");
        }
        mSignUrl = json.getString("sign_url");
        mType = json.optInt("type");
        mNeedIdCard = json.optInt("need_idcard");
    }

    /**
     * Must read in the same order writeToParcel writes: the string, then the two ints.
     */
    protected Sign2Info(Parcel in) {
        mSignUrl = in.readString();
        mType = in.readInt();
        mNeedIdCard = in.readInt();
    }

    public static final Creator<Sign2Info> CREATOR = new Creator<Sign2Info>() {
        @Override
        public Sign2Info createFromParcel(Parcel in) {
            return new Sign2Info(in);
        }

        @Override
        public Sign2Info[] newArray(int size) {
            return new Sign2Info[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSignUrl);
        dest.writeInt(mType);
        dest.writeInt(mNeedIdCard);
    }

    /**
     * The setters carry no annotations; Jackson pairs each with the getter of the same base name,
     * so these snake_case keys also apply when reading.
     */
    @JsonProperty("need_idcard")
    public int getNeedIdCard() {
        return mNeedIdCard;
    }

    @JsonProperty("sign_url")
    public String getSignUrl() {
        return mSignUrl;
    }

    @JsonProperty("type")
    public int getType() {
        return mType;
    }

    public void setNeedIdCard(int needIdCard) {
        mNeedIdCard = needIdCard;
    }

    public void setSignUrl(String signUrl) {
        mSignUrl = signUrl;
    }

    public void setType(int type) {
        mType = type;
    }
}
