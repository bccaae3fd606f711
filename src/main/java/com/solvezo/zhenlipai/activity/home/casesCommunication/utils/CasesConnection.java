/*
 * Wraps the case-communication HTTP endpoints for the home screen and turns their JSON replies
 * into the app's bean objects. Every method is static and follows one pattern: put its arguments
 * into a string map, call one HttpDataUtil helper with a fixed endpoint string (some completed
 * with ids in the path), then parse the reply string with org.json. Readers check a top-level
 * status of 0 before reading data, and catch JSONException so that they return an empty, partly
 * filled or -1 result instead of throwing. No state is shared between calls apart from the static
 * endpoint strings.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.activity.home.casesCommunication.bean.caseBean;
import com.solvezo.zhenlipai.activity.home.casesCommunication.bean.caseDetailBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.inviteInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.paycase;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureLogInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.questionExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.shareMemberBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.shareRankInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.userRewardInfo;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetialRecommend;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, so every method can be called independently and in any order. Each one
 * blocks on HttpDataUtil until the reply string is back, so callers pick the thread that runs it.
 */
public class CasesConnection {
	/**
	 * Base prefix for every endpoint below; it is public and not final, but the endpoint strings
	 * are concatenated once at class initialization, so reassigning it later changes none of them.
	 */
	public static String wx_url = NetworkConfig.url("http://api-host.example/frontend/");
	private final static String IP = NetworkConfig.url("http://community-host.example/");
	/**
	 * Endpoints ending in "?" get their parameters from the map passed to HttpDataUtil, while
	 * those ending in "/" (detail, replyseeother, collect, accept, share) are finished at call
	 * time with an id in the path followed by "?".
	 */
	private static String get_wx_number = wx_url+"account/yikulogin?";
	private static String get_apartments_list = wx_url+"user/yiku_deplst";
	private static String get_apartments_index = wx_url+"user/yiku_tags?";
	private static String get_case_communicate = wx_url+"index/questions?";
	private static String send_quesetion = wx_url+"operation/send?";
	private static String append_quesetion = wx_url+"operation/append?";
	private static String get_detail = wx_url+"index/detail/";
	private static String get_change = wx_url+"operation/replyseeother/";
	private static String get_collect = wx_url+"operation/collect/";
	private static String get_banner = wx_url+"activity/index?";
	private static String custom_tag = wx_url+"user/yiku_createtag?";
	private static String history_index = wx_url+"user/yiku_othertags?";
	/**
	 * Holds the same path as get_apartments_list, so getDepartments and getDepartIndex() request
	 * the same resource and parse it the same way.
	 */
	private static String depart_index = wx_url+"user/yiku_deplst";
	/**
	 * Holds the same path as get_apartments_index, so getDepartIndex(int) and getDiseaseIndex
	 * request the same resource with the same depid parameter.
	 */
	private static String disease_index = wx_url+"user/yiku_tags?";
	private static String cainai_operate = wx_url+"operation/accept/";
	private static String reply_operate = wx_url+"operation/reply?";
	private static String shareCallBack = wx_url+"operation/share/";
	private static String shang_jifen = wx_url+"operation/kreward?";
	private static String shang_money = wx_url+"paycore/rewardv2?";
	private static String share_list = wx_url+"index/paytoseeinvitelist?";
	/**
	 * Looks up the account id for a userguid and returns it as an int, or -1 when the reply has no
	 * "wechatid" member or cannot be parsed as JSON.
	 */
	public static int getWxnumber(String userguid){
		// -1 is the sentinel that callers get back on every failure path, since the value is only
		// replaced after a successful parse.
		int wechatid = -1;
		HashMap<String, String> querys = new HashMap<>();
		querys.put("userguid", userguid);
		String result = HttpDataUtil.HttpDataforGet(get_wx_number, querys);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("wechatid")) {
				// The value is read as a string and converted with Integer.parseInt; a non-numeric
				// value throws NumberFormatException, which is not a JSONException and so leaves
				// this method uncaught.
				wechatid = Integer.parseInt(jsonObject.getString("wechatid"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wechatid;
	}
	
	/**
	 * Fetches the department list with no parameters and maps each element of the top-level "data"
	 * array to a Department with its numeric "ID" and "DepName".
	 */
	public static List<Department> getDepartments(){
		List<Department> departList = new ArrayList<Department>();
		String result = HttpDataUtil.getJSONData(get_apartments_list, null);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getInt throws when "status" is missing, which lands in the catch below and returns
			// the empty list; any status other than 0 also yields an empty list.
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("data")) {
					JSONArray json1 = jsonObject.getJSONArray("data");
					for (int i = 0; i < json1.length(); i++) {
						// The cast assumes each array element is a JSON object; any other element
						// type raises ClassCastException, which is not caught here.
						JSONObject j1 = (JSONObject) json1.get(i);
						Department bean = new Department();
						// "ID" is read as text and parsed, so an absent ID or a non-numeric one
						// throws NumberFormatException out of the method instead of skipping the
						// row.
						bean.setDepartmentId(Integer.parseInt(j1.optString("ID")));
						bean.setDepartmentName(j1.optString("DepName"));
						departList.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			// A JSONException part-way through the loop keeps the departments already added, so
			// the caller can receive a truncated list with no sign of the failure.
			e.printStackTrace();
		}
		return departList;
	}
	
	/**
	 * Fetches the diseases for one department: depid goes as the only query parameter and each
	 * "data" element becomes a Disease from "ID" and "DiseaseName".
	 */
	public static List<Disease> getDepartIndex(int depid){
		List<Disease> diseaseList = new ArrayList<Disease>();
		HashMap<String, String> querys = new HashMap<>();
		querys.put("depid", ""+depid);
		String result = HttpDataUtil.HttpDataforGet(get_apartments_index,querys);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("data")) {
					JSONArray json1 = jsonObject.getJSONArray("data");
					for (int i = 0; i < json1.length(); i++) {
						JSONObject j1 = (JSONObject) json1.get(i);
						Disease bean = new Disease();
						bean.setDiseaseId(Integer.parseInt(j1.optString("ID")));
						bean.setDiseaseName(j1.optString("DiseaseName"));
						diseaseList.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return diseaseList;
	}
	
	/**
	 * Loads one page of case questions filtered by role, type, tag and department; every int is
	 * sent as its decimal string, for example page 2 becomes "2".
	 */
	public static List<caseBean> getCommunicate(int role_id,String type,int page,int tag_id,int depid){
		List<caseBean> caseBeans = new ArrayList<caseBean>();
		HashMap<String, String> querys = new HashMap<>();
		querys.put("role_id", ""+role_id);
		querys.put("type", type);
		querys.put("page", ""+page);
		querys.put("tag_id", ""+tag_id);
		querys.put("depid", ""+depid);
		String result = HttpDataUtil.HttpDataforGet(get_case_communicate, querys);
		// Parsing is delegated so the same reader can be used on any reply with this shape; a
		// fresh empty list is passed in, so the result holds only this page.
		caseBeans = parseCasesData(caseBeans,result);
		return caseBeans;
	}
	/**
	 * Appends to the given list and returns that same list rather than a copy, so callers can
	 * accumulate pages by passing their existing list. The reply shape it expects is {status,
	 * data: {data: [questions], sharemsg: {...}}}; only status 0 is read.
	 */
	public static List<caseBean> parseCasesData(List<caseBean> caseBeans,String result){
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("data")) {
					// The "data" member is taken as text and re-parsed into a new JSONObject,
					// which works whether the server sends the page as an object or as a JSON
					// string.
					JSONObject jsob = new JSONObject(jsonObject.optString("data"));
					if (jsob.has("data")) {
						// The inner "data" array holds the questions; a page without it leaves the
						// list unchanged and still returns normally.
						JSONArray json1 = jsob.getJSONArray("data");
						for (int i=0;i<json1.length();i++) {
							JSONObject j1 = (JSONObject) json1.get(i);
							caseBean bean = new caseBean();
							
							// Each scalar field is copied only when its key is present, so absent
							// keys leave the bean's default value in place rather than overwriting
							// it with optString's empty result.
							if (j1.has("question_id")) {
								bean.setQuestion_id(j1.optString("question_id"));
							}
							if (j1.has("role_id")) {
								bean.setRole_id(j1.optString("role_id"));
							}
							if (j1.has("status")) {
								bean.setStatus(j1.optString("status"));
							}
							
							if (j1.has("pay_issue_isopen")) {
								bean.setPay_issue_isopen(j1.optString("pay_issue_isopen"));
							}
							if (j1.has("k_price")) {
								bean.setK_price(j1.optString("k_price"));
							}
							if (j1.has("tag_id")) {
								bean.setTag_id(j1.optString("tag_id"));
							}
							if (j1.has("description")) {
								bean.setDescription(j1.optString("description"));
							}
							if (j1.has("question")) {
								bean.setQuestion(j1.optString("question"));
							}
							if (j1.has("goods")) {
								bean.setGoods(j1.optString("goods"));
							}
							if (j1.has("shownum")) {
								bean.setShownum(j1.optString("shownum"));
							}
							if (j1.has("shoucang_num")) {
								bean.setShoucang_num(j1.optString("shoucang_num"));
							}
							if (j1.has("answer_num")) {
								bean.setAnswer_num(j1.optString("answer_num"));
							}
							if (j1.has("addtime")) {
								bean.setAddtime(j1.optString("addtime"));
							}
							if (j1.has("type")) {
								bean.setType(j1.optString("type"));
							}
							
							if (j1.has("activity_id")) {
								bean.setActivity_id(j1.optString("activity_id"));
							}
							if (j1.has("is_hot")) {
								bean.setIs_hot(j1.optString("is_hot"));
							}
							if (j1.has("sort")) {
								bean.setSort(j1.optString("sort"));
							}
							if (j1.has("hint_num")) {
								bean.setHint_num(j1.optString("hint_num"));
							}
							
							if (j1.has("updatetime")) {
								bean.setUpdatetime(j1.optString("updatetime"));
							}
							if (j1.has("is_del")) {
								bean.setIs_del(j1.optString("is_del"));
							}
							if (j1.has("is_urgent")) {
								bean.setIs_urgent(j1.optString("is_urgent"));
							}
							if (j1.has("free_clicked_num")) {
								bean.setFree_clicked_num(j1.optString("free_clicked_num"));
							}
							if (j1.has("link")) {
								bean.setLink(j1.optString("link"));
							}
							if (j1.has("is_pc")) {
								bean.setIs_pc(j1.optString("is_pc"));
							}
							if (j1.has("is_dicom")) {
								bean.setIs_dicom(j1.optString("is_dicom"));
							}
							
							if (j1.has("storeUid")) {
								bean.setStoreUid(j1.optString("storeUid"));
							}
							if (j1.has("openPath")) {
								bean.setOpenPath(j1.optString("openPath"));
							}
							if (j1.has("patientId")) {
								bean.setPatientId(j1.optString("patientId"));
							}
							if (j1.has("patientName")) {
								bean.setPatientName(j1.optString("patientName"));
							}
							
							if (j1.has("patientGender")) {
								bean.setPatientGender(j1.optString("patientGender"));
							}
							if (j1.has("patientDob")) {
								bean.setPatientDob(j1.optString("patientDob"));
							}
							if (j1.has("studyDesc")) {
								bean.setStudyDesc(j1.optString("studyDesc"));
							}
							
							if (j1.has("clinicalImpression")) {
								bean.setClinicalImpression(j1.optString("clinicalImpression"));
							}
							if (j1.has("referenceId")) {
								bean.setReferenceId(j1.optString("referenceId"));
							}
							if (j1.has("othertag_id")) {
								bean.setOthertag_id(j1.optString("othertag_id"));
							}
							if (j1.has("depid")) {
								bean.setDepid(j1.optString("depid"));
							}
							if (j1.has("othertag_id")) {
								bean.setOthertag_id(j1.optString("othertag_id"));
							}
							if (j1.has("create_time")) {
								bean.setCreate_time(j1.optString("create_time"));
							}
							if (j1.has("current_user_is_collect")) {
								bean.setCurrent_user_is_collect(j1.optString("current_user_is_collect"));
							}
							if (j1.has("invite_count")) {
								bean.setInvite_count(j1.optString("invite_count"));
							}
							// The author object is re-parsed from its text form and copied field
							// by field, again only for keys that are present; the resulting
							// memberInfo is attached even if none of its keys matched.
							if (j1.has("m_members")) {
								JSONObject jsonObject1 = new JSONObject(j1.optString("m_members"));
								memberInfo info = new memberInfo();
								if (jsonObject1.has("id")) {
									info.setId(jsonObject1.optString("id"));
								}
								if (jsonObject1.has("openid")) {
									info.setOpenid(jsonObject1.optString("openid"));
								}
								if (jsonObject1.has("unionid")) {
									info.setUnionid(jsonObject1.optString("unionid"));
								}
								
								if (jsonObject1.has("true_name")) {
									info.setTrue_name(jsonObject1.optString("true_name"));
								}
								if (jsonObject1.has("name")) {
									info.setName(jsonObject1.optString("name"));
								}
								if (jsonObject1.has("headimg")) {
									info.setHeadimg(jsonObject1.optString("headimg"));
								}
								
								if (jsonObject1.has("administrative")) {
									info.setAdministrative(jsonObject1.optString("administrative"));
								}
								if (jsonObject1.has("zhicheng")) {
									info.setZhicheng(jsonObject1.optString("zhicheng"));
								}
								if (jsonObject1.has("isrenzheng")) {
									info.setIsrenzheng(jsonObject1.optString("isrenzheng"));
								}
								
								if (jsonObject1.has("hospital")) {
									info.setHospital(jsonObject1.optString("hospital"));
								}
								if (jsonObject1.has("describe")) {
									info.setDescribe(jsonObject1.optString("describe"));
								}
								if (jsonObject1.has("k_money")) {
									info.setK_money(jsonObject1.optString("k_money"));
								}
								
								if (jsonObject1.has("money")) {
									info.setMoney(jsonObject1.optString("money"));
								}
								if (jsonObject1.has("cost")) {
									info.setCost(jsonObject1.optString("cost"));
								}
								if (jsonObject1.has("cash_income")) {
									info.setCash_income(jsonObject1.optString("cash_income"));
								}
								
								if (jsonObject1.has("k_income")) {
									info.setK_income(jsonObject1.optString("k_income"));
								}
								if (jsonObject1.has("total_income")) {
									info.setTotal_income(jsonObject1.optString("total_income"));
								}
								if (jsonObject1.has("total_reward")) {
									info.setTotal_reward(jsonObject1.optString("total_reward"));
								}
								
								if (jsonObject1.has("total_kmoney")) {
									info.setTotal_kmoney(jsonObject1.optString("total_kmoney"));
								}
								if (jsonObject1.has("is_black")) {
									info.setIs_black(jsonObject1.optString("is_black"));
								}
								if (jsonObject1.has("is_admin")) {
									info.setIs_admin(jsonObject1.optString("is_admin"));
								}
								
								if (jsonObject1.has("question_price")) {
									info.setQuestion_price(jsonObject1.optString("question_price"));
								}
								if (jsonObject1.has("invite_member_id")) {
									info.setInvite_member_id(jsonObject1.optString("invite_member_id"));
								}
								if (jsonObject1.has("invite_status")) {
									info.setInvite_status(jsonObject1.optString("invite_status"));
								}
								
								if (jsonObject1.has("free_convert_times")) {
									info.setFree_convert_times(jsonObject1.optString("free_convert_times"));
								}
								if (jsonObject1.has("new_pay_to_see_msg")) {
									info.setNew_pay_to_see_msg(jsonObject1.optString("new_pay_to_see_msg"));
								}
								if (jsonObject1.has("new_question_msg")) {
									info.setNew_question_msg(jsonObject1.optString("new_question_msg"));
								}
								
								if (jsonObject1.has("new_question_append_msg")) {
									info.setNew_question_append_msg(jsonObject1.optString("new_question_append_msg"));
								}
								if (jsonObject1.has("new_question_accept_msg")) {
									info.setNew_question_accept_msg(jsonObject1.optString("new_question_accept_msg"));
								}
								if (jsonObject1.has("city")) {
									info.setCity(jsonObject1.optString("city"));
								}
								
								if (jsonObject1.has("tag")) {
									info.setTag(jsonObject1.optString("tag"));
								}
								if (jsonObject1.has("answer_num")) {
									info.setAnswer_num(jsonObject1.optString("answer_num"));
								}
								if (jsonObject1.has("question_num")) {
									info.setQuestion_num(jsonObject1.optString("question_num"));
								}
								
								if (jsonObject1.has("addtime")) {
									info.setAddtime(jsonObject1.optString("addtime"));
								}
								if (jsonObject1.has("yiku_id")) {
									info.setYiku_id(jsonObject1.optString("yiku_id"));
								}
								if (jsonObject1.has("depid")) {
									info.setDepid(jsonObject1.optString("depid"));
								}
								
								bean.setMember(info);
							}
							
							// Picture log entries are copied with optString and no presence
							// checks, so an entry missing a key gets optString's default for that
							// field instead of being skipped.
							if (j1.has("pic_log")) {
								List<pictureLogInfo> pictureLogs = new ArrayList<pictureLogInfo>();
								JSONArray json2 = j1.getJSONArray("pic_log");
								for (int j=0;j<json2.length();j++) {
									JSONObject j2 = (JSONObject) json2.get(j);
									pictureLogInfo logInfo = new pictureLogInfo();
									logInfo.setSite(j2.optString("site"));
									logInfo.setContent(j2.optString("content"));
									logInfo.setPic_status(j2.optString("pic_status"));
									logInfo.setQuestion_id(j2.optString("question_id"));
									logInfo.setAnswer_id(j2.optString("answer_id"));
									logInfo.setCreate_time(j2.optString("create_time"));
									pictureLogs.add(logInfo);
								}
								
								bean.setPictureLogs(pictureLogs);
							}
							
							// "tag_class" entries become YituTagBean objects from "id" and
							// "title"; the list is built only when the key exists, so a question
							// without tags keeps its default tag list.
							if (j1.has("tag_class")) {
								List<YituTagBean> tags = new ArrayList<YituTagBean>();
								JSONArray json3 = j1.getJSONArray("tag_class");
								for (int tagIdx=0; tagIdx<json3.length(); tagIdx++) {
									JSONObject j3 = (JSONObject) json3.get(tagIdx);
									YituTagBean tagBean = new YituTagBean();
									// A tag whose "id" is missing or non-numeric throws
									// NumberFormatException from parseInt, which ends the whole
									// page parse uncaught.
									tagBean.setTagId(Integer.parseInt(j3.optString("id")));
									tagBean.setTagName(j3.optString("title"));
									tags.add(tagBean);
								}
								
								bean.setTags(tags);
							}
							
							// Same mapping as tag_class, but stored as the bean's other-tag list;
							// the two lists are independent and either can be present without the
							// other.
							if (j1.has("othertag_class")) {
								ArrayList<YituTagBean> otherTagList = new ArrayList<YituTagBean>();
								JSONArray  jsony = j1.getJSONArray("othertag_class");
								for (int otherTagIdx = 0; otherTagIdx < jsony.length(); otherTagIdx++) {
									JSONObject jssonb = (JSONObject) jsony.get(otherTagIdx);
									YituTagBean bean2 = new YituTagBean();
									bean2.setTagId(Integer.parseInt(jssonb.optString("id")));
									bean2.setTagName(jssonb.optString("title"));
									otherTagList.add(bean2);
								}
								bean.setOtherTags(otherTagList);
							}
							
							// pic_exts carries integer fields read with optInt, which returns 0
							// for a missing or non-numeric "idx" or "count" instead of throwing.
							if (j1.has("pic_exts")) {
								List<pictureExtInfo> pictureExts = new ArrayList<pictureExtInfo>();
								JSONArray json4 = j1.getJSONArray("pic_exts");
								for (int picExtIdx = 0; picExtIdx < json4.length(); picExtIdx++) {
									JSONObject j4 = (JSONObject) json4.get(picExtIdx);
									pictureExtInfo pictureExtInfo = new pictureExtInfo();
									pictureExtInfo.setIdx(j4.optInt("idx"));
									pictureExtInfo.setCreatTime(j4.optString("create_time"));
									pictureExtInfo.setCount(j4.optInt("count"));
									pictureExts.add(pictureExtInfo);
								}
								
								bean.setPictureExts(pictureExts);
							}
							
							// Each question extension is copied field by field into its own
							// questionExtInfo, keeping the order of the server array.
							if (j1.has("question_exts")) {
								List<questionExtInfo> questionExts = new ArrayList<questionExtInfo>();
								JSONArray json5 = j1.getJSONArray("question_exts");
								for (int questionExtIdx = 0; questionExtIdx < json5.length(); questionExtIdx++) {
									JSONObject j5 = (JSONObject) json5.get(questionExtIdx);
									questionExtInfo questionExtInfo = new questionExtInfo();
									questionExtInfo.setId(j5.optString("id"));
									questionExtInfo.setQuestion_id(j5.optString("question_id"));
									questionExtInfo.setDescription(j5.optString("description"));
									questionExtInfo.setPic_status(j5.optString("pic_status"));
									questionExtInfo.setCreate_date(j5.optString("create_date"));
									questionExtInfo.setReward_status(j5.optString("reward_status"));
									if (j5.optString("desc") != null) {
										questionExtInfo.setDesc(j5.optString("desc"));
									}
									questionExtInfo.setType(j5.optString("type"));
									questionExts.add(questionExtInfo);
								}
								
								bean.setQuestionExts(questionExts);
							}
							
							// Rewarding users become userRewardInfo entries with id, nickname,
							// name and headimg, in array order.
							if (j1.has("reward_user")) {
								List<userRewardInfo> rewardList = new ArrayList<userRewardInfo>();
								JSONArray json6 = j1.getJSONArray("reward_user");
								for (int rewardIdx =0; rewardIdx < json6.length(); rewardIdx++) {
									JSONObject j6 = (JSONObject) json6.get(rewardIdx);
									userRewardInfo rewardInfo = new userRewardInfo();
									rewardInfo.setId(j6.optString("id"));
									rewardInfo.setNickname(j6.optString("nickname"));
									rewardInfo.setName(j6.optString("name"));
									rewardInfo.setHeadimg(j6.optString("headimg"));
									rewardList.add(rewardInfo);
								}
								bean.setUserRewards(rewardList);
							}
							
							
							// "sharemsg" is read from the page object, not from the question, so
							// every question on the page gets its own casedata and paycase objects
							// built from the same shared values.
							if (jsob.has("sharemsg")) {
								JSONObject sharemsg = new JSONObject(jsob.optString("sharemsg"));
								if (sharemsg.has("casedata")) {
									JSONObject share1 = new JSONObject(sharemsg.optString("casedata"));
									casedata casedatabean = new casedata();
									casedatabean.setCaseurl(share1.optString("caseurl"));
									casedatabean.setShareimg(share1.optString("shareimg"));
									casedatabean.setSharetitle(share1.optString("sharetitle"));
									casedatabean.setSharedesc(share1.optString("sharedesc"));
									bean.setCasedata(casedatabean);
								}
								// The pay-share block keeps three numbered title and description
								// variants side by side; all six are copied even when some are
								// absent.
								if (sharemsg.has("paycase")) {
									JSONObject share2 = new JSONObject(sharemsg.optString("paycase"));
									paycase paycasebean = new paycase();
									paycasebean.setPayurl(share2.optString("payurl"));
									paycasebean.setOpenpayurl(share2.optString("openpayurl"));
									paycasebean.setShareimg(share2.optString("shareimg"));
									
									paycasebean.setSharetitle1(share2.optString("sharetitle1"));
									paycasebean.setSharetitle2(share2.optString("sharetitle2"));
									paycasebean.setSharetitle3(share2.optString("sharetitle3"));
									
									paycasebean.setSharedesc1(share2.optString("sharedesc1"));
									paycasebean.setSharedesc2(share2.optString("sharedesc2"));
									paycasebean.setSharedesc3(share2.optString("sharedesc3"));
									bean.setPaycase(paycasebean);
								}
								
							}
							// The bean is added only after all of its nested parsing succeeds, so
							// a question that throws part-way is dropped while earlier ones stay
							// in the list.
							caseBeans.add(bean);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the list that was passed in; when status is not 0 or parsing fails at the start,
		// it comes back with the contents it had on entry.
		return caseBeans;
	}
	
	/**
	 * Posts a new question through getJSONData and returns the reply's "status", or -1 when the
	 * reply is not JSON or lacks "status". Nothing else from the reply is read.
	 */
	public static int sendQuestion(String question,String description,String tag_id,
			int k_price,String pics, int type,int is_urgent,int role_id,String othertag_id,int depid){
		int status = -1;
		HashMap<String, String> params = new HashMap<>();
		params.put("question", question);
		params.put("description", description);
		params.put("tag_id", tag_id);
		params.put("k_price", ""+k_price);
		// String concatenation turns a null pics argument into the text "null", whereas question,
		// description, tag_id and othertag_id are put into the map as given.
		params.put("pics", ""+pics);
		params.put("type", ""+type);
		params.put("is_urgent", ""+is_urgent);
		params.put("role_id", ""+role_id);
		params.put("othertag_id", othertag_id);
		params.put("depid", ""+depid);
		
		String result = HttpDataUtil.getJSONData(send_quesetion, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Only the status code reaches the caller; a status of 0 is the value the readers in
			// this class treat as success.
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Adds follow-up text and pictures to an existing question, identified by question_id, and
	 * returns the reply status or -1 when it cannot be read.
	 */
	public static int appendQusetion(int type,int role_id,int question_id,String description,String pics){
		int status = -1;
		HashMap<String, String> params = new HashMap<>();
		params.put("type", ""+type);
		params.put("role_id", ""+role_id);
		params.put("question_id", ""+question_id);
		params.put("description", description);
		// Unlike sendQuestion, pics is stored as given, so a null here reaches HttpDataUtil as
		// null rather than as the text "null".
		params.put("pics", pics);
		String result = HttpDataUtil.getJSONData(append_quesetion, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Loads one question with its replies, invites and share data. The question id goes in the
	 * path and role_id and page go as parameters, so question 42 requests get_detail followed by
	 * "42?".
	 */
	public static caseDetailBean getQuestionDetail(int question_id,int role_id,int page){
		// The bean is created before the request, so on any failure the caller still gets a
		// non-null caseDetailBean, empty or filled up to the point where parsing stopped.
		caseDetailBean bean = new caseDetailBean();
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", ""+role_id);
		params.put("page", ""+page);
		
		String result = HttpDataUtil.HttpDataforGet(get_detail+question_id+"?", params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("data")) {
					// Unlike the list reply, the detail fields sit directly in "data" with no
					// inner array.
					JSONObject jsob = new JSONObject(jsonObject.optString("data"));
					if (jsob.has("question_id")) {
						bean.setQuestion_id(jsob.optString("question_id"));
					}
					
					if (jsob.has("role_id")) {
						bean.setRole_id(jsob.optString("role_id"));
					}
					if (jsob.has("status")) {
						bean.setStatus(jsob.optString("status"));
					}
					
					if (jsob.has("pay_issue_isopen")) {
						bean.setPay_issue_isopen(jsob.optString("pay_issue_isopen"));
					}
					if (jsob.has("k_price")) {
						bean.setK_price(jsob.optString("k_price"));
					}
					if (jsob.has("tag_id")) {
						bean.setTag_id(jsob.optString("tag_id"));
					}
					if (jsob.has("description")) {
						bean.setDescription(jsob.optString("description"));
					}
					if (jsob.has("question")) {
						bean.setQuestion(jsob.optString("question"));
					}
					if (jsob.has("goods")) {
						bean.setGoods(jsob.optString("goods"));
					}
					if (jsob.has("shownum")) {
						bean.setShownum(jsob.optString("shownum"));
					}
					if (jsob.has("shoucang_num")) {
						bean.setShoucang_num(jsob.optString("shoucang_num"));
					}
					if (jsob.has("answer_num")) {
						bean.setAnswer_num(jsob.optString("answer_num"));
					}
					if (jsob.has("addtime")) {
						bean.setAddtime(jsob.optString("addtime"));
					}
					if (jsob.has("type")) {
						bean.setType(jsob.optString("type"));
					}
					
					if (jsob.has("activity_id")) {
						bean.setActivity_id(jsob.optString("activity_id"));
					}
					if (jsob.has("is_hot")) {
						bean.setIs_hot(jsob.optString("is_hot"));
					}
					if (jsob.has("sort")) {
						bean.setSort(jsob.optString("sort"));
					}
					if (jsob.has("hint_num")) {
						bean.setHint_num(jsob.optString("hint_num"));
					}
					
					if (jsob.has("updatetime")) {
						bean.setUpdatetime(jsob.optString("updatetime"));
					}
					if (jsob.has("is_del")) {
						bean.setIs_del(jsob.optString("is_del"));
					}
					if (jsob.has("is_urgent")) {
						bean.setIs_urgent(jsob.optString("is_urgent"));
					}
					if (jsob.has("free_clicked_num")) {
						bean.setFree_clicked_num(jsob.optString("free_clicked_num"));
					}
					if (jsob.has("link")) {
						bean.setLink(jsob.optString("link"));
					}
					if (jsob.has("is_pc")) {
						bean.setIs_pc(jsob.optString("is_pc"));
					}
					if (jsob.has("is_dicom")) {
						bean.setIs_dicom(jsob.optString("is_dicom"));
					}
					
					if (jsob.has("storeUid")) {
						bean.setStoreUid(jsob.optString("storeUid"));
					}
					if (jsob.has("openPath")) {
						bean.setOpenPath(jsob.optString("openPath"));
					}
					if (jsob.has("patientId")) {
						bean.setPatientId(jsob.optString("patientId"));
					}
					if (jsob.has("patientName")) {
						bean.setPatientName(jsob.optString("patientName"));
					}
					
					if (jsob.has("patientGender")) {
						bean.setPatientGender(jsob.optString("patientGender"));
					}
					if (jsob.has("patientDob")) {
						bean.setPatientDob(jsob.optString("patientDob"));
					}
					if (jsob.has("studyDesc")) {
						bean.setStudyDesc(jsob.optString("studyDesc"));
					}
					
					if (jsob.has("clinicalImpression")) {
						bean.setClinicalImpression(jsob.optString("clinicalImpression"));
					}
					if (jsob.has("referenceId")) {
						bean.setReferenceId(jsob.optString("referenceId"));
					}
					if (jsob.has("depid")) {
						bean.setDepid(jsob.optString("depid"));
					}
					if (jsob.has("othertag_id")) {
						bean.setOthertag_id(jsob.optString("othertag_id"));
					}
					if (jsob.has("create_time")) {
						bean.setCreate_time(jsob.optString("create_time"));
					}
					if (jsob.has("current_user_is_collect")) {
						bean.setCurrent_user_is_collect(jsob.optString("current_user_is_collect"));
					}
					
					// pre_id and next_id are copied as strings, present only when the server sends
					// them.
					if (jsob.has("pre_id")) {
						bean.setPre_id(jsob.optString("pre_id"));
					}
					if (jsob.has("next_id")) {
						bean.setNext_id(jsob.optString("next_id"));
					}
					// reply_see_other is the one top-level field read as an int; optInt returns 0
					// when the value is not numeric.
					if (jsob.has("reply_see_other")) {
						bean.setReply_see_other(jsob.optInt("reply_see_other"));
					}
					
					// The author block mirrors the one in parseCasesData, reading the same keys
					// with the same presence checks.
					if (jsob.has("m_members")) {
						JSONObject jsonObject1 = new JSONObject(jsob.optString("m_members"));
						memberInfo info = new memberInfo();
						if (jsonObject1.has("id")) {
							info.setId(jsonObject1.optString("id"));
						}
						if (jsonObject1.has("openid")) {
							info.setOpenid(jsonObject1.optString("openid"));
						}
						if (jsonObject1.has("unionid")) {
							info.setUnionid(jsonObject1.optString("unionid"));
						}
						
						if (jsonObject1.has("true_name")) {
							info.setTrue_name(jsonObject1.optString("true_name"));
						}
						if (jsonObject1.has("name")) {
							info.setName(jsonObject1.optString("name"));
						}
						if (jsonObject1.has("headimg")) {
							info.setHeadimg(jsonObject1.optString("headimg"));
						}
						
						if (jsonObject1.has("administrative")) {
							info.setAdministrative(jsonObject1.optString("administrative"));
						}
						if (jsonObject1.has("zhicheng")) {
							info.setZhicheng(jsonObject1.optString("zhicheng"));
						}
						if (jsonObject1.has("isrenzheng")) {
							info.setIsrenzheng(jsonObject1.optString("isrenzheng"));
						}
						
						if (jsonObject1.has("hospital")) {
							info.setHospital(jsonObject1.optString("hospital"));
						}
						if (jsonObject1.has("describe")) {
							info.setDescribe(jsonObject1.optString("describe"));
						}
						if (jsonObject1.has("k_money")) {
							info.setK_money(jsonObject1.optString("k_money"));
						}
						
						if (jsonObject1.has("money")) {
							info.setMoney(jsonObject1.optString("money"));
						}
						if (jsonObject1.has("cost")) {
							info.setCost(jsonObject1.optString("cost"));
						}
						if (jsonObject1.has("cash_income")) {
							info.setCash_income(jsonObject1.optString("cash_income"));
						}
						
						if (jsonObject1.has("k_income")) {
							info.setK_income(jsonObject1.optString("k_income"));
						}
						if (jsonObject1.has("total_income")) {
							info.setTotal_income(jsonObject1.optString("total_income"));
						}
						if (jsonObject1.has("total_reward")) {
							info.setTotal_reward(jsonObject1.optString("total_reward"));
						}
						if (jsonObject1.has("total_kmoney")) {
							info.setTotal_kmoney(jsonObject1.optString("total_kmoney"));
						}
						
						if (jsonObject1.has("is_black")) {
							info.setIs_black(jsonObject1.optString("is_black"));
						}
						if (jsonObject1.has("is_admin")) {
							info.setIs_admin(jsonObject1.optString("is_admin"));
						}
						
						if (jsonObject1.has("question_price")) {
							info.setQuestion_price(jsonObject1.optString("question_price"));
						}
						if (jsonObject1.has("invite_member_id")) {
							info.setInvite_member_id(jsonObject1.optString("invite_member_id"));
						}
						if (jsonObject1.has("invite_status")) {
							info.setInvite_status(jsonObject1.optString("invite_status"));
						}
						
						if (jsonObject1.has("free_convert_times")) {
							info.setFree_convert_times(jsonObject1.optString("free_convert_times"));
						}
						if (jsonObject1.has("new_pay_to_see_msg")) {
							info.setNew_pay_to_see_msg(jsonObject1.optString("new_pay_to_see_msg"));
						}
						if (jsonObject1.has("new_question_msg")) {
							info.setNew_question_msg(jsonObject1.optString("new_question_msg"));
						}
						
						if (jsonObject1.has("new_question_append_msg")) {
							info.setNew_question_append_msg(jsonObject1.optString("new_question_append_msg"));
						}
						if (jsonObject1.has("new_question_accept_msg")) {
							info.setNew_question_accept_msg(jsonObject1.optString("new_question_accept_msg"));
						}
						if (jsonObject1.has("city")) {
							info.setCity(jsonObject1.optString("city"));
						}
						
						if (jsonObject1.has("tag")) {
							info.setTag(jsonObject1.optString("tag"));
						}
						if (jsonObject1.has("answer_num")) {
							info.setAnswer_num(jsonObject1.optString("answer_num"));
						}
						if (jsonObject1.has("question_num")) {
							info.setQuestion_num(jsonObject1.optString("question_num"));
						}
						
						if (jsonObject1.has("addtime")) {
							info.setAddtime(jsonObject1.optString("addtime"));
						}
						if (jsonObject1.has("yiku_id")) {
							info.setYiku_id(jsonObject1.optString("yiku_id"));
						}
						if (jsonObject1.has("depid")) {
							info.setDepid(jsonObject1.optString("depid"));
						}
						
						bean.setMember(info);
					}
					
					// Picture log entries for the question are copied without presence checks, so
					// missing keys become optString defaults.
					if (jsob.has("pic_log")) {
						List<pictureLogInfo> pictureLogs = new ArrayList<pictureLogInfo>();
						JSONArray json2 = jsob.getJSONArray("pic_log");
						for (int j=0;j<json2.length();j++) {
							JSONObject j2 = (JSONObject) json2.get(j);
							pictureLogInfo logInfo = new pictureLogInfo();
							logInfo.setSite(j2.optString("site"));
							logInfo.setContent(j2.optString("content"));
							logInfo.setPic_status(j2.optString("pic_status"));
							logInfo.setQuestion_id(j2.optString("question_id"));
							logInfo.setAnswer_id(j2.optString("answer_id"));
							logInfo.setCreate_time(j2.optString("create_time"));
							pictureLogs.add(logInfo);
						}
						
						bean.setPictureLogs(pictureLogs);
					}
					
					// Tag and other-tag lists are built the same way as in parseCasesData; a
					// non-numeric "id" ends the detail parse with an uncaught
					// NumberFormatException.
					if (jsob.has("tag_class")) {
						ArrayList<YituTagBean> tagList = new ArrayList<>();
						JSONArray jsson = jsob.getJSONArray("tag_class");
						for(int tagIdx = 0; tagIdx < jsson.length(); tagIdx++){
							JSONObject jssonb = (JSONObject) jsson.get(tagIdx);
							YituTagBean bean1 = new YituTagBean();
							bean1.setTagId(Integer.parseInt(jssonb.optString("id")));
							bean1.setTagName(jssonb.optString("title"));
							tagList.add(bean1);
						}
						bean.setTags(tagList);
					}
					
					if (jsob.has("othertag_class")) {
						ArrayList<YituTagBean> otherTagList = new ArrayList<>();
						JSONArray jsony = jsob.getJSONArray("othertag_class");
						for(int otherTagIdx = 0; otherTagIdx < jsony.length(); otherTagIdx++){
							JSONObject jssonb = (JSONObject) jsony.get(otherTagIdx);
							YituTagBean bean1 = new YituTagBean();
							bean1.setTagId(Integer.parseInt(jssonb.optString("id")));
							bean1.setTagName(jssonb.optString("title"));
							otherTagList.add(bean1);
						}
						bean.setOtherTags(otherTagList);
					}
					
					// optInt gives 0 for a missing idx or count, so such an entry is kept rather
					// than rejected.
					if (jsob.has("pic_exts")) {
						List<pictureExtInfo> pictureExts = new ArrayList<pictureExtInfo>();
						JSONArray json4 = jsob.getJSONArray("pic_exts");
						for (int picExtIdx = 0; picExtIdx < json4.length(); picExtIdx++) {
							JSONObject j4 = (JSONObject) json4.get(picExtIdx);
							pictureExtInfo pictureExtInfo = new pictureExtInfo();
							pictureExtInfo.setIdx(j4.optInt("idx"));
							pictureExtInfo.setCreatTime(j4.optString("create_time"));
							pictureExtInfo.setCount(j4.optInt("count"));
							pictureExts.add(pictureExtInfo);
						}
						
						bean.setPictureExts(pictureExts);
					}
					
					// Question extensions are mapped the same way as in the list parser, one
					// questionExtInfo per array element in order.
					if (jsob.has("question_exts")) {
						List<questionExtInfo> questionExts = new ArrayList<questionExtInfo>();
						JSONArray json5 = jsob.getJSONArray("question_exts");
						for (int questionExtIdx = 0; questionExtIdx < json5.length(); questionExtIdx++) {
							JSONObject j5 = (JSONObject) json5.get(questionExtIdx);
							questionExtInfo questionExtInfo = new questionExtInfo();
							questionExtInfo.setId(j5.optString("id"));
							questionExtInfo.setQuestion_id(j5.optString("question_id"));
							questionExtInfo.setDescription(j5.optString("description"));
							questionExtInfo.setPic_status(j5.optString("pic_status"));
							questionExtInfo.setCreate_date(j5.optString("create_date"));
							questionExtInfo.setReward_status(j5.optString("reward_status"));
							
							if (j5.optString("desc") != null) {
								questionExtInfo.setDesc(j5.optString("desc"));
							}
							
							questionExtInfo.setType(j5.optString("type"));
							questionExts.add(questionExtInfo);
						}
						
						bean.setQuestionExts(questionExts);
					}
					
					if (jsob.has("reward_user")) {
						List<userRewardInfo> rewardList = new ArrayList<userRewardInfo>();
						JSONArray json6 = jsob.getJSONArray("reward_user");
						for (int rewardIdx =0; rewardIdx < json6.length(); rewardIdx++) {
							JSONObject j6 = (JSONObject) json6.get(rewardIdx);
							userRewardInfo rewardInfo = new userRewardInfo();
							rewardInfo.setId(j6.optString("id"));
							rewardInfo.setNickname(j6.optString("nickname"));
							rewardInfo.setName(j6.optString("name"));
							rewardInfo.setHeadimg(j6.optString("headimg"));
							rewardList.add(rewardInfo);
						}
						bean.setUserRewards(rewardList);
					}
					
					// Invitations become inviteInfo objects with sender, receiver and time; the
					// invited member's details are attached only when a "member" object is
					// present.
					if (jsob.has("total_invite_user")) {
						List<inviteInfo> inviteInfoList = new ArrayList<inviteInfo>();
						JSONArray json66 = jsob.getJSONArray("total_invite_user");
						for (int inviteIdx=0; inviteIdx<json66.length(); inviteIdx++) {
							JSONObject j66 = (JSONObject) json66.get(inviteIdx);
							inviteInfo inviteInfo = new inviteInfo();
							inviteInfo.setId(j66.optString("id"));
							inviteInfo.setFrom_uid(j66.optString("from_uid"));
							inviteInfo.setTo_uid(j66.optString("to_uid"));
							inviteInfo.setAddtime(j66.optString("addtime"));
							if (j66.has("member")) {
								JSONObject jssonb = new JSONObject(j66.optString("member"));
								memberInfo meb = new memberInfo();
								meb.setId(jssonb.optString("id"));
								// The member's display name is taken from the "nickname" key here,
								// not from "name" as in the full member blocks.
								meb.setName(jssonb.optString("nickname"));
								meb.setTrue_name(jssonb.optString("true_name"));
								meb.setHeadimg(jssonb.optString("headimg"));
								inviteInfo.setMemberInfo(meb);
							}
							inviteInfoList.add(inviteInfo);
						}
						bean.setInviteInfos(inviteInfoList);
					}
					
					// Replies keep the server order and each one is copied into a replyBean with
					// all of its scalar fields before its pictures and author are attached.
					if (jsob.has("replys")) {
						List<replyBean> replyList = new ArrayList<replyBean>();
						JSONArray json2 = jsob.getJSONArray("replys");
						for (int j=0;j<json2.length();j++) {
							JSONObject jsonOb = (JSONObject) json2.get(j);
							replyBean reply = new replyBean();
							reply.setId(jsonOb.optString("id"));
							reply.setIs_anonymous(jsonOb.optString("is_anonymous"));
							reply.setContent(jsonOb.optString("content"));
							reply.setParent_id(jsonOb.optString("parent_id"));
							reply.setAnswer_role_id(jsonOb.optString("answer_role_id"));
							reply.setDianzannum(jsonOb.optString("dianzannum"));
							reply.setQuestion_type(jsonOb.optString("question_type"));
							reply.setIs_open(jsonOb.optString("is_open"));
							reply.setInvite_uid(jsonOb.optString("invite_uid"));
							reply.setType(jsonOb.optString("type"));
							reply.setPath(jsonOb.optString("path"));
							reply.setSort(jsonOb.optString("sort"));
							reply.setCreate_time(jsonOb.optString("create_time"));
							reply.setAccept_time(jsonOb.optString("accept_time"));
							reply.setReply_who(jsonOb.optString("reply_who"));
							// the_first_group is read with optInt, so a missing or non-numeric
							// value becomes 0.
							reply.setThe_first_group(jsonOb.optInt("the_first_group"));
							// A reply's pictures use the same pictureLogInfo mapping as the
							// question's picture log, stored on the reply rather than on the
							// detail bean.
							if (jsonOb.has("pic")) {
								List<pictureLogInfo> picsList = new ArrayList<pictureLogInfo>();
								JSONArray json22 = jsonOb.getJSONArray("pic");
								for(int picIdx=0; picIdx<json22.length(); picIdx++) {
									JSONObject jsobb = (JSONObject) json22.get(picIdx);
									pictureLogInfo pic = new pictureLogInfo();
									pic.setSite(jsobb.optString("site"));
									pic.setContent(jsobb.optString("content"));
									pic.setPic_status(jsobb.optString("pic_status"));
									pic.setQuestion_id(jsobb.optString("question_id"));
									pic.setAnswer_id(jsobb.optString("answer_id"));
									pic.setCreate_time(jsobb.optString("create_time"));
									picsList.add(pic);
								}
								reply.setPics(picsList);
							}
							
							// The reply author is parsed with the same key-by-key presence checks
							// as the question's author.
							if (jsonOb.has("member_info")) {
								JSONObject jsonObject3 = new JSONObject(jsonOb.optString("member_info"));
								memberInfo info = new memberInfo();
								if (jsonObject3.has("id")) {
									info.setId(jsonObject3.optString("id"));
								}
								if (jsonObject3.has("openid")) {
									info.setOpenid(jsonObject3.optString("openid"));
								}
								if (jsonObject3.has("unionid")) {
									info.setUnionid(jsonObject3.optString("unionid"));
								}
								
								if (jsonObject3.has("true_name")) {
									info.setTrue_name(jsonObject3.optString("true_name"));
								}
								if (jsonObject3.has("name")) {
									info.setName(jsonObject3.optString("name"));
								}
								if (jsonObject3.has("headimg")) {
									info.setHeadimg(jsonObject3.optString("headimg"));
								}
								
								if (jsonObject3.has("administrative")) {
									info.setAdministrative(jsonObject3.optString("administrative"));
								}
								if (jsonObject3.has("zhicheng")) {
									info.setZhicheng(jsonObject3.optString("zhicheng"));
								}
								if (jsonObject3.has("isrenzheng")) {
									info.setIsrenzheng(jsonObject3.optString("isrenzheng"));
								}
								
								if (jsonObject3.has("hospital")) {
									info.setHospital(jsonObject3.optString("hospital"));
								}
								if (jsonObject3.has("describe")) {
									info.setDescribe(jsonObject3.optString("describe"));
								}
								if (jsonObject3.has("k_money")) {
									info.setK_money(jsonObject3.optString("k_money"));
								}
								
								if (jsonObject3.has("money")) {
									info.setMoney(jsonObject3.optString("money"));
								}
								if (jsonObject3.has("cost")) {
									info.setCost(jsonObject3.optString("cost"));
								}
								if (jsonObject3.has("cash_income")) {
									info.setCash_income(jsonObject3.optString("cash_income"));
								}
								
								if (jsonObject3.has("k_income")) {
									info.setK_income(jsonObject3.optString("k_income"));
								}
								if (jsonObject3.has("total_income")) {
									info.setTotal_income(jsonObject3.optString("total_income"));
								}
								if (jsonObject3.has("total_reward")) {
									info.setTotal_reward(jsonObject3.optString("total_reward"));
								}
								
								if (jsonObject3.has("total_kmoney")) {
									info.setTotal_kmoney(jsonObject3.optString("total_kmoney"));
								}
								if (jsonObject3.has("is_black")) {
									info.setIs_black(jsonObject3.optString("is_black"));
								}
								if (jsonObject3.has("is_admin")) {
									info.setIs_admin(jsonObject3.optString("is_admin"));
								}
								
								if (jsonObject3.has("question_price")) {
									info.setQuestion_price(jsonObject3.optString("question_price"));
								}
								if (jsonObject3.has("invite_member_id")) {
									info.setInvite_member_id(jsonObject3.optString("invite_member_id"));
								}
								if (jsonObject3.has("invite_status")) {
									info.setInvite_status(jsonObject3.optString("invite_status"));
								}
								
								if (jsonObject3.has("free_convert_times")) {
									info.setFree_convert_times(jsonObject3.optString("free_convert_times"));
								}
								if (jsonObject3.has("new_pay_to_see_msg")) {
									info.setNew_pay_to_see_msg(jsonObject3.optString("new_pay_to_see_msg"));
								}
								if (jsonObject3.has("new_question_msg")) {
									info.setNew_question_msg(jsonObject3.optString("new_question_msg"));
								}
								
								if (jsonObject3.has("new_question_append_msg")) {
									info.setNew_question_append_msg(jsonObject3.optString("new_question_append_msg"));
								}
								if (jsonObject3.has("new_question_accept_msg")) {
									info.setNew_question_accept_msg(jsonObject3.optString("new_question_accept_msg"));
								}
								if (jsonObject3.has("city")) {
									info.setCity(jsonObject3.optString("city"));
								}
								
								if (jsonObject3.has("tag")) {
									info.setTag(jsonObject3.optString("tag"));
								}
								if (jsonObject3.has("answer_num")) {
									info.setAnswer_num(jsonObject3.optString("answer_num"));
								}
								if (jsonObject3.has("question_num")) {
									info.setQuestion_num(jsonObject3.optString("question_num"));
								}
								
								if (jsonObject3.has("addtime")) {
									info.setAddtime(jsonObject3.optString("addtime"));
								}
								if (jsonObject3.has("yiku_id")) {
									info.setYiku_id(jsonObject3.optString("yiku_id"));
								}
								if (jsonObject3.has("depid")) {
									info.setDepid(jsonObject3.optString("depid"));
								}
								
								reply.setMember(info);
							}
							
							// A reply is added only after its pictures and author parse, so a
							// failure inside one reply drops it and every reply after it, since
							// the catch is outside the loop.
							replyList.add(reply);
						}
						bean.setReplys(replyList);
					}
					
					
					// Here "sharemsg" belongs to the single question, so at most one casedata and
					// one paycase are set on the detail bean.
					if (jsob.has("sharemsg")) {
						JSONObject sharemsg = new JSONObject(jsob.optString("sharemsg"));
						if (sharemsg.has("casedata")) {
							JSONObject share1 = new JSONObject(sharemsg.optString("casedata"));
							casedata casedatabean = new casedata();
							casedatabean.setCaseurl(share1.optString("caseurl"));
							casedatabean.setShareimg(share1.optString("shareimg"));
							casedatabean.setSharetitle(share1.optString("sharetitle"));
							casedatabean.setSharedesc(share1.optString("sharedesc"));
							bean.setCasedata(casedatabean);
						}
						if (sharemsg.has("paycase")) {
							JSONObject share2 = new JSONObject(sharemsg.optString("paycase"));
							paycase paycasebean = new paycase();
							paycasebean.setPayurl(share2.optString("payurl"));
							paycasebean.setOpenpayurl(share2.optString("openpayurl"));
							paycasebean.setShareimg(share2.optString("shareimg"));
							
							paycasebean.setSharetitle1(share2.optString("sharetitle1"));
							paycasebean.setSharetitle2(share2.optString("sharetitle2"));
							paycasebean.setSharetitle3(share2.optString("sharetitle3"));
							
							paycasebean.setSharedesc1(share2.optString("sharedesc1"));
							paycasebean.setSharedesc2(share2.optString("sharedesc2"));
							paycasebean.setSharedesc3(share2.optString("sharedesc3"));
							bean.setPaycase(paycasebean);
						}
						
					}
					
				}
			}
		} catch (JSONException e) {
			// A parse failure is only printed; the partly filled bean is still returned below, so
			// callers cannot tell it apart from a complete one.
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Sends a PUT to replyseeother with the question id in the path and role_id as a parameter,
	 * returning the reply status or -1 when it cannot be read.
	 */
	public static int changeModel(int question_id,int role_id){
		int status = -1;
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", ""+role_id);
		String result = HttpDataUtil.HttpDataforPut(get_change+question_id+"?", params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Sends a PUT to the collect path for one question; the result is the reply's status or -1,
	 * and no other field is read.
	 */
	public static int getCollect(int question_id,int role_id){
		int status = -1;
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", ""+role_id);
		String result = HttpDataUtil.HttpDataforPut(get_collect+question_id+"?", params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Loads the banner entries with the fixed query type "recommend"; the reply shape is {status,
	 * data: {data: [...]}} like the question list.
	 */
	public static List<TopicDetialRecommend> getBanner(){
		List<TopicDetialRecommend> recommends = new ArrayList<TopicDetialRecommend>();
		HashMap<String, String> querys = new HashMap<>();
		querys.put("type", "recommend");
		String result = HttpDataUtil.HttpDataforGet(get_banner, querys);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("data")) {
					JSONObject jsob = new JSONObject(jsonObject.optString("data"));
					if (jsob.has("data")) {
						JSONArray jsonArray = jsob.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							TopicDetialRecommend recommend = new TopicDetialRecommend();
							JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
							recommend.setName(jsonObject1.optString("name"));
							// The image comes from "original_pic_addr", so the bean's image field
							// holds that key's value.
							recommend.setImage(jsonObject1.optString("original_pic_addr"));
							recommend.setLink(jsonObject1.optString("link"));
							recommend.setInfo(jsonObject1.optString("info"));
							recommends.add(recommend);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return recommends;
	}
	/**
	 * Creates a custom tag and returns its id. It returns -1 when status is not 0, data is absent
	 * or parsing fails, but 0 when data exists without a numeric "TagID", since optInt falls back
	 * to 0.
	 */
	public static int getCustomTag(int role_id,String tagname){
		int tagId = -1;
		HashMap<String, String> querys = new HashMap<>();
		querys.put("role_id", role_id+"");
		querys.put("tagname", tagname);
		String result = HttpDataUtil.getJSONData(custom_tag, querys);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("data")) {
					JSONObject jsonObject1 = new JSONObject(jsonObject.optString("data"));
					// optInt also accepts a numeric string, so a "TagID" of "15" yields 15 here.
					tagId = jsonObject1.optInt("TagID");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tagId;
	}
	/**
	 * Loads the tags for one role; the "data" array is required, and when it is missing
	 * getJSONArray throws into the catch and the empty list is returned.
	 */
	public static List<YituTagBean> getHistoryIndex(int role_id){
		List<YituTagBean> tagsList = new ArrayList<YituTagBean>();
		HashMap<String, String> querys = new HashMap<>();
		querys.put("role_id", role_id+"");
		String result = HttpDataUtil.HttpDataforGet(history_index, querys);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
					YituTagBean bean = new YituTagBean();
					// "TagID" is parsed from text, so a non-numeric id throws
					// NumberFormatException out of the method.
					bean.setTagId(Integer.parseInt(jsonObject1.optString("TagID")));
					bean.setTagName(jsonObject1.optString("TagName"));
					tagsList.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tagsList;
	}
	
	/**
	 * Same request and parse as getDepartments, but declared to return an ArrayList so callers
	 * that need that type get it directly.
	 */
	public static ArrayList<Department> getDepartIndex(){
		ArrayList<Department> departList = new ArrayList<Department>();
		String result = HttpDataUtil.getJSONData(depart_index, null);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("data")) {
					JSONArray json1 = jsonObject.getJSONArray("data");
					for (int i = 0; i < json1.length(); i++) {
						JSONObject j1 = (JSONObject) json1.get(i);
						Department bean = new Department();
						bean.setDepartmentId(Integer.parseInt(j1.optString("ID")));
						bean.setDepartmentName(j1.optString("DepName"));
						departList.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return departList;
	}
	
	/**
	 * Same request and parse as getDepartIndex(int), returned as an ArrayList.
	 */
	public static ArrayList<Disease> getDiseaseIndex(int depid){
		ArrayList<Disease> diseaseList = new ArrayList<Disease>();
		HashMap<String, String> querys = new HashMap<>();
		querys.put("depid", depid+"");
		String result = HttpDataUtil.HttpDataforGet(disease_index, querys);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				if (jsonObject.has("data")) {
					JSONArray json1 = jsonObject.getJSONArray("data");
					for (int i = 0; i < json1.length(); i++) {
						JSONObject j1 = (JSONObject) json1.get(i);
						Disease bean = new Disease();
						bean.setDiseaseId(Integer.parseInt(j1.optString("ID")));
						bean.setDiseaseName(j1.optString("DiseaseName"));
						diseaseList.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return diseaseList;
	}
	
	/**
	 * Sends a PUT whose path carries both ids: question 42 and answer 7 give the accept path
	 * followed by "42/7?", with role_id as the only parameter.
	 */
	public static int accept(int question_id,int answer_id,int role_id){
		int status = -1;
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id+"");
		String result = HttpDataUtil.HttpDataforPut(cainai_operate+question_id+"/"+answer_id+"?", params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the reply status, or -1 when the reply cannot be read.
		return status;
	}
	/**
	 * Posts a reply to a question and discards the server's response, so the caller gets no status
	 * and no error; any outcome has to be checked by reloading the detail.
	 */
	public static void Reply(int question_id,String content,String pics,int is_anonymous,int answer_id,int role_id){
		HashMap<String, String> params = new HashMap<>();
		params.put("question_id", question_id+"");
		params.put("content", content);
		params.put("pics", pics);
		params.put("is_anonymous", is_anonymous+"");
		params.put("answer_id", answer_id+"");
		params.put("role_id", role_id+"");
		HttpDataUtil.getJSONData(reply_operate, params);
	}
	
	
	/**
	 * Sends a PUT to the share path with the question id taken as a string, returning the reply
	 * status or -1.
	 */
	public static int shareCallBack(int role_id,String question_id){
		int status=-1;
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id+"");
		String result = HttpDataUtil.HttpDataforPut(shareCallBack+question_id+"?", params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Posts a reward request where amount, recipient, question and answer are passed as strings
	 * unchanged, while type and role_id are sent as decimal text.
	 */
	public static int shangJifen(int type,String k_money,String to_uid,String question_id,String answer_id,int role_id){
		int status = -1;
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type+"");
		params.put("k_money", k_money);
		params.put("to_uid", to_uid);
		params.put("question_id", question_id);
		params.put("answer_id", answer_id);
		params.put("role_id", role_id+"");
		String result = HttpDataUtil.getJSONData(shang_jifen, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Same shape as shangJifen but posts to a different endpoint with every value given as an int,
	 * including "price" in place of "k_money".
	 */
	public static int shangMoney(int type,int price,int to_uid,int question_id,int answer_id,int role_id){
		int status = -1;
		HashMap<String, String> params = new HashMap<>();
		params.put("type", type+"");
		params.put("price", price+"");
		params.put("to_uid", to_uid+"");
		params.put("question_id", question_id+"");
		params.put("answer_id", answer_id+"");
		params.put("role_id", role_id+"");
		String result = HttpDataUtil.getJSONData(shang_money, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Loads the invitation ranking for a role, with the caller's own entry, the ranked list and
	 * share data, each optional in the reply.
	 */
	public static shareRankInfo shangList(int role_id,String start_time,String end_time,int type){
		shareRankInfo shareRankInfo = new shareRankInfo();
		HashMap<String, String> params = new HashMap<>();
		params.put("role_id", role_id+"");
		// The time range is sent only when type is 1; any other type sends role_id alone, and
		// start_time and end_time are ignored.
		if (type == 1) {
			params.put("start_time", start_time);
			params.put("end_time", end_time);
		}
		String result = HttpDataUtil.HttpDataforGet(share_list, params);
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			if (status == 0) {
				// "data" is read without a presence check, so a reply without it fails to parse
				// and the method returns the empty shareRankInfo.
				JSONObject object1 = new JSONObject(object.optString("data"));
				if (object1.has("my_result")) {
					JSONObject object2 = new JSONObject(object1.optString("my_result"));
					memberInfo memberInfo = new memberInfo();
					memberInfo.setName(object2.optString("name"));
					memberInfo.setTrue_name(object2.optString("true_name"));
					memberInfo.setHeadimg(object2.optString("headimg"));
					// optInt turns a missing invite_count into 0, so the member's count is the
					// text "0" rather than empty.
					memberInfo.setInvite_count(String.valueOf(object2.optInt("invite_count")));
					shareRankInfo.setMyMember(memberInfo);
				}
				
				if (object1.has("list")) {
					List<shareMemberBean> shareMemberBeanList = new ArrayList<shareMemberBean>();
					JSONArray json1 = object1.getJSONArray("list");
					for (int i = 0; i < json1.length(); i++) {
						JSONObject j1 = (JSONObject) json1.get(i);
						shareMemberBean shareMemberBean = new shareMemberBean();
						shareMemberBean.setFrom_uid(j1.optString("from_uid"));
						shareMemberBean.setInvite_num(j1.optString("invite_num"));
						
						// Each ranked entry carries the sender id and invite count; its member
						// details are set only when a "member" object is present.
						if (j1.has("member")) {
							JSONObject object3 = new JSONObject(j1.optString("member"));
							memberInfo member = new memberInfo();
							member.setId(object3.optString("id"));
							member.setName(object3.optString("name"));
							member.setHeadimg(object3.optString("headimg"));
							shareMemberBean.setMemberInfo(member);
						}

						shareMemberBeanList.add(shareMemberBean);
					}
					shareRankInfo.setShareMemberBeanList(shareMemberBeanList);
				}
				
				
				if (object1.has("sharemsg")) {
					JSONObject object4 = new JSONObject(object1.optString("sharemsg"));
					casedata sharebean = new casedata();
					// The share URL here is read from the "shareurl" key and stored in the
					// casedata's caseurl field.
					sharebean.setCaseurl(object4.optString("shareurl"));
					sharebean.setShareimg(object4.optString("shareimg"));
					sharebean.setSharetitle(object4.optString("sharetitle"));
					sharebean.setSharedesc(object4.optString("sharedesc"));
					shareRankInfo.setShareInfo(sharebean);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The result object is never null; fields left unset mean that section was absent or
		// parsing stopped before it.
		return shareRankInfo;
	}

}
