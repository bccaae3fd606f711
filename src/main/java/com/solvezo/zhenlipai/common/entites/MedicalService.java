/*
 * A serializable data holder for one service entry: an int id, a name, a content URL and a picture
 * URL, each reached through a plain getter and setter.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MedicalService implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Because this is a primitive int, it reads 0 until setmServiceId runs, while the three
	 * strings read null.
	 */
	private int mServiceId;
	private String mServiceName;
	private String contentUrl;
	private String picUrl;
	
	public String getContentUrl() {
		return contentUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public int getmServiceId() {
		return mServiceId;
	}
	public String getmServiceName() {
		return mServiceName;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setmServiceId(int mServiceId) {
		this.mServiceId = mServiceId;
	}
	public void setmServiceName(String mServiceName) {
		this.mServiceName = mServiceName;
	}
	
	
}
