/*
 * Serializable record of one search: keyword text, a search type, a user id and wftype, each with
 * a plain getter and setter.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**
 * 文献搜索记录的实体类
 */
public class WanfangSearchHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are package-private, so classes in this package can bypass the setters. The ints
	 * default to 0 and keywords defaults to null.
	 */
	String keywords;
	int searchtype;
	int userId;
	int wftype;

	public WanfangSearchHistory() {
	}

	public String getKeywords() {
		return this.keywords;
	}

	public int getSearchtype() {
		return this.searchtype;
	}

	public int getUserId() {
		return this.userId;
	}

	public int getWftype() {
		return this.wftype;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setSearchtype(int searchtype) {
		this.searchtype = searchtype;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWftype(int wftype) {
		this.wftype = wftype;
	}
}
