/*
 * Carries the result of an app update check, parsed by Jackson from update_flag, lasted_version,
 * update_url and update_tip, and passed on as a Parcelable. The error message is kept out of JSON
 * and is only set locally, as createNoUpdate does. Unknown keys in the response are ignored.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeatureUpdate implements Parcelable {

    /**
     * Values for mUpdateState, matching the numbers described on getUpdateState; the setter stores
     * any int without checking.
     */
    public static final int UPDATE_STATE_NONE = 1;
    public static final int UPDATE_STATE_UPDATE_OPTIONAL = 2;
    public static final int UPDATE_STATE_UPDATE_FORCE = 3;

    private String mNewestVersion;
    private String mUpdateUrl;
    private String mMessage;
    private String mErrorMessage;
    private int mUpdateState;

    public FeatureUpdate() {
    }

    /**
     * Builds a no-update result. For example, createNoUpdate("timeout") gives state 1, empty
     * version and URL strings, the error "timeout", and a null message, since mMessage is never
     * set.
     */
    public static FeatureUpdate createNoUpdate(String errorMessage) {
        FeatureUpdate update = new FeatureUpdate();
        update.setUpdateState(UPDATE_STATE_NONE);
        update.setNewestVersion("");
        update.setUpdateUrl("");
        update.setErrorMessage(errorMessage);
        return update;
    }

    protected FeatureUpdate(Parcel in) {
        mNewestVersion = in.readString();
        mUpdateUrl = in.readString();
        mMessage = in.readString();
        mErrorMessage = in.readString();
        mUpdateState = in.readInt();
    }

    /**
     * Writes in the same order the Parcel constructor reads: four strings, ending with the error
     * message, then the state int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNewestVersion);
        dest.writeString(mUpdateUrl);
        dest.writeString(mMessage);
        dest.writeString(mErrorMessage);
        dest.writeInt(mUpdateState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeatureUpdate> CREATOR = new Creator<FeatureUpdate>() {
        @Override
        public FeatureUpdate createFromParcel(Parcel in) {
            return new FeatureUpdate(in);
        }

        @Override
        public FeatureUpdate[] newArray(int size) {
            return new FeatureUpdate[size];
        }
    };

    @JsonIgnore
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @JsonProperty("update_tip")
    public String getMessage() {
        return mMessage;
    }

    @JsonProperty("lasted_version")
    public String getNewestVersion() {
        return mNewestVersion;
    }

    /**
     * 升级状态：1已经更新可用，2建议更新，3强制更新
     * @return 1/2/3
     */
    @JsonProperty("update_flag")
    public int getUpdateState() {
        return mUpdateState;
    }

    @JsonProperty("update_url")
    public String getUpdateUrl() {
        return mUpdateUrl;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setNewestVersion(String newestVersion) {
        mNewestVersion = newestVersion;
    }

    public void setUpdateState(int updateState) {
        mUpdateState = updateState;
    }

    public void setUpdateUrl(String updateUrl) {
        mUpdateUrl = updateUrl;
    }
}
