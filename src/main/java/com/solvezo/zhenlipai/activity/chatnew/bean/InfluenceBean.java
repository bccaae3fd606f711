/*
 * Carries one user's profile summary, with id, avatar URL, nickname, certification flag, job
 * title, invitedNum and certificationNum, and implements Parcelable so it can be passed in Intents
 * and Bundles. writeToParcel and the Parcel constructor handle the seven fields in the same order.
 */
package com.solvezo.zhenlipai.activity.chatnew.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InfluenceBean implements Parcelable {
	private int userid;
	private String headUrl;
	private String usernickname;
	private int isCertificate;
	private String invitedNum;
	private String jobtitle;
	private String certificationNum;

	public InfluenceBean(){
		
	}
	
	/**
	 * Reads must match writeToParcel exactly: int, string, string, int, string, string, string.
	 * Any new field has to go in the same position in both places, or later values are read into
	 * the wrong fields.
	 */
	protected InfluenceBean(Parcel in) {
		userid = in.readInt();
		headUrl = in.readString();
		usernickname = in.readString();
		isCertificate = in.readInt();
		invitedNum = in.readString();
		jobtitle = in.readString();
		certificationNum = in.readString();
	}

	/**
	 * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<InfluenceBean> CREATOR = new Creator<InfluenceBean>() {
		@Override
		public InfluenceBean createFromParcel(Parcel in) {
			return new InfluenceBean(in);
		}

		@Override
		public InfluenceBean[] newArray(int size) {
			return new InfluenceBean[size];
		}
	};

	public String getCertificationNum() {
		return certificationNum;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getInvitedNum() {
		return invitedNum;
	}

	public int getIsCertificate() {
		return isCertificate;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsernickname() {
		return usernickname;
	}

	public void setCertificationNum(String certificationNum) {
		this.certificationNum = certificationNum;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setInvitedNum(String invitedNum) {
		this.invitedNum = invitedNum;
	}

	public void setIsCertificate(int isCertificate) {
		this.isCertificate = isCertificate;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(userid);
		dest.writeString(headUrl);
		dest.writeString(usernickname);
		dest.writeInt(isCertificate);
		dest.writeString(invitedNum);
		dest.writeString(jobtitle);
		dest.writeString(certificationNum);
	}

}
