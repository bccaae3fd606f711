/*
 * Records which material the user picked for one layout widget, along with the chosen media's
 * remote URL, local Uri and choice type. Jackson maps the widget id, material id and URL through
 * the annotated getters. The local Uri and choice type are @JsonIgnore and stay in memory only.
 * Equality and hashing use only the widget id and material id.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptionUpdateItem {
    /** 控件的layout_widget_id */
    @JsonProperty("layout_widget_id")
    public String getOptionId() {
        return mOptionId;
    }

    public void setOptionId(String optionId) {
        this.mOptionId = optionId;
    }

    /** 当前控件选中的物料id */
    @JsonProperty("material_id")
    public String getOptionItemId() {
        return mOptionItemId;
    }

    public void setOptionItemId(String optionItemId) {
        this.mOptionItemId = optionItemId;
    }

    /** 选中项对应的媒体资源链接 */
    @JsonProperty(required = false, value = "url")
    public String getOptionMediaUrl() {
        return mOptionMediaUrl;
    }

    public void setOptionMediaUrl(String optionMediaUrl) {
        this.mOptionMediaUrl = optionMediaUrl;
    }
    
    /** 选中项对应的媒体本地Uri */
    @JsonIgnore
    public Uri getOptionLocalUri() {
        return mOptionLocalUri;
    }

    public void setOptionLocalUri(Uri optionLocalUri) {
        this.mOptionLocalUri = optionLocalUri;
    }
    
    
    /** 选中项对应的选择类型 */
    @JsonIgnore
    public int getChoiceType() {
        return mChoiceType;
    }

    public void setChoiceType(int choiceType) {
        this.mChoiceType = choiceType;
    }

    public OptionUpdateItem() {
    }

    /**
     * Leaves the media URL, local Uri and choice type at null, null and 0.
     */
    public OptionUpdateItem(String optionId, String optionItemId) {
        this.mOptionId = optionId;
        this.mOptionItemId = optionItemId;
    }

    public OptionUpdateItem(String optionId, String optionItemId, String mediaUrl) {
        this.mOptionId = optionId;
        this.mOptionItemId = optionItemId;
        this.mOptionMediaUrl = mediaUrl;
    }

    @Override
    public boolean equals(Object o) {
        // 如果是同一个内存地址，直接返回true，不再比较
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        OptionUpdateItem other = (OptionUpdateItem) o;
        // Both ids must be non-null on this object. URL, Uri and choice type are ignored, so two
        // picks of the same material for the same widget are equal even if their media differ.
        if (!mOptionId.equals(other.mOptionId) || !mOptionItemId.equals(other.mOptionItemId))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two ids that equals compares.
        return mOptionId.hashCode() * 31 + mOptionItemId.hashCode();
    }

    /** 控件的layout_widget_id */
    private String mOptionId;

    /** 当前控件选中的物料id */
    private String mOptionItemId;

    /** 选中项对应的媒体资源链接 */
    private String mOptionMediaUrl;
    
    /** 选中项对应的媒体本地Uri */
    private Uri mOptionLocalUri;
    
    
    /** 选中项对应的选择类型 */
    private int mChoiceType;
}
