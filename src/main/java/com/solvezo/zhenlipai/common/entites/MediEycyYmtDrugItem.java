/*
 * Reads three string fields from one JSON object, each under its own key. Each value is trimmed,
 * and a field is left empty if its key is missing. The no-argument constructor skips parsing
 * entirely.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MediEycyYmtDrugItem implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * With empty-string defaults, the getters return null only if a setter has stored null.
	 */
	private String corporationName="";
	private String url="";
	private String detailId="";
	
	public MediEycyYmtDrugItem(){

	}

	/**
	 * Each parse step catches its own JSONException, so a missing url still lets detailId be read.
	 * A null jo throws NullPointerException at the first step.
	 */
	private void init(JSONObject jo){
		parsecorporationName(jo);
		parseurl(jo);
		parsedetailId(jo);
		
	}
	private void parsecorporationName(JSONObject jo){
		try {
			corporationName = jo.getString("corporationName").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseurl(JSONObject jo){
		try {
			url = jo.getString("url").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parsedetailId(JSONObject jo){
		try {
			detailId = jo.getString("detailId").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	
	public MediEycyYmtDrugItem(JSONObject jo){
		init(jo);
	}
	
	
	//==========Set,Get方法=====================================================================//	
	public String getCorporationName() {
		return corporationName;
	}
	public String getDetailId() {
		return detailId;
	}
	public String getUrl() {
		return url;
	}
	public void setCorporationName(String corporationName) {
		this.corporationName = corporationName;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	

	
}
