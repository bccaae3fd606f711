/*
 * Builds a case item from JSON by reading the keys "CaseID", "CaseTitle" and "casepic", each in
 * its own try block. A missing key therefore leaves only that field at its initial value while the
 * others are still read. The no-argument constructor keeps all initial values for filling through
 * setters.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特例会诊论坛结构体
 * 
 */
public class Evisitdata {
	private String CaseID = "";// 病例id
	private String CaseTitle = "";// 病例标题

	private String casepic = "";// 病例图片

	public Evisitdata() {
	}

	public Evisitdata(JSONObject jsonObject) {
		try {
			CaseID = jsonObject.getString("CaseID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			CaseTitle = jsonObject.getString("CaseTitle");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			casepic = jsonObject.getString("casepic");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 病例id
	 */
	public String getCaseID() {
		return CaseID;
	}

	/**
	 * 病例标题
	 */
	public String getCaseTitle() {
		return CaseTitle;
	}

	/**
	 * 病例图片
	 */
	public String getCasepic() {
		return casepic;
	}

	public void setCaseID(String caseID) {
		CaseID = caseID;
	}

	public void setCaseTitle(String caseTitle) {
		CaseTitle = caseTitle;
	}

	public void setCasepic(String casepic) {
		this.casepic = casepic;
	}

}
