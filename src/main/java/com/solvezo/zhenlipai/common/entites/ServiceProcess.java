/*
 * Holds one process step: data and a sort number. The fields are package-private, and no
 * serialVersionUID is declared.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ServiceProcess implements Serializable {

	String demodata;
	int demosort;
	
	public String getDemodata() {
		return demodata;
	}
	public int getDemosort() {
		return demosort;
	}
	public void setDemodata(String demodata) {
		this.demodata = demodata;
	}
	public void setDemosort(int demosort) {
		this.demosort = demosort;
	}
	
}
