/*
 * Holds one video entry as received from a server, mapped from JSON by either Jackson or Gson
 * through the paired annotations on each field, and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must move the same fields in the same
 * order, because a Parcel carries no field names. copyFrom lets a caller refresh an existing
 * instance from another one, with an option to keep its current video items, and the remaining
 * methods are plain accessors over the same fields.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Jackson skips unknown JSON keys instead of failing the whole parse, so extra server fields do
 * not break loading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoDetail implements Serializable, Parcelable {
    /**
     * Each field carries the same key for Jackson and for Gson, so renaming a key means changing
     * both annotations.
     */
    @JsonProperty("video_list_id")
    @SerializedName("video_list_id")
    private long mId;
    @JsonProperty("video_list_title")
    @SerializedName("video_list_title")
    private String mTitle;
    @JsonProperty("video_list_remark")
    @SerializedName("video_list_remark")
    private String mIntroduce;
    @JsonProperty("video_list_status")
    @SerializedName("video_list_status")
    private int mStatus;
    @JsonProperty("video_list_verify_remark")
    @SerializedName("video_list_verify_remark")
    private String mStatusMessage;
    @JsonProperty("vidoe_finish_product")
    @SerializedName("vidoe_finish_product")
    private String mFinishedUrl;
    @JsonProperty("vidoe_images")
    @SerializedName("vidoe_images")
    private String mCover;
    @JsonProperty("script_title")
    @SerializedName("script_title")
    private String mScriptTitle;
    @JsonProperty("script_content")
    @SerializedName("script_content")
    private String mScriptContent;
    /**
     * Nested entries are mapped into VideoItem objects, which also parcel themselves through their
     * own CREATOR.
     */
    @JsonProperty("video_list")
    @SerializedName("video_list")
    private List<VideoItem> mVideoItems;
    @JsonProperty("created_time")
    @SerializedName("created_time")
    private String mCreateTime;
    @JsonProperty("update_idea")
    @SerializedName("update_idea")
    private String mUpdateIdea;
    @JsonProperty("modify_can")
    @SerializedName("modify_can")
    private int mCanModify;
    @JsonProperty("show_update_tip")
    @SerializedName("show_update_tip")
    private int mShowUpdateTip;
    /**
     * This array comes from its own JSON key; it is independent of the single mCover string and
     * neither is derived from the other.
     */
    @JsonProperty("video_list_image_json")
    @SerializedName("video_list_image_json")
    private String[] mCovers;
    @JsonProperty("update_idea_log")
    @SerializedName("update_idea_log")
    private List<UpdateModifyIdea> mUpdateModifyIdeas;
    /**
     * 视频素材内容
     */
    @JsonProperty("video_material")
    @SerializedName("video_material")
    private List<VideoOption> mVideoMaterials;
    @JsonProperty("confirm")
    @SerializedName("confirm")
    private int mConfirm;

    public VideoDetail() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, not in declaration order; for
     * example mConfirm comes after mShowUpdateTip and before mCovers. Moving any read without its
     * matching write shifts every later value.
     */
    protected VideoDetail(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mIntroduce = in.readString();
        mStatus = in.readInt();
        mStatusMessage = in.readString();
        mFinishedUrl = in.readString();
        mCover = in.readString();
        mScriptTitle = in.readString();
        mScriptContent = in.readString();
        // Returns null when the writer stored a null list, so mVideoItems may be null after
        // unparcelling.
        mVideoItems = in.createTypedArrayList(VideoItem.CREATOR);
        mCreateTime = in.readString();
        mUpdateIdea = in.readString();
        mCanModify = in.readInt();
        mShowUpdateTip = in.readInt();
        mConfirm = in.readInt();
        mCovers = in.createStringArray();
        mUpdateModifyIdeas = in.createTypedArrayList(UpdateModifyIdea.CREATOR);
        mVideoMaterials = in.createTypedArrayList(VideoOption.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mIntroduce);
        dest.writeInt(mStatus);
        dest.writeString(mStatusMessage);
        dest.writeString(mFinishedUrl);
        dest.writeString(mCover);
        dest.writeString(mScriptTitle);
        dest.writeString(mScriptContent);
        dest.writeTypedList(mVideoItems);
        dest.writeString(mCreateTime);
        dest.writeString(mUpdateIdea);
        dest.writeInt(mCanModify);
        dest.writeInt(mShowUpdateTip);
        dest.writeInt(mConfirm);
        dest.writeStringArray(mCovers);
        dest.writeTypedList(mUpdateModifyIdeas);
        dest.writeTypedList(mVideoMaterials);
    }

    /**
     * Overwrites this object's fields with those of videoDetail, which must not be null or the
     * first access throws NullPointerException. Scalars and strings are assigned directly, while
     * the two list fields get fresh ArrayList copies that still share their elements with the
     * source.
     */
    public void copyFrom(VideoDetail videoDetail, boolean copyVideoItems) {
        this.mId = videoDetail.mId;
        this.mTitle = videoDetail.mTitle;
        this.mIntroduce = videoDetail.mIntroduce;
        this.mStatus = videoDetail.mStatus;
        this.mStatusMessage = videoDetail.mStatusMessage;
        this.mFinishedUrl = videoDetail.mFinishedUrl;
        this.mCover = videoDetail.mCover;
        this.mScriptTitle = videoDetail.mScriptTitle;
        this.mScriptContent = videoDetail.mScriptContent;
        this.mCreateTime = videoDetail.mCreateTime;
        this.mUpdateIdea = videoDetail.mUpdateIdea;
        this.mCanModify = videoDetail.mCanModify;
        this.mShowUpdateTip = videoDetail.mShowUpdateTip;
        this.mConfirm = videoDetail.mConfirm;
        // The array is shared, not copied, so writing into an element through either object shows
        // in both.
        this.mCovers = videoDetail.mCovers;
        // A null source list becomes an empty list here, so after copyFrom these two fields are
        // never null.
        if (null != videoDetail.mUpdateModifyIdeas) {
            mUpdateModifyIdeas = new ArrayList<>(videoDetail.mUpdateModifyIdeas);
        } else {
            mUpdateModifyIdeas = new ArrayList<>();
        }
        if (null != videoDetail.mVideoMaterials) {
            mVideoMaterials = new ArrayList<>(videoDetail.mVideoMaterials);
        } else {
            mVideoMaterials = new ArrayList<>();
        }
        // With copyVideoItems false, or when the source list is null, mVideoItems keeps whatever
        // list this object already had; for example copyFrom(other, false) refreshes the text and
        // status but leaves the current items untouched.
        if (copyVideoItems) {
            if (null != videoDetail.mVideoItems) {
                mVideoItems = new ArrayList<>(videoDetail.mVideoItems);
            }
        }

    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new VideoDetail(in);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };

    public int getCanModify() {
        return mCanModify;
    }

    public int getConfirm() {
        return mConfirm;
    }

    public String getCover() {
        return mCover;
    }

    public String[] getCovers() {
        return mCovers;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getFinishedUrl() {
        return mFinishedUrl;
    }

    public long getId() {
        return mId;
    }

    public String getIntroduce() {
        return mIntroduce;
    }

    public String getScriptContent() {
        return mScriptContent;
    }

    public String getScriptTitle() {
        return mScriptTitle;
    }

    public int getShowUpdateTip() {
        return mShowUpdateTip;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUpdateIdea() {
        return mUpdateIdea;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this object's state.
     */
    public List<UpdateModifyIdea> getUpdateModifyIdeas() {
        return mUpdateModifyIdeas;
    }

    public List<VideoItem> getVideoItems() {
        return mVideoItems;
    }

    public List<VideoOption> getVideoMaterials() {
        return mVideoMaterials;
    }

    public void setCanModify(int canModify) {
        mCanModify = canModify;
    }

    public void setConfirm(int confirm) {
        mConfirm = confirm;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setCovers(String[] covers) {
        mCovers = covers;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setFinishedUrl(String finishedUrl) {
        mFinishedUrl = finishedUrl;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setIntroduce(String introduce) {
        mIntroduce = introduce;
    }

    public void setScriptContent(String scriptContent) {
        mScriptContent = scriptContent;
    }

    public void setScriptTitle(String scriptTitle) {
        mScriptTitle = scriptTitle;
    }

    public void setShowUpdateTip(int showUpdateTip) {
        mShowUpdateTip = showUpdateTip;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUpdateIdea(String updateIdea) {
        mUpdateIdea = updateIdea;
    }

    /**
     * Stores the reference as given, including null; unlike copyFrom, nothing here replaces null
     * with an empty list.
     */
    public void setUpdateModifyIdeas(List<UpdateModifyIdea> updateModifyIdeas) {
        mUpdateModifyIdeas = updateModifyIdeas;
    }

    public void setVideoItems(List<VideoItem> videoItems) {
        mVideoItems = videoItems;
    }

    public void setVideoMaterials(List<VideoOption> videoMaterials) {
        mVideoMaterials = videoMaterials;
    }
}
