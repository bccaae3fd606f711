/*
 * Parcelable record of one acupoint atlas image: its own id, user id, media category id and name,
 * acupoint id and name, storage URL, sort position and a yyyyMMdd date string. The Parcel
 * constructor and writeToParcel handle ints and strings interleaved in one fixed order, and the
 * two must match exactly, or later fields are read from the wrong positions.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AtlasImage implements Parcelable {
	private int    id;			// 腧穴图谱编号
	private int    userId;		// 用户编号
	private int    mediID;		// 媒体编号 
	private String mediName;   	// 媒体名称，内科
	private int    bodyID;		// 腧穴编号
	private String bodyTitle;	// 腧穴名称，水道
	private String bodyAtlasUrl;// 腧穴图谱的存储地址
	private int    bodySort;	// 腧穴排序位置
	private String createDate;	// 更新时间,格式yyyyMMdd
	
	/**
	 * Lets Android rebuild instances; AtlasModel reads its nested image through readParcelable
	 * using this class's class loader.
	 */
	public static final Creator<AtlasImage> CREATOR = new Creator<AtlasImage>() {
		
		@Override
		public AtlasImage[] newArray(int size) {
			return new AtlasImage[size];
		}
		
		@Override
		public AtlasImage createFromParcel(Parcel source) {
			return new AtlasImage(source);
		}
	};
	
	
	/**
	 * Empty constructor for building the record through setters.
	 */
	public AtlasImage(){
		
	}
	/**
	 * Each read must follow the exact order and type of the writes in writeToParcel.
	 */
	public AtlasImage(Parcel source){
		id = source.readInt(); 			// 腧穴图谱编号
		userId = source.readInt();		// 用户编号
		mediID = source.readInt();		// 媒体编号 
		mediName = source.readString();	// 媒体名称，内科
		bodyID = source.readInt();		// 腧穴编号
		bodyTitle = source.readString();// 腧穴名称，水道
		bodyAtlasUrl = source.readString();// 腧穴图谱的存储地址
		bodySort = source.readInt();	// 腧穴排序位置
		createDate = source.readString();// 更新时间,格式yyyyMMdd
	}
	
	@Override
	public void writeToParcel(Parcel source, int flags) {
		source.writeInt(id); 			// 腧穴图谱编号
		source.writeInt(userId);		// 用户编号
		source.writeInt(mediID);		// 媒体编号 
		source.writeString(mediName);	// 媒体名称，内科
		source.writeInt(bodyID);		// 腧穴编号
		source.writeString(bodyTitle);// 腧穴名称，水道
		source.writeString(bodyAtlasUrl);// 腧穴图谱的存储地址
		source.writeInt(bodySort);	// 腧穴排序位置
		source.writeString(createDate);// 更新时间,格式yyyyMMdd
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getMediID() {
		return mediID;
	}
	public void setMediID(int mediID) {
		this.mediID = mediID;
	}
	public String getMediName() {
		return mediName;
	}
	public void setMediName(String mediName) {
		this.mediName = mediName;
	}
	public int getBodyID() {
		return bodyID;
	}
	public void setBodyID(int bodyID) {
		this.bodyID = bodyID;
	}
	public String getBodyTitle() {
		return bodyTitle;
	}
	public void setBodyTitle(String bodyTitle) {
		this.bodyTitle = bodyTitle;
	}
	public String getBodyAtlasUrl() {
		return bodyAtlasUrl;
	}
	public void setBodyAtlasUrl(String bodyAtlasUrl) {
		this.bodyAtlasUrl = bodyAtlasUrl;
	}
	public int getBodySort() {
		return bodySort;
	}
	public void setBodySort(int bodySort) {
		this.bodySort = bodySort;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
