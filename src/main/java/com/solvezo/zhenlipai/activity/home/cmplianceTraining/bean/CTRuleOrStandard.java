/*
 * Builds one group of rule or standard entries from a JSON object. The depname field comes from
 * "ProvinceID", and each object in the "gaugelst" array becomes a CTRuleOrStandardChild.
 * centerList is not read from JSON and is only filled through its setter.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.bean;

import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CTRuleOrStandard {
	private String depname;//某某省
	private List<CTRuleOrStandardChild> list = new ArrayList<>();
	private List<CTRuleOrStandard2> centerList = new ArrayList<>();

	/**
	 * Each parse step catches its own JSONException, so a missing "ProvinceID" leaves depname null
	 * without stopping the list from being read.
	 */
	public CTRuleOrStandard(JSONObject jo) {
		super();
		parseDepname(jo);
		parseList(jo);

	}

	private void parseDepname(JSONObject jo) {
		try {
			setDepname(jo.getString("ProvinceID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseList(JSONObject jo) {
		try {
			// A missing or non-array "gaugelst" throws here and leaves the list empty.
			JSONArray array = jo.getJSONArray("gaugelst");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = (JSONObject) array.get(i);
					CTRuleOrStandardChild child = new CTRuleOrStandardChild(object);
					list.add(child);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves depname null and both lists empty, for callers that fill it through setters.
	 */
	public CTRuleOrStandard() {
		super();
	}

	public String getDepname() {
		return depname;
	}

	public void setDepname(String depname) {
		this.depname = depname;
	}

	public List<CTRuleOrStandardChild> getList() {
		return list;
	}

	public void setList(List<CTRuleOrStandardChild> list) {
		this.list = list;
	}

	public List<CTRuleOrStandard2> getCenterList() {
		return centerList;
	}

	public void setCenterList(List<CTRuleOrStandard2> centerList) {
		this.centerList = centerList;
	}


}
