/*
 * Holds one internship listing as a Serializable bean: contact details, hospital and department,
 * title, detail page address, publish time and a numeric id. No field has an initializer, so every
 * value is null until its setter runs.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**实习信息实体类
 * 
 */
public class Practice implements Serializable{
	/**
	 * A fixed serialVersionUID of 1 keeps previously serialized objects readable after
	 * recompiling, as long as the field changes are compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String DepName;//科室名称
	private String HosUrl;//医院主页
	private String JobTitle;//职称
	private String LinkMail;//联系邮箱
	private String LinkPersion;//联系人
	private String LinkPhone;//联系电话
	private String PlatfromName;//平台名称
	private String WorkUnit;//单位
	/**
	 * Declared as Integer rather than int, so an unset id is null, not 0, and callers that unbox
	 * it to int must check for null first.
	 */
	private Integer praId;//实习信息id
	
	private String praTitle;//实习信息标题
	private String praUrl;//实习信息详情页
	private String time;//发布时间
	public String getDepName() {
		return DepName;
	}
	public String getHosUrl() {
		return HosUrl;
	}
	public String getJobTitle() {
		return JobTitle;
	}
	public String getLinkMail() {
		return LinkMail;
	}
	public String getLinkPersion() {
		return LinkPersion;
	}
	public String getLinkPhone() {
		return LinkPhone;
	}
	public String getPlatfromName() {
		return PlatfromName;
	}
	public Integer getPraId() {
		return praId;
	}
	public String getPraTitle() {
		return praTitle;
	}
	public String getPraUrl() {
		return praUrl;
	}
	public String getTime() {
		return time;
	}
	public String getWorkUnit() {
		return WorkUnit;
	}
	/**
	 * Field names start with a capital letter and parameter names with a lower-case one, so the
	 * assignment without "this." still writes the field; renaming the parameter to match the field
	 * exactly would make it assign to itself.
	 */
	public void setDepName(String depName) {
		DepName = depName;
	}
	public void setHosUrl(String hosUrl) {
		HosUrl = hosUrl;
	}
	public void setJobTitle(String jobTitle) {
		JobTitle = jobTitle;
	}
	public void setLinkMail(String linkMail) {
		LinkMail = linkMail;
	}
	public void setLinkPersion(String linkPersion) {
		LinkPersion = linkPersion;
	}
	public void setLinkPhone(String linkPhone) {
		LinkPhone = linkPhone;
	}
	public void setPlatfromName(String platfromName) {
		PlatfromName = platfromName;
	}
	public void setPraId(Integer praId) {
		this.praId = praId;
	}
	public void setPraTitle(String praTitle) {
		this.praTitle = praTitle;
	}
	public void setPraUrl(String praUrl) {
		this.praUrl = praUrl;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setWorkUnit(String workUnit) {
		WorkUnit = workUnit;
	}
	
	
	
	
	
}
