/*
 * Builds a facility item from JSON by reading "title", "picurl", "keyword" and "massage", each in
 * its own try block. A missing key leaves only that field at its initial value while the remaining
 * keys are still read. The no-argument constructor keeps all initial values for filling through
 * setters.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病友圈便利设施结构体
 * 
 */
public class Facilitydata {
	private String title = "";// 标题
	private String picurl = "";// 缩略图
	private String keyword = "";//关键字
	private String massage = "";// 简介
	
	public Facilitydata() {
	}
	
	public Facilitydata(JSONObject jsonObject) {
		try {
			title = jsonObject.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			picurl = jsonObject.getString("picurl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			keyword = jsonObject.getString("keyword");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			massage = jsonObject.getString("massage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**获取关键字*/
	public String getKeyword() {
		return keyword;
	}
	
	/**简介*/
	public String getMassage() {
		return massage;
	}
	/**缩略图*/
	public String getPicurl() {
		return picurl;
	}
	/**标题*/
	public String getTitle() {
		return title;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMassage(String massage) {
		this.massage = massage;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
