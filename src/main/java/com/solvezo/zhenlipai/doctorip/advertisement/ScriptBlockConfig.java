/*
 * Holds two text settings, premium_disabled and my_disabled, which Jackson maps by the getter keys
 * and Android passes inside ProjectInfo as a Parcelable.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptBlockConfig implements Parcelable {

    public static final Creator<ScriptBlockConfig> CREATOR = new
            Creator<ScriptBlockConfig>() {
                @Override
                public ScriptBlockConfig createFromParcel(Parcel in) {
                    return new ScriptBlockConfig(in);
                }

                @Override
                public ScriptBlockConfig[] newArray(int size) {
                    return new ScriptBlockConfig[size];
                }
            };

    /**
     * Both values are kept as plain strings and passed through unchanged; nothing here reads them
     * as booleans.
     */
    private String mPremiumDisabled;
    private String mMyDisabled;

    public ScriptBlockConfig() {
    }

    /**
     * The two strings must be read in the same order writeToParcel writes them.
     */
    protected ScriptBlockConfig(Parcel in) {
        mPremiumDisabled = in.readString();
        mMyDisabled = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPremiumDisabled);
        dest.writeString(mMyDisabled);
    }

    @JsonProperty("my_disabled")
    public String getMyDisabled() {
        return mMyDisabled;
    }

    @JsonProperty("premium_disabled")
    public String getPremiumDisabled() {
        return mPremiumDisabled;
    }

    public void setMyDisabled(String myDisabled) {
        mMyDisabled = myDisabled;
    }

    public void setPremiumDisabled(String premiumDisabled) {
        mPremiumDisabled = premiumDisabled;
    }
}
