/*
 * Builds a contribution record from a server JSON object and carries it between Android components
 * as a Parcelable. The record holds the uploader's nick name, user name, image and upload time,
 * plus a list of OPerationContributionFile entries. The JSON constructor runs one parser per
 * field, and each parser catches its own JSONException, so a missing key leaves only that field
 * unset. The file list is filled from the "content" array, and CREATOR reads the parcel back in
 * the same order writeToParcel writes it.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OPerationContributionDetail implements Parcelable {
	private String nickName;
	private String userName;
	private String headimg;
	private String time;
	/**
	 * Starts as an empty list, so getFileList returns an empty list rather than null when the JSON
	 * has no usable "content" array.
	 */
	ArrayList<OPerationContributionFile> fileList=new ArrayList<OPerationContributionFile>();
	public OPerationContributionDetail() {

	}

	public OPerationContributionDetail(JSONObject sdata) {
		init(sdata);
	}

	private void init(JSONObject sdata) {
		parsenickName(sdata);
		parseuserName(sdata);
		parseheadimg(sdata);
		parsetime(sdata);
		parsemfileList(sdata);

	}
	
	/**
	 * A missing or non-array "content" key is caught, and an empty array skips the replacement, so
	 * in both cases fileList keeps its starting empty list. Only array items that are JSON objects
	 * become files, e.g. [{...}, 5, {...}] yields two.
	 */
	private void parsemfileList(JSONObject sdata){
		try {
			JSONArray jsonArray = sdata.getJSONArray("content");
			if(jsonArray!=null&&jsonArray.length()>0){
				ArrayList<OPerationContributionFile> temfileList=new ArrayList<OPerationContributionFile>();
				for(int i=0;i<jsonArray.length();i++){
					JSONObject obj=jsonArray.optJSONObject(i);
					if(obj!=null){
						OPerationContributionFile file=new OPerationContributionFile(obj);
						temfileList.add(file);
					}
				}
				setFileList(temfileList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parsenickName(JSONObject sdata) {
		try {
			// Stays null if "NickName" is missing; the same holds for the other string parsers
			// below.
			nickName = sdata.getString("NickName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseuserName(JSONObject sdata) {
		try {
			userName = sdata.getString("UserName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseheadimg(JSONObject sdata) {
		try {
			headimg = sdata.getString("UserImage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parsetime(JSONObject sdata) {
		try {
			time = sdata.getString("uploadtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static final Parcelable.Creator<OPerationContributionDetail> CREATOR = new Creator<OPerationContributionDetail>() {
		public OPerationContributionDetail createFromParcel(Parcel source) {
			// Reads four strings and then the typed list, matching writeToParcel; changing either
			// order without the other shifts every field.
			OPerationContributionDetail p = new OPerationContributionDetail();
			p.setNickName(source.readString());
			p.setUserName(source.readString());
			p.setHeadimg(source.readString());
			p.setTime(source.readString());
			p.setFileList(source.createTypedArrayList(OPerationContributionFile.CREATOR));
			return p;
		}

		public OPerationContributionDetail[] newArray(int size) {
			return new OPerationContributionDetail[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<OPerationContributionFile> getFileList() {
		return fileList;
	}

	public void setFileList(ArrayList<OPerationContributionFile> fileList) {
		this.fileList = fileList;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nickName);
		dest.writeString(userName);
		dest.writeString(headimg);
		dest.writeString(time);
		dest.writeTypedList(fileList);
	}

}
