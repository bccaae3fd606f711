/*
 * Holds one rule or standard entry read from a JSON object: id, title, content, read count and
 * publish time, each taken from the key of the same name. Each field is parsed in its own try
 * block, so a missing key leaves just that field null and prints the stack trace while the rest
 * are still read. path is never set from JSON and is only filled by setPath.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CTRuleOrStandardChild {
	private String MediID;
	private String GaugeTitle;
	private String GaugeCoutent;
	private String ReadNum;
	private String PublishTime;
	private String path;

	public CTRuleOrStandardChild(JSONObject jo) {
		super();
		parseMediID(jo);
		parseGaugeTitle(jo);
		parseGaugeCoutent(jo);
		parseReadNum(jo);
		parsePublishTime(jo);

	}

	private void parseMediID(JSONObject jsonObject) {
		try {
			// org.json getString turns a number into its text, so a numeric MediID is still stored
			// as a String.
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
			// ReadNum stays a String, so callers that need a number must parse it themselves.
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


	/**
	 * Leaves every field null, path included.
	 */
	public CTRuleOrStandardChild() {
		super();
	}

	public String getGaugeCoutent() {
		return GaugeCoutent;
	}

	public void setGaugeCoutent(String gaugeCoutent) {
		GaugeCoutent = gaugeCoutent;
	}

	public String getGaugeTitle() {
		return GaugeTitle;
	}

	public void setGaugeTitle(String gaugeTitle) {
		GaugeTitle = gaugeTitle;
	}

	public String getMediID() {
		return MediID;
	}

	public void setMediID(String mediID) {
		MediID = mediID;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public String getReadNum() {
		return ReadNum;
	}

	public void setReadNum(String readNum) {
		ReadNum = readNum;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
