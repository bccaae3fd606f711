/*
 * Builds one group of rules or standards from a JSON object. The group name comes from
 * "ProvinceID", and each element of "gaugelst" becomes a CTRuleOrStandardChild. centerList, a list
 * of CTRuleOrStandard2, is filled only through its setter.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合规培训--规章或标准分组实体类
 * 
 * 
 */
public class CTRuleOrStandard {
	private String depname;
	private List<CTRuleOrStandardChild> list = new ArrayList<CTRuleOrStandardChild>();
	private List<CTRuleOrStandard2> centerList = new ArrayList<CTRuleOrStandard2>();

	public CTRuleOrStandard() {

	}

	/**
	 * Name and list are parsed in separate try blocks, so a missing "ProvinceID" leaves depname
	 * null while the list is still read.
	 */
	public CTRuleOrStandard(JSONObject jsonObject) {
		parseDepname(jsonObject);
		parseList(jsonObject);
	}

	private void parseDepname(JSONObject jsonObject) {
		try {
			setDepname(jsonObject.getString("ProvinceID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseList(JSONObject jsonObject) {
		try {
			JSONArray array = jsonObject.getJSONArray("gaugelst");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// A non-object element throws ClassCastException, which is not caught. The
					// catch below handles only JSONException: a missing "gaugelst" leaves the list
					// empty.
					JSONObject obj = (JSONObject) array.get(i);
					CTRuleOrStandardChild c = new CTRuleOrStandardChild(obj);
					list.add(c);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<CTRuleOrStandard2> getCenterList() {
		return centerList;
	}

	public String getDepname() {
		return depname;
	}

	public List<CTRuleOrStandardChild> getList() {
		return list;
	}

	public void setCenterList(List<CTRuleOrStandard2> centerList) {
		this.centerList = centerList;
	}

	public void setDepname(String depname) {
		this.depname = depname;
	}

	public void setList(List<CTRuleOrStandardChild> list) {
		this.list = list;
	}

}
