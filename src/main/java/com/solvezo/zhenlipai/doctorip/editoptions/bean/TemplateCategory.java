/*
 * Holds one template category read from JSON, mapping "category" to the title and "count" to the
 * count, and skips any other fields.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 视频模板分类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateCategory {
    /**
     * Filled from the JSON "category" field through the renamed title property.
     */
    private String mTitle;

    private int mCount;

    @JsonProperty("count")
    public int getCount() {
        return mCount;
    }

    @JsonProperty("category")
    public String getTitle() {
        return mTitle;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}
