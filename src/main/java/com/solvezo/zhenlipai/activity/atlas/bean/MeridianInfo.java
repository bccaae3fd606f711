/*
 * Holds nine text fields and lets them cross Android activity or process boundaries as a
 * Parcelable. writeToParcel writes the strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The stream carries no names or
 * tags. If a field is added, removed or moved in one list, the other list must change the same
 * way, or every later value lands in the wrong field.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeridianInfo implements Parcelable {

	private String shichen;
	private String introduction;
	private String zybh;
	private String gaiyao;
	private String jiaohui;
	private String gifUrl;
	private String filePath;
	private String gifDes;
	private String song;

	/**
	 * Android reads this static field to rebuild instances from a Parcel and to create typed
	 * arrays of them.
	 */
	public static final Creator<MeridianInfo> CREATOR = new Creator<MeridianInfo>() {
		@Override
		public MeridianInfo createFromParcel(Parcel in) {
			return new MeridianInfo(in);
		}

		@Override
		public MeridianInfo[] newArray(int size) {
			return new MeridianInfo[size];
		}
	};

	public MeridianInfo() {
	}

	/**
	 * Protected, so outside code rebuilds instances through CREATOR. Each readString takes the
	 * next string in the order writeToParcel wrote them.
	 */
	protected MeridianInfo(Parcel in) {
		shichen = in.readString();
		introduction = in.readString();
		zybh = in.readString();
		gaiyao = in.readString();
		jiaohui = in.readString();
		gifUrl = in.readString();
		filePath = in.readString();
		gifDes = in.readString();
		song = in.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(shichen);
		parcel.writeString(introduction);
		parcel.writeString(zybh);
		parcel.writeString(gaiyao);
		parcel.writeString(jiaohui);
		parcel.writeString(gifUrl);
		parcel.writeString(filePath);
		parcel.writeString(gifDes);
		parcel.writeString(song);
	}

	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getGaiyao() {
		return gaiyao;
	}

	public String getGifDes() {
		return gifDes;
	}

	public String getGifUrl() {
		return gifUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getJiaohui() {
		return jiaohui;
	}

	public String getShichen() {
		return shichen;
	}

	public String getSong() {
		return song;
	}

	public String getZybh() {
		return zybh;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setGaiyao(String gaiyao) {
		this.gaiyao = gaiyao;
	}

	public void setGifDes(String gifDes) {
		this.gifDes = gifDes;
	}

	public void setGifUrl(String gifUrl) {
		this.gifUrl = gifUrl;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setJiaohui(String jiaohui) {
		this.jiaohui = jiaohui;
	}

	public void setShichen(String shichen) {
		this.shichen = shichen;
	}

	public void setSong(String song) {
		this.song = song;
	}

	public void setZybh(String zybh) {
		this.zybh = zybh;
	}
}
