/*
 * Turns one JSON object into the seven string fields of an information item. The JSON constructor
 * calls init, which runs one parse method per field in turn. Each method looks up a fixed key and
 * trims the value; on JSONException it prints the stack trace and keeps the previous value. The
 * empty constructor leaves all fields empty so they can be filled through the setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MediEycyZixun implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as an empty string, so a missing key leaves an empty value, never null.
	 */
	private String infoID = "";
	private String infoTitle = "";
	private String infoPicUrl = "";
	private String infoUrl = "";
	private String infoPublishTime = "";
	private String infoSource = "";
	private String infoRemark = "";
	
	public MediEycyZixun(){

	}
	/**
	 * Each field has its own try block, so an object carrying only infoTitle still yields a titled
	 * item with the other six fields empty.
	 */
	private void init(JSONObject jo){
		parseinfoID(jo);
		parseinfoTitle(jo);
		parseinfoPicUrl(jo);
		parseinfoUrl(jo);
		parseinfoPublishTime(jo);
		parseinfoSource(jo);
		parseinfoRemark(jo);
	}
	private void parseinfoID(JSONObject jo){
		try {
			// trim strips surrounding whitespace; for example, "  7 " is stored as "7".
			infoID = jo.getString("infoID").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseinfoTitle(JSONObject jo){
		try {
			infoTitle = jo.getString("infoTitle").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseinfoPicUrl(JSONObject jo){
		try {
			infoPicUrl = jo.getString("infoPicUrl").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseinfoUrl(JSONObject jo){
		try {
			infoUrl = jo.getString("infoUrl").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseinfoPublishTime(JSONObject jo){
		try {
			infoPublishTime = jo.getString("infoPublishTime").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseinfoSource(JSONObject jo){
		try {
			infoSource = jo.getString("infoSource").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseinfoRemark(JSONObject jo){
		try {
			infoRemark = jo.getString("infoRemark").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	/**
	 * This is the only constructor that parses. A null jo throws NullPointerException from the
	 * first parse method, because only JSONException is caught.
	 */
	public MediEycyZixun(JSONObject jo){
		init(jo);
	}
	
	
	//=============Set,Get方法=====================================================================//
	public String getInfoID() {
		return infoID;
	}
	public String getInfoPicUrl() {
		return infoPicUrl;
	}
	public String getInfoPublishTime() {
		return infoPublishTime;
	}
	public String getInfoRemark() {
		return infoRemark;
	}
	public String getInfoSource() {
		return infoSource;
	}
	public String getInfoTitle() {
		return infoTitle;
	}
	public String getInfoUrl() {
		return infoUrl;
	}
	public void setInfoID(String infoID) {
		this.infoID = infoID;
	}
	public void setInfoPicUrl(String infoPicUrl) {
		this.infoPicUrl = infoPicUrl;
	}
	public void setInfoPublishTime(String infoPublishTime) {
		this.infoPublishTime = infoPublishTime;
	}
	public void setInfoRemark(String infoRemark) {
		this.infoRemark = infoRemark;
	}
	public void setInfoSource(String infoSource) {
		this.infoSource = infoSource;
	}
	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}
	
	

	
	

	
}
