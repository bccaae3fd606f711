/*
 * One advanced-search clause (logic, field, query) that SearchRequest.pressJson serializes.
 */
package com.solvezo.zhenlipai.activity.home.medline.bean;

public class SearchCondition {
    public SearchRequest.SearchLogic logic;
    public SearchRequest.SearchField field;
    public String query;
}
