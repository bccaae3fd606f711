/*
 * Holds a phone type and a list of weekly time slots, and moves both through a Parcel.
 * createFromParcel rebuilds it through setters, reading the type first and the list second, the
 * same order writeToParcel uses.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhoneSetBean implements Parcelable{
	
	private String phoneType;
	/**
	 * Starts as an empty list, so getWeekTimelist returns non-null until a setter passes something
	 * else.
	 */
	private ArrayList<WeekTimeSetBean> weekTimelist=new ArrayList<WeekTimeSetBean>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(phoneType);
		parcel.writeList(weekTimelist);
	}
	
	public static final Parcelable.Creator<PhoneSetBean> CREATOR=new Creator<PhoneSetBean>() {
		
		@Override
		public PhoneSetBean[] newArray(int size) {
			return new PhoneSetBean[size];
		}
		
		@Override
		public PhoneSetBean createFromParcel(Parcel source) {
			PhoneSetBean bean=new PhoneSetBean();
			bean.setPhoneType(source.readString());
			// The WeekTimeSetBean class loader lets the parcel find that Parcelable type when it
			// reads each list element.
			bean.setWeekTimelist(source.readArrayList(WeekTimeSetBean.class.getClassLoader()));
			return bean;
		}
	};
	

	public String getPhoneType() {
		return phoneType;
	}

	public ArrayList<WeekTimeSetBean> getWeekTimelist() {
		return weekTimelist;
	}
	
	
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setWeekTimelist(ArrayList<WeekTimeSetBean> weekTimelist) {
		this.weekTimelist = weekTimelist;
	}
	
}
