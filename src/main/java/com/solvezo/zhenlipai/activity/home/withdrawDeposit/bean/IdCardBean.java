/*
 * Holds a name, an ID card number and a tips string, each starting as an empty string rather than
 * null, behind plain getters and setters.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

public class IdCardBean {

	
	private String name = "";
	private String idcardno = "";
	private String tips = "";
	
	
	public String getIdcardno() {
		return idcardno;
	}
	public String getName() {
		return name;
	}
	public String getTips() {
		return tips;
	}
	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	
	
}
