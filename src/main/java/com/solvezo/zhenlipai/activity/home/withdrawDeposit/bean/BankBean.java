/*
 * Holds one bank entry's id and name as strings that both start empty, and implements Serializable
 * so instances can go through Java object serialization.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

import java.io.Serializable;

public class BankBean implements Serializable {
	private String id = "";
	private String bankname = "";

	public String getBankname() {
		return bankname;
	}

	public String getId() {
		return id;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	
}
