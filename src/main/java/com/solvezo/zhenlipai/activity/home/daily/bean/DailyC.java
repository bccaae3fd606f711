/*
 * Parses one JSON response into a DailyM built from the root object, lists of masters and
 * recommended topics, and a list of child topics taken from the childtopics array. Each part is
 * read in its own try block, so a missing array leaves only that list empty.
 */
package com.solvezo.zhenlipai.activity.home.daily.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyC {

	// 大师列表
	private List<Master> masters = new ArrayList<Master>();

	// 推荐专题列表
	private List<DailyBean> dailyBeanList = new ArrayList<DailyBean>();

	// 子话题列表
	private List<DailyM> dailyMs = new ArrayList<DailyM>();
	// 晨读
	private DailyM dailyM ;




	public DailyC() {
		super();
	}

	public DailyC(JSONObject jsonobject) {

		try {
			// Built first from the root itself, so the main topic's fields come from the same
			// object that also holds master, recommend and childtopics.
			dailyM  = new DailyM(jsonobject);

		} catch (Exception e) {
			e.printStackTrace();
		}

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

			JSONArray jsonArray = jsonobject.getJSONArray("childtopics");

			for (int i = 0; i < jsonArray.length(); i++) {

				// Every child element becomes its own DailyM, read from that element only.
				DailyM DailyM = new DailyM(
						(JSONObject) jsonArray.opt(i));
				dailyMs.add(DailyM);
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

	/**
	 * Returns the live list rather than a copy, so a caller editing it changes this object.
	 */
	public List<DailyM> getDailyMs() {
		return dailyMs;
	}

	public void setDailyMs(List<DailyM> dailyMs) {
		this.dailyMs = dailyMs;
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
}
