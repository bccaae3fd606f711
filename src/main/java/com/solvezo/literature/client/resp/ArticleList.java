/*
 * Holds one page of article search results as Jackson reads it. The page includes the articles,
 * paging numbers, counts, a query id, per-key statistics and a topic menu, each bound to its JSON
 * key by the annotated getter. Unknown keys are skipped, and absent numeric keys stay 0.
 */
package com.solvezo.literature.client.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleList {

    /**
     * Null when the articles key is absent; an empty JSON array gives an empty list.
     */
    private List<ArticleItem> mArticles;
    private long mCurrentPage;
    private long mTotal;
    private long mTotalPage;
    private long mFuzzyArticleCount;
    private long mRelatedCount;
    private String mQueryId;
    /**
     * Read from the statisticInfo object: each JSON key becomes a map key, and its value is bound
     * to StatisticInfo.
     */
    private Map<String, StatisticInfo> mStatisticInfoMap;
    /**
     * Has no m prefix unlike its siblings, but binds the same way through the annotated topicMenu
     * getter.
     */
    private String topicMenu;

    @JsonProperty("articles")
    public List<ArticleItem> getArticles() {
        return mArticles;
    }

    @JsonProperty("currentPage")
    public long getCurrentPage() {
        return mCurrentPage;
    }

    @JsonProperty("fuzzyArticleCount")
    public long getFuzzyArticleCount() {
        return mFuzzyArticleCount;
    }

    @JsonProperty("queryId")
    public String getQueryId() {
        return mQueryId;
    }

    @JsonProperty("relatedCount")
    public long getRelatedCount() {
        return mRelatedCount;
    }

    @JsonProperty("statisticInfo")
    public Map<String, StatisticInfo> getStatisticInfoMap() {
        return mStatisticInfoMap;
    }

    @JsonProperty("topicMenu")
    public String getTopicMenu() {
        return topicMenu;
    }

    @JsonProperty("total")
    public long getTotal() {
        return mTotal;
    }

    @JsonProperty("totalPage")
    public long getTotalPage() {
        return mTotalPage;
    }

    public void setArticles(List<ArticleItem> articles) {
        mArticles = articles;
    }

    public void setCurrentPage(long currentPage) {
        mCurrentPage = currentPage;
    }

    public void setFuzzyArticleCount(long fuzzyArticleCount) {
        mFuzzyArticleCount = fuzzyArticleCount;
    }

    public void setQueryId(String queryId) {
        mQueryId = queryId;
    }

    public void setRelatedCount(long relatedCount) {
        mRelatedCount = relatedCount;
    }

    public void setStatisticInfoMap(Map<String, StatisticInfo> statisticInfoMap) {
        mStatisticInfoMap = statisticInfoMap;
    }

    public void setTopicMenu(String topicMenu) {
        this.topicMenu = topicMenu;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

    public void setTotalPage(long totalPage) {
        mTotalPage = totalPage;
    }
}
