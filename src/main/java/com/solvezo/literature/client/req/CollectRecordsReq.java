/*
 * Paging parameters made of a page number and a page size, both longs. The page size goes out
 * under the JSON key size, not pageSize, so renaming the getter leaves the wire format as it is
 * while the annotation stays.
 */
package com.solvezo.literature.client.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectRecordsReq {
    private long mPage;
    private long mPageSize;

    public CollectRecordsReq() {
    }

    public CollectRecordsReq(final long page, final long pageSize) {
        mPage = page;
        mPageSize = pageSize;
    }

    @JsonProperty("page")
    public long getPage() {
        return mPage;
    }

    @JsonProperty("size")
    public long getPageSize() {
        return mPageSize;
    }

    public void setPage(long page) {
        this.mPage = page;
    }

    public void setPageSize(final long pageSize) {
        mPageSize = pageSize;
    }
}
