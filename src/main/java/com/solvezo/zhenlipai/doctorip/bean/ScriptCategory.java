/*
 * A script category that can hold nested child categories of the same type, so one instance can
 * stand for a whole category tree. Jackson maps it through the getters' @JsonProperty keys and
 * ignores unknown keys. The whole tree moves between Android components as a Parcel.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptCategory implements Parcelable {

    public static final Creator<ScriptCategory> CREATOR = new Creator<ScriptCategory>() {
        @Override
        public ScriptCategory createFromParcel(Parcel in) {
            return new ScriptCategory(in);
        }

        @Override
        public ScriptCategory[] newArray(int size) {
            return new ScriptCategory[size];
        }
    };

    private String mCategoryId;

    private String mCategoryTitle;

    private String mCategoryDesc;

    private String mParentId;

    private String mCreateTime;

    /**
     * Child categories, each parcelled recursively, so the whole subtree travels with its parent.
     * A null list and an empty list each survive the trip as they were.
     */
    private List<ScriptCategory> mChildCategories;

    public ScriptCategory() {
    }

    protected ScriptCategory(Parcel in) {
        mCategoryId = in.readString();
        mCategoryTitle = in.readString();
        mCategoryDesc = in.readString();
        mParentId = in.readString();
        mCreateTime = in.readString();
        // Rebuilds the children through this class's own CREATOR, recursing once per nesting level
        // in the order they were written.
        mChildCategories = in.createTypedArrayList(ScriptCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCategoryId);
        dest.writeString(mCategoryTitle);
        dest.writeString(mCategoryDesc);
        dest.writeString(mParentId);
        dest.writeString(mCreateTime);
        dest.writeTypedList(mChildCategories);
    }


    @JsonProperty("script_category_desc")
    public String getCategoryDesc() {
        return mCategoryDesc;
    }

    @JsonProperty("script_category_id")
    public String getCategoryId() {
        return mCategoryId;
    }

    @JsonProperty("script_category_title")
    public String getCategoryTitle() {

        // Returns an empty string for a missing title. Jackson therefore writes "" rather than
        // null, and callers can use the result without a null check. The parcel still carries the
        // raw field, null included.
        return mCategoryTitle == null ? "" : mCategoryTitle;
    }

    @JsonProperty("children")
    public List<ScriptCategory> getChildCategories() {
        return mChildCategories;
    }

    @JsonProperty("created_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    /**
     * Parent id from pid, kept as text. Only the children list links categories as objects;
     * nothing here references the parent object.
     */
    @JsonProperty("pid")
    public String getParentId() {
        return mParentId;
    }

    public void setCategoryDesc(String categoryDesc) {
        mCategoryDesc = categoryDesc;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public void setCategoryTitle(String categoryTitle) {
        mCategoryTitle = categoryTitle;
    }

    public void setChildCategories(List<ScriptCategory> childCategories) {
        mChildCategories = childCategories;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }
}
