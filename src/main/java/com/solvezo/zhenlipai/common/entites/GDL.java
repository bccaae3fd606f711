/*
 * Builds a record from a JSON object and carries it between Android components as a Parcelable.
 * The JSON constructor runs resolve, which calls one resolver per key; each resolver catches its
 * own parse failure, so a missing or malformed key leaves only that field at its default (0 or
 * null) and never stops the others. resolveId must run before resolveSkills and
 * resolveEvaluations, because both copy the parsed id into each child as its doctor id.
 * writeToParcel and the Parcel constructor must write and read the fields in exactly the same
 * order, so a new field has to be added at the same position in both.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields, such as rule, shareUrl, SkillNum and the share and title strings, are not filled
 * by resolve and only get values through their setters or a parcel.
 */
public class GDL implements Parcelable {

	private int id;
	private String avatar;
	private String name;
	private int readNum;
	private int claimStatus;
	private int attesStatus;
	private String jobTitle;
	private Department department;
	private String hospital;
	private int score;
	/**
	 * Starts empty rather than null; resolveSkills empties and refills this same list, while the
	 * Parcel constructor replaces it with a new one.
	 */
	private List<GDLSkill> skills = new ArrayList<GDLSkill>();
	/**
	 * Starts empty; resolveEvaluations puts at most one entry here, built from the single evaluate
	 * object.
	 */
	private List<GDLEvaluation> evaluations = new ArrayList<GDLEvaluation>();
	private int evaluationNum;
	private String goodAt;
	private String experience;//经历
	private String rule;
	private String shareUrl;
	/**
	 * Read with getInt, as evaluationNum is, while most other numbers go through getString and a
	 * trimmed integer parse.
	 */
	private int DataTime;//DataTime
	private String submitName;//SubmitName
    private String scoremsg;
    private int praiseCount;
    private int isPraise;
    private int skilltopnum;
    private int SkillNum;
    private String submitId;//SubmitID

	private String shareimg;
	private String sharetitle;
	private String sharedesc;
	private String evaluatetitle;
	private String claimtitle;

	public GDL() {
	}

	public GDL(JSONObject json) {
		resolve(json);
	}

	/**
	 * Order matters only for the id: resolveId runs first so the skills and evaluation built later
	 * carry the real doctor id instead of 0. A key whose value has the wrong form fails only its
	 * own resolver.
	 */
	private void resolve(JSONObject json) {
		resolveId(json);
		resolveAvatar(json);
		resolveName(json);
		resolveReadNum(json);
		resolveClaimStatus(json);
		resolveAttesStatus(json);
		resolveJobTitle(json);
		resolveDepartment(json);
		resolveHospital(json);
		resolveScore(json);
		resolveSkills(json);
		resolveEvaluations(json);
		resolveEvaluationNum(json);
		resolveGoodAt(json);
		resolveExperience(json);
		resolveDataTime(json);
		resolveSubmitName(json);
		resolvepraiseCount(json);
		resolveisPraise(json);
		resolveskilltopnum(json);
		resolveSubmitId(json);
	}

