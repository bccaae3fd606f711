/*
 * Carries one academic-frontier message (id, title, type, read count, author, creation time, link,
 * share fields and a list of picture strings) and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed order.
 * CREATOR.createFromParcel builds a fresh instance by reading them back in that same order, so the
 * two sequences must stay aligned.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 病例学术前沿页面
 *
 *
 */
public class CaseAcFrontierInfo implements Parcelable {
	private int msgID;
	private String msgTitle;
	private int msgType;
	private int readNum;
	private String msgAuthor;
	private String creatTime;
	private String msgUrl;
	private String sharetitle;
	private String shareimg;
	private String sharedesc;
	/**
	 * Can be null. The parcel code writes and reads it as a string list, so a null list comes back
	 * as null rather than as an empty list.
	 */
	private ArrayList<String> picLst;
	public int getMsgID() {
		return msgID;
	}
	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public int getReadNum() {
		return readNum;
	}
	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}
	public String getMsgAuthor() {
		return msgAuthor;
	}
	public void setMsgAuthor(String msgAuthor) {
		this.msgAuthor = msgAuthor;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	public String getMsgUrl() {
		return msgUrl;
	}
	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}
	public String getSharetitle() {
		return sharetitle;
	}
	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}
	public String getShareimg() {
		return shareimg;
	}
	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}
	public String getSharedesc() {
		return sharedesc;
	}
	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}
	public ArrayList<String> getPicLst() {
		return picLst;
	}
	public void setPicLst(ArrayList<String> picLst) {
		this.picLst = picLst;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(msgID);
		dest.writeString(msgTitle);
		dest.writeInt(msgType);
		dest.writeInt(readNum);
		dest.writeString(msgAuthor);
		dest.writeString(creatTime);
		dest.writeString(msgUrl);
		dest.writeString(sharetitle);
		dest.writeString(shareimg);
		// The picture list sits between shareimg and sharedesc, so createFromParcel must read the
		// list before sharedesc, as it does below.
		dest.writeStringList(picLst);
		dest.writeString(sharedesc);		
	}
	
	public static final Parcelable.Creator<CaseAcFrontierInfo> CREATOR = new Parcelable.Creator<CaseAcFrontierInfo>() {
		public CaseAcFrontierInfo createFromParcel(Parcel in) {
			// The fields are assigned directly on a no-argument instance rather than through the
			// setters.
			CaseAcFrontierInfo info = new CaseAcFrontierInfo();
			info.msgID = in.readInt();
			info.msgTitle = in.readString();
			info.msgType = in.readInt();
			info.readNum = in.readInt();
			info.msgAuthor = in.readString();
			info.creatTime = in.readString();
			info.msgUrl = in.readString();
			info.sharetitle = in.readString();
			info.shareimg = in.readString();
			// createStringArrayList allocates a new ArrayList from the parcel data, so the rebuilt
			// object does not share a list with the one that was written.
			info.picLst = in.createStringArrayList();
			info.sharedesc = in.readString();
			return info;
		}

		// The platform uses this when it unparcels arrays; every slot starts null.
		public CaseAcFrontierInfo[] newArray(int size) {
			return new CaseAcFrontierInfo[size];
		}
	};
}
