/*
 * Serializable record that pairs a status and message with one patient's details, a list of
 * CancerBean entries, an optional PatBean and two separate PicBean lists. The strings and lists
 * start non-null while patBean starts null, so callers reading a fresh instance must check
 * getPatBean but can iterate the lists at once. No method does more than read or replace one
 * field, and the setters keep the caller's references as they are.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailBean implements Serializable {

	/**
	 * Int status beside the string msg; both are stored as given with no check, and status starts
	 * at zero.
	 */
	private int status;
	private String msg = "";
	private String ID = "";
	private String Guid = "";
	private String IsShow = "";
	private String advise = "";
	/**
	 * Kept as a string, not a number or flag, so its values are never checked here.
	 */
	private String PayStatus = "";
	private String patid = "";
	private String PatientName = "";
	private String PatImg = "";
	private String Gender = "";
	/**
	 * Age is a string as well, so nothing here parses or range-checks it.
	 */
	private String PatAge = "";
	private String GetItTime = "";

	/**
	 * Starts empty; setCancerList swaps in the caller's list, which may be null.
	 */
	private List<CancerBean> cancerList = new ArrayList<CancerBean>();
	/**
	 * Patient pictures and cancer pictures are two distinct lists of the same PicBean type;
	 * nothing moves items between them.
	 */
	private List<PicBean> patPics = new ArrayList<PicBean>();

	/**
	 * The only reference field without an initializer, so getPatBean returns null until setPatBean
	 * is called.
	 */
	private PatBean patBean;
	private List<PicBean> cancerPics = new ArrayList<PicBean>();

	public DetailBean() {
	}

	public String getAdvise() {
		return advise;
	}


	public List<CancerBean> getCancerList() {
		return cancerList;
	}

	public List<PicBean> getCancerPics() {
		return cancerPics;
	}
	
	public String getGender() {
		return Gender;
	}

	public String getGetItTime() {
		return GetItTime;
	}

	public String getGuid() {
		return Guid;
	}

	public String getID() {
		return ID;
	}

	public String getIsShow() {
		return IsShow;
	}

	public String getMsg() {
		return msg;
	}

	public String getPatAge() {
		return PatAge;
	}

	public PatBean getPatBean() {
		return patBean;
	}

	public String getPatImg() {
		return PatImg;
	}

	public List<PicBean> getPatPics() {
		return patPics;
	}

	public String getPatid() {
		return patid;
	}

	public String getPatientName() {
		return PatientName;
	}

	public String getPayStatus() {
		return PayStatus;
	}

	public int getStatus() {
		return status;
	}

	public void setAdvise(String advise) {
		this.advise = advise;
	}

	public void setCancerList(List<CancerBean> cancerList) {
		this.cancerList = cancerList;
	}

	public void setCancerPics(List<PicBean> cancerPics) {
		this.cancerPics = cancerPics;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public void setGetItTime(String getItTime) {
		GetItTime = getItTime;
	}

	public void setGuid(String guid) {
		Guid = guid;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setIsShow(String isShow) {
		IsShow = isShow;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPatAge(String patAge) {
		PatAge = patAge;
	}

	public void setPatBean(PatBean patBean) {
		this.patBean = patBean;
	}

	public void setPatImg(String patImg) {
		PatImg = patImg;
	}

	public void setPatPics(List<PicBean> patPics) {
		this.patPics = patPics;
	}

	public void setPatid(String patid) {
		this.patid = patid;
	}

	public void setPatientName(String patientName) {
		PatientName = patientName;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
