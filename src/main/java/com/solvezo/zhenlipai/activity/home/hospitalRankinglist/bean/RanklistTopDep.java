/*
 * Describes one department in a ranking: its id, its name, its hospital list and an open-status
 * flag. It can pass between Android components as a Parcelable.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

public class RanklistTopDep implements Parcelable {
	private int departmentId;  //科室ID
	private String departmentName; //科室名称
	/**
	 * Starts empty, but the Parcel constructor replaces it with whatever list the parcel holds.
	 */
	private List<PracHospital> hoslist = new ArrayList<PracHospital>();//科室医院
	private int openStatus;//开赛 判断
	
	public RanklistTopDep() {
		super();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the order id, name, hospital list, status. The Parcel constructor must read in
		// exactly this order, or values shift into the wrong fields.
		dest.writeInt(this.departmentId);
		dest.writeString(this.departmentName);
		dest.writeTypedList(this.hoslist);
		dest.writeInt(this.openStatus);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	protected RanklistTopDep(Parcel in) {
		this.departmentId = in.readInt();
		this.departmentName = in.readString();
		// Rebuilds the hospital list with PracHospital.CREATOR, so PracHospital must stay
		// Parcelable and its own write and read orders must match.
		this.hoslist = in.createTypedArrayList(PracHospital.CREATOR);
		this.openStatus = in.readInt();
	}
	
	public static final Parcelable.Creator<RanklistTopDep> CREATOR = new Parcelable.Creator<RanklistTopDep>() {
		public RanklistTopDep createFromParcel(Parcel source) {
			return new RanklistTopDep(source);
		}
	
		public RanklistTopDep[] newArray(int size) {
			return new RanklistTopDep[size];
		}
	};
	public int getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public List<PracHospital> getHoslist() {
		return hoslist;
	}
	public void setHoslist(List<PracHospital> hoslist) {
		this.hoslist = hoslist;
	}

	public int getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}
	
	

}
