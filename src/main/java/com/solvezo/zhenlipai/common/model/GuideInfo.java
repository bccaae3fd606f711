/*
 * writeToParcel and the Parcel constructor have to write and read the same three values in the
 * same order: dataType, guideType, then the query type as an int. Changing one side without the
 * other shifts every later read.
 */
package com.solvezo.zhenlipai.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a guide list shows: the query kind, and for server queries the section (dataType) and
 * the keyword or category text (guideType).
 */
public class GuideInfo implements Parcelable {

    /**
     * Sent across a parcel by ordinal, so reordering or inserting constants changes what
     * already-written parcels decode to.
     */
    public enum QueryType {
        RECENTLY_READ, MY_DOWNLOAD, MY_FAVORITES, CONDITION_HTTP, SEARCH_HTTP
    }

    private int dataType;
    private String guideType;
    private QueryType queryType;

    public GuideInfo(int dataType, String guideType, QueryType queryType) {
        this.dataType = dataType;
        this.guideType = guideType;
        this.queryType = queryType;
    }

    protected GuideInfo(Parcel in) {
        dataType = in.readInt();
        guideType = in.readString();
        int type = in.readInt();
        // -1 stands for null; any other value indexes values(), so 1 gives MY_DOWNLOAD, and a
        // value past the last constant throws ArrayIndexOutOfBoundsException.
        queryType = type < 0 ? null : QueryType.values()[type];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataType);
        dest.writeString(guideType);
        // Writes -1 for a null query type so the reader can restore null instead of failing on
        // ordinal().
        dest.writeInt(queryType == null ? -1 : queryType.ordinal());
    }

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    public static final Creator<GuideInfo> CREATOR = new Creator<GuideInfo>() {
        @Override
        public GuideInfo createFromParcel(Parcel in) {
            return new GuideInfo(in);
        }

        @Override
        public GuideInfo[] newArray(int size) {
            return new GuideInfo[size];
        }
    };

    public int getDataType() {
        return dataType;
    }

    public String getGuideType() {
        return guideType;
    }

    public QueryType getQueryType() {
        return queryType;
    }
}
