/*
 * Describes one video template option. It is read from JSON through the annotated getters and sent
 * between Android components as a Parcelable. A flag marks the instance that stands for an add
 * button instead of a real template. Equality uses only the template id and that flag, so list
 * lookups and item ids ignore every other field. The add-title, selected and disabled flags are
 * kept out of JSON. Of these, only selected is written to a Parcel; add-title and disabled come
 * back false after parceling.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * 视频模板选项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoOption implements Parcelable {
    /**
     * Rebuilds options through the Parcel constructor, which must read fields in the same order
     * that writeToParcel writes them.
     */
    public static final Parcelable.Creator<VideoOption> CREATOR = new Creator<VideoOption>() {
        @Override
        public VideoOption createFromParcel(Parcel source) {
            return new VideoOption(source);
        }

        @Override
        public VideoOption[] newArray(int size) {
            return new VideoOption[size];
        }
    };
    private int mId;

    private String mTemplateName;

    private String mCategory;

    private String mCoverUrl;

    private String mVideoUrl;

    private int mStatus;

    private String mCreateTime;

    private String mUpdateTime;

    /**
     * True for the placeholder option that an adapter shows as the add cell.
     */
    private boolean mAddButton;


    /***********************************************************************************************
     * 以下剔除序列化
     **********************************************************************************************/

    private boolean mAddTitle = false;
    /**
     * Written to a Parcel but not to JSON.
     */
    private boolean mSelected = false;
    /**
     * Neither parceled nor serialized, so it resets to false on every rebuild.
     */
    private boolean mDisabled = false;

    public VideoOption() {
    }

    public VideoOption(boolean addButton) {
        mAddButton = addButton;
    }

    /**
     * Used for placeholder add cells; addTitle controls whether that cell shows a title.
     */
    public VideoOption(boolean addButton, boolean addTitle) {
        mAddButton = addButton;
        mAddTitle = addTitle;
    }

    /**
     * Reads in this order: id, name, category, cover, video, status, create time, update time, add
     * flag, selected flag. Each boolean is one byte, where nonzero means true.
     */
    protected VideoOption(Parcel in) {
        this.mId = in.readInt();
        this.mTemplateName = in.readString();
        this.mCategory = in.readString();
        this.mCoverUrl = in.readString();
        this.mVideoUrl = in.readString();
        this.mStatus = in.readInt();
        this.mCreateTime = in.readString();
        this.mUpdateTime = in.readString();
        this.mAddButton = in.readByte() != 0;
        this.mSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeInt(this.mId);
        dest.writeString(this.mTemplateName);
        dest.writeString(this.mCategory);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mVideoUrl);
        dest.writeInt(this.mStatus);
        dest.writeString(this.mCreateTime);
        dest.writeString(this.mUpdateTime);
        dest.writeByte(this.mAddButton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSelected ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoOption option = (VideoOption) o;
        // Two options with equal ids count as equal even when names, URLs or the selected state
        // differ, as long as both are or are not add buttons.
        return mId == option.mId && mAddButton == option.mAddButton;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping hash-based collections
        // consistent.
        return Objects.hash(mId, mAddButton);
    }

    @Override
    public String toString() {
        return "VideoOption{" +
                "mId=" + mId +
                ", mTemplateName='" + mTemplateName + '\'' +
                ", mCategory='" + mCategory + '\'' +
                ", mCoverUrl='" + mCoverUrl + '\'' +
                ", mVideoUrl='" + mVideoUrl + '\'' +
                ", mStatus=" + mStatus +
                ", mCreateTime='" + mCreateTime + '\'' +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mAddButton=" + mAddButton +
                ", mAddTitle=" + mAddTitle +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JsonProperty("category")
    public String getCategory() {
        return mCategory;
    }

    /**
     * The JSON name "preview_image" maps to the cover URL.
     */
    @JsonProperty("preview_image")
    public String getCoverUrl() {
        return mCoverUrl;
    }

    @JsonProperty("create_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    /**
     * The JSON name "video_template_id" maps to the id.
     */
    @JsonProperty("video_template_id")
    public int getId() {
        return mId;
    }

    @JsonProperty("template_status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("template_name")
    public String getTemplateName() {
        return mTemplateName;
    }

    @JsonProperty("update_time")
    public String getUpdateTime() {
        return mUpdateTime;
    }

    @JsonProperty("url")
    public String getVideoUrl() {
        return mVideoUrl;
    }

    public boolean isAddButton() {
        return mAddButton;
    }

    /**
     * JsonIgnore on this getter and on the two below keeps these UI flags out of JSON.
     */
    @JsonIgnore
    public boolean isAddTitle() {
        return mAddTitle;
    }

    public void setAddTitle(boolean addTitle) {
        mAddTitle = addTitle;
    }

    @JsonIgnore
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @JsonIgnore
    public boolean isDisabled() {
        return mDisabled;
    }

    public void setDisabled(boolean disabled) {
        mDisabled = disabled;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setTemplateName(String templateName) {
        mTemplateName = templateName;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }
}
