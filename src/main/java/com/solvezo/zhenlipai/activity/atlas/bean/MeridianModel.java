/*
 * Adds one Meridian to TupuModel's parcelled settings. The base fields are written first and the
 * Meridian after them.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeridianModel extends TupuModel implements Parcelable {

	private Meridian meridian;

	/**
	 * super(in) must run first so that the base fields are consumed before the Meridian is read.
	 */
	protected MeridianModel(Parcel in) {
		super(in);
		this.meridian = in.readParcelable(Meridian.class.getClassLoader());
	}

	public MeridianModel() {
	}

	public Meridian getMeridian() {
		return meridian;
	}

	public void setMeridian(Meridian meridian) {
		this.meridian = meridian;
	}

	public MeridianModel(Meridian meridian) {
		this.meridian = meridian;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		// Must stay after the super call to mirror the read order.
		parcel.writeParcelable(meridian, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Hides the parent's CREATOR, so unparcelling yields a MeridianModel rather than a bare
	 * TupuModel.
	 */
	public static final Creator<MeridianModel> CREATOR = new Creator<MeridianModel>() {
		@Override
		public MeridianModel createFromParcel(Parcel in) {
			return new MeridianModel(in);
		}

		@Override
		public MeridianModel[] newArray(int size) {
			return new MeridianModel[size];
		}
	};
}
