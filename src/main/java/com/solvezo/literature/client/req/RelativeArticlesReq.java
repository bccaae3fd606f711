/*
 * Builds a query for articles related to one item, sent as JSON with type, paging, sorting, list
 * origin, pmid, query string and language. The constructors fix the shape of the search, and
 * setters can change any field afterwards. For example, RelativeArticlesReq(pmid, title) delegates
 * with language 0 and yields type relative, currentPage 1, pageSize 10, listOrigin 0, sortBy 0,
 * the given pmid, queryString set to the title, and language 0.
 */
package com.solvezo.literature.client.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RelativeArticlesReq {
    private String mType;
    private long mCurrentPage;
    private long mPageSize;
    private int mListOrigin;
    private int mSortBy;
    private String mPmid;
    private String mQueryString;
    private int mLanguage;

    /**
     * Delegates with language 0 so both constructors share one set of defaults.
     */
    public RelativeArticlesReq(final String pmid, final String title) {
        this(pmid, title, 0);
    }

    public RelativeArticlesReq(final String pmid, final String title, final int language) {
        mType = "relative";
        // Paging starts at 1 here, the same starting page SearchReq uses.
        mCurrentPage = 1;
        mPageSize = 10;
        mListOrigin = 0;
        mSortBy = 0;
        mPmid = pmid;
        // The title passed in is what is sent as queryString; there is no separate title field.
        mQueryString = title;
        mLanguage = language;
    }

    @JsonProperty("currentPage")
    public long getCurrentPage() {
        return mCurrentPage;
    }

    @JsonProperty("language")
    public int getLanguage() {
        return mLanguage;
    }

    @JsonProperty("listOrigin")
    public int getListOrigin() {
        return mListOrigin;
    }

    @JsonProperty("pageSize")
    public long getPageSize() {
        return mPageSize;
    }

    @JsonProperty("pmid")
    public String getPmid() {
        return mPmid;
    }

    @JsonProperty("queryString")
    public String getQueryString() {
        return mQueryString;
    }

    @JsonProperty("sortBy")
    public int getSortBy() {
        return mSortBy;
    }

    @JsonProperty("type")
    public String getType() {
        return mType;
    }

    public void setCurrentPage(long currentPage) {
        this.mCurrentPage = currentPage;
    }

    public void setLanguage(final int language) {
        mLanguage = language;
    }

    public void setListOrigin(final int listOrigin) {
        mListOrigin = listOrigin;
    }

    public void setPageSize(final long pageSize) {
        mPageSize = pageSize;
    }

    public void setPmid(final String pmid) {
        mPmid = pmid;
    }

    public void setQueryString(final String queryString) {
        mQueryString = queryString;
    }

    public void setSortBy(final int sortBy) {
        mSortBy = sortBy;
    }

    public void setType(final String type) {
        mType = type;
    }
}
