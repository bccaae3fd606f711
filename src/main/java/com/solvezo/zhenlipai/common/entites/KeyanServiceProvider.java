/*
 * Builds a company record from a JSON object by reading four keys, or starts empty through the
 * no-arg constructor. init runs one parser per field, and each parser catches its own
 * JSONException. A missing or mistyped key therefore leaves only that field at its default, and
 * the remaining keys are still read. Setters then allow direct changes.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyanServiceProvider implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8088004879144061890L;
	private int companyID;
	/**
	 * The strings default to "", so a key that fails to parse leaves an empty string rather than
	 * null.
	 */
	private String companyName = "";
	private String companyMsg = "";
	private String companyLogo = "";

	public KeyanServiceProvider() {
	}

	public KeyanServiceProvider(JSONObject json) {
		init(json);
	}

	/**
	 * The four parsers write separate fields, so their order does not affect the result.
	 */
	private void init(JSONObject json) {
		parseCompanyID(json);
		parseCompanyName(json);
		parseCompanyMsg(json);
		parseCompanyLogo(json);
	}

	private void parseCompanyID(JSONObject json) {
		try {
			// getInt throws JSONException when the key is missing or cannot be read as a number;
			// the catch prints it and companyID stays 0.
			companyID = json.getInt("CompanyID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseCompanyName(JSONObject json) {
		try {
			// Leading and trailing whitespace is trimmed, so " abc " is stored as "abc".
			companyName = json.getString("CompanyName").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseCompanyMsg(JSONObject json) {
		try {
			companyMsg = json.getString("CompanyMsg").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseCompanyLogo(JSONObject json) {
		try {
			companyLogo = json.getString("CompanyLogo").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCompanyID() {
		return companyID;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public String getCompanyMsg() {
		return companyMsg;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public void setCompanyMsg(String companyMsg) {
		this.companyMsg = companyMsg;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