	/**
	 * A missing key or non-numeric text leaves praiseCount at 0. getString also turns
	 * a JSON number into text, so 12 and "12" both give 12.
	 */
	private void resolvepraiseCount(JSONObject json) {
		try {
			Integer praiseCount = new Integer(json.getString("PraiseCount")
					.trim());
			setPraiseCount(praiseCount);
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failures here are swallowed without a stack trace; a missing or non-numeric IsPraise leaves
	 * isPraise at 0.
	 */
	private void resolveisPraise(JSONObject json) {
		try {
			Integer isPraise = new Integer(json.getString("IsPraise")
					.trim());
			setIsPraise(isPraise);
		} catch (JSONException | NumberFormatException e) {
		}
	}

    private void resolveskilltopnum(JSONObject json) {
	   try {
		  Integer skilltopnum = new Integer(json.getString("skilltopnum")
				   .trim());
		   setSkilltopnum(skilltopnum);
	   } catch (JSONException | NumberFormatException e) {
	   }
	}
    private void resolvescoremsg(JSONObject json) {
	   try {
		   setScoremsg(json.getString("scoremsg").trim());
	   } catch (JSONException e) {
		   e.printStackTrace();
	   }
	}

	/**
	 * Example: DocID " 42 " trims and parses to 42; "x42" throws NumberFormatException, id stays
	 * 0, and each skill and evaluation parsed afterwards gets doctor id 0.
	 */
	private void resolveId(JSONObject json) {
		try {
			Integer id = new Integer(json.getString("DocID").trim());
			setId(id);
		} catch (JSONException | NumberFormatException e) {
		}
	}
	
	private void resolveAvatar(JSONObject json) {
		try {
			String avatar = json.getString("DocImgUrl").trim();
			setAvatar(avatar);
		} catch (JSONException e) {
		}
	}
	
	private void resolveName(JSONObject json) {
		try {
			String name = json.getString("DocName").trim();
			setName(name);
		} catch (JSONException e) {
		}
	}
	
	private void resolveReadNum(JSONObject json) {
		try {
			Integer readNum = new Integer(json.getString("ReadNum").trim());
			setReadNum(readNum);
		} catch (JSONException | NumberFormatException e) {
		}
	}
	
	/**
	 * claimStatus comes from the YiKuID key, parsed like DocID; the local is named id but only
	 * claimStatus is set.
	 */
	private void resolveClaimStatus(JSONObject json) {
		try {
			Integer id = new Integer(json.getString("YiKuID").trim());
			setClaimStatus(id);
		} catch (JSONException | NumberFormatException e) {
		}
	}
	
	private void resolveAttesStatus(JSONObject json) {
		try {
			Integer attesStatus = new Integer(json.getString("IsCertification").trim());
			setAttesStatus(attesStatus);
		} catch (JSONException | NumberFormatException e) {
		}
	}

	/**
	 * The Department is created before the lookup but stored only if DocDep exists, so a missing
	 * key leaves department null.
	 */
	private void resolveDepartment(JSONObject json) {
		try {
			Department department = new Department();
			department.setDepartmentName(json.getString("DocDep").trim());
			setDepartment(department);
		} catch (JSONException e) {
		}
	}
	
	private void resolveJobTitle(JSONObject json) {
		try {
			String jobTitle = json.getString("DocTitle").trim();
			setJobTitle(jobTitle);
		} catch (JSONException e) {
		}
	}
	
	private void resolveHospital(JSONObject json) {
		try {
			String hospital = json.getString("DocHospital").trim();
			setHospital(hospital);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Example: EffectEval "87" gives score 87; a decimal such as "87.5" fails parseInt and leaves
	 * score at 0.
	 */
	private void resolveScore(JSONObject json) {
		try {
			int score = Integer.parseInt(json.getString("EffectEval").trim());
			setScore(score);
		} catch (JSONException | NumberFormatException e) {
		}
	}
	
	/**
	 * The list is cleared only after the skills array is found, so a missing key keeps whatever
	 * list is already there. Each element becomes a GDLSkill tagged with the current id, which is
	 * why resolveId has to run earlier.
	 */
	private void resolveSkills(JSONObject json) {
		try {
			JSONArray skills = json.getJSONArray("skills");

			this.skills.clear();
			for (int i = 0; i < skills.length(); i++) {
				JSONObject object = (JSONObject) skills.opt(i);
				GDLSkill s = new GDLSkill(object);
				s.setDoctorId(id);
				this.skills.add(s);
			}
		} catch (JSONException e) {
		}
	}

	private void resolveEvaluations(JSONObject json) {
		try {
			// Cleared before the lookup, so unlike skills a missing or non-object evaluate leaves
			// the list empty. The key holds one object, not an array, so at most one GDLEvaluation
			// is added.
			this.evaluations.clear();

			JSONObject evaluations = json.getJSONObject("evaluate");
				GDLEvaluation e = new GDLEvaluation(evaluations);
				e.setDoctorId(id);
				this.evaluations.add(e);
		} catch (JSONException e) {
		}
	}
	
	private void resolveEvaluationNum(JSONObject json) {
		try {
			// evaluatenum is read as its own number, so this count does not follow the size of the
			// evaluations list, which holds at most one entry.
			int evaluationNum = json.getInt("evaluatenum");
			setEvaluationNum(evaluationNum);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Empty text and the literal text "null" both become "", while a missing key leaves goodAt
	 * null. Example: "null" gives "", "Heart" gives "Heart". No trim is applied here, unlike the
	 * Doc* strings.
	 */
	private void resolveGoodAt(JSONObject json) {
		try {
			//goodat
			setGoodAt(json.getString("Specialize").length()>0 && !"null".equals(json.getString("Specialize"))?json.getString("Specialize").toString():"");
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Same rule as resolveGoodAt, for DocInfo: "" and "null" become "", anything else is kept
	 * untrimmed.
	 */
	private void resolveExperience(JSONObject json) {
		try {
			setExperience(json.getString("DocInfo").length()>0 && !"null".equals(json.getString("DocInfo"))?json.getString("DocInfo").toString():"");
		} catch (JSONException e) {
		}
	}
	
	private void resolveDataTime(JSONObject json) {
		try {

			setDataTime(json.getInt("DataTime"));
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Stored untrimmed; a missing SubmitName leaves submitName null and prints the stack trace.
	 */
	private void resolveSubmitName(JSONObject json) {
		try {

			setSubmitName(json.getString("SubmitName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * SubmitID is kept as text, whereas DocID is parsed to an int.
	 */
	private void resolveSubmitId(JSONObject json) {
		try {
			setSubmitId(json.getString("SubmitID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them; any mismatch shifts every later
	 * value into the wrong field or reads the wrong type. Department's class loader is passed so
	 * readParcelable can rebuild that object.
	 */
	protected GDL(Parcel in) {
		id = in.readInt();
		avatar = in.readString();
		name = in.readString();
		readNum = in.readInt();
		claimStatus = in.readInt();
		attesStatus = in.readInt();
		jobTitle = in.readString();
		department = in.readParcelable(Department.class.getClassLoader());
		hospital = in.readString();
		score = in.readInt();
		// Both lists are rebuilt through the child types' CREATORs, so GDLSkill and GDLEvaluation
		// must be Parcelable with their own matching orders.
		skills = in.createTypedArrayList(GDLSkill.CREATOR);
		evaluations = in.createTypedArrayList(GDLEvaluation.CREATOR);
		evaluationNum = in.readInt();
		goodAt = in.readString();
		experience = in.readString();
		rule = in.readString();
		shareUrl = in.readString();
		DataTime = in.readInt();
		submitName = in.readString();
        scoremsg = in.readString();
        praiseCount = in.readInt();
        isPraise = in.readInt();
        skilltopnum = in.readInt();
		SkillNum=in.readInt();
		submitId=in.readString();
		shareimg=in.readString();
		sharetitle=in.readString();
		sharedesc=in.readString();
		evaluatetitle=in.readString();
		claimtitle=in.readString();
	}

	/**
	 * Mirrors the Parcel constructor field for field; fields resolve never sets, such as shareUrl,
	 * are still written, so values put in through setters survive a parcel round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(avatar);
		dest.writeString(name);
		dest.writeInt(readNum);
		dest.writeInt(claimStatus);
		dest.writeInt(attesStatus);
		dest.writeString(jobTitle);
		dest.writeParcelable(department, flags);
		dest.writeString(hospital);
		dest.writeInt(score);
		dest.writeTypedList(skills);
		dest.writeTypedList(evaluations);
		dest.writeInt(evaluationNum);
		dest.writeString(goodAt);
		dest.writeString(experience);
		dest.writeString(rule);
		dest.writeString(shareUrl);
		dest.writeInt(DataTime);
		dest.writeString(submitName);
        dest.writeString(scoremsg);
        dest.writeInt(praiseCount);
        dest.writeInt(isPraise);
        dest.writeInt(skilltopnum);
		dest.writeInt(SkillNum);
		dest.writeString(submitId);
		dest.writeString(shareimg);
		dest.writeString(sharetitle);
		dest.writeString(sharedesc);
		dest.writeString(evaluatetitle);
		dest.writeString(claimtitle);
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls this to rebuild GDL objects from a parcel, passing them through the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<GDL> CREATOR = new Parcelable.Creator<GDL>() {
		@Override
		public GDL createFromParcel(Parcel in) {
			return new GDL(in);
		}

		@Override
		public GDL[] newArray(int size) {
			return new GDL[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getReadNum() {
		return readNum;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public int getClaimStatus() {
		return claimStatus;
	}

	public void setClaimStatus(int claimStatus) {
		this.claimStatus = claimStatus;
	}
	
	public int getAttesStatus() {
		return attesStatus;
	}

	public void setAttesStatus(int attesStatus) {
		this.attesStatus = attesStatus;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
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

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Returns the live list, so changes made by a caller show up in this object and in later
	 * parcels.
	 */
	public List<GDLSkill> getSkills() {
		return skills;
	}

	/**
	 * Stores the given reference itself; a later resolveSkills would clear and refill that same
	 * list.
	 */
	public void setSkills(List<GDLSkill> skills) {
		this.skills = skills;
	}

	public List<GDLEvaluation> getEvaluations() {
		return evaluations;
	}

	public void setEvaluations(List<GDLEvaluation> evaluations) {
		this.evaluations = evaluations;
	}
	
	public int getEvaluationNum() {
		return evaluationNum;
	}

	public void setEvaluationNum(int evaluationNum) {
		this.evaluationNum = evaluationNum;
	}

	public String getGoodAt() {
		return goodAt;
	}

	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getDataTime() {
		return DataTime;
	}

	public void setDataTime(int dataTime) {
		this.DataTime = dataTime;
	}

	public String getSubmitName() {
		return submitName;
	}

	public void setSubmitName(String submitName) {
		this.submitName = submitName;
	}

    public String getScoremsg() {
		return scoremsg;
	}

	public void setScoremsg(String scoremsg) {
		this.scoremsg = scoremsg;
	}
	
	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

    public int getSkilltopnum() {
		return skilltopnum;
	}

	public void setSkilltopnum(int skilltopnum) {
		this.skilltopnum = skilltopnum;
	}

		public int getSkillNum() {
			return SkillNum;
		}

		public void setSkillNum(int skillNum) {
			SkillNum = skillNum;
		}
		public String getSubmitId() {
			return submitId;
		}

		public void setSubmitId(String submitId) {
			this.submitId = submitId;
		}
		public String getShareimg() {
			return shareimg;
		}

		public void setShareimg(String shareimg) {
			this.shareimg = shareimg;
		}

		public String getSharetitle() {
			return sharetitle;
		}

		public void setSharetitle(String sharetitle) {
			this.sharetitle = sharetitle;
		}
		public String getSharedesc() {
			return sharedesc;
		}

		public void setSharedesc(String sharedesc) {
			this.sharedesc = sharedesc;
		}
		public String getEvaluatetitle() {
			return evaluatetitle;
		}

		public void setEvaluatetitle(String evaluatetitle) {
			this.evaluatetitle = evaluatetitle;
		}

		public String getClaimtitle() {
			return claimtitle;
		}

		public void setClaimtitle(String claimtitle) {
			this.claimtitle = claimtitle;
		}
}
