/*
 * Holds one weekly time slot (a day key with end and start time strings) and passes it through a
 * Parcel as an int, the end time, then the start time.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeekTimeSetBean implements Parcelable{
	
	int key;	//星期几的设置
	String etime="";	//结束时间
	String stime="";	//开始时间
	
	
	/**
	 * Takes the end time before the start time; swapping the arguments at a call site silently
	 * swaps the two fields.
	 */
	public WeekTimeSetBean(	int key,String etime,String stime) {
		super();
		this.key=key;
		this.etime=etime;
		this.stime=stime;
	}
	/**
	 * Leaves key at 0 and both times as "".
	 */
	public WeekTimeSetBean() {
		super();
	}

	/**
	 * Reads in writeToParcel's order; in both, the end time comes before the start time.
	 */
	protected WeekTimeSetBean(Parcel source) {
		key=source.readInt();
		etime=source.readString();
		stime=source.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(key);
		parcel.writeString(etime);
		parcel.writeString(stime);
	}
	
	public static final Parcelable.Creator<WeekTimeSetBean> CREATOR=new Creator<WeekTimeSetBean>() {
		
		@Override
		public WeekTimeSetBean[] newArray(int size) {
			return new WeekTimeSetBean[size];
		}
		
		@Override
		public WeekTimeSetBean createFromParcel(Parcel source) {
			return new WeekTimeSetBean(source);
		}
	};
	
	
	public String getEtime() {
		return etime;
	}
	public int getKey() {
		return key;
	}
	public String getStime() {
		return stime;
	}
	
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
}
