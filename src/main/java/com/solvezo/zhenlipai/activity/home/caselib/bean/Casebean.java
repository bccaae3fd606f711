/*
 * Holds one case summary, parsed from a JSON object or restored from a Parcel. The JSON
 * constructor first fills the scalar fields, then splits the semicolon-separated label string into
 * casetaglist, so the tag list matches the caseLabel parsed just before it. Every field is read
 * with getInt or getString inside its own try block, so a missing or mistyped key leaves only that
 * field at 0 or null.
 */
package com.solvezo.zhenlipai.activity.home.caselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Casebean implements Parcelable {
	private int id;
	private String keyWords;
	private String remark;
	private String caseLabel;
	private int readNum;
	private String picUrl;
	private int praiseNum;
	private int plNum;
	
	private ArrayList<String> casetaglist=new ArrayList<String>(); 

	public Casebean() {

	}
	
	public Casebean(JSONObject json) {
		// The order matters because parseTaglist reads caseLabel, and only parseCasebean sets it.
		parseCasebean(json); 
		parseTaglist();
	}
	
	/**
	 * Splits on ';' with String.split, which drops trailing empty pieces but keeps inner ones:
	 * "a;;b;" gives ["a", "", "b"]. The argument must not be null.
	 */
	private ArrayList<String> convertStrToArray(String str) {
		ArrayList<String> array =new ArrayList<String>();
		String[] strArray = null; 
		strArray = str.split(";"); //拆分字符为";" ,然后把结果交给数组strArray 
		for (int i=0;i<strArray.length;i++)
		{ 
			array.add(strArray[i]);
		}
		return array;
	}
	
	private void parseTaglist(){
		// Clearing first means that a null or empty caseLabel leaves an empty list rather than
		// null. A non-empty label replaces the list object entirely.
		casetaglist.clear();
		if(caseLabel!=null&&caseLabel.length()>0){
			casetaglist=convertStrToArray(caseLabel);
		}
	}
	
	private void parseCasebean(JSONObject json){
		try { 
			id=json.getInt("ID"); 
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		try { 
			keyWords =json.getString("KeyWords").trim(); 
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		try { 
			remark =json.getString("Remark").trim();
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		try { 
			caseLabel =json.getString("CaseLabel").trim();
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		try { 
			// getInt also accepts a numeric string such as "12". Any other value throws, and the
			// count stays at 0.
			readNum =json.getInt("ReadNum");
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		try { 
			picUrl =json.getString("PicUrl").trim(); 
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		try { 
			praiseNum =json.getInt("PraiseNum"); 
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		try { 
			plNum =json.getInt("PLNum");  
		} catch (JSONException e) { 
			e.printStackTrace();
		}
	}

	

	public int getId() {
		return id;
	}

	public String getKeyWords() {
		return keyWords;
	}

	public String getRemark() {
		return remark;
	}

	public String getCaseLabel() {
		return caseLabel;
	}

	public int getReadNum() {
		return readNum;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public int getPlNum() {
		return plNum;
	}

	public ArrayList<String> getCasetaglist() {
		return casetaglist;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCaseLabel(String caseLabel) {
		this.caseLabel = caseLabel;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setPlNum(int plNum) {
		this.plNum = plNum;
	}

	public void setCasetaglist(ArrayList<String> casetaglist) {
		this.casetaglist = casetaglist;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is mirrored by createFromParcel. Both the raw caseLabel and its split
		// casetaglist are written, so the reader does not split the label again.
		dest.writeInt(id);
		dest.writeString(keyWords);
		dest.writeString(remark);
		dest.writeString(caseLabel);
		dest.writeInt(readNum);
		dest.writeString(picUrl);
		dest.writeInt(praiseNum); 
		dest.writeInt(plNum);  
		dest.writeList(casetaglist);
	}
	
	public static final Creator<Casebean> CREATOR=new Creator<Casebean>() {
		@Override
		public Casebean createFromParcel(Parcel source) {
			Casebean casebean=new Casebean(); 
			casebean.id=source.readInt();
			casebean.keyWords=source.readString();
			casebean.remark=source.readString();
			casebean.caseLabel=source.readString();
			casebean.readNum=source.readInt();
			casebean.picUrl=source.readString();
			casebean.praiseNum=source.readInt();
			casebean.plNum=source.readInt();
			// A null list written by writeList is read back as null here.
			casebean.casetaglist=source.readArrayList(String.class.getClassLoader());
			return casebean;
		}

		@Override
		public Casebean[] newArray(int size) {
			return new Casebean[size];
		}
	};

}
