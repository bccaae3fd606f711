/*
 * Holds one order record: an order number, a service type and further phone and service values. It
 * has getters, setters and Parcelable support, so it can be passed between Android components. No
 * field is validated or derived; every value is stored exactly as supplied.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientMapbean implements Parcelable{
	
	String orderNo;	//订单号
	int phonetime;
	int phonetype;
	int servicetype;	//服务类型
	String servicedate;
	int servicenum;
	
	
	public PatientMapbean(String orderNo, int phonetime, int phonetype,
			int servicetype, String servicedate, int servicenum) {
		super();
		this.orderNo = orderNo;
		this.phonetime = phonetime;
		this.phonetype = phonetype;
		this.servicetype = servicetype;
		this.servicedate = servicedate;
		this.servicenum = servicenum;
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them (a string, three ints, a
	 * string, an int); reordering either side shifts every later value into the wrong field.
	 */
	protected PatientMapbean(Parcel source) {
		orderNo = source.readString();
		phonetime = source.readInt();
		phonetype = source.readInt();
		servicetype = source.readInt();
		servicedate = source.readString();
		servicenum = source.readInt();
	}
	
	
	public String getOrderNo() {
		return orderNo;
	}
	public int getPhonetime() {
		return phonetime;
	}
	public int getPhonetype() {
		return phonetype;
	}
	public String getServicedate() {
		return servicedate;
	}
	public int getServicenum() {
		return servicenum;
	}
	public int getServicetype() {
		return servicetype;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPhonetime(int phonetime) {
		this.phonetime = phonetime;
	}
	public void setPhonetype(int phonetype) {
		this.phonetype = phonetype;
	}
	public void setServicedate(String servicedate) {
		this.servicedate = servicedate;
	}
	public void setServicenum(int servicenum) {
		this.servicenum = servicenum;
	}
	public void setServicetype(int servicetype) {
		this.servicetype = servicetype;
	}


	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(orderNo);
		parcel.writeInt(phonetime);
		parcel.writeInt(phonetype);
		parcel.writeInt(servicetype);
		parcel.writeString(servicedate);
		parcel.writeInt(servicenum);
	}

	/**
	 * Android looks up this static field by name to rebuild single instances and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<PatientMapbean> CREATOR = new Creator<PatientMapbean>() {
		
		@Override
		public PatientMapbean[] newArray(int size) {
			return new PatientMapbean[size];
		}
		
		@Override
		public PatientMapbean createFromParcel(Parcel source) {
			return new PatientMapbean(source);
		}
	};
}
