/*
 * Holds one patient, or one patient's case entry, as a bean that is filled either from a server
 * JSON object or from an Android Parcel, then read and changed through plain getters and setters.
 * Each JSON constructor calls a chain of small parse helpers, one per key. Every helper catches
 * JSONException and only prints it, so a missing or mistyped key leaves that field at its initial
 * value while the remaining helpers still run. The Parcel path writes and reads the parceled
 * fields in one fixed order, including nested MyPatientGroup and PatientMapbean lists.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PatientMapbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field initializers run before any constructor body, so the "" and -1 defaults below are exactly
 * what a JSON constructor leaves behind when a key is absent.
 */
public class MyPatient implements Parcelable {
	private String patientId;//患者表id
	private String imUserId;//患者环信用户id
	private String imNickName = "";//环信昵称

	private String imUserImage = "";//环信用户头像
	private String phoneNum;//患者手机号
	private String age = "";//患者年龄
	private String addtime = "";//新添加患者-绑定时间
	private int sex = -1;//患者性别 1男2女，默认为-1
	private String belongGroup = "";//所属分组id
	private String belongGroupName = "";//所属分组名字
	private String admissionnum = "";//住院号
	private String bednum = "";//床位号

	private String birthday = "";//出生日期
	private String patientRemark = "";//患者备注
	private String patientOpenid = "";//患者微信openid

	private int isWeChatPat;//isWeChatPat 为1时为微信端患者
	private int IsShow;//IsShow 为1时患者绑定了多个医生，为0时为1个医生。
	private int acid;//acid>0绑定公司，acid=-1则未绑定公司。
	private String StatusName = "";//病例状态文字
	private int checkStatus = 0;//模块审核状态
	private String FileTime = "";//最后发送时间
	private int unLoadNumber;//病例内未上传的文件

	private String patientGuid;//患者唯一标识GUID
	private String caseId;//病例id
	private String caseGuid;//病例唯一标识GUID
	private String diagnosis;//诊断
	private int visitDate;//就诊次数

	/**
	 * Neither JSON constructor sets this; it changes only through its setter or by being read back
	 * from a Parcel.
	 */
	private int isSaveToHttp = 0;//选择的患者信息是否已存在于系统中

	private List<PatientMapbean> mapbeanList = new ArrayList<>();//分类成员列表
	private List<MyPatientGroup> groupList = new ArrayList<>();//分组列表
	/**
	 * Filled by parseGroupid from the semicolon-separated PatGroupID value; it starts empty, and
	 * parsing only appends to it.
	 */
	private List<String> groupIdList = new ArrayList<>();//所属组id集合

	public MyPatient() {
		super();
	}


	/**
	 * Sets only the GUID; every other field keeps its initial value, e.g. sex stays -1 and all
	 * three lists stay empty.
	 */
	public MyPatient(String patientGuid) {
		super();
		this.patientGuid = patientGuid;
	}

	/**解析我的患者**/
	public MyPatient(JSONObject json) {
		parsePatientId(json);
		parseNickName(json);
		parsePatientSex(json);
		parsePatientBirthday(json);
		parsePatientAge(json);
		parseOpenId(json);
		parsePatientImId(json);
		parsePatientLinkMeg(json);
		parseHosNum(json);
		parseBedNum(json);
		parsePatRemark(json);
		parsePatImgUtl(json);
	}



	/**解析我的病例下患者字符串**/
	public MyPatient(JSONObject json, Boolean isCasePatient) {
		parseCasePatientId(json);
		parseCasePatientImUserid(json);
		parseCaseNickName(json);
		parseCasePatImgUtl(json);
		parsePatientSex(json);
		parsePatientAge(json);
		parseCasePatientBirthday(json);
		parseCaseIsWeChatPat(json);
		parseCasePatientGuid(json);
		parseCaseId(json);
		parseCaseGuid(json);
		parseDiagnosis(json);
		parseVisitDate(json);
		parseFileTime(json);
		parseGroupid(json);
		parsePatRemark(json);
		parseIsShow(json);
		parseAcid(json);
		parseStatusName(json);
	}

