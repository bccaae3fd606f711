/*
 * One page of results from a paged API response. Field names are mapped for both Jackson
 * (@JsonProperty) and Gson (@SerializedName), so either library can fill it, and Jackson ignores
 * unknown keys. It carries the page number, page size, total count, the items of type DT, and two
 * extra strings.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractPageResponse<DT> {

    @JsonProperty("page")
    @SerializedName("page")
    private long mCurrentPage;

    @JsonProperty("list")
    @SerializedName("list")
    private List<DT> mData;

    @JsonProperty("over_time_tips")
    @SerializedName("over_time_tips")
    private String mOverTimeTips;

    @JsonProperty("page_size")
    @SerializedName("page_size")
    private int mPerPage;

    @JsonProperty("register_user_mobile")
    @SerializedName("register_user_mobile")
    private String mRegisterMobile;

    @JsonProperty("total")
    @SerializedName("total")
    private long mTotal;

    public long getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Null when the response has no list key, because nothing gives the field a default.
     */
    public List<DT> getData() {
        return mData;
    }

    /**
     * Never returns null: a missing over_time_tips reads as "", while every other getter returns
     * its raw field.
     */
    public String getOverTimeTips() {
        return mOverTimeTips == null ? "" : mOverTimeTips;
    }

    public int getPerPage() {
        return mPerPage;
    }

    public String getRegisterMobile() {
        return mRegisterMobile;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setCurrentPage(long pageNo) {
        mCurrentPage = pageNo;
    }

    public void setData(List<DT> data) {
        mData = data;
    }

    public void setOverTimeTips(String overTimeTips) {
        mOverTimeTips = overTimeTips;
    }

    public void setPerPage(int pageSize) {
        mPerPage = pageSize;
    }

    public void setRegisterMobile(String mobile) {
        mRegisterMobile = mobile;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

}
