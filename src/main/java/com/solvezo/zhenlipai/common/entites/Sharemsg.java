/*
 * Carries four share strings (image, title, description and URL) between Android components as a
 * Parcelable. An instance can be built empty, from JSON, or from a Parcel. Fields start as "" and
 * a missing JSON key leaves its field that way. writeToParcel and the Parcel constructor must use
 * the same field order, otherwise values land in the wrong fields.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Sharemsg implements Parcelable {
	
	private String shareimg = "";
	private String sharetitle = "";
	private String sharedesc = "";
	private String shareUrl = "";

	public Sharemsg() {
		
	}
	
	/**
	 * Each key is read in its own try/catch, so a missing key blanks only its field. Note that the
	 * URL is read from the lowercase key "shareurl".
	 */
	public Sharemsg(JSONObject jobject) {
		parseShareImg(jobject);
		parseShareTitle(jobject);
		parseShareDesc(jobject);
		parseShareUrl(jobject);
	}
	
	/**
	 * Must read in exactly the order writeToParcel writes: image, title, description, URL. A null
	 * written through a setter comes back as null, not "".
	 */
	protected Sharemsg(Parcel in) {
		shareimg = in.readString();
		sharetitle = in.readString();
		sharedesc = in.readString();
		shareUrl = in.readString();
	}
	
	private void parseShareImg(JSONObject jobject) {
		try {
			// Assigns through the setter. getString throws JSONException when the key is absent,
			// which leaves the "" default.
			setShareimg(jobject.getString("shareimg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseShareTitle(JSONObject jobject) {
		try {
			setSharetitle(jobject.getString("sharetitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseShareDesc(JSONObject jobject) {
		try {
			setSharedesc(jobject.getString("sharedesc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseShareUrl(JSONObject jobject) {
		try {
			setShareUrl(jobject.getString("shareurl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract the Parcel constructor relies on.
		dest.writeString(shareimg);
		dest.writeString(sharetitle);
		dest.writeString(sharedesc);
		dest.writeString(shareUrl);
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no special objects such as file descriptors.
		return 0;
	}
	
	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray allocates
	 * typed arrays of empty slots.
	 */
	public static final Parcelable.Creator<Sharemsg> CREATOR = new Parcelable.Creator<Sharemsg>() {

		@Override
		public Sharemsg createFromParcel(Parcel source) {
			return new Sharemsg(source);
		}

		@Override
		public Sharemsg[] newArray(int size) {
			return new Sharemsg[size];
		}
	};
	
	
	
	public String getShareUrl() {
		return shareUrl;
	}

	public String getSharedesc() {
		return sharedesc;
	}

	public String getShareimg() {
		return shareimg;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}

	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	
	
}
