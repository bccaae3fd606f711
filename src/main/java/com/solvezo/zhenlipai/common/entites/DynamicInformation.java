/*
 * Holds one information item: an id, a title, a URL, an image URL, and read and comment counts. It
 * has no parsing of its own, so every field is filled through setters. The int fields read 0 and
 * the strings read null until set, and serializing the bean writes all six fields.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class DynamicInformation implements Serializable{
	private int commentCount;
	private int dynamicInfoId;
	private String dynamicInfoTitle;
	private String dynamicInfoUrl;
	private int readNum;
	private String typeImaUrl;
	
	public int getCommentCount() {
		return this.commentCount;
	}
	public int getDynamicInfoId() {
		return this.dynamicInfoId;
	}
	public String getDynamicInfoTitle() {
		return this.dynamicInfoTitle;
	}
	public String getDynamicInfoUrl() {
		return this.dynamicInfoUrl;
	}
	public int getReadNum() {
		return this.readNum;
	}
	public String getTypeImaUrl() {
		return this.typeImaUrl;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public void setDynamicInfoId(int dynamicInfoId) {
		this.dynamicInfoId = dynamicInfoId;
	}
	public void setDynamicInfoTitle(String dynamicInfoTitle) {
		this.dynamicInfoTitle = dynamicInfoTitle;
	}
	public void setDynamicInfoUrl(String dynamicInfoUrl) {
		this.dynamicInfoUrl = dynamicInfoUrl;
	}
	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}
	public void setTypeImaUrl(String typeImaUrl) {
		this.typeImaUrl = typeImaUrl;
	}

}
