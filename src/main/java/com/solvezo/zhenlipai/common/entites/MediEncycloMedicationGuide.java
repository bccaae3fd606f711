/*
 * Maps one JSON object onto a guide's string fields and also carries local download state that the
 * JSON never supplies. The JSON constructor calls init, which runs one parse method per field.
 * Each method reads a fixed key and trims it; if the key is missing, it prints the stack trace and
 * keeps the field's default. The download fields change only through their setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MediEncycloMedicationGuide implements Serializable{

	
	/**
	 * Every parsed field defaults to an empty string, so a missing JSON key leaves an empty value
	 * rather than null.
	 */
	private String guideID = "";
	private String guideDerivation = "";
	private String guideName = "";
	private String guideClassify = "";
	private String guideAuthor = "";
	private String guidePress ="";
	private String guideUrl = "";
	private String loadNum = "";
	private String guidePaper = "";
	private String fromType = "";
	private String ymtKey = "";
	private String guideSize = "";//大小
	
	private String localpath = "";//下载路径
	/**
	 * Progress is stored as text starting at "0" and is never set from JSON. A new instance
	 * reports zero progress until setHadDownloadSize and setPercentNum are called.
	 */
	private String hadDownloadSize = "0";//已经下载的大小
	private String percentNum = "0";//下载百分比
	private String downloadTime = "";//开始下载时间
	
	/**
	 * Creates an instance with every field at its default, for filling through the setters.
	 */
	public MediEncycloMedicationGuide(){

	}
	/**
	 * Each field is parsed in its own try block, so one missing key does not stop the remaining
	 * fields from being read. The order does not matter because no parse step depends on another.
	 */
	private void init(JSONObject jo){
		parseGuideID(jo);
		parseGuideDerivation(jo);
		parseGuideName(jo);
		parseGuideClassify(jo);
		parseGuideAuthor(jo);
		parseGuidePress(jo);
		parseGuideUrl(jo);
		parseLoadNum(jo);
		parseGuidePaper(jo);
		parseFromType(jo);
		parseYmtKey(jo);
		parseGuideSize(jo);
	}
	private void parseGuideID(JSONObject jo){
		try {
			// trim removes surrounding whitespace; for example, " 42 " is stored as "42".
			guideID = jo.getString("GuideID").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseGuideDerivation(JSONObject jo){
		try {
			guideDerivation = jo.getString("GuideDerivation").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseGuideName(JSONObject jo){
		try {
			guideName = jo.getString("GuideName").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseGuideClassify(JSONObject jo){
		try {
			guideClassify = jo.getString("GuideClassify").trim();
		} catch (JSONException e) {
		 
			e.printStackTrace();
		}
	}
	private void parseGuideAuthor(JSONObject jo){
		try {
			guideAuthor = jo.getString("GuideAuthor").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseGuidePress(JSONObject jo){
		try {
			guidePress = jo.getString("GuidePress").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseGuideUrl(JSONObject jo){
		try {
			guideUrl = jo.getString("GuideUrl").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseLoadNum(JSONObject jo){
		try {
			loadNum = jo.getString("LoadNum").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseGuidePaper(JSONObject jo){
		try {
			guidePaper = jo.getString("GuidePaper").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseFromType(JSONObject jo){
		try {
			fromType = jo.getString("FromType").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseYmtKey(JSONObject jo){
		try {
			ymtKey = jo.getString("YmtKey").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	private void parseGuideSize(JSONObject jo){
		try {
			guideSize = jo.getString("GuideSize").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	/**
	 * Parses jo through init. Passing null throws NullPointerException from the first parse step,
	 * because only JSONException is caught.
	 */
	public MediEncycloMedicationGuide(JSONObject jo){
		init(jo);
	}

	
	/**
	 * Empty until setDownloadTime is called; parsing never sets it.
	 */
	public String getDownloadTime() {
		return downloadTime;
	}
	public String getFromType() {
		return fromType;
	}
	public String getGuideAuthor() {
		return guideAuthor;
	}
	public String getGuideClassify() {
		return guideClassify;
	}
	public String getGuideDerivation() {
		return guideDerivation;
	}
	public String getGuideID() {
		return guideID;
	}
	public String getGuideName() {
		return guideName;
	}
	public String getGuidePaper() {
		return guidePaper;
	}
	public String getGuidePress() {
		return guidePress;
	}
	public String getGuideSize() {
		return guideSize;
	}
	public String getGuideUrl() {
		return guideUrl;
	}

	public String getHadDownloadSize() {
		return hadDownloadSize;
	}
	public String getLoadNum() {
		return loadNum;
	}
	public String getLocalpath() {
		return localpath;
	}
	public String getPercentNum() {
		return percentNum;
	}
	public String getYmtKey() {
		return ymtKey;
	}
	public void setDownloadTime(String downloadTime) {
		this.downloadTime = downloadTime;
	}
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}
	public void setGuideAuthor(String guideAuthor) {
		this.guideAuthor = guideAuthor;
	}
	public void setGuideClassify(String guideClassify) {
		this.guideClassify = guideClassify;
	}
	public void setGuideDerivation(String guideDerivation) {
		this.guideDerivation = guideDerivation;
	}
	public void setGuideID(String guideID) {
		this.guideID = guideID;
	}
	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}
	public void setGuidePaper(String guidePaper) {
		this.guidePaper = guidePaper;
	}
	public void setGuidePress(String guidePress) {
		this.guidePress = guidePress;
	}
	public void setGuideSize(String guideSize) {
		this.guideSize = guideSize;
	}
	public void setGuideUrl(String guideUrl) {
		this.guideUrl = guideUrl;
	}
	/**
	 * Stores the value as given. Nothing checks that it is numeric or consistent with guideSize or
	 * percentNum.
	 */
	public void setHadDownloadSize(String hadDownloadSize) {
		this.hadDownloadSize = hadDownloadSize;
	}
	public void setLoadNum(String loadNum) {
		this.loadNum = loadNum;
	}
	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}
	public void setPercentNum(String percentNum) {
		this.percentNum = percentNum;
	}
	public void setYmtKey(String ymtKey) {
		this.ymtKey = ymtKey;
	}
	
	
	

	
	
	
	
}
