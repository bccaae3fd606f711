/*
 * Collects the parts of one JSON response: masters from the master array, recommended topics from
 * recommend, a DailyM built from the same root object, and option maps from TopicOptions. Each
 * part has its own try block, so a missing array leaves only that list empty without stopping the
 * others.
 */
package com.solvezo.zhenlipai.activity.home.daily.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyA implements Serializable {

	// 大师列表
	private List<Master> masters = new ArrayList<Master>();

	// 推荐专题列表
	private List<DailyBean> dailyBeanList = new ArrayList<DailyBean>();

	// 晨读
	private DailyM dailyM ;

	/**
	 * Each map holds two keys, OptionTitle and OptionImg, copied as strings from one TopicOptions
	 * element.
	 */
	private List<HashMap<String, String>> options = new ArrayList<HashMap<String, String>>();

	public DailyA() {
		super();
	}

	public DailyA(JSONObject jsonobject) {

		try {

			JSONArray jsonArray = jsonobject.getJSONArray("master");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.opt(i);
				Master m = new Master(obj);
				this.masters.add(m);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 推荐专题
		try {
			JSONArray jsonArray = jsonobject.getJSONArray("recommend");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject obj = (JSONObject) jsonArray.opt(i);
				DailyBean dailyBean = new DailyBean(obj);
				dailyBeanList.add(dailyBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			// DailyM reads its keys from the root object itself, not from a nested one. It catches
			// its own JSONExceptions, so this field is set even when many of its keys are absent.
			dailyM  = new DailyM(jsonobject);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// 选项
		try {
			JSONArray jsonArray = jsonobject.getJSONArray("TopicOptions");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, String> option = new HashMap<String, String>();
				option.put("OptionTitle",
						((JSONObject) jsonArray.opt(i)).getString("OptionTitle"));
				option.put("OptionImg",
						((JSONObject) jsonArray.opt(i)).getString("OptionImg"));
				options.add(option);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the dailyM
	 */
	public DailyM getDailyM() {
		return dailyM;
	}

	/**
	 * @param dailyM the dailyM to set
	 */
	public void setDailyM(DailyM dailyM) {
		this.dailyM = dailyM;
	}

	public List<Master> getMasters() {
		return masters;
	}

	public void setMasters(List<Master> masters) {
		this.masters = masters;
	}

	public List<DailyBean> getDailyBeanList() {
		return dailyBeanList;
	}

	public void setDailyBeanList(List<DailyBean> dailyBeanList) {
		this.dailyBeanList = dailyBeanList;
	}

	public List<HashMap<String, String>> getOptions() {
		return options;
	}

	public void setOptions(List<HashMap<String, String>> options) {
		this.options = options;
	}
}
