/*
 * Parcelable holder for one acupoint's detail data: names, code, pinyin, descriptions, function,
 * anatomy, indication, Chinese and Western diagnoses, picture fields, a moxibustion field, a list
 * of Peiwu combinations and three share fields. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in exactly that order, with the Peiwu list placed
 * between wmdiagnose and acupointpic. A field added or moved on one side must be changed the same
 * way on the other, or every later field is read from the wrong slot. Peiwu must itself be
 * Parcelable and expose a CREATOR, since the list is rebuilt through Peiwu.CREATOR. Apart from
 * parceling, the class is plain getters and setters with no checks.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AcupointInfo implements Parcelable{

	private int id;
	private String name;
	private String picurl;//穴位图片
	private String pinyin;
	private String code;
	private String nickname;
	private String paraphrase;
	private String pointfunc;
	private String positionpic;
	private String positiondescribe;
	private String anatomic;
	private String indication;
	private String cmdiagnose;//相关中医卜法诊断
	private String wmdiagnose;//相关西医诊断
	/**
	 * Starts as an empty list for objects built with the no-arg constructor. Unparceling replaces
	 * it with the list that was read, and setPeiwus may set any list, including null.
	 */
	private List<Peiwu> peiwus=new ArrayList<Peiwu>();
	private String acupointpic;//穴位实景图片
	private String acupointdescribe;
	private String needmoxibuse;
	
	/**
	 * Empty constructor; fields are filled through the setters.
	 */
	public AcupointInfo(){
		
	}
	
	/**
	 * The share fields default to empty, non-null strings, while every other String field defaults
	 * to null.
	 */
	private String shareimg="";
	private String sharetitle="";
	private String sharedesc="";
	
	
	/**
	 * Reads in the same order writeToParcel writes: the int id first, then the strings, the typed
	 * Peiwu list, then the remaining strings ending with the share fields.
	 */
	protected AcupointInfo(Parcel in) {
		id = in.readInt();
		name = in.readString();
		picurl = in.readString();
		pinyin = in.readString();
		code = in.readString();
		nickname = in.readString();
		paraphrase = in.readString();
		pointfunc = in.readString();
		positionpic = in.readString();
		positiondescribe = in.readString();
		anatomic = in.readString();
		indication = in.readString();
		cmdiagnose = in.readString();
		wmdiagnose = in.readString();
		// Matches writeTypedList at the same point in writeToParcel. A list written as null comes
		// back as null here, not as an empty list.
		peiwus = in.createTypedArrayList(Peiwu.CREATOR);
		acupointpic = in.readString();
		acupointdescribe = in.readString();
		needmoxibuse = in.readString();
		shareimg = in.readString();
		sharetitle = in.readString();
		sharedesc = in.readString();
	}

	/**
	 * Required by the Parcelable contract so that Android can rebuild instances, for example from
	 * Intent extras or Bundles.
	 */
	public static final Creator<AcupointInfo> CREATOR = new Creator<AcupointInfo>() {
		@Override
		public AcupointInfo createFromParcel(Parcel in) {
			return new AcupointInfo(in);
		}

		@Override
		public AcupointInfo[] newArray(int size) {
			return new AcupointInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel content carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeString(picurl);
		parcel.writeString(pinyin);
		parcel.writeString(code);
		parcel.writeString(nickname);
		parcel.writeString(paraphrase);
		parcel.writeString(pointfunc);
		parcel.writeString(positionpic);
		parcel.writeString(positiondescribe);
		parcel.writeString(anatomic);
		parcel.writeString(indication);
		parcel.writeString(cmdiagnose);
		parcel.writeString(wmdiagnose);
		// Writes the list size followed by each Peiwu; a null list is written as -1.
		parcel.writeTypedList(peiwus);
		parcel.writeString(acupointpic);
		parcel.writeString(acupointdescribe);
		parcel.writeString(needmoxibuse);
		parcel.writeString(shareimg);
		parcel.writeString(sharetitle);
		parcel.writeString(sharedesc);
	}

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPicurl() {
		return picurl;
	}
	public String getPinyin() {
		return pinyin;
	}
	public String getCode() {
		return code;
	}
	public String getNickname() {
		return nickname;
	}
	public String getParaphrase() {
		return paraphrase;
	}
	public String getPointfunc() {
		return pointfunc;
	}
	public String getPositionpic() {
		return positionpic;
	}
	public String getPositiondescribe() {
		return positiondescribe;
	}
	public String getAnatomic() {
		return anatomic;
	}
	public String getIndication() {
		return indication;
	}
	public String getCmdiagnose() {
		return cmdiagnose;
	}
	public String getWmdiagnose() {
		return wmdiagnose;
	}
	/**
	 * Returns the stored list itself, so changes made through it change this object.
	 */
	public List<Peiwu> getPeiwus() {
		return peiwus;
	}
	public String getAcupointpic() {
		return acupointpic;
	}
	public String getAcupointdescribe() {
		return acupointdescribe;
	}
	public String getNeedmoxibuse() {
		return needmoxibuse;
	}
	public String getShareimg() {
		return shareimg;
	}
	public String getSharetitle() {
		return sharetitle;
	}
	public String getSharedesc() {
		return sharedesc;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setParaphrase(String paraphrase) {
		this.paraphrase = paraphrase;
	}
	public void setPointfunc(String pointfunc) {
		this.pointfunc = pointfunc;
	}
	public void setPositionpic(String positionpic) {
		this.positionpic = positionpic;
	}
	public void setPositiondescribe(String positiondescribe) {
		this.positiondescribe = positiondescribe;
	}
	public void setAnatomic(String anatomic) {
		this.anatomic = anatomic;
	}
	public void setIndication(String indication) {
		this.indication = indication;
	}
	public void setCmdiagnose(String cmdiagnose) {
		this.cmdiagnose = cmdiagnose;
	}
	public void setWmdiagnose(String wmdiagnose) {
		this.wmdiagnose = wmdiagnose;
	}
	public void setPeiwus(List<Peiwu> peiwus) {
		this.peiwus=peiwus;
	}
	public void setAcupointpic(String acupointpic) {
		this.acupointpic = acupointpic;
	}
	public void setAcupointdescribe(String acupointdescribe) {
		this.acupointdescribe = acupointdescribe;
	}
	public void setNeedmoxibuse(String needmoxibuse) {
		this.needmoxibuse = needmoxibuse;
	}
	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}
	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}
	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}

}
