/*
 * Holds one call record: request and app ids, caller and called numbers with their start and end
 * times, a recording URL, duration, cost and a pass-through field. The JSON constructor reads
 * every key with opt methods. The Parcel constructor and writeToParcel move all 13 fields in one
 * fixed order.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TelephoneStatusBean implements Parcelable {

	/**
	 * String fields start as "" and int fields start at 0, so a bean made with the no-argument
	 * constructor returns empty strings rather than null.
	 */
	String requestid="";	//	请求号
	String appid="";		//	应用id
	int fid;				//	通话记录ID
	String caller="";		//	发起方号码   
	String called="";		//	接收方号码
	String callerstime="";	//	发起方通话开始时间
	String calleretime="";	//	发起方通话结束时间
	String calledstime="";	//	接收方通话开始时间
	String calledetime="";	//	接收方通话结束时间
	String tapesurl="";		//	录音地址
	int duration;			//	通话时长
	int oriamount;			//	原始费用
	String customParm="";	//	透传字段，客户自定义数据
	
	
	public TelephoneStatusBean() {}
	
	/**
	 * The opt methods never throw on a missing key: strings fall back to "" and ints to 0, so
	 * partial JSON still yields a usable bean.
	 */
	public TelephoneStatusBean(JSONObject jsonobj){
		this.requestid=jsonobj.optString("requestid", "");
		this.appid=jsonobj.optString("appid","");
		// optInt also accepts a numeric string, so "42" gives 42, while text that is not a number
		// gives 0.
		this.fid=jsonobj.optInt("fid");
		this.caller=jsonobj.optString("caller", "");
		this.called=jsonobj.optString("called", "");
		this.callerstime=jsonobj.optString("callerstime", "");
		this.calleretime=jsonobj.optString("calleretime", "");
		this.calledstime=jsonobj.optString("calledstime", "");
		this.calledetime=jsonobj.optString("calledetime", "");
		this.tapesurl=jsonobj.optString("tapesurl", "");
		this.duration=jsonobj.optInt("duration");
		this.oriamount=jsonobj.optInt("oriamount");
		this.customParm=jsonobj.optString("customParm", "");
		
	}
	
	
	/**
	 * Returns 0 because the parcel carries only plain strings and ints, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Write order is two strings, fid, seven strings, duration and oriamount, then customParm;
		// the Parcel constructor reads in this same order.
		parcel.writeString(requestid);
		parcel.writeString(appid);
		parcel.writeInt(fid);
		parcel.writeString(this.caller);
		parcel.writeString(this.called);
		parcel.writeString(this.callerstime);
		parcel.writeString(this.calleretime);
		parcel.writeString(this.calledstime);
		parcel.writeString(this.calledetime);
		parcel.writeString(this.tapesurl);
		parcel.writeInt(this.duration);
		parcel.writeInt(this.oriamount);
		parcel.writeString(this.customParm);
	}
	public static final Parcelable.Creator<TelephoneStatusBean> CREATOR=new Creator<TelephoneStatusBean>() {
		
		@Override
		public TelephoneStatusBean[] newArray(int size) {
			return new TelephoneStatusBean[size];
		}
		
		@Override
		public TelephoneStatusBean createFromParcel(Parcel source) {
			
			// Delegates to the protected Parcel constructor, which must mirror writeToParcel field
			// by field.
			return new TelephoneStatusBean(source);
		}
	};


	protected TelephoneStatusBean(Parcel source) {
		this.requestid=source.readString();
		this.appid=source.readString();
		this.fid=source.readInt();
		this.caller=source.readString();
		this.called=source.readString();
		this.callerstime=source.readString();
		this.calleretime=source.readString();
		this.calledstime=source.readString();
		this.calledetime=source.readString();
		this.tapesurl=source.readString();
		this.duration=source.readInt();
		this.oriamount=source.readInt();
		this.customParm=source.readString();
	}
	
	public String getAppid() {
		return appid;
	}
	public String getCalled() {
		return called;
	}
	public String getCalledetime() {
		return calledetime;
	}
	public String getCalledstime() {
		return calledstime;
	}
	public String getCaller() {
		return caller;
	}
	public String getCalleretime() {
		return calleretime;
	}
	public String getCallerstime() {
		return callerstime;
	}
	public String getCustomParm() {
		return customParm;
	}
	public int getDuration() {
		return duration;
	}
	public int getFid() {
		return fid;
	}
	public int getOriamount() {
		return oriamount;
	}
	public String getRequestid() {
		return requestid;
	}
	public String getTapesurl() {
		return tapesurl;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setCalled(String called) {
		this.called = called;
	}
	public void setCalledetime(String calledetime) {
		this.calledetime = calledetime;
	}
	public void setCalledstime(String calledstime) {
		this.calledstime = calledstime;
	}
	public void setCaller(String caller) {
		this.caller = caller;
	}
	public void setCalleretime(String calleretime) {
		this.calleretime = calleretime;
	}
	public void setCallerstime(String callerstime) {
		this.callerstime = callerstime;
	}
	public void setCustomParm(String customParm) {
		this.customParm = customParm;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public void setOriamount(int oriamount) {
		this.oriamount = oriamount;
	}
	public void setRequestid(String requestid) {
		this.requestid = requestid;
	}
	public void setTapesurl(String tapesurl) {
		this.tapesurl = tapesurl;
	}
}
