/*
 * Second-level group: reads "title" and turns each element of "twogaugelst" into a
 * CTRuleOrStandardChild, the same way CTRuleOrStandard reads "gaugelst".
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第二层
 * 
 * 
 */
public class CTRuleOrStandard2 {
	private String title;
	/**
	 * Starts empty, and entries parsed from JSON are appended to it.
	 */
	private List<CTRuleOrStandardChild> list = new ArrayList<CTRuleOrStandardChild>();

	public CTRuleOrStandard2() {

	}

	/**
	 * Each part is parsed in its own try block. A missing "title" leaves title null while the list
	 * is still read, and a missing "twogaugelst" leaves the list empty.
	 */
	public CTRuleOrStandard2(JSONObject jsonObject) {
		parseTitle(jsonObject);
		parseList(jsonObject);
	}

	private void parseTitle(JSONObject jsonObject) {
		try {
			setTitle(jsonObject.getString("title"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseList(JSONObject jsonObject) {
		try {
			JSONArray array = jsonObject.getJSONArray("twogaugelst");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					CTRuleOrStandardChild c = new CTRuleOrStandardChild(obj);
					list.add(c);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<CTRuleOrStandardChild> getList() {
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setList(List<CTRuleOrStandardChild> list) {
		this.list = list;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
