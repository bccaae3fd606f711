/*
 * Describes one VIP membership option read from JSON. Each key is read in its own try block, so a
 * missing key leaves just that field as an empty string. The class is Serializable so a chosen
 * option can be passed as an Intent extra to the order screen.
 */
package com.solvezo.zhenlipai.activity.me.vip.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Viptype implements Serializable{

	private String TypeID = ""; //开通ID
	private String TypeName = ""; //开通名称
	private String TypePrice = ""; //名称描述
	/**
	 * Shown in the list after a ￥ sign with ".00" appended, so it is expected to be a whole
	 * amount.
	 */
	private String TypeTotal = ""; //实付款
	private String PayMsg = ""; //提示信息
	public String getTypeID() {
		return TypeID;
	}
	public void setTypeID(String typeID) {
		TypeID = typeID;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getTypePrice() {
		return TypePrice;
	}
	public void setTypePrice(String typePrice) {
		TypePrice = typePrice;
	}
	public String getTypeTotal() {
		return TypeTotal;
	}
	public void setTypeTotal(String typeTotal) {
		TypeTotal = typeTotal;
	}
	public String getPayMsg() {
		return PayMsg;
	}
	public void setPayMsg(String payMsg) {
		PayMsg = payMsg;
	}
	
	public Viptype (JSONObject jsonObject){
		try {
			TypeID = jsonObject.getString("TypeID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			TypeName = jsonObject.getString("TypeName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			TypePrice = jsonObject.getString("TypePrice");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			TypeTotal = jsonObject.getString("TypeTotal");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			PayMsg = jsonObject.getString("PayMsg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Leaves all fields as empty strings.
	 */
	public Viptype (){}
	
	
}
