/*
 * Holds one script and implements Parcelable so it can travel between Android components. The Room
 * DAO builds it from the seven stored columns through its setters, while the ScriptItem
 * constructor fills it from a loaded list item. writeToParcel and the Parcel constructor move all
 * nine fields, the two unstored ones included, in one fixed order.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;

/**
 * A script as kept in the scripts table: keyed by user, script type (private/recommend/special)
 * and script id. relationId and showMore come from the list it was loaded in and are not stored.
 */
public class ScriptRecord implements Parcelable {
    private String mUserId;
    private String mScriptType;
    private String mScriptId;
    /**
     * Starts as "0" for both constructors that do not read a Parcel; a NULL category column read
     * by the DAO, or a null in a Parcel, replaces it with null.
     */
    private String mCategoryId = "0";
    private String mTitle;
    private String mContent;
    private String mCreateTime;

    private String mRelationId;
    private boolean mShowMore;

    public ScriptRecord() {
    }

    /**
     * Copies only id, title, content, create time and relation id; user id and script type stay
     * null, so a caller has to set them before inserting or they are bound as NULL.
     */
    public ScriptRecord(ScriptItem item) {
        mScriptId = item.getId();
        mTitle = item.getTitle();
        mContent = item.getContent();
        mCreateTime = item.getCreateTime();
        mRelationId = item.getRelationId();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * needs the same change in both, or every later field is read shifted.
     */
    protected ScriptRecord(Parcel in) {
        mUserId = in.readString();
        mScriptType = in.readString();
        mScriptId = in.readString();
        mCategoryId = in.readString();
        mTitle = in.readString();
        mContent = in.readString();
        mCreateTime = in.readString();
        mRelationId = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        mShowMore = in.readByte() != 0;
    }

    public static final Creator<ScriptRecord> CREATOR = new Creator<ScriptRecord>() {
        @Override
        public ScriptRecord createFromParcel(Parcel in) {
            return new ScriptRecord(in);
        }

        @Override
        public ScriptRecord[] newArray(int size) {
            return new ScriptRecord[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mScriptType);
        dest.writeString(mScriptId);
        dest.writeString(mCategoryId);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mCreateTime);
        dest.writeString(mRelationId);
        dest.writeByte((byte) (mShowMore ? 1 : 0));
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getScriptType() {
        return mScriptType;
    }

    public void setScriptType(String scriptType) {
        mScriptType = scriptType;
    }

    public String getScriptId() {
        return mScriptId;
    }

    public void setScriptId(String scriptId) {
        mScriptId = scriptId;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getRelationId() {
        return mRelationId;
    }

    public void setRelationId(String relationId) {
        mRelationId = relationId;
    }

    public boolean isShowMore() {
        return mShowMore;
    }

    public void setShowMore(boolean showMore) {
        mShowMore = showMore;
    }
}
