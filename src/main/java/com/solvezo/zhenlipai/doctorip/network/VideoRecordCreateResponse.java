/*
 * Holds the server's reply to creating a video library record: a record id plus the video items
 * attached to it, each of which also carries local-only state such as the title, cover and delete,
 * pause or cancel flags. The same fields are mapped for both Gson and Jackson by annotation, and
 * both classes can travel in a Parcel or through Java serialization. Parcel reading and writing
 * must keep one field order, so a change to either side must be mirrored in the other.
 */
package com.solvezo.zhenlipai.doctorip.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 创建视频库记录的返回实体。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoRecordCreateResponse implements Serializable, Parcelable {

    /**
     * Rebuilds a response through the protected Parcel constructor, which reads fields in the
     * order writeToParcel wrote them.
     */
    public static final Creator<VideoRecordCreateResponse> CREATOR = new Creator<VideoRecordCreateResponse>() {
        @Override
        public VideoRecordCreateResponse createFromParcel(Parcel source) {
            return new VideoRecordCreateResponse(source);
        }

        @Override
        public VideoRecordCreateResponse[] newArray(int size) {
            return new VideoRecordCreateResponse[size];
        }
    };

    /**
     * 记录 id
     */
    @SerializedName(value = "video_list_id")
    @JsonProperty(value = "video_list_id")
    private long mRecordId;

    /**
     * Stays null when the JSON has no "video_detail_list" key, so callers of getVideoItems must
     * handle null.
     */
    @SerializedName(value = "video_detail_list")
    @JsonProperty(value = "video_detail_list")
    private List<VideoSimpleItem> mVideoItems;

    /**
     * Gson honours this only when it is built to require Expose; Jackson skips the title because
     * its getter is marked JsonIgnore.
     */
    @Expose(serialize = false, deserialize = false)
    // 不从服务器传递，仅在本地设置。
    private String mTitle;

    public VideoRecordCreateResponse() {
    }

    /**
     * Reads id, item list, then title, matching writeToParcel exactly; a different order would
     * shift every later value.
     */
    protected VideoRecordCreateResponse(Parcel in) {
        this.mRecordId = in.readLong();
        // Gives null back when a null list was written, since writeTypedList marks null with a
        // length of -1.
        this.mVideoItems = in.createTypedArrayList(VideoSimpleItem.CREATOR);
        this.mTitle = in.readString();
    }

    /**
     * 包含此记录的视频信息。
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VideoSimpleItem implements Serializable, Parcelable {
        /**
         * Used both directly and by the outer class to rebuild each element of the item list.
         */
        public static final Creator<VideoSimpleItem> CREATOR = new Creator<VideoSimpleItem>() {
            @Override
            public VideoSimpleItem createFromParcel(Parcel source) {
                return new VideoSimpleItem(source);
            }

            @Override
            public VideoSimpleItem[] newArray(int size) {
                return new VideoSimpleItem[size];
            }
        };

        @SerializedName(value = "video_list_detail_id")
        @JsonProperty(value = "video_list_detail_id")
        private long mVideoItemId;

        @SerializedName(value = "video_list_id")
        @JsonProperty(value = "video_list_id")
        private long mRecordId;

        @SerializedName(value = "video_list_detail_temp_path")
        @JsonProperty(value = "video_list_detail_temp_path")
        private String mVideoTempFile;

        /**
         * This field and those below are local-only state that Jackson skips through the
         * JsonIgnore getters and Gson skips when Expose is enforced.
         */
        @Expose(serialize = false, deserialize = false)
        private String mUserId;

        @Expose(serialize = false, deserialize = false)
        private String mTitle;

        @Expose(serialize = false, deserialize = false)
        private String mLocalCover;

        @Expose(serialize = false, deserialize = false)
        private boolean mDelete;

        @Expose(serialize = false, deserialize = false)
        private boolean mPause;

        @Expose(serialize = false, deserialize = false)
        private boolean mCancel;

        public VideoSimpleItem() {
        }

        /**
         * The nine reads follow the nine writes in writeToParcel field for field.
         */
        protected VideoSimpleItem(Parcel in) {
            this.mVideoItemId = in.readLong();
            this.mRecordId = in.readLong();
            this.mVideoTempFile = in.readString();
            this.mUserId = in.readString();
            this.mTitle = in.readString();
            this.mLocalCover = in.readString();
            // Booleans travel as one byte each; only 1 gives true, so any other byte reads as
            // false.
            this.mDelete = in.readByte() == 1;
            this.mPause = in.readByte() == 1;
            this.mCancel = in.readByte() == 1;
        }

        /**
         * Zero means no file descriptors are held.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.mVideoItemId);
            dest.writeLong(this.mRecordId);
            dest.writeString(this.mVideoTempFile);
            dest.writeString(this.mUserId);
            dest.writeString(this.mTitle);
            dest.writeString(this.mLocalCover);
            // Encodes each flag as 1 or 0 so the constructor's comparison with 1 restores it.
            dest.writeByte(this.mDelete ? (byte) 1 : (byte) 0);
            dest.writeByte(this.mPause ? (byte) 1 : (byte) 0);
            dest.writeByte(this.mCancel ? (byte) 1 : (byte) 0);
        }

        public long getVideoItemId() {
            return mVideoItemId;
        }

        public void setVideoItemId(long videoItemId) {
            mVideoItemId = videoItemId;
        }

        public long getRecordId() {
            return mRecordId;
        }

        public void setRecordId(long recordId) {
            mRecordId = recordId;
        }

        public String getVideoTempFile() {
            return mVideoTempFile;
        }

        public void setVideoTempFile(String videoTempFile) {
            mVideoTempFile = videoTempFile;
        }

        @JsonIgnore
        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        @JsonIgnore
        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        @JsonIgnore
        public String getLocalCover() {
            return mLocalCover;
        }

        public void setLocalCover(String localCover) {
            mLocalCover = localCover;
        }

        @JsonIgnore
        public boolean isDelete() {
            return mDelete;
        }

        public void setDelete(boolean delete) {
            mDelete = delete;
        }

        @JsonIgnore
        public boolean isPause() {
            return mPause;
        }

        public void setPause(boolean pause) {
            mPause = pause;
        }

        @JsonIgnore
        public boolean isCancel() {
            return mCancel;
        }

        public void setCancel(boolean cancel) {
            mCancel = cancel;
        }

        @Override
        public String toString() {
            return "VideoSimpleItem{" +
                    "mVideoItemId=" + mVideoItemId +
                    "mRecordId=" + mRecordId +
                    ", mVideoTempFile='" + mVideoTempFile + '\'' +
                    '}';
        }

        /**
         * Identity is only the item id and record id, so items that differ in title, cover or
         * flags still count as equal, for instance when a list is searched with contains or
         * remove.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VideoSimpleItem that = (VideoSimpleItem) o;

            if (mVideoItemId != that.mVideoItemId) return false;
            return mRecordId == that.mRecordId;

        }

        @Override
        public int hashCode() {
            // Folds each long's high and low 32 bits together so the hash agrees with equals; with
            // item id 1 and record id 2 the result is 31 * 1 + 2 = 33.
            int result = (int) (mVideoItemId ^ (mVideoItemId >>> 32));
            result = 31 * result + (int) (mRecordId ^ (mRecordId >>> 32));
            return result;
        }
    }

    /**
     * Zero means no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mRecordId);
        // Writes each item through VideoSimpleItem.writeToParcel, which createTypedArrayList later
        // reverses.
        dest.writeTypedList(this.mVideoItems);
        dest.writeString(this.mTitle);
    }

    public long getRecordId() {
        return mRecordId;
    }

    public void setRecordId(long recordId) {
        mRecordId = recordId;
    }

    /**
     * Hands back the stored list itself, so changes made by the caller also change this response.
     */
    public List<VideoSimpleItem> getVideoItems() {
        return mVideoItems;
    }

    public void setVideoItems(List<VideoSimpleItem> videoItems) {
        mVideoItems = videoItems;
    }

    /**
     * 仅在本地使用，不会从服务器同步此信息。
     */
    @JsonIgnore
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Leaves out the local title and shows only the server-side fields.
     */
    @Override
    public String toString() {
        return "VideoRecordCreateResponse{" +
                "mRecordId=" + mRecordId +
                ", mVideoItems=" + mVideoItems +
                '}';
    }
}
