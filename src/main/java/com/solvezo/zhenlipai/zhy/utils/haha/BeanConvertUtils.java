/*
 * Converts server JSON responses into app beans through two static parsers. getPrefectMsessage
 * turns a profile response into a User. It copies any grade or star alert into the RankBean
 * singleton, sends a local broadcast when that singleton holds a pending alert, and saves the user
 * through UserDaoImpl before returning it. parseCasesData turns a case list response into
 * CCCaseBean objects with nested member, picture, tag, extension, reward and share data. Both
 * parsers read the payload only when the top-level status is 0; otherwise getPrefectMsessage
 * returns null and parseCasesData returns an empty list.
 */
package com.solvezo.zhenlipai.zhy.utils.haha;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.paycase;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureLogInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.questionExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.userRewardInfo;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.common.entites.NfourInfo;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.dao.daoImpl.UserDaoImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; the only state these methods touch outside their arguments is the
 * RankBean singleton and the user table written by UserDaoImpl.
 */
public class BeanConvertUtils {
	/**
	 * 解析用户信息json，并保存到数据库
	 * 
	 * @param json 用户信息json
	 * @return 解析出的用户，status不为0时返回null
	 * @throws Exception
	 */
	public static User getPrefectMsessage(final Activity context,int userid,String json) throws Exception {
		// A null or empty string skips parsing entirely and falls through to the null return at
		// the end.
		if (json != null && json.length() > 0) {
			// The status node is turned into an int with Integer.valueOf, so a non-numeric value
			// throws NumberFormatException out of this method instead of returning null.
			int statusSign = Integer.valueOf(JSONUtil.getNodeByKey("status",
					json));
			if (statusSign == 0) {
				// Required profile keys below are read with getString or getInt, which throw
				// JSONException when a key is missing, so one absent field aborts the whole parse
				// and nothing is saved or broadcast.
				User user = new User();
				JSONObject obj = new JSONObject(json);
				JSONObject data = obj.getJSONObject("data");
				// The id comes from the caller, not from the response, and is the key used later
				// by update2dbById.
				user.setUserID(userid);
				user.setGoodDoctorId(data.optString("GoodDocID", ""));// 好医生ID
				user.setUserName(data.getString("UserName"));
				user.setUserImg(data.getString("UserImage"));
				user.setFullName("FullName");
				user.setName(data.getString("NickName"));
				user.setUserdep(data.getString("PartmentName"));
				// getString turns a JSON null into the text "null", so both a JSON null and the
				// literal string map to user type 0; any other value goes through getInt, which
				// also accepts numeric strings such as "2".
				if ("null".equals(data.getString("UserType"))) {
					user.setUsertype(0);
				} else {
					user.setUsertype(data.getInt("UserType"));
				}
				user.setUseremail(data.getString("LinkMail"));
				user.setUserPhone(data.getString("LinkPhone"));
				user.setUserweixin(data.getString("WebChat"));
				user.setUserinterest(data.getString("Interesting"));
				// Must be numeric or a numeric string, otherwise getInt throws.
				user.setAttestation(data.getInt("IsCertification"));
				user.setAttestationFaild(data.getString("AgreedMsg"));
				String  GoodDocId = data.getString("GoodDocID");
				Log.e("用户信息——认领状态=",GoodDocId+"");
				 user.setNominationStatus(GoodDocId);
				user.setInvitationCode(data.getString("InviteCode"));
				// UserSex is parsed with Integer.parseInt, so a value like "" or "male" throws
				// NumberFormatException rather than JSONException.
				user.setSex(Integer.parseInt(data.getString("UserSex")));
				user.setJobTitle(data.getString("DoctorTitle"));
				user.setAddress(data.getString("LinkAddress"));
				// optString and optInt fall back to "" and 0 when the key is missing, so these
				// fields never abort the parse.
				user.setUserCity(data.optString("UserCity"));
				user.setFullName(data.getString("FullName"));
				user.setHospitalName(data.getString("HospitalName"));
				user.setVipMsg(data.getString("VipMsg"));
				user.setIsvip(data.getInt("IsVip"));
				user.setUsersource(data.optString("UserSource"));
				user.setMyfocus(data.optInt("myfocus"));
				user.setMyfans(data.optInt("myfans"));
				
				// These keys are optional; when absent the setter is not called and the User keeps
				// whatever default it was constructed with.
				if(data.has("UserName1")){
					user.setUserName1(data.getString("UserName1"));
				}
				if(data.has("GradeNum")){
					user.setGradeNum(data.getString("GradeNum"));
				}
				if(data.has("RankTitle")){
					user.setRankTitle(data.getString("RankTitle"));
				}
				if(data.has("StartNum")){
					user.setStartNum(data.getString("StartNum"));
				}
				if(data.has("Achieves")){
					// Only the AchieveID of each badge is kept; every element is cast to
					// JSONObject, so a non-object entry throws ClassCastException.
					List<AchievementBean> achieveIDs = new ArrayList<AchievementBean>();
					JSONArray array = data.getJSONArray("Achieves");
					for(int i = 0 ; i<array.length(); i++ ){
						JSONObject object= (JSONObject) array.get(i);
						AchievementBean bean = new AchievementBean();
						bean.setID(object.optString("AchieveID"));
						achieveIDs.add(bean);
					}
					user.setAchieveIdList(achieveIDs);
				}
		
				if(data.has("SchoolData")){
					// Each school record becomes one NfourInfo in array order, with "" for any
					// missing sub-field; an empty array still sets an empty list.
					List<NfourInfo> nfourInfos = new ArrayList<NfourInfo>();
					JSONArray array = data.getJSONArray("SchoolData");
					for(int i = 0 ; i<array.length() ;i++ ){
						JSONObject object =(JSONObject) array.get(i);
						NfourInfo nfourInfo= new NfourInfo();
						nfourInfo.setID(object.optString("ID"));
						nfourInfo.setSchoolID(object.optString("SchoolID"));
						nfourInfo.setUserMajor(object.optString("UserMajor"));
						nfourInfo.setGraduateTime(object.optString("GraduateTime"));
						nfourInfo.setEducation(object.optString("Education"));
						nfourInfo.setDataType(object.optString("DataType"));
						nfourInfos.add(nfourInfo);
					}
					
					user.setNfourInfoList(nfourInfos);
					
				}
			
			// gradealert：升级提示信息 upmsg 及新等级数据 updata
			JSONObject jsonObj = new JSONObject(json);
			if(jsonObj.has("gradealert"))
			{
				JSONObject jsonObjGradealert = new JSONObject(json).getJSONObject("gradealert");
				if(jsonObjGradealert!=null && jsonObjGradealert.has("upalert"))
				{
					// The upalert value is read as text and parsed again, so it works whether the
					// server sends a nested object or a string holding one, but any other value
					// throws JSONException.
					JSONObject jsonObjUpalert = new JSONObject(jsonObjGradealert.optString("upalert"));
					 // Alert values go into the app-wide RankBean singleton rather than the User;
					 // nothing in this method resets them, so a field stays as set by an earlier
					 // call when this response omits it.
					 RankBean.getInstance().setUpmsg(jsonObjUpalert.optString("upmsg"));
	             if (jsonObjUpalert.has("updata"))
	             {
	                 JSONObject jsonObjUpdata = new JSONObject(jsonObjUpalert.optString("updata"));
	                 RankBean.getInstance().setLegalRightName(jsonObjUpdata.optString("LegalRightName"));
	                 RankBean.getInstance().setRankTitle(jsonObjUpdata.optString("RankTitle")); 
	             }
				}
			}
	
			// staralert：{star：获得积分，msg：描述，achieveid：获得的徽章id号}
			if(jsonObj.has("staralert"))
			{
	            JSONObject jsonObjStaralert = new JSONObject(json).getJSONObject("staralert");
	            if(jsonObjStaralert!=null){
	            	// optInt and optString default to 0 and "" when a sub-key is missing, so for
	            	// example {"star":5} stores star 5, achieveid 0, and empty achieve and msg.
	            	RankBean.getInstance().setStar(jsonObjStaralert.optInt("star"));//积分
	                RankBean.getInstance().setAchieveid(jsonObjStaralert.optInt("achieveid"));//徽章id
	                RankBean.getInstance().setAchieve(jsonObjStaralert.optString("achieve"));//徽章
	                RankBean.getInstance().setMsg(jsonObjStaralert.optString("msg"));//描述
	            }
	           
			}
		// The check reads the singleton, not this response, so a non-zero star or non-empty upmsg
		// left by any earlier call also triggers the broadcast.
		if(RankBean.getInstance().getStar()!=0 || !"".equals(RankBean.getInstance().getUpmsg()))
		 {
			Intent intent=new Intent(); 
        	// Receivers registered for this action must read the details from RankBean, because
        	// the intent carries no extras; LocalBroadcastManager delivers it only inside this app
        	// process.
        	intent.setAction("com.example.broadcast.RANKLEVEL");
        	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		 }

		// The user is saved by id before being returned, and this happens after the alert
		// handling, so an exception from the alert parsing above leaves the database unchanged.
		new UserDaoImpl(context).update2dbById(user);
		return user;
		}
		}
		// Reached for null or empty input and for any non-zero status.
		return null;
	}
	/**
	 * 解析问题列表数据
	 * @param json 问题列表json
	 */
	public static List<CCCaseBean> parseCasesData(String json){
		// Created before the try block so the caller always gets a list, never null, even when
		// parsing fails.
		List<CCCaseBean> list = new ArrayList<CCCaseBean>();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			// A missing status key throws JSONException, which lands in the catch below and yields
			// an empty list.
			if (jsonObj.getInt("status") == 0) {
				// 数据部分
				if (jsonObj.has("data")) {
					// Expects a doubly nested shape, for example
					// {"status":0,"data":{"data":[...],"sharemsg":{...}}}; the outer data is
					// re-parsed from its text form.
					JSONObject obj = new JSONObject(jsonObj.optString("data"));
					if (obj.has("data")) {
						JSONArray array = obj.getJSONArray("data");
						// Each array element becomes one CCCaseBean in server order; a failure
						// while building an item ends the loop, keeping only the items already
						// added.
						for (int i = 0; i < array.length(); i++) {
							JSONObject data = (JSONObject) array.get(i);
							CCCaseBean bean = new CCCaseBean();
							// Each scalar is copied only when its key exists, and optString turns
							// numbers into text, so a question_id of 42 is stored as "42".
							if(data.has("question_id")){
								bean.setQuestion_id(data.optString("question_id"));
							}
							if(data.has("role_id")){
								bean.setRole_id(data.optString("role_id"));
							}
							if(data.has("status")){
								bean.setStatus(data.optString("status"));
							}
							if(data.has("pay_issue_isopen")){
								bean.setPay_issue_isopen(data.optString("pay_issue_isopen"));
							}
							if(data.has("k_price")){
								bean.setK_price(data.optString("k_price"));
							}
							if(data.has("tag_id")){
								bean.setTag_id(data.optString("tag_id"));
							}
							if(data.has("description")){
								bean.setDescription(data.optString("description"));
							}
							if(data.has("question")){
								bean.setQuestion(data.optString("question"));
							}
							if(data.has("goods")){
								bean.setGoods(data.optString("goods"));
							}
							if(data.has("shownum")){
								bean.setShownum(data.optString("shownum"));
							}
							if(data.has("shoucang_num")){
								bean.setShoucang_num(data.optString("shoucang_num"));
							}
							if(data.has("answer_num")){
								bean.setAnswer_num(data.optString("answer_num"));
							}
							if(data.has("addtime")){
								bean.setAddtime(data.optString("addtime"));
							}
							if(data.has("type")){
								bean.setType(data.optString("type"));
							}
							if(data.has("activity_id")){
								bean.setActivity_id(data.optString("activity_id"));
							}
							if(data.has("is_hot")){
								bean.setIs_hot(data.optString("is_hot"));
							}
							if(data.has("sort")){
								bean.setSort(data.optString("sort"));
							}
							if(data.has("hint_num")){
								bean.setHint_num(data.optString("hint_num"));
							}
							if(data.has("updatetime")){
								bean.setUpdatetime(data.optString("updatetime"));
							}
							if(data.has("is_del")){
								bean.setIs_del(data.optString("is_del"));
							}
							if(data.has("is_urgent")){
								bean.setIs_urgent(data.optString("is_urgent"));
							}
							if(data.has("free_clicked_num")){
								bean.setFree_clicked_num(data.optString("free_clicked_num"));
							}
							if(data.has("link")){
								bean.setLink(data.optString("link"));
							}
							if(data.has("is_pc")){
								bean.setIs_pc(data.optString("is_pc"));
							}
							if(data.has("is_dicom")){
								bean.setIs_dicom(data.optString("is_dicom"));
							}
							if(data.has("storeUid")){
								bean.setStoreUid(data.optString("storeUid"));
							}
							if(data.has("openPath")){
								bean.setOpenPath(data.optString("openPath"));
							}
							if(data.has("patientId")){
								bean.setPatientId(data.optString("patientId"));
							}
							if(data.has("patientName")){
								bean.setPatientName(data.optString("patientName"));
							}
							if(data.has("patientGender")){
								bean.setPatientGender(data.optString("patientGender"));
							}
							if(data.has("patientDob")){
								bean.setPatientDob(data.optString("patientDob"));
							}
							if(data.has("studyDesc")){
								bean.setStudyDesc(data.optString("studyDesc"));
							}
							if(data.has("clinicalImpression")){
								bean.setClinicalImpression(data.optString("clinicalImpression"));
							}
							if(data.has("referenceId")){
								bean.setReferenceId(data.optString("referenceId"));
							}
							if(data.has("othertag_id")){
								bean.setOthertag_id(data.optString("othertag_id"));
							}
							if(data.has("depid")){
								bean.setDepid(data.optString("depid"));
							}
							if(data.has("othertag_id")){
								bean.setOthertag_id(data.optString("othertag_id"));
							}
							if(data.has("create_time")){
								bean.setCreate_time(data.optString("create_time"));
							}
							if(data.has("current_user_is_collect")){
								bean.setCurrent_user_is_collect(data.optString("current_user_is_collect"));
							}
							if(data.has("invite_count")){
								// Unlike the other fields this is kept as an int; optInt yields 0
								// when the value cannot be read as a number.
								bean.setInvite_count(data.optInt("invite_count"));
							}
							if(data.has("GradeNum")){
								bean.setGradeNum(data.optString("GradeNum"));
							}
							// 用户信息
							if (data.has("m_members")) {
									// The member object is parsed again from its text form, so
									// m_members must be a JSON object; a plain string value throws
									// JSONException and ends the whole parse.
									JSONObject obj1 = new JSONObject(data.optString("m_members"));
									memberInfo member = new memberInfo();
									if (obj1.has("id")) {
										member.setId(obj1.optString("id"));
									}					
									if(obj1.has("openid")){
										member.setOpenid(obj1.optString("openid"));
									}
									if(obj1.has("unionid")){
										member.setUnionid(obj1.optString("unionid"));
									}
									if(obj1.has("true_name")){
										member.setTrue_name(obj1.optString("true_name"));
									}
									if (obj1.has("name")) {
										member.setName(obj1.optString("name"));
									}
							
									if (obj1.has("headimg")) {
										member.setHeadimg(obj1.optString("headimg"));
									}
									if (obj1.has("administrative")) {
										member.setAdministrative(obj1.optString("administrative"));
									}
									if (obj1.has("zhicheng")) {
										member.setZhicheng(obj1.optString("zhicheng"));
									}
									if (obj1.has("isrenzheng")) {
										member.setIsrenzheng(obj1.optString("isrenzheng"));
									}
									if (obj1.has("hospital")) {
										member.setHospital(obj1.optString("hospital"));
									}
									if (obj1.has("describe")) {
										member.setDescribe(obj1.optString("describe"));
									}
									if (obj1.has("k_money")) {
										member.setK_money(obj1.optString("k_money"));
									}
									if (obj1.has("money")) {
										member.setMoney(obj1.optString("money"));
									}
									if (obj1.has("cost")) {
										member.setCost(obj1.optString("cost"));
									}
									if (obj1.has("cash_income")) {
										member.setCash_income(obj1.optString("cash_income"));
									}
									
									if (obj1.has("k_income")) {
										member.setK_income(obj1.optString("k_income"));
									}
									if (obj1.has("total_income")) {
										member.setTotal_income(obj1.optString("total_income"));
									}
									if (obj1.has("total_reward")) {
										member.setTotal_reward(obj1.optString("total_reward"));
									}
									if (obj1.has("total_kmoney")) {
										member.setTotal_kmoney(obj1.optString("total_kmoney"));
									}
									if (obj1.has("is_black")) {
										member.setIs_black(obj1.optString("is_black"));
									}
									if (obj1.has("is_admin")) {
										member.setIs_admin(obj1.optString("is_admin"));
									}
									if (obj1.has("question_price")) {
										member.setQuestion_price(obj1.optString("question_price"));
									}
							
									if (obj1.has("invite_member_id")) {
										member.setInvite_member_id(obj1.optString("invite_member_id"));
									}
									if (obj1.has("invite_status")) {
										member.setInvite_status(obj1.optString("invite_status"));
									}
									if (obj1.has("free_convert_times")) {
										member.setFree_convert_times(obj1.optString("free_convert_times"));
									}
									if (obj1.has("new_pay_to_see_msg")) {
										member.setNew_pay_to_see_msg(obj1.optString("new_pay_to_see_msg"));
									}
									if (obj1.has("new_question_msg")) {
										member.setNew_question_msg(obj1.optString("new_question_msg"));
									}
									if (obj1.has("new_question_append_msg")) {
										member.setNew_question_append_msg(obj1.optString("new_question_append_msg"));
									}
									if (obj1.has("new_question_accept_msg")) {
										member.setNew_question_accept_msg(obj1.optString("new_question_accept_msg"));
									}
									if (obj1.has("city")) {
										member.setCity(obj1.optString("city"));
									}
									if (obj1.has("tag")) {
										member.setTag(obj1.optString("tag"));
									}
									if (obj1.has("answer_num")) {
										member.setAnswer_num(obj1.optString("answer_num"));
									}
									if (obj1.has("question_num")) {
										member.setQuestion_num(obj1.optString("question_num"));
									}
									if (obj1.has("addtime")) {
										member.setAddtime(obj1.optString("addtime"));
									}
									if (obj1.has("yiku_id")) {
										member.setYiku_id(obj1.optString("yiku_id"));
									}
									if (obj1.has("depid")) {
										member.setDepid(obj1.optString("depid"));
									}								
										// Attached only when m_members exists, so callers must
										// handle a bean without a member.
										bean.setMember(member);
								}
							if (data.has("pic_log")) {
									//picture_log
									List<pictureLogInfo> picList = new ArrayList<pictureLogInfo>();
									// getJSONArray throws if pic_log is not an array, which stops
									// the parse and drops this item and all that follow it.
									JSONArray picLogsArray = data.getJSONArray("pic_log");
									for (int j = 0; j < picLogsArray.length(); j++) {
										JSONObject result = (JSONObject) picLogsArray.get(j);
										pictureLogInfo picLogBean = new pictureLogInfo();
										picLogBean.setSite(result.optString("site"));
										picLogBean.setContent(result.optString("content"));
										picLogBean.setPic_status(result.optString("pic_status"));
										picLogBean.setQuestion_id(result.optString("question_id"));
										picLogBean.setAnswer_id(result.optString("answer_id"));
										picLogBean.setCreate_time(result.optString("create_time"));
										picList.add(picLogBean);
									}
									bean.setPictureLogs(picList);
							}
							if (data.has("tag_class")) {
									//tag_class
									List<YituTagBean> tagList = new ArrayList<YituTagBean>();
									JSONArray tagArray = data.getJSONArray("tag_class");
									for (int j = 0; j < tagArray.length(); j++) {
										JSONObject result = (JSONObject) tagArray.get(j);
										YituTagBean tagBean = new YituTagBean();
										// The tag id is parsed with Integer.parseInt, so a missing
										// id (optString gives "") throws NumberFormatException,
										// which the JSONException handler does not catch and which
										// therefore leaves this method.
										tagBean.setTagId(Integer.parseInt(result.optString("id")));
										tagBean.setTagName(result.optString("title"));
										tagList.add(tagBean);
									}
									bean.setTags(tagList);
							}
							// Same mapping as tag_class, but the result goes to the bean's
							// other-tag list.
							if (data.has("othertag_class")) {
									//othertag_class
									List<YituTagBean> tagList = new ArrayList<YituTagBean>();
									JSONArray tagArray = data.getJSONArray("othertag_class");
									for (int j = 0; j < tagArray.length(); j++) {
										JSONObject result = (JSONObject) tagArray.get(j);
										YituTagBean tagBean = new YituTagBean();
										tagBean.setTagId(Integer.parseInt(result.optString("id")));
										tagBean.setTagName(result.optString("title"));
										tagList.add(tagBean);
									}
									bean.setOtherTags(tagList);
							}
							if (data.has("pic_exts")) {
									//pictureExt
									List<pictureExtInfo> picExtList = new ArrayList<pictureExtInfo>();
									JSONArray picExtArray = data.getJSONArray("pic_exts");
									for (int j = 0; j < picExtArray.length(); j++) {
										JSONObject result = (JSONObject) picExtArray.get(j);
										pictureExtInfo picExtBean = new pictureExtInfo();
										// idx and count default to 0 when missing or non-numeric.
										picExtBean.setIdx(result.optInt("idx"));
										picExtBean.setCreatTime(result.optString("create_time"));
										picExtBean.setCount(result.optInt("count"));
										picExtList.add(picExtBean);
									}
									bean.setPictureExts(picExtList);
							}
							if (data.has("question_exts")) {
									// Each extension entry is copied field by field with "" for
									// missing keys; the list keeps server order.
									List<questionExtInfo> queExtList = new ArrayList<questionExtInfo>();
									JSONArray queExtArray = data.getJSONArray("question_exts");
									for (int j = 0; j < queExtArray.length(); j++) {
										JSONObject result = (JSONObject) queExtArray.get(j);
										questionExtInfo queExtBean = new questionExtInfo();
										queExtBean.setId(result.optString("id"));
										queExtBean.setQuestion_id(result.optString("question_id"));
										queExtBean.setDescription(result.optString("description"));
										queExtBean.setPic_status(result.optString("pic_status"));
										queExtBean.setCreate_date(result.optString("create_date"));
										queExtBean.setReward_status(result.optString("reward_status"));
										if (result.optString("desc") != null) {
											queExtBean.setDesc(result.optString("desc"));
										}
										queExtBean.setType(result.optString("type"));
										queExtList.add(queExtBean);
									}
									bean.setQuestionExts(queExtList);
							}
							if (data.has("reward_user")) {
									// Each rewarding user keeps only id, nickname, name and
									// headimg.
									List<userRewardInfo> userRewardList = new ArrayList<userRewardInfo>();
									JSONArray userRewardArray = data.getJSONArray("reward_user");
									for (int j = 0; j < userRewardArray.length(); j++) {
										JSONObject result = (JSONObject) userRewardArray.get(j);
										userRewardInfo userRewardBean = new userRewardInfo();
										userRewardBean.setId(result.optString("id"));
										userRewardBean.setNickname(result.optString("nickname"));
										userRewardBean.setName(result.optString("name"));
										userRewardBean.setHeadimg(result.optString("headimg"));
										userRewardList.add(userRewardBean);
									}
									bean.setUserRewards(userRewardList);
									
							}
							// 分享信息取自外层data，对列表中每一项相同
							if (obj.has("sharemsg")) {
									// Re-parsed once per list item, so every bean gets its own
									// casedata and paycase objects holding the same values.
									JSONObject shareObj = new JSONObject(obj.optString("sharemsg"));
									if (shareObj.has("casedata")) {
										JSONObject caseDataobj = new JSONObject(shareObj.optString("casedata"));
										casedata caseData = new casedata();
										caseData.setCaseurl(caseDataobj.optString("caseurl"));
										caseData.setShareimg(caseDataobj.optString("shareimg"));
										caseData.setSharetitle(caseDataobj.optString("sharetitle"));
										caseData.setSharedesc(caseDataobj.optString("sharedesc"));
										bean.setCasedata(caseData);
									}
									// casedata and paycase are independent; either can be present
									// without the other.
									if (shareObj.has("paycase")) {
										JSONObject payObj = new JSONObject(shareObj.optString("paycase"));
										paycase payData = new paycase();
										payData.setPayurl(payObj.optString("payurl"));
										payData.setOpenpayurl(payObj.optString("openpayurl"));
										payData.setShareimg(payObj.optString("shareimg"));
										payData.setSharetitle1(payObj.optString("sharetitle1"));
										payData.setSharetitle2(payObj.optString("sharetitle2"));
										payData.setSharetitle3(payObj.optString("sharetitle3"));
										payData.setSharedesc1(payObj.optString("sharedesc1"));
										payData.setSharedesc2(payObj.optString("sharedesc2"));
										payData.setSharedesc3(payObj.optString("sharedesc3"));
										bean.setPaycase(payData);
									}
							}
							// The bean is added only after all of its nested data parsed, so no
							// half-built bean reaches the list.
							list.add(bean);
						}

					}
				}
			}

		} catch (JSONException e) {
			// The error is only printed; the caller receives whatever beans were added before the
			// failure.
			e.printStackTrace();
		}
		return list;
	}
}
