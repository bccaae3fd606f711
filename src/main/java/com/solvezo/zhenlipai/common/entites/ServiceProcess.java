package com.solvezo.zhenlipai.common.entites;

/**
 * Same fields as ServiceDemo but without dscription.
 */
public class ServiceProcess {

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
