/*
 * Bundles the parts of an upload into one object: a Cases, a Files, a Patient, an
 * ExcellentCaseUploadParam and a User. Each starts null and is set independently, with no checks,
 * so the getters return exactly what callers set. Getter names keep the fields' lowercase
 * prefixes, as in getcBean.
 */
package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;

public class UploadParam {

	private Cases cBean;
	private Files fBean;
	private Patient pBean;
	private ExcellentCaseUploadParam caseUploadParam;
	private User user;

	public ExcellentCaseUploadParam getCaseUploadParam() {
		return caseUploadParam;
	}

	public User getUser() {
		return user;
	}

	public Cases getcBean() {
		return cBean;
	}

	public Files getfBean() {
		return fBean;
	}

	public Patient getpBean() {
		return pBean;
	}

	public void setCaseUploadParam(ExcellentCaseUploadParam caseUploadParam) {
		this.caseUploadParam = caseUploadParam;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setcBean(Cases cBean) {
		this.cBean = cBean;
	}

	public void setfBean(Files fBean) {
		this.fBean = fBean;
	}

	public void setpBean(Patient pBean) {
		this.pBean = pBean;
	}

}
