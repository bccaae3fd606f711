/*
 * Describes a literature search request and turns it into the JSON body that HttpClientWX.Search
 * posts. Callers fill the fields through the setters and then call pressJson. pressJson always
 * writes source, database, searchType, page and size, and adds the rest by searchType. A simple
 * search adds the query text and year range, and an advanced search adds the year range and one
 * object per SearchCondition. The nested enums supply the allowed values for these fields.
 */
package com.solvezo.zhenlipai.activity.home.medline.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest {

    SearchSource source;
    SearchDatabase database;
    SearchType searchType;
    int page;
    int size;
    String query;
    int startYear;
    int endYear;

    public ArrayList<SearchCondition> getCondition() {
        return condition;
    }

    public SearchDatabase getDatabase() {
        return database;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getPage() {
        return page;
    }

    public String getQuery() {
        return query;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public int getSize() {
        return size;
    }

    public SearchSource getSource() {
        return source;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setCondition(ArrayList<SearchCondition> condition) {
        this.condition = condition;
    }

    public void setDatabase(SearchDatabase database) {
        this.database = database;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSource(SearchSource source) {
        this.source = source;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    /**
     * Has a getter and setter but is never written by pressJson, so it does not reach the request
     * body.
     */
    int keyType;

    /**
     * Starts empty, so an advanced search with no added conditions sends an empty condition array;
     * setCondition swaps in the caller's list object itself.
     */
    ArrayList<SearchCondition> condition = new ArrayList<>();


    public enum SearchDatabase {
        RY_CN, RY_EN, WF_QK, WF_HY, WF_XW
    }

    public enum SearchField {
        All, Title, Author, Affiliation, Journal, Keyword, Text
    }

    public enum SearchLogic {
        AND, OR, NOT
    }

    public enum SearchSort {
        Date, Relevance, CitedCount
    }

    public enum SearchSource {
        RY, WF
    }

    public enum SearchType {
        Simple, Advanced
    }

    /**
     * Enum values are put in as objects and come out as their constant names, so searchType Simple
     * becomes "Simple". searchType must be set first, since it is dereferenced before any check.
     * On a JSONException the stack trace is printed and an empty string is returned instead of
     * JSON.
     */
    public String pressJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("source", source);
            object.put("database", database);
            object.put("searchType", searchType);
            object.put("page", page);
            object.put("size", size);
            // Only Simple sends the top-level query; Advanced ignores that field and carries its
            // text inside the conditions.
            if (searchType.equals(SearchType.Simple)) {
                object.put("query", query);
                object.put("startYear", startYear);
                object.put("endYear", endYear);
            } else if (searchType.equals(SearchType.Advanced)) {
                object.put("startYear", startYear);
                object.put("endYear", endYear);
                JSONArray array = new JSONArray();
                for (SearchCondition condition : this.condition) {
                    JSONObject object1 = new JSONObject();
                    object1.put("logic", condition.logic);
                    object1.put("field", condition.field);
                    object1.put("query", condition.query);
                    array.put(object1);
                }
                object.put("condition", array);
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


}
