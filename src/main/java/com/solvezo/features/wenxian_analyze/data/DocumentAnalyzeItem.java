/*
 * One entry of an analysis detail list. Jackson fills it from JSON through annotated private
 * fields, and Android's Parcel passes it between components through CREATOR and writeToParcel. The
 * Parcel reader and writer share one fixed layout. First come four nullable ints, each written as
 * a presence byte followed by the value only when it is present, and then five strings. Any field
 * added or reordered must be changed in both methods in the same position.
 */
package com.solvezo.features.wenxian_analyze.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentAnalyzeItem implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays when a
     * list or array of items is unparceled.
     */
    public static final Creator<DocumentAnalyzeItem> CREATOR = new Creator<DocumentAnalyzeItem>() {
        @Override
        public DocumentAnalyzeItem createFromParcel(Parcel parcel) {
            return new DocumentAnalyzeItem(parcel);
        }

        @Override
        public DocumentAnalyzeItem[] newArray(int i) {
            return new DocumentAnalyzeItem[i];
        }
    };

    @JsonProperty("content")
    private String mContent;

    @JsonProperty("created_time")
    private String mCreatedTime;

    @JsonProperty("deleted_at")
    private String mDeletedAt;

    /**
     * The ids are boxed Integers rather than ints, so a key missing from the JSON stays null and
     * that null survives a Parcel round trip.
     */
    @JsonProperty("doctor_document_id")
    private Integer mDoctorDocumentId;

    @JsonProperty("doctor_document_log_id")
    private Integer mDoctorDocumentLogId;

    @JsonProperty("doctor_enlist_type_id")
    private Integer mDoctorEnlistTypeId;

    @JsonProperty("document_log_title")
    private String mDocumentLogTitle;

    @JsonProperty("updated_time")
    private String mUpdatedTime;

    @JsonProperty("user_id")
    private Integer mUserId;

    /**
     * No-arg constructor that Jackson needs to create an instance before it sets the annotated
     * fields.
     */
    public DocumentAnalyzeItem() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. For example, if mUserId was null, the
     * writer put only byte 0 for it. Here readByte returns 0, so no readInt happens and the next
     * read lines up with mDoctorEnlistTypeId's byte. If this branch were skipped, every later
     * field would be read out of step.
     */
    protected DocumentAnalyzeItem(Parcel in) {
        if (in.readByte() == 0) {
            mDoctorDocumentLogId = null;
        } else {
            mDoctorDocumentLogId = in.readInt();
        }
        if (in.readByte() == 0) {
            mDoctorDocumentId = null;
        } else {
            mDoctorDocumentId = in.readInt();
        }
        if (in.readByte() == 0) {
            mUserId = null;
        } else {
            mUserId = in.readInt();
        }
        if (in.readByte() == 0) {
            mDoctorEnlistTypeId = null;
        } else {
            mDoctorEnlistTypeId = in.readInt();
        }
        // readString gives back null for a string that was written as null, so no presence byte is
        // needed for these five fields.
        mDocumentLogTitle = in.readString();
        mContent = in.readString();
        mDeletedAt = in.readString();
        mCreatedTime = in.readString();
        mUpdatedTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer gets a 0 byte for null, or a 1 byte followed by the int. This lets
        // the constructor tell null apart from a real value of 0.
        if (mDoctorDocumentLogId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(mDoctorDocumentLogId);
        }
        if (mDoctorDocumentId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(mDoctorDocumentId);
        }
        if (mUserId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(mUserId);
        }
        if (mDoctorEnlistTypeId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(mDoctorEnlistTypeId);
        }
        dest.writeString(mDocumentLogTitle);
        dest.writeString(mContent);
        dest.writeString(mDeletedAt);
        dest.writeString(mCreatedTime);
        dest.writeString(mUpdatedTime);
    }

    /**
     * Returns 0 because the fields are only numbers and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return mContent;
    }

    public String getCreatedTime() {
        return mCreatedTime;
    }

    public String getDeletedAt() {
        return mDeletedAt;
    }

    public Integer getDoctorDocumentId() {
        return mDoctorDocumentId;
    }

    public Integer getDoctorDocumentLogId() {
        return mDoctorDocumentLogId;
    }

    public Integer getDoctorEnlistTypeId() {
        return mDoctorEnlistTypeId;
    }

    public String getDocumentLogTitle() {
        return mDocumentLogTitle;
    }

    public String getUpdatedTime() {
        return mUpdatedTime;
    }

    public Integer getUserId() {
        return mUserId;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setCreatedTime(String createdTime) {
        mCreatedTime = createdTime;
    }

    public void setDeletedAt(String deletedAt) {
        mDeletedAt = deletedAt;
    }

    public void setDoctorDocumentId(Integer doctorDocumentId) {
        mDoctorDocumentId = doctorDocumentId;
    }

    public void setDoctorDocumentLogId(Integer doctorDocumentLogId) {
        mDoctorDocumentLogId = doctorDocumentLogId;
    }

    public void setDoctorEnlistTypeId(Integer doctorEnlistTypeId) {
        mDoctorEnlistTypeId = doctorEnlistTypeId;
    }

    public void setDocumentLogTitle(String documentLogTitle) {
        mDocumentLogTitle = documentLogTitle;
    }

    public void setUpdatedTime(String updatedTime) {
        mUpdatedTime = updatedTime;
    }

    public void setUserId(Integer userId) {
        mUserId = userId;
    }
}
