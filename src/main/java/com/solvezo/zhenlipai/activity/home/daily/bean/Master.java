/*
 * Builds one master record from a JSON object, reading seven keys into fields one try block at a
 * time. A missing or mistyped key prints its trace and leaves that field at its initial value: an
 * empty string, or 0 for IsFocus. The other keys are still read.
 */
package com.solvezo.zhenlipai.activity.home.daily.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大师
 */
public class Master {

	// 用户ID
	private String UserID = "";
	// 昵称
	private String NickName = "";
	// 医院名称
	private String HospitalName = "";
	// 职称
	private String DoctorTitle = "";
	// 科室
	private String PartmentName = "";
	// 头像
	private String UserImage = "";

	// 是否关注
	private int IsFocus;

	/**
	 * Leaves every string empty and IsFocus at 0 until the setters are called.
	 */
	public Master() {
		super();
	}

	public Master(JSONObject jsonobject) {

		try {
			// UserID is read with getString and stored as text, whereas CommentDDD reads its own
			// UserID with getInt.
			UserID = jsonobject.getString("UserID");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			NickName = jsonobject.getString("NickName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			HospitalName = jsonobject.getString("HospitalName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			DoctorTitle = jsonobject.getString("DoctorTitle");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			PartmentName = jsonobject.getString("PartmentName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			UserImage = jsonobject.getString("UserImage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// IsFocus is read with getInt; if the value cannot be read as an int, it stays 0.
			IsFocus = jsonobject.getInt("IsFocus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getHospitalName() {
		return HospitalName;
	}

	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}

	public String getDoctorTitle() {
		return DoctorTitle;
	}

	public void setDoctorTitle(String doctorTitle) {
		DoctorTitle = doctorTitle;
	}

	public String getPartmentName() {
		return PartmentName;
	}

	public void setPartmentName(String partmentName) {
		PartmentName = partmentName;
	}

	public String getUserImage() {
		return UserImage;
	}

	public void setUserImage(String userImage) {
		UserImage = userImage;
	}

	public int getIsFocus() {
		return IsFocus;
	}

	public void setIsFocus(int isFocus) {
		IsFocus = isFocus;
	}

}
