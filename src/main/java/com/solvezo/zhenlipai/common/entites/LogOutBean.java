/*
 * Holds an integer status and a list of strings. status begins at -1 and the list begins empty
 * until their setters replace them.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogOutBean implements Serializable {

	private int status = -1;
	private List<String> casueList = new ArrayList<String>();

	public List<String> getCasueList() {
		return casueList;
	}

	public int getStatus() {
		return status;
	}
	
	/**
	 * Stores the caller's list reference, so null is kept as null.
	 */
	public void setCasueList(List<String> casueList) {
		this.casueList = casueList;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
