/*
 * Holds five separate lists of PhysicianBean named community, data, expertdata, samedepdata and
 * samehosdata, with plain getters and setters. No list is initialised, so each getter returns null
 * until its setter has run, and callers must check for null before iterating.
 */
package com.solvezo.zhenlipai.activity.chatnew.bean;

import java.util.List;

public class ListsBean {
	private List<PhysicianBean> community;
	private List<PhysicianBean> data;
	private List<PhysicianBean> expertdata;
	private List<PhysicianBean> samedepdata;
	private List<PhysicianBean> samehosdata;

	public List<PhysicianBean> getCommunity() {
		return community;
	}

	public List<PhysicianBean> getData() {
		return data;
	}

	public List<PhysicianBean> getExpertdata() {
		return expertdata;
	}

	public List<PhysicianBean> getSamedepdata() {
		return samedepdata;
	}

	public List<PhysicianBean> getSamehosdata() {
		return samehosdata;
	}

	public void setCommunity(List<PhysicianBean> community) {
		this.community = community;
	}

	public void setData(List<PhysicianBean> data) {
		this.data = data;
	}

	public void setExpertdata(List<PhysicianBean> expertdata) {
		this.expertdata = expertdata;
	}

	public void setSamedepdata(List<PhysicianBean> samedepdata) {
		this.samedepdata = samedepdata;
	}

	public void setSamehosdata(List<PhysicianBean> samehosdata) {
		this.samehosdata = samehosdata;
	}
}
