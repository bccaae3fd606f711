/*
 * Holds a DocServiceBean, a help URL and a GDL object through plain getters and setters; all three
 * stay null until set.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import com.solvezo.zhenlipai.common.entites.GDL;

public class PatientHomeBean {

	private DocServiceBean docServiceBean;
	private String helpUrl;
	private GDL gdl;
	
	public DocServiceBean getDocServiceBean() {
		return docServiceBean;
	}
	public GDL getGdl() {
		return gdl;
	}
	public String getHelpUrl() {
		return helpUrl;
	}
	public void setDocServiceBean(DocServiceBean docServiceBean) {
		this.docServiceBean = docServiceBean;
	}
	public void setGdl(GDL gdl) {
		this.gdl = gdl;
	}
	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}
	
}
