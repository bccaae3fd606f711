/*
 * Serializable value object built from one JSON object: three strings and a list with one
 * YikaoTypeTwo per element of the "kulist" array. Each field is read in its own try block, so a
 * missing key leaves that field null, or leaves the list empty, without stopping the others.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YikaoType implements Serializable {
	private String name;
	private String updatetime;
	private String logo;
	/**
	 * Initialized here so that a missing "kulist" still gives an empty list rather than null.
	 */
	private List<YikaoTypeTwo> yikaoTypeTwos = new ArrayList<YikaoTypeTwo>();
	
	public YikaoType () {
		
	}
	
	public YikaoType (JSONObject jo) {
		try {
			this.name = jo.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			this.updatetime = jo.getString("updatetime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			this.logo = jo.getString("logo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			JSONArray ja = jo.getJSONArray("kulist");
			for (int i = 0; i < ja.length(); i++) {
				// A JSONException raised inside the loop ends it early, and the entries already
				// added are kept.
				JSONObject jsonObject = (JSONObject) ja.opt(i);
				YikaoTypeTwo yikaoTypeTwo = new YikaoTypeTwo(jsonObject);
				yikaoTypeTwos.add(yikaoTypeTwo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public List<YikaoTypeTwo> getYikaoTypeTwos() {
		return yikaoTypeTwos;
	}
	public void setYikaoTypeTwos(List<YikaoTypeTwo> yikaoTypeTwos) {
		this.yikaoTypeTwos = yikaoTypeTwos;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	
}
