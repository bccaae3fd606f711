/*
 * Holds five settings (show type, position, text size, mark scale and text colour) and parcels
 * them as int, int, float, float, int. MeridianModel appends its own data after these, so changing
 * this order or count shifts every value a subclass reads.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TupuModel implements Parcelable {

	/**
	 * Reads in exactly the order writeToParcel writes. It is protected so subclasses can call it
	 * before reading their own fields.
	 */
	protected TupuModel(Parcel in) {
		atlasShowType = in.readInt();
		position = in.readInt();
		textSize = in.readFloat();
		markScale = in.readFloat();
		textColor = in.readInt();
	}

	public TupuModel() {
	}

	public static final Creator<TupuModel> CREATOR = new Creator<TupuModel>() {
		@Override
		public TupuModel createFromParcel(Parcel in) {
			return new TupuModel(in);
		}

		@Override
		public TupuModel[] newArray(int size) {
			return new TupuModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public int getAtlasShowType() {
		return atlasShowType;
	}

	public float getMarkScale() {
		return markScale;
	}

	public int getPosition() {
		return position;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setAtlasShowType(int atlasShowType) {
		this.atlasShowType = atlasShowType;
	}

	public void setMarkScale(float markScale) {
		this.markScale = markScale;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * Declared after the methods but still zero-initialised like any field, so a model built with
	 * the no-argument constructor has all five values at 0.
	 */
	private int atlasShowType;
	private int position;
	private float textSize, markScale;
	private int textColor;

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(atlasShowType);
		parcel.writeInt(position);
		parcel.writeFloat(textSize);
		parcel.writeFloat(markScale);
		parcel.writeInt(textColor);
	}
}
