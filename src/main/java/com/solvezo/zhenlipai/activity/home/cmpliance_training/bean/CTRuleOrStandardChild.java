/*
 * Holds one rule or standard entry read from a JSON object, keeping "MediID", "GaugeTitle",
 * "GaugeCoutent", "ReadNum" and "PublishTime" as strings. The JSON constructor runs one parse
 * method per key, and each catches its own JSONException, so a missing key leaves only that field
 * null. path is never read from JSON and is set only through setPath.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CTRuleOrStandardChild {
	private String MediID;
	private String GaugeTitle;
	private String GaugeCoutent;
	/**
	 * The read count stays a String, so callers must parse it if they need a number.
	 */
	private String ReadNum;
	private String PublishTime;
	private String path;

	public CTRuleOrStandardChild() {

	}

	/**
	 * Example: {"MediID":"7","GaugeTitle":"A"} sets those two fields and leaves content, read
	 * count and publish time null, printing a stack trace for each of the three.
	 */
	public CTRuleOrStandardChild(JSONObject jsonObject) {
		parseMediID(jsonObject);
		parseGaugeTitle(jsonObject);
		parseGaugeCoutent(jsonObject);
		parseReadNum(jsonObject);
		parsePublishTime(jsonObject);
	}

	private void parseMediID(JSONObject jsonObject) {
		try {
			setMediID(jsonObject.getString("MediID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseGaugeTitle(JSONObject jsonObject) {
		try {
			setGaugeTitle(jsonObject.getString("GaugeTitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseGaugeCoutent(JSONObject jsonObject) {
		try {
			setGaugeCoutent(jsonObject.getString("GaugeCoutent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseReadNum(JSONObject jsonObject) {
		try {
			setReadNum(jsonObject.getString("ReadNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsePublishTime(JSONObject jsonObject) {
		try {
			setPublishTime(jsonObject.getString("PublishTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getGaugeCoutent() {
		return GaugeCoutent;
	}

	public String getGaugeTitle() {
		return GaugeTitle;
	}

	public String getMediID() {
		return MediID;
	}

	public String getPath() {
		return path;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public String getReadNum() {
		return ReadNum;
	}

	public void setGaugeCoutent(String gaugeCoutent) {
		GaugeCoutent = gaugeCoutent;
	}

	public void setGaugeTitle(String gaugeTitle) {
		GaugeTitle = gaugeTitle;
	}

	public void setMediID(String mediID) {
		MediID = mediID;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public void setReadNum(String readNum) {
		ReadNum = readNum;
	}
}
