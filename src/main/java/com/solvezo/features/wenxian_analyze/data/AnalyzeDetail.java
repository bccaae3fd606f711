/*
 * Holds one analysis response as Jackson reads it: article details under "info", a description
 * under "desc", a list of DocumentAnalyzeItem entries under "detail", and text under
 * "update_content". Each key sits on the getter, and Jackson applies that name to the matching
 * setter, so reading and writing use the same key. Unknown keys are skipped.
 */
package com.solvezo.features.wenxian_analyze.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyzeDetail {
    private ArticleInfo mArticleInfo;

    private String mDescription;

    private List<DocumentAnalyzeItem> mDetail;

    private String mUpdateContent;

    @JsonProperty("info")
    public ArticleInfo getArticleInfo() {
        return mArticleInfo;
    }

    @JsonProperty("desc")
    public String getDescription() {
        return mDescription;
    }

    @JsonProperty("detail")
    public List<DocumentAnalyzeItem> getDetail() {
        return mDetail;
    }

    /**
     * Here update_content is read as text, while ArticleInfo binds a key of the same name as an
     * int.
     */
    @JsonProperty("update_content")
    public String getUpdateContent() {
        return mUpdateContent;
    }

    public void setArticleInfo(ArticleInfo info) {
        mArticleInfo = info;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDetail(List<DocumentAnalyzeItem> detail) {
        mDetail = detail;
    }

    public void setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
    }
}
