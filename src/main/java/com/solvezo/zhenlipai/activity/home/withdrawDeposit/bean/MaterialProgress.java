/*
 * Carries several int status codes, user name, phone and ID card strings, a message and a URL as a
 * mutable bean with paired getters and setters and no logic of its own.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

public class MaterialProgress {
	private int stat;
	/**
	 * Starts at -1 while every other int field starts at 0, so a value that was never set reads
	 * differently from 0.
	 */
	private int isshow = -1;
	private int way;
	private int status;
	private String acid = "";
	private String username = "";
	private String userphone= "";
	private String userIdcard = "";
	private String msg= "";
	/**
	 * The m-prefixed fields are reached through accessors without the prefix, so getStatusYZH
	 * returns mStatusYZH.
	 */
	private int mStatusYZH;
	private int mSignYZH;
	/**
	 * Unlike the other String fields this has no initializer and reads as null until setYzhUrl is
	 * called.
	 */
	private String mYzhUrl;
	public String getAcid() {
		return acid;
	}
	public int getIsshow() {
		return isshow;
	}
	public String getMsg() {
		return msg;
	}
	public int getSignYZH() {
		return mSignYZH;
	}
	public int getStat() {
		return stat;
	}
	public int getStatus() {
		return status;
	}
	public int getStatusYZH() {
		return mStatusYZH;
	}
	public String getUserIdcard() {
		return userIdcard;
	}
	public String getUsername() {
		return username;
	}
	public String getUserphone() {
		return userphone;
	}
	public int getWay() {
		return way;
	}
	public String getYzhUrl() {
		return mYzhUrl;
	}
	public void setAcid(String acid) {
		this.acid = acid;
	}
	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setSignYZH(int signYZH) {
		mSignYZH = signYZH;
	}
	public void setStat(int stat) {
		this.stat = stat;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusYZH(int statusYZH) {
		mStatusYZH = statusYZH;
	}
	public void setUserIdcard(String userIdcard) {
		this.userIdcard = userIdcard;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}
	public void setWay(int way) {
		this.way = way;
	}
	public void setYzhUrl(String yzhUrl) {
		mYzhUrl = yzhUrl;
	}
	
	
	
	
}
