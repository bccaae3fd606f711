/*
 * Holds a case id with its status code and status label as strings, each starting as "" rather
 * than null; it has no parsing or parcel logic of its own.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.bean;

public class SinglePat {
	private String caseid = "";
	private String status= "";
	private String statusname= "";

	public String getCaseid() {
		return caseid;
	}

	public void setCaseid(String caseid) {
		this.caseid = caseid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}



}
