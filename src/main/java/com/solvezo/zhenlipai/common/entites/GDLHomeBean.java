/*
 * Holds a list of GDL entries that starts empty and a rule URL that stays null until set; setGdls
 * stores the given list itself.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class GDLHomeBean {
	private List<GDL> gdls = new ArrayList<GDL>();
	private String ruleUrl;

	public List<GDL> getGdls() {
		return gdls;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public void setGdls(List<GDL> gdls) {
		this.gdls = gdls;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}
}
