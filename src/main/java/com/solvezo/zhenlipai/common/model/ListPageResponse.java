/*
 * Holds one page of a list result: the items plus the paging figures count_page, current_page,
 * per_page and total. Each field carries both a Jackson and a Gson name, so either library maps
 * the same JSON, and Jackson skips unknown keys.
 */
package com.solvezo.zhenlipai.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListPageResponse<DT> {

    @JsonProperty("count_page")
    @SerializedName("count_page")
    private long mCountPage;
    @JsonProperty("current_page")
    @SerializedName("current_page")
    private long mCurrentPage;
    @JsonProperty("data")
    @SerializedName("data")
    private List<DT> mData;
    @JsonProperty("per_page")
    @SerializedName("per_page")
    private int mPerPage;
    @JsonProperty("total")
    @SerializedName("total")
    private long mTotal;

    /**
     * errorCode and errorMessage are public, excluded from Jackson, and default to 0 and null, so
     * a page with no error set reports none.
     */
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
     public int errorCode = 0;
    /**
     * The Expose flags only keep these out of Gson output when Gson is configured to honour Expose
     * annotations.
     */
    @JsonIgnore
    @Expose(serialize = false, deserialize = false)
     public String errorMessage = null;

    public long getCountPage() {
        return mCountPage;
    }

    public long getCurrentPage() {
        return mCurrentPage;
    }

    public List<DT> getData() {
        return mData;
    }

    public int getPerPage() {
        return mPerPage;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setCountPage(long countPage) {
        mCountPage = countPage;
    }

    public void setCurrentPage(long currentPage) {
        mCurrentPage = currentPage;
    }

    public void setData(List<DT> data) {
        mData = data;
    }

    public void setPerPage(int perPage) {
        mPerPage = perPage;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

}
