/*
 * Groups a list of Acupoint objects with a message string, and parcels both with the list first.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Peiwu implements Parcelable {

	/**
	 * Starts empty, but the Parcel constructor replaces it with the list it reads.
	 */
	private List<Acupoint> acupoints = new ArrayList<Acupoint>();

	private String msg;

	public List<Acupoint> getAcupoints() {
		return acupoints;
	}

	public String getMsg() {
		return msg;
	}

	public void setAcupoints(List<Acupoint> acupoints) {
		this.acupoints = acupoints;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	protected Peiwu(Parcel in) {
		// Reads what writeTypedList wrote, building each element with Acupoint.CREATOR. The order
		// must match writeToParcel.
		acupoints = in.createTypedArrayList(Acupoint.CREATOR);
		msg = in.readString();
	}

	public Peiwu() {
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeTypedList(acupoints);
		parcel.writeString(msg);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Peiwu> CREATOR = new Creator<Peiwu>() {
		@Override
		public Peiwu createFromParcel(Parcel in) {
			return new Peiwu(in);
		}

		@Override
		public Peiwu[] newArray(int size) {
			return new Peiwu[size];
		}
	};
}