	//患者头像
	private void parsePatImgUtl(JSONObject json) {
		try {
			setImUserImage(json.getString("PatImgUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	//患者备注
	private void parsePatRemark(JSONObject json) {
		try {
			setPatientRemark(json.getString("PatRemark"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//床位号
	private void parseBedNum(JSONObject json) {
		try {
			setBednum(json.getString("BedNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//住院号
	private void parseHosNum(JSONObject json) {
		try {
			setAdmissionnum(json.getString("HosNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//PatID,患者id
	private void parsePatientId(JSONObject json) {
		try {
			setPatientId(json.getString("PatID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//HuanXinID,患者环信id
	private void parsePatientImId(JSONObject json) {
		try {
			setImUserId(json.getString("HuanXinID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//PatName,患者姓名
	private void parseNickName(JSONObject json) {
		try {
			setImNickName(json.getString("PatName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//PatGender,患者性别
	private void parsePatientSex(JSONObject json) {
		try {
			setSex(json.getInt("PatGender"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//PatAge,患者年龄
	private void parsePatientAge(JSONObject json) {
		try {
			setAge(json.getString("PatAge"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//PatBirthday,患者生日
	private void parsePatientBirthday(JSONObject json) {
		try {
			setBirthday(json.getString("PatBirthday"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//OpenID,
	private void parseOpenId(JSONObject json) {
		try {
			setPatientOpenid(json.getString("OpenID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//PatLinkMsg,
	private void parsePatientLinkMeg(JSONObject json) {
		try {
			setPhoneNum(json.getString("PatLinkMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//解析分组数据
	private void parseGroupid(JSONObject obj) {
		// Stays null when PatGroupID is missing, and the check below then treats that like an
		// empty value.
		String groupid = null;
		try {
			groupid = obj.getString("PatGroupID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Skips empty text and the literal text "null". Otherwise it splits on ";": "3;7" adds "3"
		// and "7", and "3;7;" also adds just those two because split drops trailing empty pieces,
		// but ";3" adds "" and "3".
		if (groupid != null && !groupid.equals("") && !groupid.equals("null")) {
			String[] strs = groupid.split(";");
			for (int i = 0; i < strs.length; i++) {
				// Appends rather than replaces; on a freshly built object the list is empty, so
				// afterwards it holds exactly the split pieces.
				groupIdList.add(strs[i]);
			}
		}
	}

	//PatientID,我的患者中的病例 -- 病例中患者id字段特殊
	private void parseCasePatientId(JSONObject json) {
		try {
			setPatientId(json.getString("PatientID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//HuanXinID,设置环信id
	private void parseCasePatientImUserid(JSONObject json) {
		try {
			setImUserId(json.getString("HuanXinID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//PatBirthDay,我的患者中的病例
	private void parseCasePatientBirthday(JSONObject json) {
		try {
			String birthday = json.getString("PatBirthDay");
			// An empty value and the all-zero date "0000-00-00" both become "", so a caller needs
			// only one empty check for an unknown birthday; "1990-05-01" is stored as is. A
			// missing key throws before this point and leaves the "" default.
			if(!TextUtils.isEmpty(birthday) && !"0000-00-00".equals(birthday)){
				setBirthday(birthday);
			}else{
				setBirthday("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//PatientName,我的患者中的病例
	private void parseCaseNickName(JSONObject json) {
		try {
			setImNickName(json.getString("PatientName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

		//PatImg,我的患者中的病例
		private void parseCasePatImgUtl(JSONObject json) {
			try {
				setImUserImage(json.getString("PatImg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	//IsWeChatPat,我的患者中的病例
	private void parseCaseIsWeChatPat(JSONObject json) {
		try {
			setIsWeChatPat(json.getInt("IsWeChatPat"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//IsShow
	private void parseIsShow(JSONObject json) {
		try {
			setIsShow(json.getInt("IsShow"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//acid
	private void parseAcid(JSONObject json) {
		try {
			setAcid(json.getInt("acid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	//StatusName
	private void parseStatusName(JSONObject json) {
		try {
			setStatusName(json.getString("StatusName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	//PatGuid,我的患者中的病例,
	private void parseCasePatientGuid(JSONObject json) {
		try {
			setPatientGuid(json.getString("PatGuid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//CaseID,我的患者中的病例
	private void parseCaseId(JSONObject json) {
		try {
			setCaseId(json.getString("CaseID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//CaseGuid,我的患者中的病例
	private void parseCaseGuid(JSONObject json) {
		try {
			setCaseGuid(json.getString("CaseGuid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//ZhenDuan,我的患者中的病例
	private void parseDiagnosis(JSONObject json) {
		try {
			setDiagnosis(json.getString("ZhenDuan"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//VisitDate,我的患者中的病例
	private void parseVisitDate(JSONObject json) {
		try {
			setVisitDate(json.getInt("VisitDate"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//FileTime,我的患者中的病例
	private void parseFileTime(JSONObject json) {
		try {
			setFileTime(json.getString("FileTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
	 * names, so adding, removing or reordering a field on one side only shifts every later value.
	 * groupList is rebuilt through MyPatientGroup.CREATOR, which in turn rebuilds each group's
	 * member patients.
	 */
	protected MyPatient(Parcel in) {
		patientId = in.readString();
		imUserId = in.readString();
		imNickName = in.readString();
		imUserImage = in.readString();
		phoneNum = in.readString();
		age = in.readString();
		addtime = in.readString();
		sex = in.readInt();
		belongGroup = in.readString();
		belongGroupName = in.readString();
		admissionnum = in.readString();
		bednum = in.readString();
		birthday = in.readString();
		patientRemark = in.readString();
		patientOpenid = in.readString();
		isWeChatPat = in.readInt();
		IsShow = in.readInt();
		acid = in.readInt();
		StatusName = in.readString();
		checkStatus = in.readInt();
		patientGuid = in.readString();
		caseId = in.readString();
		caseGuid = in.readString();
		diagnosis = in.readString();
		visitDate = in.readInt();
		FileTime = in.readString();
		groupList = in.createTypedArrayList(MyPatientGroup.CREATOR);
		groupIdList = in.createStringArrayList();
		isSaveToHttp = in.readInt();
		mapbeanList = in.createTypedArrayList(PatientMapbean.CREATOR);
	}

	/**
	 * Android finds this public static field by name to unparcel MyPatient, both on its own and
	 * inside MyPatientGroup member lists.
	 */
	public static final Creator<MyPatient> CREATOR = new Creator<MyPatient>() {
		@Override
		public MyPatient createFromParcel(Parcel in) {
			return new MyPatient(in);
		}

		@Override
		public MyPatient[] newArray(int size) {
			return new MyPatient[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(patientId);
		dest.writeString(imUserId);
		dest.writeString(imNickName);
		dest.writeString(imUserImage);
		dest.writeString(phoneNum);
		dest.writeString(age);
		dest.writeString(addtime);
		dest.writeInt(sex);
		dest.writeString(belongGroup);
		dest.writeString(belongGroupName);
		dest.writeString(admissionnum);
		dest.writeString(bednum);
		dest.writeString(birthday);
		dest.writeString(patientRemark);
		dest.writeString(patientOpenid);
		dest.writeInt(isWeChatPat);
		dest.writeInt(IsShow);
		dest.writeInt(acid);
		dest.writeString(StatusName);
		dest.writeInt(checkStatus);
		dest.writeString(patientGuid);
		dest.writeString(caseId);
		dest.writeString(caseGuid);
		dest.writeString(diagnosis);
		dest.writeInt(visitDate);
		dest.writeString(FileTime);
		// Each group writes its own member list of MyPatient, so patients nested inside groups are
		// written out recursively.
		dest.writeTypedList(groupList);
		dest.writeStringList(groupIdList);
		dest.writeInt(isSaveToHttp);
		dest.writeTypedList(mapbeanList);
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	/**
	 * Returns the list itself, so a caller's changes show up in this object and in the next parcel
	 * write.
	 */
	public List<MyPatientGroup> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<MyPatientGroup> groupList) {
		this.groupList = groupList;
	}

	public String getImUserId() {
		return imUserId;
	}

	public void setImUserId(String imUserId) {
		this.imUserId = imUserId;
	}

	public String getImNickName() {
		return imNickName;
	}

	public void setImNickName(String imNickName) {
		this.imNickName = imNickName;
	}

	/**
	 * Turns null into "", e.g. after a parcel carried a null image or setImUserImage(null) was
	 * called; the other getters return their field as is.
	 */
	public String getImUserImage() {
		return imUserImage == null ? "" : imUserImage;
	}

	public void setImUserImage(String imUserImage) {
		this.imUserImage = imUserImage;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBelongGroup() {
		return belongGroup;
	}

	public void setBelongGroup(String belongGroup) {
		this.belongGroup = belongGroup;
	}

	public String getAdmissionnum() {
		return admissionnum;
	}

	public void setAdmissionnum(String admissionnum) {
		this.admissionnum = admissionnum;
	}

	public String getBednum() {
		return bednum;
	}

	public void setBednum(String bednum) {
		this.bednum = bednum;
	}

	public String getBelongGroupName() {
		return belongGroupName;
	}

	public void setBelongGroupName(String belongGroupName) {
		this.belongGroupName = belongGroupName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPatientRemark() {
		return patientRemark;
	}

	public void setPatientRemark(String patientRemark) {
		this.patientRemark = patientRemark;
	}

	public String getPatientOpenid() {
		return patientOpenid;
	}

	public void setPatientOpenid(String patientOpenid) {
		this.patientOpenid = patientOpenid;
	}

	public int getIsWeChatPat() {
		return isWeChatPat;
	}

	public void setIsWeChatPat(int isWeChatPat) {
		this.isWeChatPat = isWeChatPat;
	}

	public int getIsShow() {
		return IsShow;
	}

	public void setIsShow(int isShow) {
		IsShow = isShow;
	}

	public int getAcid() {
		return acid;
	}

	public void setAcid(int acid) {
		this.acid = acid;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getPatientGuid() {
		return patientGuid;
	}

	public void setPatientGuid(String patientGuid) {
		this.patientGuid = patientGuid;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getCaseGuid() {
		return caseGuid;
	}

	public void setCaseGuid(String caseGuid) {
		this.caseGuid = caseGuid;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public int getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(int visitDate) {
		this.visitDate = visitDate;
	}

	public String getFileTime() {
		return FileTime;
	}

	public void setFileTime(String fileTime) {
		FileTime = fileTime;
	}

	/**
	 * Returns the live list filled by parseGroupid, not a copy.
	 */
	public List<String> getGroupIdList() {
		return groupIdList;
	}

	public void setGroupIdList(List<String> groupIdList) {
		this.groupIdList = groupIdList;
	}

	public int getUnLoadNumber() {
		return unLoadNumber;
	}

	public void setUnLoadNumber(int unLoadNumber) {
		this.unLoadNumber = unLoadNumber;
	}

	public int getIsSaveToHttp() {
		return isSaveToHttp;
	}

	public void setIsSaveToHttp(int isSaveToHttp) {
		this.isSaveToHttp = isSaveToHttp;
	}


	public List<PatientMapbean> getMapbeanList() {
		return mapbeanList;
	}

	public void setMapbeanList(List<PatientMapbean> mapbeanList) {
		this.mapbeanList = mapbeanList;
	}
}
