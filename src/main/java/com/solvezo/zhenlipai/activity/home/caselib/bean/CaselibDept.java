/*
 * Describes one department of the case library together with its diseases, parsed from a JSON
 * object or restored from a Parcel. The JSON constructor reads the id, name and image first, then
 * builds disList from the DisData array.
 */
package com.solvezo.zhenlipai.activity.home.caselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaselibDept  implements Parcelable {

	private int deptId;
	private String deptName;
	private String deptImg;
	private ArrayList<CaselibDisease> disList=new ArrayList<CaselibDisease>();

	public CaselibDept() {
	}
	
	public CaselibDept(JSONObject json) {
		// parseDisList copies deptId and deptName into its first entry, so it must run after
		// parseCaselibDept.
		parseCaselibDept(json);
		parseDisList(json);
	}
	
	private void parseDisList(JSONObject json){
		disList.clear();
		// first entry stands for the whole department
		CaselibDisease all=new CaselibDisease();
		// The pseudo-entry reuses the department ID as its disId. For a department with ID 7 and
		// two diseases, the list becomes [7/deptName, d1, d2], so after JSON parsing index 0 is
		// always this entry.
		all.setDisId(deptId);
		all.setDisName(deptName);
		disList.add(all);
		// When DisData is missing, empty or not an array, the list holds only the pseudo-entry,
		// and any element that is not an object is skipped.
		JSONArray dj = json.optJSONArray("DisData");
		if(dj!=null&&dj.length()>0){
			for(int i=0;i<dj.length();i++) {
			 	JSONObject jjson=dj.optJSONObject(i);
			 	if(jjson!=null){
			 		CaselibDisease caseDis=new CaselibDisease(jjson);
			 		disList.add(caseDis);
			 	}
			} 
		}
	}
	
	private void parseCaselibDept(JSONObject json){
		try { 
			deptId=json.getInt("ID"); 
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		try { 
			deptName =json.getString("DepName").trim(); 
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		try { 
			// deptImg is filled from the key "DataMsg".
			deptImg =json.getString("DataMsg").trim(); 
		} catch (JSONException e) { 
			e.printStackTrace();
		} 
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getDeptId() {
		return deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDeptImg() {
		return deptImg;
	}

	public ArrayList<CaselibDisease> getDisList() {
		return disList;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDeptImg(String deptImg) {
		this.deptImg = deptImg;
	}

	public void setDisList(ArrayList<CaselibDisease> disList) {
		this.disList = disList;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads these fields in this order. The pseudo-entry is parceled like any
		// other disease, so it is still at index 0 after a round trip.
		dest.writeInt(deptId);
		dest.writeString(deptName);
		dest.writeString(deptImg);
		dest.writeList(disList);
	}
	
	public static final Creator<CaselibDept> CREATOR=new Creator<CaselibDept>() {
		@Override
		public CaselibDept createFromParcel(Parcel source) {
			CaselibDept dept=new CaselibDept();
			dept.deptId=source.readInt();
			dept.deptName=source.readString();
			dept.deptImg=source.readString();
			dept.disList=source.readArrayList(CaselibDisease.class.getClassLoader());
			return dept;
		}

		@Override
		public CaselibDept[] newArray(int size) {
			return new CaselibDept[size];
		}
	};
	
}
