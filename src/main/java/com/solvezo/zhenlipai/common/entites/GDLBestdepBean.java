/*
 * Holds a list of GDLHospitalOrDep entries plus two URL strings; the list starts empty, the
 * strings stay null until set, and setGdls stores the given list itself.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class GDLBestdepBean {
	private List<GDLHospitalOrDep> gdls = new ArrayList<GDLHospitalOrDep>();
	private String ruleUrl;
	private String shareUrl;

	public List<GDLHospitalOrDep> getGdls() {
		return gdls;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setGdls(List<GDLHospitalOrDep> gdls) {
		this.gdls = gdls;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
