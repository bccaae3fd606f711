/*
 * Holds one demo entry: data, a sort number and a description. The fields are package-private, so
 * classes in this package can read them without the getters. No serialVersionUID is declared, so
 * Java computes one from the class shape.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ServiceDemo implements Serializable {

	String demodata;
	int demosort;
	String dscription;
	
	public String getDemodata() {
		return demodata;
	}
	public int getDemosort() {
		return demosort;
	}
	public String getDscription() {
		return dscription;
	}
	public void setDemodata(String demodata) {
		this.demodata = demodata;
	}
	public void setDemosort(int demosort) {
		this.demosort = demosort;
	}
	public void setDscription(String dscription) {
		this.dscription = dscription;
	}

}
