/*
 * Paging request for the document list of one project, serialized by Jackson from its annotated
 * getters into doctor_enlist_type_id, page and limit.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyzeListReq extends CommonRequest {
    private String mProjectId; // 环节ID
    private int mPage; // 页数
    private int mLimit; // 分页条数

    /**
     * Leaves the project id null and page and limit at 0; nothing here substitutes the defaults
     * that the other constructors use.
     */
    public AnalyzeListReq() {
    }

    public AnalyzeListReq(String projectId) {
        // Starts at the first page with ten items, e.g. new AnalyzeListReq("5") sends page 1 and
        // limit 10.
        this(projectId, 1, 10);
    }

    public AnalyzeListReq(String projectId, int page) {
        this(projectId, page, 10);
    }

    /**
     * Values are stored as given, with no range checks on page or limit.
     */
    public AnalyzeListReq(String projectId, int page, int limit) {
        mProjectId = projectId;
        mPage = page;
        mLimit = limit;
    }

    @JsonProperty("limit")
    public int getLimit() {
        return mLimit;
    }

    @JsonProperty("page")
    public int getPage() {
        return mPage;
    }

    @JsonProperty("doctor_enlist_type_id")
    public String getProjectId(){
        return mProjectId;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }
}
