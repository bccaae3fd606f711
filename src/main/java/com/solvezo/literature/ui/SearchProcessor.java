/*
 * Single-method interface that receives a search request plus a boolean flag.
 */
package com.solvezo.literature.ui;

import com.solvezo.literature.client.req.SearchReq;

public interface SearchProcessor {
    void processSearch(SearchReq req, boolean hashTag);
}
