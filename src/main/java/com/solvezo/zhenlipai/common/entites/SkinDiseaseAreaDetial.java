/*
 * Holds one disease area's detail: a name, gaishu, a description, an id and a list of
 * SkinDiseasePic entries. picUrls starts as an empty list, so its getter returns non-null unless
 * setPicUrls is given null. ChName and Describe are capitalized, so their setters assign without
 * "this" because the parameter names differ only in case.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class SkinDiseaseAreaDetial {

	private String ChName;
	private String gaishu;
	private String Describe;
	private String id;
	/**
	 * Defaults to an empty list instead of null; setPicUrls replaces the list rather than adding
	 * to it.
	 */
	private List<SkinDiseasePic> picUrls = new ArrayList<SkinDiseasePic>();


	public String getChName() {
		return ChName;
	}

	public String getDescribe() {
		return Describe;
	}

	public String getGaishu() {
		return gaishu;
	}

	public String getId() {
		return id;
	}

	public List<SkinDiseasePic> getPicUrls() {
		return picUrls;
	}

	public void setChName(String chName) {
		ChName = chName;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public void setGaishu(String gaishu) {
		this.gaishu = gaishu;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPicUrls(List<SkinDiseasePic> picUrls) {
		this.picUrls = picUrls;
	}
}
