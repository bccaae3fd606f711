/*
 * Generic holder for four lists of DT items stored under the numeric string keys "0" to "3" in a
 * JSON response. Gson maps those keys through @SerializedName on the fields, and Jackson through
 * @JsonProperty on the getters, so either parser fills the same four lists. Jackson ignores any
 * other keys.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanyProjectResp<DT> {
    // 待审核
    @SerializedName("0")
    private List<DT> mPendingProjects;
    /**
     * A key missing from the response leaves its list null, so callers need a null check before
     * iterating any of the four lists.
     */
    @SerializedName("1")
    private List<DT> mData1;
    // 已拒绝
    @SerializedName("2")
    private List<DT> mRejectProjects;
    @SerializedName("3")
    private List<DT> mData3;

    @JsonProperty("1")
    public List<DT> getData1() {
        return mData1;
    }

    @JsonProperty("3")
    public List<DT> getData3() {
        return mData3;
    }

    public void setData1(List<DT> data1) {
        this.mData1 = data1;
    }

    public void setData3(List<DT> data3) {
        this.mData3 = data3;
    }

    @JsonProperty("0")
    public List<DT> getPendingProjects() {
        return mPendingProjects;
    }

    public void setPendingProjects(List<DT> pendingProjects) {
        this.mPendingProjects = pendingProjects;
    }

    @JsonProperty("2")
    public List<DT> getRejectProjects() {
        return mRejectProjects;
    }

    public void setRejectProjects(List<DT> rejectProjects) {
        this.mRejectProjects = rejectProjects;
    }
}
