/*
 * Holds one entry of a document's quality-check history. Jackson fills it from the JSON keys named
 * on the getters, and it is Parcelable so it can travel between Android components. The Parcel
 * constructor and writeToParcel must process the fields in the same order, including the nested
 * RecordConfig. Equality and hashing use only the record, document and user ids, so two copies of
 * one entry with different score or time text still compare equal.
 */
package com.solvezo.features.wenxian_analyze.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleCheckRecord implements Parcelable {

    private int mRecordId;
    private int mDocumentId;
    private int mUserId;
    /**
     * Scores and times are kept as the strings the server sends; no parsing happens here.
     */
    private String mScore;
    private String mScoreResult;
    private int mStatus;
    private String mCreateTime;
    private String mUpdateTime;
    private String mDeletedTime;
    private RecordConfig mRecordConfig;

    /**
     * Reads in exactly the order writeToParcel writes: three ints, two strings, an int, three
     * strings, then the config. Any change to one side needs the same change to the other, or
     * later fields read the wrong values.
     */
    protected ArticleCheckRecord(Parcel parcel){
        mRecordId = parcel.readInt();
        mDocumentId = parcel.readInt();
        mUserId = parcel.readInt();
        mScore = parcel.readString();
        mScoreResult = parcel.readString();
        mStatus = parcel.readInt();
        mCreateTime = parcel.readString();
        mUpdateTime = parcel.readString();
        mDeletedTime = parcel.readString();
        // Uses RecordConfig's class loader so the nested object can be recreated; a null config
        // written by writeParcelable comes back as null.
        mRecordConfig = parcel.readParcelable(RecordConfig.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling, for example from an
     * Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<ArticleCheckRecord> CREATOR =
            new Parcelable.Creator<ArticleCheckRecord>() {
        @Override
        public ArticleCheckRecord createFromParcel(Parcel parcel) {
            return new ArticleCheckRecord(parcel);
        }

        @Override
        public ArticleCheckRecord[] newArray(int i) {
            return new ArticleCheckRecord[i];
        }
    };

    /**
     * No-argument constructor for Jackson, leaving the ints at 0 and the strings and config null.
     */
    public ArticleCheckRecord(){

    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mRecordId);
        parcel.writeInt(mDocumentId);
        parcel.writeInt(mUserId);
        parcel.writeString(mScore);
        parcel.writeString(mScoreResult);
        parcel.writeInt(mStatus);
        parcel.writeString(mCreateTime);
        parcel.writeString(mUpdateTime);
        parcel.writeString(mDeletedTime);
        parcel.writeParcelable(mRecordConfig, i);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof ArticleCheckRecord)) {
            return false;
        }

        ArticleCheckRecord record = (ArticleCheckRecord) object;
        return  mRecordId == record.mRecordId &&
                mDocumentId == record.mDocumentId &&
                mUserId == record.mUserId;
    }

    @Override
    public int hashCode(){
        // Combines the same three ids as equals, so equal records hash alike. With ids 1, 2 and 3
        // the result is (1*31+2)*31+3 = 1026, and large values simply wrap around.
        int result = mRecordId;
        result = 31 * result + mDocumentId;
        result = 31 * result + mUserId;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 创建时间
     * @return  创建时间
     */
    @JsonProperty("create_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    /**
     * 删除时间
     * @return 删除时间
     */
    @JsonProperty("deleted_time")
    public String getDeletedTime() {
        return mDeletedTime;
    }

    /**
     * 文档id
     * @return 文档id
     */
    @JsonProperty("doctor_document_id")
    public int getDocumentId() {
        return mDocumentId;
    }

    /**
     * 配置对象
     * @return 配置对象
     */
    @JsonProperty("config")
    public RecordConfig getRecordConfig(){
        return mRecordConfig;
    }

    /**
     * 质量id
     * @return 质量id
     */
    @JsonProperty("doctor_document_quality_id")
    public int getRecordId() {
        return mRecordId;
    }

    /**
     * 得分字符串
     * @return 得分字符串
     */
    @JsonProperty("score")
    public String getScore() {
        return mScore;
    }

    /**
     * 提示的说明
     * @return 提示的说明
     */
    @JsonProperty("score_result")
    public String getScoreResult() {
        return mScoreResult;
    }

    /**
     * 状态
     * @return 状态
     */
    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    /**
     * 更新时间
     * @return 更新时间
     */
    @JsonProperty("update_time")
    public String getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * 用户id
     * @return 用户id
     */
    @JsonProperty("user_id")
    public int getUserId() {
        return mUserId;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setDeletedTime(String deletedTime) {
        mDeletedTime = deletedTime;
    }

    public void setDocumentId(int documentId) {
        mDocumentId = documentId;
    }

    public void setRecordConfig(RecordConfig recordConfig) {
        mRecordConfig = recordConfig;
    }

    public void setRecordId(int recordId) {
        mRecordId = recordId;
    }

    public void setScore(String score) {
        mScore = score;
    }

    public void setScoreResult(String scoreResult) {
        mScoreResult = scoreResult;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }
}
