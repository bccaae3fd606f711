/*
 * Holds one search-history entry: the keyword and an int type, stored as given with no trimming or
 * duplicate check.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class SearchHistoryBean implements Serializable {

    private int type;
    private String keyword;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
