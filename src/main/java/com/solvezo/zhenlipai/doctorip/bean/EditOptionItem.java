/*
 * Models one selectable material inside an EditOption: its id, name, content kind, a nested
 * ResourceInfo holding content and cover URLs, a choice type, a checked flag and a submit URL.
 * Gson and Jackson both map these fields through their annotations. Two fields exist only on the
 * client side. mParentTitle is kept out of JSON but still travels in a Parcel. mOptionMedia is a
 * transient Uri that is neither parcelled nor serialized, so it is null on every copy rebuilt from
 * a Parcel or a stream.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EditOptionItem implements Serializable, Parcelable {
    /**
     * Values expected in mContentType; neither the setter nor parsing enforces them.
     */
    public static final int CONTENT_TYPE_UNKNOWN = 0;
    public static final int CONTENT_TYPE_PIC = 1;
    public static final int CONTENT_TYPE_VIDEO = 2;

    /**
     * Values expected in mChoiceType, which is read from material_code_id.
     */
    public static final int CHOICE_TYPE_NONE = 0;
    public static final int CHOICE_TYPE_UPLOAD_PIC = 1;

    @SerializedName("material_id")
    @JsonProperty("material_id")
    private long mId;
    @SerializedName("material_name")
    @JsonProperty("material_name")
    private String mTitle;
    @SerializedName(value = "material_kind")
    @JsonProperty("material_kind")
    private int mContentType;
    @SerializedName(value = "material_json")
    @JsonProperty("material_json")
    private ResourceInfo mResourceInfo;
    @SerializedName(value = "material_code_id")
    @JsonProperty("material_code_id")
    private int mChoiceType;
    /**
     * An int flag rather than a boolean; setChecked stores any value as given, and toString
     * reports it.
     */
    @JsonProperty("is_check")
    @SerializedName(value = "is_check")
    private int mChecked;
    @JsonProperty("url")
    @SerializedName(value = "url")
    private String mSubmitUrl;
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private String mParentTitle;

    /**
     * transient keeps this out of Java serialization, where android.net.Uri, not being
     * Serializable, would otherwise make writing fail; Gson also skips transient fields by
     * default.
     */
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
    private transient Uri mOptionMedia;

    /**
     * Parsed from the nested object under material_json; it is a Parcelable of its own so that the
     * outer class can write it with writeParcelable.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResourceInfo implements Serializable, Parcelable {
        @SerializedName("qiniu_path")
        @JsonProperty("qiniu_path")
        private String mContentUrl;
        @SerializedName("cover_img")
        @JsonProperty("cover_img")
        private String mCoverUrl;

        public ResourceInfo() {
        }

        protected ResourceInfo(Parcel in) {
            mContentUrl = in.readString();
            mCoverUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mContentUrl);
            dest.writeString(mCoverUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ResourceInfo> CREATOR = new Creator<ResourceInfo>() {
            @Override
            public ResourceInfo createFromParcel(Parcel in) {
                return new ResourceInfo(in);
            }

            @Override
            public ResourceInfo[] newArray(int size) {
                return new ResourceInfo[size];
            }
        };

        public String getContentUrl() {
            return mContentUrl;
        }

        public String getCoverUrl() {
            return mCoverUrl;
        }

        public void setContentUrl(String contentUrl) {
            mContentUrl = contentUrl;
        }

        public void setCoverUrl(String coverUrl) {
            mCoverUrl = coverUrl;
        }
    }


    public EditOptionItem() {
    }

    protected EditOptionItem(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mContentType = in.readInt();
        // readParcelable needs a class loader to find ResourceInfo's CREATOR; a null written by
        // writeParcelable comes back as null.
        mResourceInfo = in.readParcelable(ResourceInfo.class.getClassLoader());
        mChoiceType = in.readInt();
        mChecked = in.readInt();
        mSubmitUrl = in.readString();
        mParentTitle = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; mOptionMedia is left out,
     * so it does not survive the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeInt(mContentType);
        dest.writeParcelable(mResourceInfo, flags);
        dest.writeInt(mChoiceType);
        dest.writeInt(mChecked);
        dest.writeString(mSubmitUrl);
        dest.writeString(mParentTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditOptionItem> CREATOR = new Creator<EditOptionItem>() {
        @Override
        public EditOptionItem createFromParcel(Parcel in) {
            return new EditOptionItem(in);
        }

        @Override
        public EditOptionItem[] newArray(int size) {
            return new EditOptionItem[size];
        }
    };

    /**
     * Prints only id, title and checked; the other fields are left out.
     */
    @Override
    public String toString() {
        return "EditOptionItem{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                ", mChecked=" + mChecked +
                '}';
    }

    public int getChecked() {
        return mChecked;
    }

    public int getChoiceType() {
        return mChoiceType;
    }

    public int getContentType() {
        return mContentType;
    }

    public long getId() {
        return mId;
    }

    /**
     * Returns null unless setOptionMedia was called on this same instance.
     */
    public Uri getOptionMedia() {
        return mOptionMedia;
    }

    public String getParentTitle() {
        return mParentTitle;
    }

    public ResourceInfo getResourceInfo() {
        return mResourceInfo;
    }

    public String getSubmitUrl() {
        return mSubmitUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setChecked(int checked) {
        mChecked = checked;
    }

    public void setChoiceType(int choiceType) {
        mChoiceType = choiceType;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setOptionMedia(Uri optionMedia) {
        mOptionMedia = optionMedia;
    }

    public void setParentTitle(String parentTitle) {
        mParentTitle = parentTitle;
    }

    public void setResourceInfo(ResourceInfo resourceInfo) {
        mResourceInfo = resourceInfo;
    }

    public void setSubmitUrl(String submitUrl) {
        mSubmitUrl = submitUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
