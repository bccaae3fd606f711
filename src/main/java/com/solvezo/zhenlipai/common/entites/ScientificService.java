/*
 * A serializable holder for one service entry and its company display fields, filled only through
 * setters. No parsing happens here. The strings start as null and the ints as 0 until set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ScientificService implements Serializable {

	/**
	 * A fixed value, so previously serialized instances can still be read back after recompiling,
	 * provided the field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private int id;
	private int orderNum;
	private String title;
	private String picurl;
	private String comname;
	private String comId;
	private String comTelNum; //医药电话
	private String comSlogan; //Company msg
	private String comLogoUrl;
	private String cominfor;
	private String description;
	
	/**
	 * A plain int with no range check; it stays 0 until set.
	 */
	private int serviceTypeId;

	/**
	 * The static accessor is spelled getSerialversionuid, unlike getSerialVersionUID in
	 * ScientificCompanyInfo.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getComId() {
		return comId;
	}

	public String getComLogoUrl() {
		return comLogoUrl;
	}

	public String getComSlogan() {
		return comSlogan;
	}

	public String getComTelNum() {
		return comTelNum;
	}

	public String getCominfor() {
		return cominfor;
	}

	public String getComname() {
		return comname;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public String getPicurl() {
		return picurl;
	}

	public int getServiceTypeId() {
		return serviceTypeId;
	}

	public String getTitle() {
		return title;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public void setComLogoUrl(String comLogoUrl) {
		this.comLogoUrl = comLogoUrl;
	}

	public void setComSlogan(String comSlogan) {
		this.comSlogan = comSlogan;
	}

	public void setComTelNum(String comTelNum) {
		this.comTelNum = comTelNum;
	}

	public void setCominfor(String cominfor) {
		this.cominfor = cominfor;
	}

	public void setComname(String comname) {
		this.comname = comname;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setServiceTypeId(int serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	

}
