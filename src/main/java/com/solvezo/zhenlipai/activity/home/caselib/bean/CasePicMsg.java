/*
 * Holds one picture entry of a case section. It is built from a JSON object by
 * CaseDetailBean.parsePicList or restored from a Parcel when the enclosing list is unparceled.
 * Each of the three string fields is read and trimmed in its own try block.
 */
package com.solvezo.zhenlipai.activity.home.caselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CasePicMsg implements Parcelable {
	private String itemID;
	private String accesseryName;
	private String ccesseryName;

	public CasePicMsg() {
	}

	public CasePicMsg(JSONObject json) {
		parseCasePicMsg(json);
	}

	private void parseCasePicMsg(JSONObject json) {

		// Because each key has its own try block, a missing key leaves only that field null while
		// the others are still filled.
		try {
			itemID = json.getString("ItemID").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			accesseryName = json.getString("AccesseryName").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The key is read exactly as "ccesseryName", a separate key from "AccesseryName"
			// above.
			ccesseryName = json.getString("ccesseryName").trim();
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
		// This order must match the reads in createFromParcel.
		dest.writeString(itemID);
		dest.writeString(accesseryName);
		dest.writeString(ccesseryName);
	}
	
	public static final Creator<CasePicMsg> CREATOR=new Creator<CasePicMsg>() {
		@Override
		public CasePicMsg createFromParcel(Parcel source) {
			CasePicMsg p=new CasePicMsg();
			p.itemID=source.readString();
			p.accesseryName=source.readString();
			p.ccesseryName=source.readString();
			return p;
		}

		@Override
		public CasePicMsg[] newArray(int size) {
			return new CasePicMsg[size];
		}
	};

	public String getItemID() {
		return itemID;
	}

	public String getAccesseryName() {
		return accesseryName;
	}

	public String getCcesseryName() {
		return ccesseryName;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public void setAccesseryName(String accesseryName) {
		this.accesseryName = accesseryName;
	}

	public void setCcesseryName(String ccesseryName) {
		this.ccesseryName = ccesseryName;
	}
	
	
}
