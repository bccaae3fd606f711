/*
 * Holds one news item's id, message text and type, filled either through setters or from a
 * JSONObject whose "dataid", "datamsg" and "datatype" keys are read one at a time.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBean {
	private int dataid; // 资讯id
	private String datamsg; // 咨询标题
	private int datatype; // 咨询类型

	public NewsBean() {

	}

	/**
	 * Each key is parsed in its own try block, so a missing or mistyped key only logs a stack
	 * trace and leaves that field at 0 or null while the other keys still load.
	 */
	public NewsBean(JSONObject data) {

		parseDataid(data);
		parseDatamsg(data);
		parseDatatype(data);
	}

	private void parseDataid(JSONObject data) {
		try {
			setDataid(data.getInt("dataid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseDatamsg(JSONObject data) {
		try {
			setDatamsg(data.getString("datamsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseDatatype(JSONObject data) {
		try {
			setDatatype(data.getInt("datatype"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public int getDataid() {
		return dataid;
	}

	public void setDataid(int dataid) {
		this.dataid = dataid;
	}

	public String getDatamsg() {
		return datamsg;
	}

	public void setDatamsg(String datamsg) {
		this.datamsg = datamsg;
	}

	public int getDatatype() {
		return datatype;
	}

	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}
    
	
	
}
