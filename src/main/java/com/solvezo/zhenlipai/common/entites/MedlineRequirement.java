/*
 * Carries the parameters of one MedLine search: field conditions, a start/end range, language,
 * paging and sort values. It also turns the Chinese labels for a search field and the logic words
 * into SearchRequest enum values, falling back to a default for anything unknown.
 */
package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.activity.home.medline.bean.SearchRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * IMD（MedLine）检索的参数类
 */
public class MedlineRequirement implements Serializable {
    /**
     * Each map describes one search condition; this class neither reads nor checks the keys.
     */
    private ArrayList<Map<String, String>> fields;
    private String start = "";
    private String end = "";
    private String language;
    /**
     * Paging starts at page 1 with 20 items per page unless a caller sets other values.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int sort = 5;
    private String hexin = "N";

    /**
     * Maps a displayed label to a search field by exact string match. Any unmatched label, as well
     * as the explicit 任意项, becomes All. A null argument throws NullPointerException, because a
     * Java switch on a String calls hashCode on it.
     */
    public SearchRequest.SearchField getSearchField(String str) {
        SearchRequest.SearchField searchField = null;
        switch (str) {
            case "标题":
                searchField = SearchRequest.SearchField.Title;
                break;
            case "作者":
                searchField = SearchRequest.SearchField.Author;
                break;
            case "作者单位":
                searchField = SearchRequest.SearchField.Affiliation;
                break;
            case "摘要":
                searchField = SearchRequest.SearchField.Text;
                break;
            case "刊名":
                searchField = SearchRequest.SearchField.Journal;
                break;
            case "关键词":
                searchField = SearchRequest.SearchField.Keyword;
                break;
            case "任意项":
            default:
                searchField = SearchRequest.SearchField.All;
                break;
        }
        return searchField;
    }

    /**
     * Matches only the upper-case words AND, OR and NOT; anything else, such as lower-case and,
     * falls back to AND. As above, a null argument throws before any case is tried.
     */
    public SearchRequest.SearchLogic getSearchLogic(String str) {
        SearchRequest.SearchLogic searchLogic = null;
        switch (str) {
            case "AND":
                searchLogic = SearchRequest.SearchLogic.AND;
                break;
            case "OR":
                searchLogic = SearchRequest.SearchLogic.OR;
                break;
            case "NOT":
                searchLogic = SearchRequest.SearchLogic.NOT;
                break;
            default:
                searchLogic = SearchRequest.SearchLogic.AND;
                break;
        }
        return searchLogic;
    }

    public String getEnd() {
        return end;
    }

    public ArrayList<Map<String, String>> getFields() {
        return fields;
    }

    public String getHexin() {
        return hexin;
    }

    public String getLanguage() {
        return language;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSort() {
        return sort;
    }

    public String getStart() {
        return start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFields(ArrayList<Map<String, String>> fields) {
        this.fields = fields;
    }

    public void setHexin(String hexin) {
        this.hexin = hexin;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
