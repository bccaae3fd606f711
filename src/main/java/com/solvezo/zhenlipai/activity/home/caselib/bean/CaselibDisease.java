/*
 * Holds one disease of a department as an int id and a name. It is parsed from a JSON object by
 * CaselibDept or restored from a Parcel, and CaselibDept also builds one directly through the
 * setters to stand for the whole department.
 */
package com.solvezo.zhenlipai.activity.home.caselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CaselibDisease  implements Parcelable {

	private int disId;
	private String disName  ;

	public CaselibDisease() {
	}
	
	public CaselibDisease(JSONObject json) {
		parseCaselibDis(json);
	}
	
	/**
	 * Each key is read in its own try block, so a missing ID leaves disId at 0 while the name is
	 * still read, and a missing name leaves disName null.
	 */
	private void parseCaselibDis(JSONObject json){
		try { 
			disId=json.getInt("ID"); 
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		try { 
			disName =json.getString("DisName").trim(); 
		} catch (JSONException e) { 
			e.printStackTrace();
		} 
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads the int first and then the string, matching this order.
		dest.writeInt(disId);
		dest.writeString(disName);
	}
	
	public static final Creator<CaselibDisease> CREATOR=new Creator<CaselibDisease>() {
		@Override
		public CaselibDisease createFromParcel(Parcel source) {
			CaselibDisease dis=new CaselibDisease();
			dis.disId=source.readInt();
			dis.disName=source.readString();
			return dis;
		}

		@Override
		public CaselibDisease[] newArray(int size) {
			return new CaselibDisease[size];
		}
	};

	public int getDisId() {
		return disId;
	}

	public String getDisName() {
		return disName;
	}

	public void setDisId(int disId) {
		this.disId = disId;
	}

	public void setDisName(String disName) {
		this.disName = disName;
	}
	
}
