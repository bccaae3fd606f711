/*
 * One field, option and term triple used as a search filter: SearchReq keeps a list of them, they
 * serialize to JSON under field, option and term, and they cross an Android Parcel inside a
 * SearchReq. writeToParcel writes field, option, term and the Parcel constructor reads them back
 * in that same order, so a new field must be added at the same position in both.
 */
package com.solvezo.literature.client.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchFilter implements Parcelable {
    private String mField;
    private String mOption;
    private String mTerm;

    protected SearchFilter(Parcel in) {
        mField = in.readString();
        mOption = in.readString();
        mTerm = in.readString();
    }

    /**
     * SearchReq passes this CREATOR to createTypedArrayList to rebuild its filter list.
     */
    public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel in) {
            return new SearchFilter(in);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mField);
        dest.writeString(mOption);
        dest.writeString(mTerm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SearchFilter() {
    }

    @JsonProperty("field")
    public String getField() {
        return mField;
    }

    @JsonProperty("option")
    public String getOption() {
        return mOption;
    }

    @JsonProperty("term")
    public String getTerm() {
        return mTerm;
    }

    public void setField(final String field) {
        mField = field;
    }

    public void setOption(final String option) {
        mOption = option;
    }

    public void setTerm(final String term) {
        mTerm = term;
    }
}
