/*
 * Parses a JSON response into read and like counts, lists of masters, recommended topics and
 * DailyM topics, option maps and a share text. Each key is read in its own try block that prints
 * and swallows JSONException. An absent key therefore keeps the field's initial value: an empty
 * string for ReadNum and content, 0 for the two int fields, and empty lists otherwise. Unlike
 * DailyA, the topics come as an array under topics and the options under options.
 */
package com.solvezo.zhenlipai.activity.home.daily.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyB {

	//浏览数
	private String ReadNum = "";
	
	// 大师列表
	private List<Master> masters = new ArrayList<Master>();

	// 推荐专题列表
	private List<DailyBean> dailyBeanList = new ArrayList<DailyBean>();

	// 晨读
	private List<DailyM> dailyMs = new ArrayList<DailyM>();

	private List<HashMap<String, String>> options = new ArrayList<HashMap<String, String>>();

	public DailyB() {
		super();
	}

	private int PraiseNum;
	private int IsPraise;

	private String content = ""; // 用于分享内容

	public DailyB(JSONObject jsonobject) {

		try {
			ReadNum = jsonobject.getString("ReadNum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// PraiseNum is read with getInt, while ReadNum above is read with getString and kept
			// as text.
			PraiseNum = jsonobject.getInt("PraiseNum");
		} catch (JSONException e) {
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

			JSONArray jsonArray = jsonobject.getJSONArray("topics");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.opt(i);
				// Each topic element is parsed by DailyM on its own, so its fields come from that
				// element, not from the root as in DailyA.
				dailyMs.add(new DailyM(obj));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 选项
		try {
			JSONArray jsonArray = jsonobject.getJSONArray("options");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, String> option = new HashMap<String, String>();
				// A JSONException from either key ends the whole loop; maps added before the
				// failing element are kept and the rest are skipped.
				option.put("OptionTitle",
						((JSONObject) jsonArray.opt(i)).getString("OptionTitle"));
				option.put("OptionImg",
						((JSONObject) jsonArray.opt(i)).getString("OptionImg"));
				options.add(option);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			IsPraise = jsonobject.getInt("IsPraise");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// content is taken from the nested sharemsg object; if sharemsg or its content key is
			// missing, content stays the empty string.
			JSONObject json = jsonobject.getJSONObject("sharemsg");
			content = json.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the dailyMs
	 */
	public List<DailyM> getDailyMs() {
		// Returns the list itself rather than a copy, so changes a caller makes to it show in this
		// object.
		return dailyMs;
	}

	/**
	 * @param dailyMs
	 *            the dailyMs to set
	 */
	public void setDailyMs(List<DailyM> dailyMs) {
		this.dailyMs = dailyMs;
	}

	public List<HashMap<String, String>> getOptions() {
		return options;
	}

	public void setOptions(List<HashMap<String, String>> options) {
		this.options = options;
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

	public String getReadNum() {
		return ReadNum;
	}

	public void setReadNum(String readNum) {
		ReadNum = readNum;
	}

	/**
	 * @return the praiseNum
	 */
	public int getPraiseNum() {
		return PraiseNum;
	}

	/**
	 * @param praiseNum
	 *            the praiseNum to set
	 */
	public void setPraiseNum(int praiseNum) {
		PraiseNum = praiseNum;
	}

	/**
	 * @return the isPraise
	 */
	public int getIsPraise() {
		return IsPraise;
	}

	/**
	 * @param isPraise
	 *            the isPraise to set
	 */
	public void setIsPraise(int isPraise) {
		IsPraise = isPraise;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

}
