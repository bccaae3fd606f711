/*
 * Serializable bean carrying one int and seven text fields of links and share text. Every accessor
 * is a plain getter or setter, with no checks and no derived values.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

//限量版礼物显示信息
public class VnLimitInfo implements Serializable {
	/**
	 * Stays 0 until setData is called.
	 */
	private int data;
	/**
	 * All String fields start as empty strings, so getters return "" rather than null until a
	 * setter runs. A setter passed null does store null.
	 */
	private String liveurl = "";
	private String name = "";
	private String wxurl = "";
	private String ykurl = "";
	private String sharetitle = "";
	private String sharedesc = "";
	private String shareimg = "";

	public int getData() {
		return this.data;
	}

	public String getLiveurl() {
		return this.liveurl;
	}

	public String getName() {
		return this.name;
	}

	public String getSharedesc() {
		return this.sharedesc;
	}

	public String getShareimg() {
		return this.shareimg;
	}

	public String getSharetitle() {
		return this.sharetitle;
	}

	public String getWxurl() {
		return this.wxurl;
	}

	public String getYkurl() {
		return this.ykurl;
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setLiveurl(String liveurl) {
		this.liveurl = liveurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public void setWxurl(String wxurl) {
		this.wxurl = wxurl;
	}

	public void setYkurl(String ykurl) {
		this.ykurl = ykurl;
	}
}
