/*
 * Holds the title, image address and link of a recruitment item, built either empty or from a JSON
 * object. The JSON constructor reads three keys, each in its own try block, and keeps "" for any
 * key that is missing.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

public class Patrecruitdata{

	private String RecruitTitle = "";//招募标题
	private String RecruitImgUrl = "";//招募图
	private String RecruitUrl = "";//url
	
	public String getRecruitImgUrl() {
		return RecruitImgUrl;
	}
	public String getRecruitTitle() {
		return RecruitTitle;
	}
	public String getRecruitUrl() {
		return RecruitUrl;
	}
	public void setRecruitImgUrl(String recruitImgUrl) {
		RecruitImgUrl = recruitImgUrl;
	}
	public void setRecruitTitle(String recruitTitle) {
		RecruitTitle = recruitTitle;
	}
	public void setRecruitUrl(String recruitUrl) {
		RecruitUrl = recruitUrl;
	}
	
	
	public Patrecruitdata(){}
	/**
	 * Values are stored without trim, unlike OrthopedicsArticleBean, so surrounding spaces from
	 * the JSON are kept; a failure on one key does not stop the others from being read, and a null
	 * obj throws NullPointerException.
	 */
	public Patrecruitdata(JSONObject obj){
		//招募标题
		try {
			RecruitTitle = obj.getString("RecruitTitle");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//招募图
		try {
			RecruitImgUrl = obj.getString("RecruitImgUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//url
		try {
			RecruitUrl = obj.getString("RecruitUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
