/*
 * Wraps each growth-system, live-program, share-page and live-permission endpoint in a static
 * method that builds a parameter map, issues one HttpDataUtil.HttpDataforGet call and maps the
 * JSON reply into a bean, list or status. Where a method checks the reply's status, 0 means
 * success; any other status yields an empty or default result. Only JSONException is caught, so a
 * malformed reply returns whatever was filled before the failing read. The methods share no state
 * except saveInfo, which copies alert data into the RankBean singleton and may then send a local
 * broadcast.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.util;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchieveReachBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.DialyExperienceBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.ExclusiveRightsBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.ExperienceRecordBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.LevelRankBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.MyAchieveBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.MyAchieveInfo;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.RecommendedTaskBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.TianShuBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.UserInfo;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.WallMapBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.VnLimitInfo;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conn {
	/**
	 * These endpoints sit on the UrlConstant.IP host, and each path ends in '?' so that a query
	 * string can follow directly.
	 */
	private static String my_grade = UrlConstant.IP + "Apigrade/mygrade?";
	private static String exprecords = UrlConstant.IP + "Apigrade/exprecords?";
	private static String graderank = UrlConstant.IP + "Apigrade/graderank?";
	private static String achievementInfo = UrlConstant.IP
			+ "Apigrade/myachieve?";
	private static String achieveRank = UrlConstant.IP
			+ "Apigrade/achieverank?";
	private static String saveInfo = UrlConstant.IP + "Apigrade/adduseredumsg?";
	private static String getHistoryInfo = UrlConstant.IP
			+ "Apigooddoclist/getDiagnosticHistory?";
	/**
	 * These five endpoints use fixed hosts passed through NetworkConfig.url instead of
	 * UrlConstant.IP, and unlike the fields above they are final.
	 */
	private static final String tianshu = NetworkConfig.url("http://live-api.example/dubheadmin/pdetail?");
	private static final String tianshuIn = NetworkConfig.url("http://live-api.example/dubheadmin/inpageview2?");
	private static final String tianshuOut = NetworkConfig.url("http://live-api.example/dubheadmin/outpageview?");
	private static final String wallMapHome = NetworkConfig.url("https://share-api.example/wallmap/sharehome?");
	private static final String wallMapDetail = NetworkConfig.url("https://share-api.example/wallmap/pdetail?");
    private static String setwnlimit = UrlConstant.IP + "Apiuserv2/setwnlimit?";//视频直播权限设置
    private static String getwnlimit = UrlConstant.IP + "Apiuserv2/getwnlimit?";//视频获取权限设置

	/**
	 * 获取成长体系首页信息
	 * 
	 * @param userid
	 * @param usertoken
	 * @return
	 */
	public static MyAchieveInfo getMygrade(int userid, String usertoken) {
		// Starts from an empty MyAchieveInfo and fills it section by section. A missing section
		// key leaves that part unset rather than failing, and a non-zero status or an unparsable
		// body returns the object untouched.
		MyAchieveInfo achieveInfo = new MyAchieveInfo();
		List<ExclusiveRightsBean> rankList = new ArrayList<ExclusiveRightsBean>();
		List<RecommendedTaskBean> recommendedList = new ArrayList<RecommendedTaskBean>();
		List<DialyExperienceBean> dialyList = new ArrayList<DialyExperienceBean>();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		// Stays empty unless the reply has a mygrade object. The grades loop below compares
		// against it to mark levels as reached, so it must be read before that loop runs.
		String gradeNum = "";
		httpArgs.put("userid", userid + "");
		httpArgs.put("usertoken", usertoken);
		String resultStr = HttpDataUtil.HttpDataforGet(my_grade, httpArgs);
		try {
			JSONObject resultObject = new JSONObject(resultStr);
			int status = resultObject.getInt("status");
			// Both a zero status and a data key are required. data is parsed again from its string
			// form, so it must be JSON object text.
			if (status == 0 && resultObject.has("data")) {
				JSONObject dataObject = new JSONObject(
						resultObject.optString("data"));
				if (dataObject.has("mygrade")) {
					JSONObject gradeObject = new JSONObject(
							dataObject.optString("mygrade"));
					achieveInfo.setCurrentExp(gradeObject.optString("ExpNum"));
					achieveInfo.setGradeNum(gradeObject.optString("GradeNum"));
					gradeNum = gradeObject.optString("GradeNum");
					achieveInfo.setRankTitle(gradeObject.optString("RankTitle"));

				}
				achieveInfo
						.setRulemsgurl(dataObject.optString("rulemsgurl"));
				if (dataObject.has("grades")) {
					JSONArray rankListArray = dataObject
							.getJSONArray("grades");
					for (int i = 0; i < rankListArray.length(); i++) {
						JSONObject rankObject = (JSONObject) rankListArray
								.get(i);
						ExclusiveRightsBean rightsBean = new ExclusiveRightsBean();
						rightsBean.setId(rankObject.optString("ID"));
						rightsBean.setTitle(rankObject.optString("RankTitle"));
						rightsBean.setRightsLevel(rankObject
								.optString("GradeNum"));
						// Integer.parseInt throws NumberFormatException on an empty or non-numeric
						// value, and the JSONException catch does not handle it, so a missing
						// ExpNumStart or ExpNumEnd propagates to the caller.
						rightsBean.setMiniExperience(Integer.parseInt(rankObject.optString("ExpNumStart")));
						rightsBean.setMaxExperience(Integer.parseInt(rankObject.optString("ExpNumEnd")));
						rightsBean.setRightsName(rankObject
								.optString("LegalRightName"));
						rightsBean.setRightsContent(rankObject
								.optString("LegalRightMsg"));
						// A level counts as reached when the user's grade is at least the level's.
						// With a GradeNum of 3, levels 1 to 3 are reached and level 4 is not. An
						// empty gradeNum short-circuits the test, so every level is marked
						// unreached.
						if (!"".equals(gradeNum) && Integer.parseInt(gradeNum) >= Integer
								.parseInt(rankObject.optString("GradeNum"))) {
							rightsBean.setReach(true);
						} else {
							rightsBean.setReach(false);
						}
						rightsBean.setVipTime(rankObject.optString("viptime"));
						rankList.add(rightsBean);
					}
					// The list is set only when the grades key exists; rectask and dailytask below
					// follow the same rule.
					achieveInfo.setRankList(rankList);
				}
				if (dataObject.has("rectask")) {
					JSONArray recommendedListArray = dataObject
							.getJSONArray("rectask");
					for (int i = 0; i < recommendedListArray.length(); i++) {
						JSONObject rankObject = (JSONObject) recommendedListArray
								.get(i);
						RecommendedTaskBean taskBean = new RecommendedTaskBean();
						taskBean.setId(rankObject.optString("ID"));
						taskBean.setTaskTitle(rankObject.optString("TaskName"));
						// Per-task experience and its ExpToplimit are parsed to int and can throw
						// NumberFormatException in the same way as the level bounds.
						taskBean.setTaskSingleExp(Integer
								.parseInt(rankObject.optString("ExpNum")));
						taskBean.setTaskTotalExp(Integer
								.parseInt(rankObject.optString("ExpToplimit")));
						taskBean.setTaskOperate(rankObject
								.optString("TaskText"));
						taskBean.setTaskContent(rankObject.optString("TaskMsg"));
						taskBean.setTaskType(rankObject.optString("TaskType"));
						taskBean.setWeburl(rankObject.optString("weburl"));
						recommendedList.add(taskBean);
					}
					achieveInfo.setRecommendedList(recommendedList);
				}
				if (dataObject.has("dailytask")) {
					JSONArray dialyListArray = dataObject
							.getJSONArray("dailytask");
					for (int i = 0; i < dialyListArray.length(); i++) {
						JSONObject rankObject = (JSONObject) dialyListArray
								.get(i);
						DialyExperienceBean dialyExperienceBean = new DialyExperienceBean();
						dialyExperienceBean.setId(rankObject.optString("ID"));
						dialyExperienceBean.setDailyTitle(rankObject
								.optString("TaskName"));
						dialyExperienceBean.setDailySingleExp(Integer
								.parseInt(rankObject.optString("ExpNum")));
						dialyExperienceBean.setDailyTotalExp(Integer
								.parseInt(rankObject.optString("ExpToplimit")));
						dialyExperienceBean.setDailyOperate(rankObject
								.optString("TaskText"));
						dialyExperienceBean.setDailyContent(rankObject
								.optString("TaskMsg"));
						dialyExperienceBean.setTaskType(rankObject.optString("TaskType"));
						// optInt stores 0 when IsCan is missing or not numeric.
						dialyExperienceBean.setIsCan(rankObject.optInt("IsCan"));
						dialyExperienceBean.setWeburl(rankObject
								.optString("weburl"));
						dialyList.add(dialyExperienceBean);
					}
					achieveInfo.setDialyList(dialyList);
				}
			}
		} catch (JSONException e) {
			// A JSON failure midway keeps what was already set. For example, a malformed rectask
			// entry still leaves the mygrade fields and the grades list filled.
			e.printStackTrace();
		}
		return achieveInfo;
	}

	/**
	 * 获取蜈蚣记录
	 * 
	 * @return
	 */
	public static List<ExperienceRecordBean> getExprecords(int userid,
			String usertoken, int cpage) {
		// Builds one record per element of the data array for page cpage. A non-zero status or an
		// unparsable body returns an empty list, and a failure partway returns the records built
		// before it.
		List<ExperienceRecordBean> list = new ArrayList<ExperienceRecordBean>();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid + "");
		httpArgs.put("usertoken", usertoken);
		httpArgs.put("cpage", cpage + "");
		String resultStr = HttpDataUtil.HttpDataforGet(exprecords, httpArgs);
		try {
			JSONObject resultObject = new JSONObject(resultStr);
			int status = resultObject.getInt("status");
			if (status == 0) {
				// data must be an array on success; if it is missing, getJSONArray throws and the
				// list stays empty.
				JSONArray dataListArray = resultObject.getJSONArray("data");
				for (int i = 0; i < dataListArray.length(); i++) {
					JSONObject rankObject = (JSONObject) dataListArray.get(i);
					ExperienceRecordBean experienceRecordBean = new ExperienceRecordBean();
					experienceRecordBean.setRecordContent(rankObject
							.optString("TaskName"));
					experienceRecordBean.setRecordTime(rankObject
							.optString("CreateTime"));
					experienceRecordBean.setRecordValue(rankObject
							.optString("ExpNum"));
					list.add(experienceRecordBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 蜈蚣转换排行
	 * 
	 * @param userid
	 * @param usertoken
	 * @param cpage
	 * @param datatype
	 * @return
	 */
	public static LevelRankBean getGraderank(int userid, String usertoken,
			int cpage, int datatype) {
		// Returns a LevelRankBean holding the caller's own row from userdata plus one page of
		// leaderboard rows from data. datatype is passed through unchanged.
		LevelRankBean levelRankBean = new LevelRankBean();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid + "");
		httpArgs.put("usertoken", usertoken);
		httpArgs.put("cpage", cpage + "");
		httpArgs.put("datatype", datatype + "");
		String resultStr = HttpDataUtil.HttpDataforGet(graderank, httpArgs);
		try {
			JSONObject resultObject = new JSONObject(resultStr);
			int status = resultObject.getInt("status");
			// 权限url
			if (status == 0) {
				// getString makes shareurl mandatory. If it is absent, the JSONException skips
				// userdata and the list, and the bean comes back with nothing set.
				levelRankBean.setShareurl(resultObject.getString("shareurl"));
				// optString returns an empty string when userdata is absent, and parsing empty
				// text throws, so userdata is also effectively required.
				JSONObject userdataJson = new JSONObject(
						resultObject.optString("userdata"));
				levelRankBean.setUserID(userdataJson.optString("UserID"));
				levelRankBean.setExpNum(userdataJson.optString("ExpNum"));
				levelRankBean.setGradeNum(userdataJson.optString("GradeNum"));
				levelRankBean.setNickName(userdataJson.optString("NickName"));
				levelRankBean.setUserImage(userdataJson.optString("UserImage"));
				levelRankBean.setIsCertification(userdataJson
						.optInt("IsCertification"));
				levelRankBean.setRankNum(userdataJson.optInt("RankNum"));
				// setUserList is called only when data is present.
				if (resultObject.has("data")) {
					List<UserInfo> userList = new ArrayList<UserInfo>();
					JSONArray dataListArray = resultObject.getJSONArray("data");
					for (int i = 0; i < dataListArray.length(); i++) {
						JSONObject rankObject = (JSONObject) dataListArray
								.get(i);
						UserInfo userInfo = new UserInfo();
						userInfo.setUserID(rankObject.optString("UserID"));
						userInfo.setExpNum(rankObject.optString("ExpNum"));
						userInfo.setNickName(rankObject.optString("NickName"));
						userInfo.setUserImage(rankObject.optString("UserImage"));
						userInfo.setIsCertification(rankObject
								.optInt("IsCertification"));
						// Only this parser fills GradeNum on UserInfo; getAchieveRank fills
						// StarNum instead.
						userInfo.setGradeNum(rankObject.optString("GradeNum"));
						userList.add(userInfo);
					}
					levelRankBean.setUserList(userList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return levelRankBean;
	}

	/**
	 * 获取小蜜蜂成就信息
	 * 
	 * @param userid
	 * @param usertoken
	 * @param seluserid
	 * @return
	 */
	public static MyAchieveBean getAchieveInfo(int userid, String usertoken,
			int seluserid) {
		// Fetches achievements for seluserid, which is sent separately from the requesting userid.
		// Each achievement carries three star value and message pairs plus the list of star
		// records from its GetDetail array.
		MyAchieveBean achieveBean = new MyAchieveBean();
		List<AchievementBean> achieveList = new ArrayList<AchievementBean>();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid + "");
		httpArgs.put("usertoken", usertoken);
		httpArgs.put("seluserid", seluserid + "");
		String resultStr = HttpDataUtil
				.HttpDataforGet(achievementInfo, httpArgs);
		try {
			JSONObject resultObject = new JSONObject(resultStr);
			int status = resultObject.getInt("status");
			if (status == 0) {
				// StarNum, shareurl and data are all read with throwing getters, so if any of them
				// is missing the achievement list is never set.
				achieveBean.setStarNum(resultObject.getString("StarNum"));
				achieveBean.setShareurl(resultObject.getString("shareurl"));
				JSONArray achieveListArray = resultObject.getJSONArray("data");
				for (int i = 0; i < achieveListArray.length(); i++) {
					JSONObject achieveObject = (JSONObject) achieveListArray
							.get(i);
					AchievementBean achievementBean = new AchievementBean();
					achievementBean.setID(achieveObject.optString("ID"));
					achievementBean.setAchieveName(achieveObject
							.optString("AchieveName"));
					achievementBean.setOneStarValue(achieveObject
							.optString("OneStarValue"));
					achievementBean.setOneStarMsg(achieveObject
							.optString("OneStarMsg"));
					achievementBean.setTwoStarValue(achieveObject
							.optString("TwoStarValue"));
					achievementBean.setTwoStarMsg(achieveObject
							.optString("TwoStarMsg"));
					achievementBean.setThreeStarValue(achieveObject
							.optString("ThreeStarValue"));
					achievementBean.setThreeStarMsg(achieveObject
							.optString("ThreeStarMsg"));
					achievementBean.setAchieveUrl(achieveObject
							.optString("AchieveUrl"));
					achievementBean.setIsGet(achieveObject.optInt("IsGet"));
					achievementBean
							.setNowSpeed(achieveObject.optInt("NowSpeed"));
					// Every element must have a GetDetail array. A single missing array throws
					// before setAchievementBeanList runs, which drops the whole list, not just
					// that entry.
					JSONArray reachedListArray = achieveObject
							.getJSONArray("GetDetail");
					List<AchieveReachBean> reachedList = new ArrayList<AchieveReachBean>();
					for (int j = 0; j < reachedListArray.length(); j++) {
						JSONObject powerObject = (JSONObject) reachedListArray
								.get(j);
						AchieveReachBean powerReachedBean = new AchieveReachBean();
						powerReachedBean.setID(powerObject.optString("ID"));
						powerReachedBean.setUserID(powerObject
								.optString("UserID"));
						powerReachedBean.setStarNum(powerObject
								.optString("StarNum"));
						powerReachedBean.setAchieveID(powerObject
								.optString("AchieveID"));
						powerReachedBean.setCreateTime(powerObject
								.optString("CreateTime"));
						reachedList.add(powerReachedBean);
					}
					achievementBean.setReachedList(reachedList);
					achieveList.add(achievementBean);
				}
				achieveBean.setAchievementBeanList(achieveList);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return achieveBean;
	}

	/**
	 * 小蜜蜂转换排行
	 * 
	 * @param userid
	 * @param usertoken
	 * @param cpage
	 * @param datatype
	 * @return
	 */
	public static LevelRankBean getAchieveRank(int userid, String usertoken,
			int cpage, int datatype) {
		// Follows the same flow as getGraderank, but the caller's row and each UserInfo receive
		// StarNum instead of ExpNum and GradeNum.
		LevelRankBean levelRankBean = new LevelRankBean();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid + "");
		httpArgs.put("usertoken", usertoken);
		httpArgs.put("cpage", cpage + "");
		httpArgs.put("datatype", datatype + "");
		String resultStr = HttpDataUtil.HttpDataforGet(achieveRank, httpArgs);
		try {
			JSONObject resultObject = new JSONObject(resultStr);
			int status = resultObject.getInt("status");
			// 权限url
			if (status == 0) {
				// shareurl and userdata are required here just as in getGraderank; if either is
				// absent, the bean stays empty.
				levelRankBean.setShareurl(resultObject.getString("shareurl"));
				JSONObject userdataJson = new JSONObject(
						resultObject.optString("userdata"));
				levelRankBean.setUserID(userdataJson.optString("UserID"));
				levelRankBean.setStarNum(userdataJson.optString("StarNum"));
				levelRankBean.setNickName(userdataJson.optString("NickName"));
				levelRankBean.setUserImage(userdataJson.optString("UserImage"));
				levelRankBean.setIsCertification(userdataJson
						.optInt("IsCertification"));
				levelRankBean.setRankNum(userdataJson.optInt("RankNum"));
				if (resultObject.has("data")) {
					List<UserInfo> userList = new ArrayList<UserInfo>();
					JSONArray dataListArray = resultObject.getJSONArray("data");
					for (int i = 0; i < dataListArray.length(); i++) {
						JSONObject rankObject = (JSONObject) dataListArray
								.get(i);
						UserInfo userInfo = new UserInfo();
						userInfo.setUserID(rankObject.optString("UserID"));
						userInfo.setStarNum(rankObject.optString("StarNum"));
						userInfo.setNickName(rankObject.optString("NickName"));
						userInfo.setUserImage(rankObject.optString("UserImage"));
						userInfo.setIsCertification(rankObject
								.optInt("IsCertification"));
						userList.add(userInfo);
					}
					levelRankBean.setUserList(userList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return levelRankBean;
	}

	/**
	 * 成长体系保存数据接口
	 * 
	 * @param userdata
	 * @param context
	 * @return
	 */
	public static int saveInfo(int userid, String usertoken, int datatype,
			String userdata, Context context) {
		// Sends userdata and datatype to the save endpoint and returns the reply status. As a side
		// effect, it copies any level-up or star alert into the RankBean singleton and then may
		// signal through a local broadcast.
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid + "");
		httpArgs.put("usertoken", usertoken);
		httpArgs.put("datatype", datatype + "");
		httpArgs.put("userdata", userdata);
		// Uses the same HttpDataforGet call as the read methods.
		String resultStr = HttpDataUtil.HttpDataforGet(saveInfo, httpArgs);
		// -1 survives only when the body or its status key cannot be parsed.
		int status = -1;
		try {
			JSONObject resultObject = new JSONObject(resultStr);
			status = resultObject.getInt("status");
			// 升级信息
			if (resultObject.has("gradealert")) {
				resultObject = new JSONObject(resultStr);
				JSONObject gradeJson = resultObject
						.getJSONObject("gradealert");
				if (gradeJson != null && gradeJson.has("upalert")) {
					gradeJson = new JSONObject(gradeJson.optString("upalert"));
					RankBean.getInstance().setUpmsg(gradeJson.optString("upmsg"));
					if (gradeJson.has("updata")) {
						JSONObject jUpdata =  new JSONObject(gradeJson.optString("updata"));
						RankBean.getInstance().setLegalRightName(jUpdata.optString("LegalRightName"));
						RankBean.getInstance().setRankTitle(jUpdata.optString("RankTitle"));
					}
				}
			}
			// 成就提醒
			if (resultObject.has("staralert")) {
				resultObject = new JSONObject(resultStr);
				JSONObject startJson = resultObject.getJSONObject("staralert");
				if (startJson != null) {
					RankBean.getInstance().setStar(startJson.optInt("star"));
					RankBean.getInstance().setAchieveid(startJson.optInt("achieveid"));
					RankBean.getInstance().setAchieve(startJson.optString("achieve"));
					RankBean.getInstance().setMsg(startJson.optString("msg"));
					
				}
			}
			
			// The condition reads the singleton, not this reply, so any non-zero star or non-empty
			// upmsg held there triggers the broadcast, whichever call stored it.
			if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
				Intent intent = new Intent();
				intent.setAction("com.example.broadcast.RANKLEVEL");
				// LocalBroadcastManager delivers the intent only within this app's process, to
				// receivers registered for this action; the context supplies its instance.
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
				localBroadcastManager.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A JSON failure after status was read still returns that status, so a malformed alert
		// does not hide the result of the save.
		return status;
	}

	/**
	 * 获取历史诊断数据
	 * 
	 * @param userid
	 * @param usertoken
	 * @param calltype
	 * @return
	 */
	public static List<String> getHistoryDiagnose(int userid,
			String usertoken, String calltype) {
		// Returns the data array as strings, with calltype passed through in the query. A non-zero
		// status or an unparsable body gives an empty list.
		List<String> list = new ArrayList<String>();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid + "");
		httpArgs.put("usertoken", usertoken);
		httpArgs.put("calltype", calltype);
		String resultStr = HttpDataUtil
				.HttpDataforGet(getHistoryInfo, httpArgs);
		JSONObject resultObj;
		try {
			resultObj = new JSONObject(resultStr);
			int status = resultObj.getInt("status");
			if (status == 0) {
				JSONArray dataArray = resultObj.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					// The cast assumes every element is a JSON string. A number or an object
					// throws ClassCastException, which is not caught here.
					list.add((String) dataArray.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * 获取天枢直播详情
	 * @param programid
	 * @return
	 */
	public static TianShuBean getTianshuDetail(String programid){
		// Unlike most methods here, it checks no status and reads the description and picture from
		// the top level of the reply; missing keys become empty strings.
		TianShuBean bean = new TianShuBean();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("programid", programid);
		String resultStr = HttpDataUtil
				.HttpDataforGet(tianshu, httpArgs);
		JSONObject resultObj;
		try {
			resultObj = new JSONObject(resultStr);
			bean.setProgram_desc(resultObj.optString("program_desc"));
			bean.setProgram_pic(resultObj.optString("program_pic"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 获取疾病页面分享信息
	 * 
	 * @param userid
	 * @param usertoken
	 * @return
	 */
	public static WallMapBean getWallMapHome(int userid,String usertoken){
		WallMapBean bean = new WallMapBean();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid + "");
		// This endpoint takes the token under the key token, not usertoken as the growth endpoints
		// do.
		httpArgs.put("token", usertoken);
		String resultStr = HttpDataUtil
				.HttpDataforGet(wallMapHome, httpArgs);
		JSONObject resultObj;
		try {
			resultObj = new JSONObject(resultStr);
			int status = resultObj.getInt("status");
			if(status==0){
				// All five fields use getString, so a missing key stops parsing and leaves only
				// the fields before it set. For example, with no bannerpic, title and content are
				// set but neither url is.
				JSONObject dataObj = resultObj.getJSONObject("data");
				bean.setTitle(dataObj.getString("title"));
				bean.setContent(dataObj.getString("content"));
				bean.setBannerpic(dataObj.getString("bannerpic"));
				bean.setUrl(dataObj.getString("url"));
				bean.setUrl2(dataObj.getString("url2"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 获取疾病分享详情
	 * 
	 * @param userid
	 * @param usertoken
	 * @return
	 */
	public static WallMapBean getWallMapDetail(int userid,String usertoken,String id){
		// Parses the reply in the same way as getWallMapHome, with the item's id added to the
		// query.
		WallMapBean bean = new WallMapBean();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("id", id);
		httpArgs.put("userid", userid+"");
		httpArgs.put("token", usertoken);
		String resultStr = HttpDataUtil
				.HttpDataforGet(wallMapDetail, httpArgs);
		JSONObject resultObj;
		try {
			resultObj = new JSONObject(resultStr);
			int status = resultObj.getInt("status");
			if(status==0){
				JSONObject dataObj = resultObj.getJSONObject("data");
				bean.setTitle(dataObj.getString("title"));
				bean.setContent(dataObj.getString("content"));
				bean.setBannerpic(dataObj.getString("bannerpic"));
				bean.setUrl(dataObj.getString("url"));
				bean.setUrl2(dataObj.getString("url2"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 记录用户进入天枢
	 * @param programid
	 * @param userid
	 * @return
	 */
	public static String getInTianshu(String programid,String userid){
		// Returns the id from a successful reply and an empty string for any other status or a
		// parse failure, so callers cannot tell those cases apart. usersource is always sent with
		// the same fixed value.
		String id = "";
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("programid", programid);
		httpArgs.put("userid", userid);
		httpArgs.put("usersource", "3");
		String resultStr = HttpDataUtil.HttpDataforGet(tianshuIn, httpArgs);
		JSONObject resultObj;
		try {
			resultObj = new JSONObject(resultStr);
			int status = resultObj.getInt("status");
			if(status==0){
				id = resultObj.getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * 记录天枢观看结束
	 * @param id
	 * @return
	 */
	public static String getOutTianshu(String id){
		// Sends the given id and always returns an empty string. The status read only makes a
		// malformed reply print a stack trace, and its value is discarded.
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("id", id);
		String resultStr = HttpDataUtil.HttpDataforGet(tianshuOut, httpArgs);
		JSONObject resultObj;
		try {
			resultObj = new JSONObject(resultStr);
			resultObj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 设置视频直播权限
	 *
	 * @param userid
	 * @param usertoken
	 * @return
	 */
	public static int setWnlimit(String userid,String usertoken){
		// Returns the reply status as is, or -1 when the body or its status key cannot be parsed;
		// nothing else is read.
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid);
		httpArgs.put("usertoken", usertoken);
		String resultStr = HttpDataUtil
				.HttpDataforGet(setwnlimit, httpArgs);
		JSONObject resultObj;
		int status = -1;
		try {
			resultObj = new JSONObject(resultStr);
			status = resultObj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 获取视频直播权限
	 *
	 * @param userid
	 * @param usertoken
	 * @return
	 */
	public static VnLimitInfo getWnlimit(String userid,String usertoken,String acid){
		// Fills VnLimitInfo only on status 0. data is read first with optInt, and then liveinfo
		// and its nested shareinfo are read as required objects.
		VnLimitInfo bean = new VnLimitInfo();
		HashMap<String, String> httpArgs = new HashMap<String, String>();
		httpArgs.put("userid", userid);
		httpArgs.put("usertoken", usertoken);
		httpArgs.put("acid", acid);
		String resultStr = HttpDataUtil
				.HttpDataforGet(getwnlimit, httpArgs);
		JSONObject resultObj;
		try {
			resultObj = new JSONObject(resultStr);
			int status = resultObj.getInt("status");
			if(status==0){
                bean.setData(resultObj.optInt("data"));
                // A missing liveinfo throws after data was set, leaving a bean with data but no
                // live or share fields. Likewise, a missing shareinfo keeps liveurl and the name
                // but sets no share fields.
                JSONObject json = resultObj.getJSONObject("liveinfo");
                bean.setLiveurl(json.optString("liveurl"));
                // The live title is stored through setName.
                bean.setName(json.optString("title"));
                JSONObject json2 = json.getJSONObject("shareinfo");
                bean.setWxurl(json2.optString("wxurl"));
                bean.setYkurl(json2.optString("ykurl"));
                bean.setSharetitle(json2.optString("sharetitle"));
                bean.setSharedesc(json2.optString("sharedesc"));
                bean.setShareimg(json2.optString("shareimg"));

            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
