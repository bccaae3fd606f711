/*
 * Describes one drug entry by its common name, as a Serializable bean with plain getters and
 * setters. It holds the name's id, English name and component text, a picture link, a linked
 * instruction id and title, a featured flag, and counts.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Objects
 * serialized before a field change cannot be read back after it.
 */
public class CommonNameDrug implements Serializable {
	private int datatype;//是否加精 值为1表示精品
	/**
	 * Kept as text with an "" default, unlike num, which is an int. The other string fields start
	 * null.
	 */
	private String readNum = "";//浏览数量
	private int num;//相关数量
	private int commonNameId;//常用名id
	private int instructionID;//说明书id
	private String picurl;//图片url
	private String instructionTitle;//说明书标题
	private int commonFlag;//是否是常用名
	private String commonName;//常用名名字
	private String component;//常用名拆分的部分汉字
	private String englishName;//英文名字
	public int getCommonFlag() {
		return commonFlag;
	}
	public String getCommonName() {
		return commonName;
	}
	public int getCommonNameId() {
		return commonNameId;
	}
	public String getComponent() {
		return component;
	}
	public int getDatatype() {
		return datatype;
	}
	public String getEnglishName() {
		return englishName;
	}
	public int getInstructionID() {
		return instructionID;
	}
	public String getInstructionTitle() {
		return instructionTitle;
	}
	public int getNum() {
		return num;
	}
	public String getPicurl() {
		return picurl;
	}
	public String getReadNum() {
		return readNum;
	}
	public void setCommonFlag(int commonFlag) {
		this.commonFlag = commonFlag;
	}
	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}
	public void setCommonNameId(int commonNameId) {
		this.commonNameId = commonNameId;
	}
	public void setComponent(String component) {
		this.component = component;
	}
	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}
	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}
	public void setInstructionID(int instructionID) {
		this.instructionID = instructionID;
	}
	public void setInstructionTitle(String instructionTitle) {
		this.instructionTitle = instructionTitle;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}
}
