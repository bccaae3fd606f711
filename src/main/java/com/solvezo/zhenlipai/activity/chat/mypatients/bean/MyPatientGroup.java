/*
 * Holds one patient group: its numeric id, name, patient count as text, a "0"/"1" selection flag
 * and its member patients. It is built either from a JSON object or from a Parcel. JSON parsing
 * fills only the id, name and count, and each helper prints and ignores a JSONException, so absent
 * keys leave the defaults. The parcel path carries all five fields in a fixed order.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPatientGroup implements Parcelable {
	private int groupId;//分组id
	private String groupName;//分组名字
	private String groupPatientNum;//该分组下患者数量
	private String isChecked = "0";// 是否被选中，0为false，1为true，默认false
	private List<MyPatient> memberList = new ArrayList<>();

	/**
	 * The read order must match writeToParcel; members come back through MyPatient.CREATOR, whose
	 * own groupList may hold further groups.
	 */
	protected MyPatientGroup(Parcel in) {
		groupId = in.readInt();
		groupName = in.readString();
		groupPatientNum = in.readString();
		isChecked = in.readString();
		memberList = in.createTypedArrayList(MyPatient.CREATOR);
	}

	public static final Creator<MyPatientGroup> CREATOR = new Creator<MyPatientGroup>() {
		@Override
		public MyPatientGroup createFromParcel(Parcel in) {
			return new MyPatientGroup(in);
		}

		@Override
		public MyPatientGroup[] newArray(int size) {
			return new MyPatientGroup[size];
		}
	};

	public MyPatientGroup() {

	}

	/**
	 * Leaves isChecked at "0" and memberList empty; a missing or non-numeric GroupID leaves
	 * groupId at 0.
	 */
	public MyPatientGroup(JSONObject json) {
		parseGroupId(json);
		parseGroupName(json);
		parseGroupPatientNum(json);
	}

	private void parseGroupId(JSONObject json) {
		try {
			setGroupId(json.getInt("GroupID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseGroupName(JSONObject json) {
		try {
			setGroupName(json.getString("GroupName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseGroupPatientNum(JSONObject json) {
		try {
			// The count is kept as text from key PatCount, e.g. "12", with no numeric check.
			setGroupPatientNum(json.getString("PatCount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(groupId);
		parcel.writeString(groupName);
		parcel.writeString(groupPatientNum);
		parcel.writeString(isChecked);
		parcel.writeTypedList(memberList);
	}


	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupPatientNum() {
		return groupPatientNum;
	}

	public void setGroupPatientNum(String groupPatientNum) {
		this.groupPatientNum = groupPatientNum;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}


	public List<MyPatient> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<MyPatient> memberList) {
		this.memberList = memberList;
	}
}
