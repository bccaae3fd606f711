/*
 * Holds a start and end string that travel both as JSON, under the keys affectoiStart and
 * affectoiEnd, and inside an Android Parcel. writeToParcel and the Parcel constructor must write
 * and read the two strings in the same order, start then end, or the values swap on the way back.
 */
package com.solvezo.literature.client.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AffectoiInfo implements Parcelable{
    private String mStart;
    private String mEnd;

    /**
     * Reads in the order writeToParcel wrote; a string written as null is read back as null.
     */
    protected AffectoiInfo(Parcel in) {
        mStart = in.readString();
        mEnd = in.readString();
    }

    public AffectoiInfo(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStart);
        dest.writeString(mEnd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AffectoiInfo> CREATOR = new Parcelable.Creator<AffectoiInfo>() {
        @Override
        public AffectoiInfo createFromParcel(Parcel in) {
            return new AffectoiInfo(in);
        }

        @Override
        public AffectoiInfo[] newArray(int size) {
            return new AffectoiInfo[size];
        }
    };

    @JsonProperty("affectoiEnd")
    public String getEnd() {
        return mEnd;
    }

    @JsonProperty("affectoiStart")
    public String getStart() {
        return mStart;
    }

    public void setEnd(final String end) {
        mEnd = end;
    }

    public void setStart(final String start) {
        mStart = start;
    }
}
