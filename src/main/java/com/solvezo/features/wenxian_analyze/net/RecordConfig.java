/*
 * Holds a single score unit string, read from and written to JSON under "score_unit" with unknown
 * keys ignored. It is Parcelable, so it can be passed between Android components by writing and
 * reading that one string.
 */
package com.solvezo.features.wenxian_analyze.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordConfig implements Parcelable {
    public RecordConfig() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, so a field added to one method must be
     * added at the same position in the other.
     */
    protected RecordConfig(Parcel in) {
        mScoreUnit = in.readString();
    }

    public static final Creator<RecordConfig> CREATOR = new Creator<RecordConfig>() {
        @Override
        public RecordConfig createFromParcel(Parcel in) {
            return new RecordConfig(in);
        }

        @Override
        public RecordConfig[] newArray(int size) {
            return new RecordConfig[size];
        }
    };

    @JsonProperty("score_unit")
    public String getScoreUnit() {
        return mScoreUnit;
    }

    public void setScoreUnit(String scoreUnit) {
        mScoreUnit = scoreUnit;
    }

    private String mScoreUnit;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null unit is written as null and read back as null by readString.
        dest.writeString(mScoreUnit);
    }
}
