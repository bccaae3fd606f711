/*
 * Models a tag that is either named directly or built from a Disease. It records which source it
 * came from in from (1 or 2 per the field note), plus the disease code. It is both Serializable
 * and Parcelable, and the parcel path writes and reads its five fields by hand.
 */
package com.solvezo.zhenlipai.activity.home.yitunew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.common.entites.Disease;

import java.io.Serializable;

public class YituTagBean implements Parcelable,Serializable {
	private int tagId;
	private String tagName;
	private boolean selected;
	private int from ; //请求来自哪个接口1 动态标签，2 疾病标签
	private int disCode;//传过来的疾病id
	
	public YituTagBean(){}
	
	/**
	 * tagId and disCode stay 0 here, and the caller supplies the value for from.
	 */
	public YituTagBean(String tagName,int from){
		this.tagName = tagName;
		this.from = from;
	}
	/**
	 * Maps the disease id to tagId and its code id to disCode, and fixes from at 2 to mark a
	 * disease tag; setSelected(false) matches the field default.
	 */
	public YituTagBean(Disease disease){
		this.tagId = disease.getDiseaseId();
		this.tagName = disease.getDiseaseName();
		setSelected(false);
		this.from = 2;
		this.disCode = disease.getCodeId();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * tagId, tagName, selected, from and disCode go into the parcel, in this order, and
	 * createFromParcel reads them back the same way.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(tagId);  
		dest.writeString(tagName);  
		dest.writeByte((byte) (selected?1:0));  
		dest.writeInt(from);  
		dest.writeInt(disCode);
	}
	
	public static final Parcelable.Creator<YituTagBean> CREATOR = new Parcelable.Creator<YituTagBean>() {  
	    public YituTagBean createFromParcel(Parcel source) {  
	        YituTagBean tagBean = new YituTagBean();  
	        tagBean.tagId = source.readInt();  
	        tagBean.tagName = source.readString();
	        // Any nonzero byte reads back as true, matching the 1 for true and 0 for false that
	        // writeToParcel stores.
	        tagBean.selected = source.readByte()==0?false:true;
	        tagBean.from = source.readInt();
	        tagBean.disCode = source.readInt();
	        return tagBean;  
	    }  
	  
	    public YituTagBean[] newArray(int size) {  
	        return new YituTagBean[size];  
	    }  
	};

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public int getDisCode() {
		return disCode;
	}

	public void setDisCode(int disCode) {
		this.disCode = disCode;
	}


}
