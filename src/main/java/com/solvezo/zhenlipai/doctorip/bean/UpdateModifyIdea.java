/*
 * Holds one review-log entry that Jackson or Gson fills from JSON, and is Parcelable so it can
 * travel between Android components in a Bundle or Intent. writeToParcel and the Parcel
 * constructor move the four fields in one fixed order: int type, string content, long time, then
 * the typed material list. CREATOR rebuilds instances from that stream.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;

import java.util.List;

/**
 * One entry of a video's review log (update_idea_log): who wrote it (type 1 self, 2 other, else
 * system), the text, when (seconds) and the materials it refers to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateModifyIdea implements Parcelable {
    @JsonProperty("type")
    @SerializedName("type")
    private int mType;
    @JsonProperty("content")
    @SerializedName("content")
    private String mContent;
    @JsonProperty("time")
    @SerializedName("time")
    private long mTime;
    @JsonProperty("video_material")
    @SerializedName("video_material")
    private List<VideoOption> mVideoOptions;

    public UpdateModifyIdea() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Adding or reordering a field in one
     * place without the other shifts every later read.
     */
    protected UpdateModifyIdea(Parcel in) {
        mType = in.readInt();
        mContent = in.readString();
        mTime = in.readLong();
        // Pairs with writeTypedList, and each VideoOption is rebuilt through its own CREATOR. A
        // null list written out comes back as null.
        mVideoOptions = in.createTypedArrayList(VideoOption.CREATOR);
    }

    /**
     * The Android framework looks up this static field to unparcel entries and to allocate arrays
     * of them.
     */
    public static final Creator<UpdateModifyIdea> CREATOR = new Creator<UpdateModifyIdea>() {
        @Override
        public UpdateModifyIdea createFromParcel(Parcel in) {
            return new UpdateModifyIdea(in);
        }

        @Override
        public UpdateModifyIdea[] newArray(int size) {
            return new UpdateModifyIdea[size];
        }
    };

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public List<VideoOption> getVideoOptions() {
        return mVideoOptions;
    }

    public void setVideoOptions(List<VideoOption> videoOptions) {
        mVideoOptions = videoOptions;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mContent);
        dest.writeLong(mTime);
        dest.writeTypedList(mVideoOptions);
    }
}
