/*
 * Parses one evaluation JSON object into fields and carries it between Android components as a
 * Parcelable. resolve calls one resolver per key; each catches JSONException, prints the stack
 * trace and leaves that field at its default, so a partial object still yields an instance.
 * doctorId is never read from the JSON: GDL.resolveEvaluations sets it after construction.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDLEvaluation implements Parcelable {

	private int id;
	/**
	 * Set by the owner after parsing, not from JSON; an evaluation built on its own keeps 0 here.
	 */
	private int doctorId;
	private List<GDLSkill> skills = new ArrayList<GDLSkill>();
	private String content;
	private String date;
	private int userID;
	private String nickName;
	private String avatar;
	private String jobTitle;
	private String hospital;
	/**
	 * Filled from the IsPraise key, while likeNum comes from PraiseCount.
	 */
	private int like;
	private int likeNum;
	private int isAnonymous;
	private int isCertification;
	private int IsWeChat;

	public GDLEvaluation() {
	}

	public GDLEvaluation(JSONObject json) {
		resolve(json);
	}

	/**
	 * No resolver reads another field, so the call order carries no dependency here.
	 */
	private void resolve(JSONObject json) {
		resolveId(json);
		resolveSkills(json);
		resolveContent(json);
		resolveDate(json);
		resolveUserID(json);
		resolveNickName(json);
		resolveAvatar(json);
		resolveJobTitle(json);
		resolveHospital(json);
		resolveLike(json);
		resolveLikeNum(json);
		resolveIsAnonymous(json);
		resolveisCertification(json);
		resolveisIsWeChat(json);
	}
	private void resolveisIsWeChat(JSONObject json) {
		try {
			// Numbers here use getInt directly rather than the getString, trim and parse path used
			// in GDL.
			setIsWeChat(json.getInt("IsWeChat"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void resolveisCertification(JSONObject json) {
		try {
			setIsCertification(json.getInt("IsCertification"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void resolveIsAnonymous(JSONObject json) {
		try {
			setIsAnonymous(json.getInt("IsAnonymous"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void resolveId(JSONObject json) {
		try {
			// PostingID becomes id; if the key is absent, id stays 0.
			setId(json.getInt("PostingID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds into a local list and assigns it only after the loop finishes, so an empty array
	 * gives an empty list and a missing key keeps the initial empty list, never null.
	 */
	private void resolveSkills(JSONObject json) {
		try {
			List<GDLSkill> skills = new ArrayList<GDLSkill>();

			// The key here is Skills with a capital S, while GDL reads skills in lower case.
			JSONArray array = json.getJSONArray("Skills");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				GDLSkill skill = new GDLSkill(object);
				skills.add(skill);
			}
			setSkills(skills);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveContent(JSONObject json) {
		try {
			// Content, time, name and image strings are stored untrimmed, and PostingTime is kept
			// as raw text with no date parsing.
			setContent(json.getString("PostingContent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveDate(JSONObject json) {
		try {
			setDate(json.getString("PostingTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveUserID(JSONObject json) {
		try {
			setUserID(json.getInt("UserID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveNickName(JSONObject json) {
		try {
			setNickName(json.getString("NickName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveAvatar(JSONObject json) {
		try {
			setAvatar(json.getString("UserImage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveJobTitle(JSONObject json) {
		try {
			setJobTitle(json.getString("DoctorTitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveHospital(JSONObject json) {
		try {
			setHospital(json.getString("HospitalName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveLike(JSONObject json) {
		try {
			// IsPraise and PraiseCount are the same keys GDL reads into isPraise and praiseCount.
			setLike(json.getInt("IsPraise"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void resolveLikeNum(JSONObject json) {
		try {
			setLikeNum(json.getInt("PraiseCount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads in exactly the order writeToParcel writes; a mismatch shifts every later value into
	 * the wrong field.
	 */
	protected GDLEvaluation(Parcel in) {
		id = in.readInt();
		doctorId = in.readInt();
		skills = in.createTypedArrayList(GDLSkill.CREATOR);
		content = in.readString();
		date = in.readString();
		userID = in.readInt();
		nickName = in.readString();
		avatar = in.readString();
		jobTitle = in.readString();
		hospital = in.readString();
		like = in.readInt();
		likeNum = in.readInt();
		isAnonymous = in.readInt();
		isCertification = in.readInt();
		IsWeChat = in.readInt();
	}

	/**
	 * Same order as the Parcel constructor; doctorId travels in the parcel even though the JSON
	 * never supplies it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(doctorId);
		dest.writeTypedList(skills);
		dest.writeString(content);
		dest.writeString(date);
		dest.writeInt(userID);
		dest.writeString(nickName);
		dest.writeString(avatar);
		dest.writeString(jobTitle);
		dest.writeString(hospital);
		dest.writeInt(like);
		dest.writeInt(likeNum);
		dest.writeInt(isAnonymous);
		dest.writeInt(isCertification);
		dest.writeInt(IsWeChat);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used by GDL's createTypedArrayList call to rebuild each evaluation through the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<GDLEvaluation> CREATOR = new Parcelable.Creator<GDLEvaluation>() {
		@Override
		public GDLEvaluation createFromParcel(Parcel in) {
			return new GDLEvaluation(in);
		}

		@Override
		public GDLEvaluation[] newArray(int size) {
			return new GDLEvaluation[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	/**
	 * Returns the live list, so changes made by a caller affect this object and later parcels.
	 */
	public List<GDLSkill> getSkills() {
		return skills;
	}

	/**
	 * Stores the given list itself, as resolveSkills does with its freshly built list.
	 */
	public void setSkills(List<GDLSkill> skills) {
		this.skills = skills;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public int getIsCertification() {
		return isCertification;
	}

	public void setIsCertification(int isCertification) {
		this.isCertification = isCertification;
	}
	public int getIsWeChat() {
		return IsWeChat;
	}

	public void setIsWeChat(int isWeChat) {
		IsWeChat = isWeChat;
	}
}
