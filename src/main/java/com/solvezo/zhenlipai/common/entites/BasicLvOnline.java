/*
 * Holds one record of text fields plus two ints, and moves it between two forms: a JSON object it
 * is built from, and an Android Parcel used to pass it between components. The JSON constructor
 * runs init, which calls one parse method per field. Each parse method reads a single key, trims
 * the value and keeps the field's default when the key is absent. CREATOR and writeToParcel must
 * handle the fields in one identical order, because a Parcel carries values by position, not by
 * name. signupState takes no part in JSON parsing and is set only through its setter or a Parcel.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicLvOnline implements Parcelable{

	/**
	 * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them: one
	 * int, nine strings, one int, eight strings. Reading one value out of place shifts every later
	 * field, so a new field must be written and read at the same position in both places.
	 */
	public static final Parcelable.Creator<BasicLvOnline> CREATOR = new Parcelable.Creator<BasicLvOnline>() {

		@Override
		public BasicLvOnline createFromParcel(Parcel source) {
			BasicLvOnline basicLv = new BasicLvOnline();
			basicLv.setTid(source.readInt());
			basicLv.setTitle(source.readString());
			basicLv.setDescription(source.readString());
			basicLv.setStatus(source.readString());
			basicLv.setSmeta(source.readString());

			basicLv.setCateId(source.readString());
			basicLv.setDepId(source.readString());
			basicLv.setDisId(source.readString());
			basicLv.setUsername(source.readString());
			basicLv.setTruename(source.readString());
			// signupState sits between truename and questionnaire here and in writeToParcel;
			// besides tid, it is the only value read as an int rather than a string.
			basicLv.setSignupState(source.readInt());
			basicLv.setQuestionnaire(source.readString());
			basicLv.setGroupchat_id(source.readString());
			basicLv.setProfessional_title(source.readString());
			basicLv.setWork_unit(source.readString());
			basicLv.setSpeciality(source.readString());
			basicLv.setBegin_time(source.readString());
			basicLv.setEnd_time(source.readString());
			basicLv.setIs_score(source.readString());

			return basicLv;
		}

		@Override
		public BasicLvOnline[] newArray(int size) {
			return new BasicLvOnline[size];
		}

	};

	/**
	 * Every field starts at 0 or an empty string, so a key missing from the JSON leaves this
	 * default in place rather than null.
	 */
	private int tid = 0;
	private String title = "";
	private String description = "";
	private String status = "";
	private String smeta = "";// 图片路径
	private String username = "";// 用户名
	private String truename = "";// 姓名
	private String cateId = ""; // 专科
	private String depId = "";// 专病
	private String disId = "";// 知识领域

	private String questionnaire = "";
	private String groupchat_id = "";

	private String professional_title = "";
	private String work_unit = "";
	private String speciality = "";
	/**
	 * Unlike the other fields it has no parse method, so an instance built from JSON keeps 0 here
	 * until setSignupState is called.
	 */
	private int signupState; // 报名状态
	private String begin_time = "";
	private String end_time = "";
	private String is_score = "";

	public BasicLvOnline() {
	}

	/**
	 * Fills the fields from jsonRoot, with each key parsed inside its own try block, so a missing
	 * key affects only its own field; a null jsonRoot throws NullPointerException from the first
	 * getString call.
	 */
	public BasicLvOnline(JSONObject jsonRoot) {
		init(jsonRoot);
	}

	// 初始化
	private void init(JSONObject jsonRoot) {
		// The calls do not depend on each other, and their order matters only for tid: parsetid
		// runs first, so a NumberFormatException it throws leaves init before any other field is
		// read.
		parsetid(jsonRoot);
		parsetitle(jsonRoot);
		parsedescription(jsonRoot);
		parsestatus(jsonRoot);
		parsesmeta(jsonRoot);
		parseCateId(jsonRoot);
		parseDepId(jsonRoot);
		parseDisId(jsonRoot);
		parseusername(jsonRoot);
		parsetruename(jsonRoot);
		parsequestionnaire(jsonRoot);
		parsegroupchat_id(jsonRoot);

		parseprofessional_title(jsonRoot);
		parsework_unit(jsonRoot);
		parsespeciality(jsonRoot);

		parsebegin_time(jsonRoot);
		parseend_time(jsonRoot);
		parseis_score(jsonRoot);
	}



	/**
	 * JSONObject.getString throws JSONException when the key is absent; the catch prints it and
	 * leaves begin_time at its empty default. Every parse method below follows this same pattern.
	 */
	private void parsebegin_time(JSONObject jsonRoot) {
		try {
			begin_time = jsonRoot.getString("begin_time").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseend_time(JSONObject jsonRoot) {
		try {
			end_time = jsonRoot.getString("end_time").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseis_score(JSONObject jsonRoot) {
		try {
			is_score = jsonRoot.getString("is_score").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parsequestionnaire(JSONObject jsonRoot) {
		try {
			questionnaire = jsonRoot.getString("questionnaire").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parsegroupchat_id(JSONObject jsonRoot) {
		try {
			groupchat_id = jsonRoot.getString("groupchat_id").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseprofessional_title(JSONObject jsonRoot) {
		try {
			professional_title = jsonRoot.getString("professional_title").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parsework_unit(JSONObject jsonRoot) {
		try {
			work_unit = jsonRoot.getString("work_unit").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parsespeciality(JSONObject jsonRoot) {
		try {
			speciality = jsonRoot.getString("speciality").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parsetid(JSONObject jsonRoot) {
		try {
			// The trimmed text is converted with new Integer, so " 42 " becomes 42. Text that is
			// not an integer throws NumberFormatException, which this catch does not handle, so
			// the exception leaves the constructor.
			tid = new Integer(jsonRoot.getString("tid").trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsetitle(JSONObject jsonRoot) {
		try {
			title = jsonRoot.getString("title").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsedescription(JSONObject jsonRoot) {
		try {
			description = jsonRoot.getString("description").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsestatus(JSONObject jsonRoot) {
		try {
			status = jsonRoot.getString("status").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsesmeta(JSONObject jsonRoot) {
		try {
			smeta = jsonRoot.getString("smeta").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseCateId(JSONObject jsonRoot) {
		try {
			// The JSON key here is "catid", not the field name; depId and disId below likewise
			// read "depid" and "disid".
			cateId = jsonRoot.getString("catid").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseDepId(JSONObject jsonRoot) {
		try {
			depId = jsonRoot.getString("depid").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseDisId(JSONObject jsonRoot) {
		try {
			disId = jsonRoot.getString("disid").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseusername(JSONObject jsonRoot) {
		try {
			username = jsonRoot.getString("username").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsetruename(JSONObject jsonRoot) {
		try {
			truename = jsonRoot.getString("truename").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Parcelable接口函数
	@Override
	public int describeContents() {
		// 0 means the Parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract that CREATOR reads back; keep the two in step.
		dest.writeInt(tid);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(status);
		dest.writeString(smeta);

		dest.writeString(cateId);
		dest.writeString(depId);
		dest.writeString(disId);
		dest.writeString(username);
		dest.writeString(truename);
		dest.writeInt(signupState);
		dest.writeString(questionnaire);

		dest.writeString(groupchat_id);
		dest.writeString(professional_title);
		dest.writeString(work_unit);
		dest.writeString(speciality);

		dest.writeString(begin_time);
		dest.writeString(end_time);
		dest.writeString(is_score);
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getCateId() {
		return cateId;
	}

	public String getDepId() {
		return depId;
	}

	public String getDescription() {
		return description;
	}

	public String getDisId() {
		return disId;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getGroupchat_id() {
		return groupchat_id;
	}

	public String getIs_score() {
		return is_score;
	}

	public String getProfessional_title() {
		return professional_title;
	}

	public String getQuestionnaire() {
		return questionnaire;
	}

	public int getSignupState() {
		return signupState;
	}

	public String getSmeta() {
		return smeta;
	}

	public String getSpeciality() {
		return speciality;
	}

	public String getStatus() {
		return status;
	}

	public int getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public String getTruename() {
		return truename;
	}

	public String getUsername() {
		return username;
	}

	public String getWork_unit() {
		return work_unit;
	}

	/**
	 * Setters store the value as given, without the trimming the parse methods apply, and accept
	 * null; a null string is written to a Parcel and read back from it as null.
	 */
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setGroupchat_id(String groupchat_id) {
		this.groupchat_id = groupchat_id;
	}

	public void setIs_score(String is_score) {
		this.is_score = is_score;
	}

	public void setProfessional_title(String professional_title) {
		this.professional_title = professional_title;
	}

	public void setQuestionnaire(String questionnaire) {
		this.questionnaire = questionnaire;
	}

	public void setSignupState(int signupState) {
		this.signupState = signupState;
	}

	public void setSmeta(String smeta) {
		this.smeta = smeta;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWork_unit(String work_unit) {
		this.work_unit = work_unit;
	}

}
