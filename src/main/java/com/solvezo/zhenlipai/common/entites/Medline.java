/*
 * A literature record bean holding a PubMed id, author string, record status, title, journal name,
 * abstract, keywords, a full-text flag and a free other-parameter string. It can travel through
 * both Java serialization and an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * stay in step: the creator reads the fields back in exactly the order they were written, seven
 * strings, then the int flag, then the other string.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** 文献bean */
public class Medline implements Serializable, Parcelable{
	private static final long serialVersionUID = 1L;
	/** pmid */
	private String pmid; 
	/** 作者字符串 */
	private String authorstr;
	/** 记录状态 */
	private String recordstatus;
	/** 文献标题 */
	private String title;
	/** 全称期刊名 */
	private String fulljournalname;  
	/** 摘要 */
	private String abstractPubmed;
	/** 关键字 */
	private String keywords; 
	/** 0：无全文，1：有全文  2:下载失败  3：全文文献请求中，文件后台下载中*/
	private int flag;
	/** 其他参数字串，空或参数串值之间用半角;分开。 */
	private String other;
	
	public String getAbstractPubmed() {
		return abstractPubmed;
	}
	public String getAuthorstr() {
		return authorstr;
	}
	public int getFlag() {
		return flag;
	}
	public String getFulljournalname() {
		return fulljournalname;
	}
	public String getKeywords() {
		return keywords;
	}
	public String getOther() {
		return other;
	}
	public String getPmid() {
		return pmid;
	}
	public String getRecordstatus() {
		return recordstatus;
	}
	public String getTitle() {
		return title;
	}
	public void setAbstractPubmed(String abstractPubmed) {
		this.abstractPubmed = abstractPubmed;
	}
	public void setAuthorstr(String authorstr) {
		this.authorstr = authorstr;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setFulljournalname(String fulljournalname) {
		this.fulljournalname = fulljournalname;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public void setPmid(String pmid) {
		this.pmid = pmid;
	}
	public void setRecordstatus(String recordstatus) {
		this.recordstatus = recordstatus;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * This returns 0 because none of the written fields is a file descriptor or other special
	 * object that Android would need flagged.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores values without names, so a field added or moved here needs the same
		// change in createFromParcel, or every later field is read into the wrong slot.
		dest.writeString(this.pmid);
		dest.writeString(this.authorstr);
		dest.writeString(this.recordstatus);
		dest.writeString(this.title);
		dest.writeString(this.fulljournalname);
		dest.writeString(this.abstractPubmed);
		dest.writeString(this.keywords);
		// The flag is the only int and sits between keywords and other, so readInt must stay at
		// that same position on the read side.
		dest.writeInt(this.flag);
		dest.writeString(this.other);
	}
	/**
	 * Android looks up this creator through the public static field named CREATOR when it rebuilds
	 * a Medline from a Parcel.
	 */
	public static final Parcelable.Creator<Medline> CREATOR = new Parcelable.Creator<Medline>() {

		@Override
		public Medline[] newArray(int size) {
			// Android uses this to size arrays of Medline, and each element starts as null.
			return new Medline[size];
		}

		@Override
		public Medline createFromParcel(Parcel source) {
			// This builds an empty Medline and assigns its private fields directly, which works
			// because the anonymous class is nested inside Medline.
			Medline test = new Medline();
			test.pmid = source.readString();
			test.authorstr = source.readString();
			test.recordstatus = source.readString();
			test.title = source.readString();
			test.fulljournalname = source.readString();
			test.abstractPubmed = source.readString();
			test.keywords = source.readString();
			test.flag = source.readInt();
			test.other = source.readString();
			
			return test;
		}
	};
	
}
