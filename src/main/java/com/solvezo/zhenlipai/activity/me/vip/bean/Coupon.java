/*
 * Holds one VIP coupon as text fields plus an availability status, filled from a JSON object or
 * left at defaults. Each key is read in its own try block. A missing or unreadable key therefore
 * leaves only that field at its default (empty string, or 0 for the status) while the rest still
 * load. The coupon adapter uses the status to decide whether a coupon can be selected.
 */
package com.solvezo.zhenlipai.activity.me.vip.bean;

import org.json.JSONException;
import org.json.JSONObject;

//VIP优惠券对象
public class Coupon {

	/**
	 * Not read by the JSON constructor; stays empty unless set through its setter.
	 */
	private String couponsmsg = ""; //平台优惠券提示
	
	private String CouponID = ""; //优惠券ID
	private String CouponTitle = ""; //优惠券名称
	private String CouponVlue = ""; //优惠券金额
	private String CouponSTime = ""; //优惠券开始时间
	private String CouponETime = ""; //优惠券结束时间
	/**
	 * Validity text shown directly in the list row, separate from the start and end times.
	 */
	private String CouponTime = ""; //优惠券有效期
	private String FullVlue = ""; //优惠券条件
	/**
	 * Defaults to 0, so a coupon whose JSON lacks this key is treated as unusable.
	 */
	private int CouponStatus ; //优惠券状态 0-不可用；1-可用
	public String getCouponsmsg() {
		return couponsmsg;
	}
	public void setCouponsmsg(String couponsmsg) {
		this.couponsmsg = couponsmsg;
	}
	public String getCouponID() {
		return CouponID;
	}
	public void setCouponID(String couponID) {
		CouponID = couponID;
	}
	public String getCouponTime() {
		return CouponTime;
	}
	public void setCouponTime(String couponTime) {
		CouponTime = couponTime;
	}
	public String getCouponTitle() {
		return CouponTitle;
	}
	public void setCouponTitle(String couponTitle) {
		CouponTitle = couponTitle;
	}
	public String getCouponVlue() {
		return CouponVlue;
	}
	public void setCouponVlue(String couponVlue) {
		CouponVlue = couponVlue;
	}
	public String getCouponSTime() {
		return CouponSTime;
	}
	public void setCouponSTime(String couponSTime) {
		CouponSTime = couponSTime;
	}
	public String getCouponETime() {
		return CouponETime;
	}
	public void setCouponETime(String couponETime) {
		CouponETime = couponETime;
	}
	public String getFullVlue() {
		return FullVlue;
	}
	public void setFullVlue(String fullVlue) {
		FullVlue = fullVlue;
	}
	public int getCouponStatus() {
		return CouponStatus;
	}
	public void setCouponStatus(int couponStatus) {
		CouponStatus = couponStatus;
	}
	
	public Coupon (JSONObject jsonObject){
		try {
			CouponID = jsonObject.getString("CouponID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			CouponTitle = jsonObject.getString("CouponTitle");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			CouponVlue = jsonObject.getString("CouponVlue");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			CouponSTime = jsonObject.getString("CouponSTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			CouponETime = jsonObject.getString("CouponETime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			FullVlue = jsonObject.getString("FullVlue");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			CouponTime = jsonObject.getString("CouponTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			CouponStatus = jsonObject.getInt("CouponStatus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Leaves every field at its default, giving an unusable coupon with empty text.
	 */
	public Coupon (){}
	
	
}
