/*
 * Holds one recommended case entry made of an id, keywords, a time text, a guid and a picture
 * address, all kept as strings. It is built from a JSON object or restored from a Parcel, and it
 * is nested inside CaseDetailBean's recommend list. Parsing and parceling each touch the same five
 * fields.
 */
package com.solvezo.zhenlipai.activity.home.caselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CaseRecommend  implements Parcelable {
	
	private String id;

	private String keyWords;
	private String getItTime;
	private String guid;
	
	/**
	 * 图片地址
	 */
	private String picUrl;

	public CaseRecommend() {
	}

	public CaseRecommend(JSONObject json) {
		parseCasePicMsg(json);
	}

	/**
	 * Despite its name, this reads the five recommendation keys. Each key sits in its own try
	 * block, so a missing key leaves only that field null, and values that are present are
	 * trimmed.
	 */
	private void parseCasePicMsg(JSONObject json) {

		try {
			// getString also turns a numeric ID such as 12 into the text "12", so the id field
			// holds numbers as strings.
			id = json.getString("ID").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			keyWords = json.getString("KeyWords").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			getItTime = json.getString("GetItTime").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			guid = json.getString("Guid").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			picUrl = json.getString("PicUrl").trim();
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
		// createFromParcel reads these five strings back in this exact order, and null values
		// survive the round trip.
		dest.writeString(id);
		dest.writeString(keyWords);
		dest.writeString(getItTime);
		dest.writeString(guid);
		dest.writeString(picUrl);
	}
	
	public static final Creator<CaseRecommend> CREATOR=new Creator<CaseRecommend>() {
		@Override
		public CaseRecommend createFromParcel(Parcel source) {
			CaseRecommend p=new CaseRecommend();
			p.id=source.readString(); 
			p.keyWords=source.readString();
			p.getItTime=source.readString();
			p.guid=source.readString();
			p.picUrl=source.readString();
			return p;
		}

		@Override
		public CaseRecommend[] newArray(int size) {
			return new CaseRecommend[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getKeyWords() {
		return keyWords;
	}

	public String getGetItTime() {
		return getItTime;
	}

	public String getGuid() {
		return guid;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public void setGetItTime(String getItTime) {
		this.getItTime = getItTime;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
