/*
 * Describes one clip inside a video entry, mapped from JSON by Jackson and Gson and carried
 * between Android components as a Parcelable. Besides the server fields it holds a playing flag
 * kept by the app, and four script fields that Gson maps through field annotations while Jackson
 * maps them through the annotated getters. All ten fields are written to and read from the Parcel
 * in one fixed order.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoItem implements Serializable, Parcelable {

    @JsonProperty("video_list_detail_id")
    @SerializedName("video_list_detail_id")
    private long mId;
    @JsonProperty("video_name")
    @SerializedName("video_name")
    private String mTitle;
    @JsonProperty("video_qiniu_path")
    @SerializedName("video_qiniu_path")
    private String mUrl;
    @JsonProperty("video_image")
    @SerializedName("video_image")
    private String mCover;
    /**
     * Has no accessor in this class, so only JSON mapping or the Parcel constructor can fill it.
     */
    @JsonProperty("video_list_detail_temp_path")
    @SerializedName("video_list_detail_temp_path")
    private String mLocalUri;
    /**
     * Local state with no JSON key; the Expose flags ask Gson neither to write nor to read it when
     * Gson is set to honour Expose, yet it is still parcelled as a byte.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean playing;

    /**
     * The four doctor script fields are parcelled along with the other fields.
     */
    @SerializedName("doctor_script_id_type")
    private int mDoctorScriptType;
    @SerializedName("doctor_script_id")
    private int mDoctorScriptId;
    @SerializedName("doctor_script_title")
    private String mDoctorScriptTitle;
    @SerializedName("doctor_script_content")
    private String mDoctorScriptContent;

    public VideoItem() {
    }

    /**
     * Must read in the same order as writeToParcel: the long id, four strings, one byte for
     * playing, two ints, then two strings.
     */
    protected VideoItem(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mUrl = in.readString();
        mCover = in.readString();
        mLocalUri = in.readString();
        // A nonzero byte means true; writeToParcel stores 1 for true and 0 for false.
        this.playing = in.readByte() != 0;
        mDoctorScriptType = in.readInt();
        mDoctorScriptId = in.readInt();
        mDoctorScriptTitle = in.readString();
        mDoctorScriptContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mCover);
        dest.writeString(mLocalUri);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeInt(mDoctorScriptType);
        dest.writeInt(mDoctorScriptId);
        dest.writeString(mDoctorScriptTitle);
        dest.writeString(mDoctorScriptContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public String getCover() {
        return mCover;
    }

    /**
     * Jackson takes this property's name from the getter annotation, since the backing field has
     * only a Gson annotation.
     */
    @JsonProperty("doctor_script_type")
    public int getDoctorScriptType() {
        return mDoctorScriptType;
    }

    @JsonProperty("doctor_script_id")
    public int getDoctorScriptId() {
        return mDoctorScriptId;
    }

    @JsonProperty("doctor_script_title")
    public String getDoctorScriptTitle() {
        return mDoctorScriptTitle;
    }

    @JsonProperty("doctor_script_content")
    public String getDoctorScriptContent() {
        return mDoctorScriptContent;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setDoctorScriptType(int doctorScriptType) {
        mDoctorScriptType = doctorScriptType;
    }

    public void setDoctorScriptId(int doctorScriptId) {
        mDoctorScriptId = doctorScriptId;
    }

    public void setDoctorScriptTitle(String doctorScriptTitle) {
        mDoctorScriptTitle = doctorScriptTitle;
    }

    public void setDoctorScriptContent(String doctorScriptContent) {
        mDoctorScriptContent = doctorScriptContent;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
