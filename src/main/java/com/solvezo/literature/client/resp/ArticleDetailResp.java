/*
 * Carries one article's detail payload as Jackson reads and writes it: the main content, a list of
 * related articles and two integer flags. Each value is bound to its JSON key by the annotated
 * getter, and the matching setter fills it on read. Keys the class does not know are skipped
 * instead of failing the read.
 */
package com.solvezo.literature.client.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleDetailResp {

    private ContentDetail mContentDetail;
    private List<ArticleItem> mRelatedArticles;
    private int mCollectFlag;
    private int mDownloadFlag;

    @JsonProperty("collectFlag")
    public int getCollectFlag() {
        return mCollectFlag;
    }

    @JsonProperty("articleDetail")
    public ContentDetail getContentDetail() {
        return mContentDetail;
    }

    @JsonProperty("downloadFlag")
    public int getDownloadFlag() {
        return mDownloadFlag;
    }

    @JsonProperty("relatedArticles")
    public List<ArticleItem> getRelatedArticles() {
        return mRelatedArticles;
    }

    @JsonIgnore
    public boolean isCollected() {
        return mCollectFlag > 0;
    }

    public void setCollectFlag(int collectFlag) {
        mCollectFlag = collectFlag;
    }

    public void setContentDetail(ContentDetail contentDetail) {
        mContentDetail = contentDetail;
    }

    public void setDownloadFlag(int downloadFlag) {
        mDownloadFlag = downloadFlag;
    }

    public void setRelatedArticles(List<ArticleItem> relatedArticles) {
        mRelatedArticles = relatedArticles;
    }
}
