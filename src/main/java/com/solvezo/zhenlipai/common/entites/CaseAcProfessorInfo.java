/*
 * Holds one expert introduction (id, name, title, hospital, background image, review text, read
 * and praise counts, and a praise flag) and implements Parcelable so it can be passed between
 * Android components. writeToParcel and CREATOR.createFromParcel mirror each other field for
 * field, in an order that differs from the order the fields are declared.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 病例学术专家介绍的实体类
 *
 *
 */
public class CaseAcProfessorInfo implements Parcelable {
	private int docId;//专家id
	private String docImg;//专家背景图
	private String docHospital;//医院
	private String docMsg;//专家点评
	/**
	 * Stored as an int rather than a boolean; it is parcelled as an int and written last.
	 */
	private int ispraise;//是否点赞过
	private String docName;//名字
	private String docTitle;//抬头
	private int praiseNum;//点赞数量
	private int readNum;//阅读数量
	public int getDocId() {
		return docId;
	}
	public void setDocId(int docId) {
		this.docId = docId;
	}
	public String getDocImg() {
		return docImg;
	}
	public void setDocImg(String docImg) {
		this.docImg = docImg;
	}
	public String getDocHospital() {
		return docHospital;
	}
	public void setDocHospital(String docHospital) {
		this.docHospital = docHospital;
	}
	public String getDocMsg() {
		return docMsg;
	}
	public void setDocMsg(String docMsg) {
		this.docMsg = docMsg;
	}
	public int getIspraise() {
		return ispraise;
	}
	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}
	public String getDocName() {
		return docName;
	}
	public void setDocName(String docName) {
		this.docName = docName;
	}
	public String getDocTitle() {
		return docTitle;
	}
	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}
	public int getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public int getReadNum() {
		return readNum;
	}
	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to report.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(docId);
		dest.writeString(docName);
		dest.writeString(docTitle);
		dest.writeString(docHospital);
		dest.writeString(docImg);
		dest.writeString(docMsg);
		dest.writeInt(readNum);
		dest.writeInt(praiseNum);
		dest.writeInt(ispraise);
	}
	
	public static final Parcelable.Creator<CaseAcProfessorInfo> CREATOR = new Parcelable.Creator<CaseAcProfessorInfo>() {
		public CaseAcProfessorInfo createFromParcel(Parcel in) {
			// Creates a blank instance and fills its private fields directly. The anonymous
			// creator can do this because it is nested inside the class.
			CaseAcProfessorInfo info = new CaseAcProfessorInfo();
			info.docId = in.readInt();
			info.docName = in.readString();
			info.docTitle = in.readString();
			info.docHospital = in.readString();
			info.docImg = in.readString();
			info.docMsg = in.readString();
			info.readNum = in.readInt();
			info.praiseNum = in.readInt();
			info.ispraise = in.readInt();
			return info;
		}

		public CaseAcProfessorInfo[] newArray(int size) {
			return new CaseAcProfessorInfo[size];
		}
	};
}
