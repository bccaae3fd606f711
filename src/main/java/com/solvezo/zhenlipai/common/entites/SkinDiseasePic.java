/*
 * Holds one picture entry with buwei, a disease name and buweiurl, plus buweiUrls, a list of the
 * same type, so entries can nest. Strings start as null and the list as empty.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class SkinDiseasePic {

	private String buwei;
	private String picDiseaseName;
	private String buweiurl;
	/**
	 * Holds nested instances of this same class and defaults to an empty list. A chain of entries
	 * is only as deep as the lists callers set.
	 */
	private List<SkinDiseasePic> buweiUrls = new ArrayList<SkinDiseasePic>();


	public String getBuwei() {
		return buwei;
	}

	public List<SkinDiseasePic> getBuweiUrls() {
		return buweiUrls;
	}

	public String getBuweiurl() {
		return buweiurl;
	}

	public String getPicDiseaseName() {
		return picDiseaseName;
	}

	public void setBuwei(String buwei) {
		this.buwei = buwei;
	}

	public void setBuweiUrls(List<SkinDiseasePic> buweiUrls) {
		this.buweiUrls = buweiUrls;
	}

	public void setBuweiurl(String buweiurl) {
		this.buweiurl = buweiurl;
	}

	public void setPicDiseaseName(String picDiseaseName) {
		this.picDiseaseName = picDiseaseName;
	}
}
