/*
 * Turns raw JSON responses from a user DAO into the values the app uses: status codes, User and
 * group objects, result maps and listener callbacks. Most network methods make one UserDao
 * request, read its "status" node and map it to a return value. Several also write shared state:
 * verification codes and group data go to SharedPreferenceUtil, the current user goes to
 * RuntimeCache and the local database, and rank alerts go to the RankBean singleton followed by a
 * local RANKLEVEL broadcast. The local-database and list methods pass straight through to the same
 * DAO. One instance, built from the Context of the first getInstance call, serves the whole
 * process.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GroupUser;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.LogOutBean;
import com.solvezo.zhenlipai.common.entites.NfourInfo;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.RegistInfo;
import com.solvezo.zhenlipai.common.entites.SignIn;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.utils.common.Base64Util;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.UserDao;
import com.solvezo.zhenlipai.dao.daoImpl.UserDaoImpl;
import com.solvezo.zhenlipai.events.TokenOutdatedEvent;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.solvezo.zhenlipai.activity.init.MyApplication;

public class UserBusinessImpl implements UserBusiness {

	/**
	 * The only collaborator. It is created once in the constructor from the Context given to the
	 * first getInstance call, so every later caller uses that same DAO.
	 */
	private UserDao userDao;
	private static UserBusinessImpl instance;

	private UserBusinessImpl(Context context) {
		this.userDao = new UserDaoImpl(context);
	}
	
	/**
	 * 返回UserBusiness单例对象
	 */
	public synchronized static UserBusinessImpl getInstance(Context context) {
		// synchronized makes the null check and the creation one step, so concurrent first callers
		// get a single instance; the Context passed on later calls is ignored.
		if(instance == null){
			instance = new UserBusinessImpl(context);
		}
		
		return instance;
	}
	
	/**
	 * Sends the verification request and returns the server status as an int.
	 */
	@Override
	public int regVerificationRequest2Http(int tag, String phoneNum) throws Exception {
		String result  = userDao.regVerificationRequest2Http(tag,phoneNum);
		// If the status node is not a decimal integer, Integer.valueOf throws and the exception
		// reaches the caller.
		return Integer.valueOf(JSONUtil.getNodeByKey("status",result));
	}

	/**
	 * Logs in and returns a User whose token tells success from failure.
	 */
	@Override
	public User loginRequest2HttpBus(Context context, String phoneNum,
			String password, int registrationType) throws Exception {
		String result = userDao.loginRequest2Http(context, phoneNum, password, registrationType);
		// Status 0 means success. The user fields are read from the "data" object, and user_id is
		// sent as a string that is parsed to an int.
		if(Integer.valueOf(JSONUtil.getNodeByKey("status",result))==0){
			User user = new User();
			JSONObject jsonObject = new JSONObject(result);
			JSONObject dataObject = jsonObject.getJSONObject("data");
			user.setUserID(Integer.valueOf(dataObject.getString("user_id")));
			user.setUserName(dataObject.getString("username"));
			user.setUsertoken(dataObject.getString("usertoken"));
			user.setUserguid(dataObject.getString("userguid"));

			return user;
		}else {
			// On any other status the caller still gets a User, with an empty token and the
			// server's msg. Null is returned only when the body has no msg or cannot be parsed,
			// because that exception is caught here.
			User user1 = null;
			try {
				user1=new User();
				user1.setUsertoken("");
				JSONObject jsonObject = new JSONObject(result);
				user1.setMsg(jsonObject.getString("msg"));
				return user1;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns the raw status of the exit request; a body that is not JSON or has no status throws.
	 */
	@Override
	public int exitRequest2HttpBus(Context context, int userid) throws Exception {
		String result = userDao.exitRequest2Http(context, userid);
		JSONObject jsonObject = new JSONObject(result);
		return jsonObject.getInt("status");
	}

	/**
	 * The status is always set on the bean, but the cause list is set only when the response has a
	 * "data" key.
	 */
	@Override
	public LogOutBean logOutRequest2HttpBus(Context context, int userid, String token) throws Exception {
		LogOutBean bean=new LogOutBean();
		String result;
		int status;
		result = userDao.logOutRequest2Http(context, userid, token);
		status = new JSONObject(result).getInt("status");
		bean.setStatus(status);
		// When present, "data" is read as an array of strings and copied in order into the cause
		// list.
		if (new JSONObject(result).has("data")) {
			JSONArray array = new JSONObject(result).optJSONArray("data");
			List<String> resultList = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				resultList.add(array.getString(i));
			}
			bean.setCasueList(resultList);
		}
		return bean;
	}

	@Override
	public int upDeviceInfo2HttpBus(Context context, int userid, String deviceToken) throws Exception {
		String result = userDao.upDeviceInfoHttp(context, userid, deviceToken);
		JSONObject jsonObject = new JSONObject(result);
		return jsonObject.getInt("status");
	}

	/**
	 * Registers the user and wraps status, msg and, on success, nickname in a RegistInfo.
	 */
	@Override
	public RegistInfo registerRequest2Http(User user) throws Exception {
		String result = userDao.registerRequest2Http( user);
		RegistInfo registInfo = new RegistInfo();
		// A JSONException here is caught and printed, so the caller gets a RegistInfo holding
		// whatever fields were set before the failure instead of an exception.
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.optInt("status");
			String msg =jsonObject.optString("msg");
			registInfo.setStatus(status);
			registInfo.setMsg(msg);
			// getString returns "data" as text, whether it was sent as an object or as a quoted
			// string, and that text is parsed into an object before the nickname is read.
			if (status==0){
				JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
				String nickname= dataObject.getString("nickname");
				registInfo.setNickname(nickname);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return registInfo;
	}

	/**
	 * Statuses 0, 2 and 3 pass through unchanged, and any other numeric status becomes -1. A
	 * missing or non-numeric status throws.
	 */
	@Override
	public int registerCommonRequest2Http(
			User user, SharedPreferenceUtil sf) throws Exception {
		String result = userDao.registerCommonRequest2Http(user);
		String status = JSONUtil.getNodeByKey("status", result);
		if(Integer.valueOf(status)==0){
			return 0;
		}else if(Integer.valueOf(status)==2){
			return 2;
		}else if(Integer.valueOf(status)==3){
			return 3;
		}else{
			return -1;
		}
	}

	/**
	 * Statuses 0 and 1 pass through, and every other numeric value, including negatives, becomes
	 * 2.
	 */
	@Override
	public int modifiyPwd(int userid, String username, String pwd,
			int registrationType) throws Exception {
		String result = userDao.modifiyPwd(userid, username, pwd, registrationType);
		String status = JSONUtil.getNodeByKey("status", result);
		if(Integer.valueOf(status)==0){
			return 0;
		}else if(Integer.valueOf(status)==1){
			return 1;
		}else{
			return 2;
		}
	}

	@Override
	public int feedBack2Http(int userid, String token,
			String feedBackInfo, String contactWay) throws Exception {
		return userDao.feedBack2Http(userid, token, feedBackInfo, contactWay);
	}

	/**
	 * Returns the chart "data" object only on status 0, and otherwise null.
	 */
	@Override
	public JSONObject charts2Http() throws Exception {
		String result = userDao.charts2Http();
		if(Integer.valueOf(JSONUtil.getNodeByKey("status", result))==0){
			JSONObject jsonobj = new JSONObject(result);
			return jsonobj.getJSONObject("data");
		}
		return null;
	}

	/**
	 * Returns true for a null or empty body and for a status equal to the text "0"; any other
	 * status gives false.
	 */
	@Override
	public boolean tokenIsOverdue(int userid, String username)
			throws Exception {
		String result =  userDao.tokenIsOverdue(userid, username);
		if(result==null || result.length() ==0){
			return true;
		} else {
			return "0".equals(JSONUtil.getNodeByKey("status", result));
		}

	}

	/**
	 * Makes the same request as the three-argument form, with no upload parameter.
	 */
	@Override
	public String upToken(int userid, String username) throws Exception {
		return upToken(userid, username, null);
	}

	@Override
	public String upToken(int userid, String username,
			ExcellentCaseUploadParam excellentCaseUploadParam) throws Exception {
		String result =  userDao.upToken(userid, username, excellentCaseUploadParam);
		// A null response gives null, while a response without a "token" key throws JSONException.
		if(result!=null){
			JSONObject jsonObject = new JSONObject(result);
			return jsonObject.getString("token");
		}
		return null;
	}


	/**
	 * Same as getPrefectMessage with a null Context, so no RANKLEVEL broadcast is sent from this
	 * path.
	 */
	@Override
	public User getPrefectMsessage(int userid, String token, int type, int update) throws Exception {
		return getPrefectMessage(userid, token, type, update, null);
	}

	@Override
	public User getPrefectMessage(int userid, String token, int type,
                                  int update, Context context) throws Exception {
		// An update value of 0 skips the network entirely and returns null; no cached or database
		// user is read here.
		if (update != 0) {
			String result = userDao.getPrefectMessage(userid, token, type);
			if (result != null && !result.isEmpty()) {
				String status = JSONUtil.getNodeByKey("status", result);
				if (status != null) {
					// A non-numeric status leaves s at -1 and falls into the final branch, which
					// clears the cached current user.
					int s = -1;
					try {
						s = Integer.parseInt(status);
					} catch (Exception e) {
					}
					if (s == 0) {
						User user = new User();
						JSONObject jsonobject = new JSONObject(result);
						JSONObject dataObject = jsonobject.getJSONObject("data");
						// As a side effect, the nickname and image are also written to the global
						// StringConstant fields.
						StringConstant.userNickName = dataObject.getString("NickName");
						StringConstant.userImage = dataObject.getString("UserImage");
						user.setUserID(userid);
						user.setUserName(dataObject.getString("UserName"));
						user.setUserImg(dataObject.getString("UserImage"));
						user.setFullName("FullName");
						user.setName(dataObject.getString("NickName"));
						// The password fields are set only when the server sends a non-empty
						// userclearpwd; otherwise the new User keeps its own defaults.
						String userclearpwd = dataObject.optString("userclearpwd");
						if (!TextUtils.isEmpty(userclearpwd)) {
							user.setUserclearpwd(userclearpwd);
							user.setUserPwd(userclearpwd);
						}
						user.setUserdep(dataObject.getString("PartmentName"));
						// UserType may arrive as JSON null, which getString returns as the text
						// "null". That case is mapped to type 0 before getInt is reached, because
						// getInt would throw on it.
						if("null".equals(dataObject.getString("UserType"))){
							user.setUsertype(0);
						}else{
							user.setUsertype(dataObject.getInt("UserType"));
						}

						user.setUseremail(dataObject.getString("LinkMail"));
						user.setUserPhone(dataObject.getString("LinkPhone"));
						user.setUserweixin(dataObject.getString("WebChat"));
						user.setUserinterest(dataObject.getString("Interesting"));
						user.setAttestation(dataObject.getInt("IsCertification"));
						user.setAttestationFaild(dataObject.getString("AgreedMsg"));
						user.setNominationStatus(dataObject.getString("GoodDocID"));
						user.setInvitationCode(dataObject.getString("InviteCode"));
						// UserSex is read as a string and parsed, so a non-numeric value throws
						// and aborts the whole method before anything is cached.
						user.setSex(Integer.parseInt(dataObject.getString("UserSex")));
						user.setJobTitle(dataObject.getString("DoctorTitle"));
						user.setAddress(dataObject.getString("LinkAddress"));
						user.setUserCity(dataObject.optString("UserCity"));
						user.setFullName(dataObject.getString("FullName"));
						user.setHospitalName(dataObject.getString("HospitalName"));
						user.setVipMsg(dataObject.getString("VipMsg"));
						user.setIsvip(dataObject.getInt("IsVip"));
						// The opt getters give 0 or an empty string for missing keys, while the
						// get getters above throw JSONException, so every key read with get is
						// required.
						user.setShowbatch(dataObject.optInt("showbatch"));
						user.setUsersource(dataObject.optString("UserSource"));
						user.setmBirthday(dataObject.optString("Birthday"));
						user.setIsIdCard(dataObject.optString("is_idcard"));
						user.setIsBank(dataObject.optString("is_bank"));
						user.setMyfocus(dataObject.optInt("myfocus"));
						user.setMyfans(dataObject.optInt("myfans"));
						if (dataObject.has("UserName1")) {
							user.setUserName1(dataObject.getString("UserName1"));
						}
						if (dataObject.has("GradeNum")) {//医师成长系统积分
							user.setGradeNum(dataObject.getString("GradeNum"));
						}
						if (dataObject.has("RankTitle")) {//医师成长系统等级名称
							user.setRankTitle(dataObject.getString("RankTitle"));
						}
						if (dataObject.has("StartNum")) {
							user.setStartNum(dataObject.getString("StartNum"));
						}
						// Only AchieveID is kept from each achievement entry, and the cast throws
						// ClassCastException if an element is not an object.
						if (dataObject.has("Achieves")) {//AchieveID
							List<AchievementBean> achievementBeanList = new ArrayList<>();
							JSONArray array = dataObject.getJSONArray("Achieves");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = (JSONObject) array.get(i);
								AchievementBean achievementBean = new AchievementBean();
								achievementBean.setID(jsonObject.optString("AchieveID"));
								achievementBeanList.add(achievementBean);
							}
							user.setAchieveIdList(achievementBeanList);
						}
						// Each SchoolData entry becomes an NfourInfo whose six fields are all
						// optional strings.
						if (dataObject.has("SchoolData")) {
							List<NfourInfo> nfourInfoList = new ArrayList<>();
							JSONArray array = dataObject.getJSONArray("SchoolData");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = (JSONObject) array.get(i);
								NfourInfo nfourInfo = new NfourInfo();
								nfourInfo.setID(jsonObject.optString("ID"));
								nfourInfo.setSchoolID(jsonObject.optString("SchoolID"));
								nfourInfo.setUserMajor(jsonObject.optString("UserMajor"));
								nfourInfo.setGraduateTime(jsonObject.optString("GraduateTime"));
								nfourInfo.setEducation(jsonObject.optString("Education"));
								nfourInfo.setDataType(jsonObject.optString("DataType"));
								nfourInfoList.add(nfourInfo);
							}
							user.setNfourInfoList(nfourInfoList);
						}
						// The alert blocks sit at the top level of the response, beside "data",
						// and they update the shared RankBean singleton rather than the User.
						JSONObject jsonobj1 = new JSONObject(result);
						if (jsonobj1.has("gradealert")) {
							JSONObject gradeAlert = new JSONObject(result).getJSONObject("gradealert");
							if (gradeAlert != null && gradeAlert.has("upalert")) {
								// upalert is read with optString and parsed again, so it may
								// arrive as an object or as a JSON-encoded string; updata is
								// handled the same way.
								JSONObject upAlert = new JSONObject(gradeAlert.optString("upalert"));
								RankBean.getInstance().setUpmsg(upAlert.optString("upmsg"));
								if(upAlert.has("updata")){
									JSONObject upData=new JSONObject(upAlert.optString("updata"));
									RankBean.getInstance().setLegalRightName(upData.optString("LegalRightName"));
									RankBean.getInstance().setRankTitle(upData.optString("RankTitle"));
								}
							}
						}
						if (jsonobj1.has("staralert")) {
							JSONObject starAlert = new JSONObject(result).getJSONObject("staralert");
							if (starAlert != null) {
								RankBean.getInstance().setStar(starAlert.optInt("star"));
								RankBean.getInstance().setAchieveid(starAlert.optInt("achieveid"));
								RankBean.getInstance().setAchieve(starAlert.optString("achieve"));
								RankBean.getInstance().setMsg(starAlert.optString("msg"));
							}
						}
						// The broadcast fires when RankBean holds a non-zero star or a non-empty
						// upgrade message, and it is skipped when no Context was supplied.
						if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
							if (context != null) {
								Intent intent = new Intent();
								intent.setAction("com.example.broadcast.RANKLEVEL");
								LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
							}
						}
						// The parsed user becomes the in-memory current user and also overwrites
						// its database row by id, so both stores hold the same data.
						RuntimeCache.getInstance().put("yiku_current_user", user);
						userDao.update2dbById(user);
						return user;
					}else if (s == 2 ) {
						RuntimeCache.getInstance().remove("yiku_current_user");
						// 通知APP token过期
						try{
							EventBus.getDefault().post(new TokenOutdatedEvent());
						}catch (Exception e){
						}
					}  else {
						// Any other status also clears the cached user but posts no event.
						RuntimeCache.getInstance().remove("yiku_current_user");
					}
				}
			}
		}
		return null;
	}

	/**
	 * Reports the outcome as a map with "code" and "message" strings instead of throwing on a bad
	 * body.
	 */
	@Override
	public Map<String,String> UperfectUserMessage2HttpMessage(UserPrefectMsg userPrefectMsg,Context context) throws Exception {
		// When the body is null or empty, or an exception is caught, code stays -1, or the status
		// already parsed, and the message stays the default network-failure text.
		String result = userDao.UperfectUserMessage2Http(userPrefectMsg);
		int status = -1;
		String msg = "网络状况不佳,请稍后重试";
		if (result != null && !result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String serverMsg = jsonObject.optString("msg");
				// Using opt followed by toString accepts a status sent either as a number or as a
				// numeric string; a missing status keeps -1.
				Object statusObj = jsonObject.opt("status");
				if (statusObj != null) {
					status = Integer.parseInt(statusObj.toString());
				}
				if (status == 0) {
					JSONObject jsonobj1=new JSONObject(result);
					if (jsonobj1.has("gradealert")) {
						JSONObject gradeAlert = new JSONObject(result).getJSONObject("gradealert");
						if (gradeAlert != null && gradeAlert.has("upalert")) {
							JSONObject upAlert = new JSONObject(gradeAlert.optString("upalert"));
							RankBean.getInstance().setUpmsg(upAlert.optString("upmsg"));
							if(upAlert.has("updata")){
								JSONObject upData=new JSONObject(upAlert.optString("updata"));
								RankBean.getInstance().setLegalRightName(upData.optString("LegalRightName"));
								RankBean.getInstance().setRankTitle(upData.optString("RankTitle"));
							}
						}
					}
					if (jsonobj1.has("staralert")) {
						JSONObject starAlert = new JSONObject(result).getJSONObject("staralert");
						if (starAlert != null) {
							RankBean.getInstance().setStar(starAlert.optInt("star"));
							RankBean.getInstance().setAchieveid(starAlert.optInt("achieveid"));
							RankBean.getInstance().setAchieve(starAlert.optString("achieve"));
							RankBean.getInstance().setMsg(starAlert.optString("msg"));
						}
					}
					if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
						Intent intent = new Intent();
						intent.setAction("com.example.broadcast.RANKLEVEL");
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
					status = 0;
					// Success reports the fixed text OK rather than the server's msg. Failures
					// pass the server msg through, which is empty when the key is absent.
					msg = "OK";
				} else {
					msg = serverMsg;
				}
			} catch (Exception e) {
			}
		}
		Map<String,String> map=new HashMap<>();
		map.put("code", Integer.toString(status));
		map.put("message", msg);
		return map;
	}
	/**
	 * Supplies the application Context from MyApplication, so the RANKLEVEL broadcast can still be
	 * sent.
	 */
	@Override
	public int UperfectUserMessage2Http(UserPrefectMsg userPrefectMsg) throws Exception {
		return UperfectUserMessage2Http(userPrefectMsg, MyApplication.getAppContext());
	}

	/**
	 * Maps statuses 0, 3 and 200 to themselves, and 4 to 4 only when the email field is not the
	 * text "-1". Everything else gives -1, including empty bodies and any exception caught below.
	 */
	@Override
	public int UperfectUserMessage2Http(UserPrefectMsg userPrefectMsg,Context context) throws Exception {
		String result = userDao.UperfectUserMessage2Http(userPrefectMsg);
		if (result != null && !result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String msg=jsonObject.optString("msg");
				String status = JSONUtil.getNodeByKey("status", result);
				if(Integer.valueOf(status)==0){
					JSONObject jsonobj1=new JSONObject(result);
					if (jsonobj1.has("gradealert")) {
						JSONObject gradeAlert = new JSONObject(result).getJSONObject("gradealert");
						if (gradeAlert != null && gradeAlert.has("upalert")) {
							JSONObject upAlert = new JSONObject(gradeAlert.optString("upalert"));
							RankBean.getInstance().setUpmsg(upAlert.optString("upmsg"));
							if(upAlert.has("updata")){
								JSONObject upData=new JSONObject(upAlert.optString("updata"));
								RankBean.getInstance().setLegalRightName(upData.optString("LegalRightName"));
								RankBean.getInstance().setRankTitle(upData.optString("RankTitle"));
							}
						}
					}
					if (jsonobj1.has("staralert")) {
						JSONObject starAlert = new JSONObject(result).getJSONObject("staralert");
						if (starAlert != null) {
							RankBean.getInstance().setStar(starAlert.optInt("star"));
							RankBean.getInstance().setAchieveid(starAlert.optInt("achieveid"));
							RankBean.getInstance().setAchieve(starAlert.optString("achieve"));
							RankBean.getInstance().setMsg(starAlert.optString("msg"));
						}
					}
					if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
						Intent intent = new Intent();
						intent.setAction("com.example.broadcast.RANKLEVEL");
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
					return 0;
				}else if(Integer.valueOf(status)==3){
					return 3;
				}else if(!"-1".equals(userPrefectMsg.getUseremail()) && Integer.parseInt(status)==4){
					return 4;
				}else if(Integer.valueOf(status)==200){
					// Status 200 also stores the server msg in the global
					// StringConstant.remindInfo.
					StringConstant.remindInfo=msg;
					return 200;
				}
			} catch (Exception e) {
			}
		}
		return -1;
	}

	/**
	 * Pass-through; parsing of the membership result happens in the DAO.
	 */
	@Override
	public HashMap<String, Integer> isJoinGroup(int userid, String token)
			throws Exception {
		return userDao.isJoinGroup(userid, token);
	}

	@Override
	public int updateGroupName(int userid, String token, int groupNum,
			String groupName) throws Exception {
		return userDao.updateGroupName(userid, token, groupNum, groupName);
	}

	@Override
	public int getOut(int userid, String token, int groupV, int userid2) throws Exception {
		return userDao.getOut(userid, token, groupV, userid2);
	}

	@Override
	public int leaveGroup(int userid, String token, int groupV, int userid2) throws Exception {
		return userDao.leaveGroup(userid, token, groupV, userid2);
	}

	/**
	 * Creates a group and records the result in preferences.
	 */
	@Override
	public int createGround2Http(int userid, String token, String groupName, String groupDes,
			SharedPreferenceUtil sp) throws Exception {
		String result = userDao.createGround2Http(userid, token, groupName, groupDes);
		// A null or empty body gives 4. Status 0 saves the new group number and marks this user as
		// leader (1), statuses 1 and 2 pass through, and any other status gives 3.
		if(result!=null && result.length() >0){
			String status = JSONUtil.getNodeByKey("status", result);
			if(Integer.valueOf(status)==0){
				JSONObject jsonObj = new JSONObject(result);
				// groupnum is read as text and parsed, so it may be sent as a number or as a
				// numeric string.
				sp.save("groupNum",Integer.valueOf(jsonObj.getString("groupnum")).intValue());
				sp.save("isLeader", 1);
				return 0;
			}else if(Integer.valueOf(status)==1){
				return 1;
			}else if(Integer.valueOf(status)==2){
				return 2;
			}else{
				return 3;
			}
		}else{
			return 4;
		}
		
	}

	/**
	 * Joins a group. Unlike createGround2Http, a null body is not checked before the status is
	 * read.
	 */
	@Override
	public int addGround2Http(int userid, String token, String groupName,
			String groupDes, SharedPreferenceUtil sp) throws Exception {
		String result = userDao.addGround2Http(userid, token, groupName, groupDes);
		
		String status = JSONUtil.getNodeByKey("status", result);
		if(Integer.valueOf(status)==0){
			// On success, groupDes rather than groupName is parsed as the joined group's number:
			// "1024" saves groupNum 1024 with isLeader 0. A non-numeric groupDes throws after the
			// server has already accepted the join.
			sp.save("groupNum",Integer.valueOf(groupDes).intValue());
			sp.save("isLeader", 0);
			return 0;
		}else if(Integer.valueOf(status)==1){
			return 1;
		}else if(Integer.valueOf(status)==2){
			return 2;
		}else{
			return 3;
		}
	}

	/**
	 * Returns null for an empty body or a non-zero status.
	 */
	@Override
	public GroupUser getGroupMsg2Http(int userid, String token,
			String groupNum) throws Exception {
		String result = userDao.getGroundMsg2Http(userid, token, groupNum);
		GroupUser groupUser = null;
		if(result!=null && result.length()>0){
			// The group number and count arrive as strings and are parsed to ints, so a
			// non-numeric value throws.
			if(Integer.valueOf(JSONUtil.getNodeByKey("status", result))==0){
				groupUser = new GroupUser();
				JSONObject jsonObject = new JSONObject(result);
				JSONObject dataObject = jsonObject.getJSONObject("data");
				groupUser.setName(dataObject.getString("ScheduleGroupName"));
				groupUser.setNum(Integer.valueOf(dataObject.getString("ScheduleGroupNum")));
				groupUser.setCreateTime(dataObject.getString("ScheduleGroupTime"));
				groupUser.setCount(Integer.valueOf(dataObject.getString("groupcount")));
				return groupUser;
			}
		}
		return groupUser;
	}

	/**
	 * Returns the raw status; a body that is not JSON throws.
	 */
	@Override
	public int inviteMember2Http(int userid, String token, int groupNum,
			String name) throws Exception {
		String result = userDao.inviteMember2Http(userid,token,groupNum,name);
		JSONObject jsonObject = new JSONObject(result);
		return jsonObject.getInt("status");
	}

	@Override
	public int transfer2Http(int userid, String token, int groupNum,
			int newLeaderId) throws Exception {
		String result = userDao.transfer2Http(userid, token, groupNum, newLeaderId);
		JSONObject jsonObject = new JSONObject(result);
		return jsonObject.getInt("status");
	}

	@Override
	public Map<String,Integer> signIn2Http(int userid, String token)
			throws Exception {
		return userDao.signIn2Http(userid,token);
	}

	@Override
	public int signInToday2Http(int userid, String token) throws Exception {
		return userDao.signInToday2Http(userid,token);
	}

	@Override
	public SignIn getSign2Http(int userid, String token, String month)
			throws Exception {
		return userDao.getSign2Http(userid,token,month);
	}

	@Override
	public int plusIntegral2Http(int userid, String token, int type)
			throws Exception {
		return userDao.plusIntegral2Http(userid,token,type);
	}

	@Override
	public Integral getIntegral2Http(int userid, String token, String month)
			throws Exception {
		return userDao.getIntegral2Http(userid,token,month);
	}

	@Override
	public HashMap<String,String> getAttestation2Http(int userid,
			String token) throws Exception {
		return userDao.getAttestation2Http(userid, token);
	}

	@Override
	public Map<String,String> getContent(int userid, String token)
			throws Exception {
		return userDao.getContent(userid, token);
	}

	@Override
	public String getShareMsg(int userid, String token) throws Exception {
		return userDao.getShareMsg(userid, token);
	}

	/**
	 * When a row already exists by name or by id, the method deletes by user name and then inserts
	 * the new row; otherwise it only inserts.
	 */
	@Override
	public void add(User user) throws Exception {
		if(userDao.isExist(user.getUserName())||userDao.isIdExist(String.valueOf(user.getUserID()))){
			userDao.delete(user.getUserName());//先删除旧数据
			userDao.addUser2Db(user);//再插入最新数据
		}else{
			userDao.addUser2Db(user);
		}
	}

	@Override
	public List<User> getUsers() throws Exception {
		return userDao.getUsers();
	}

	@Override
	public boolean delete(String userName) throws Exception {
		return userDao.delete(userName);
	}

	@Override
	public void updatePas(User user) throws Exception {
		userDao.updatePas(user);
	}

	@Override
	public boolean isExist(String userName) throws Exception {
		return userDao.isExist(userName);
	}

	@Override
	public boolean isIdExist(String userID) throws Exception {
		return userDao.isIdExist(userID);
	}

	@Override
	public void update2dbById(User user) throws Exception {
		userDao.update2dbById(user);
	}

	@Override
	public User getUser(String userName) throws Exception {
		User user = userDao.getUser(userName);
		if(user!=null){
			return user;
		}
		return null;
	}

	@Override
	public User getUserById(int userID) throws Exception {
		User user = userDao.getUserById(userID);
		if(user != null){
			return user;
		}
		return null;
	}

	/**
	 * Chooses between the server and the local group table.
	 */
	@Override
	public ArrayList<GroupUser> getGroupUsers(int userid, String token,
			int groupNum, int isAsynch) throws Exception {
		ArrayList<GroupUser> list = new ArrayList<GroupUser>();
		// A non-zero isAsynch fetches from the server first. A non-empty server list replaces the
		// local rows for groupNum, while a null or empty list falls back to the local rows. An
		// isAsynch of 0 reads the local rows only.
		if(isAsynch != 0){
			list = userDao.groupDetail(userid, token);
			if(list != null && list.size() > 0){
				userDao.deleteGroupUser(groupNum,-1);//删除指定groupNum数据
				userDao.insertGroupUser(list);//插入数据
			}else{//如果异步加载返回为null 则返回本地数据。
				list = userDao.getGroupUsers(groupNum);
			}
			
		}else{
			list = userDao.getGroupUsers(groupNum);
		}
		
		return list;
	}

	@Override
	public void deleteGroupUser(int groupNum, int userId) throws Exception {
		userDao.deleteGroupUser(groupNum,userId);
	}

	@Override
	public int findPassword(String userName, String pas, String userName2)
			throws Exception {
		return userDao.findPassword(userName, pas,userName2);
	}

	@Override
	public String getEmailCode(String userName, String loginMeam) throws Exception {
		return userDao.getEmailCode(userName,loginMeam);
	}

	/**
	 * Requests an SMS code for the phone number and returns a code from a fixed table.
	 */
	@Override
	public int getVerificationCode(String phoneNum, SharedPreferenceUtil sp) {
		// The number is Base64-encoded for the request, while the plain number is what gets
		// stored.
		String jiamiPhone = Base64Util.encode(phoneNum);
		try {
			String result  = userDao.getVerificationCode(jiamiPhone);
			if(result == null){
				return -101010;
			}
			JSONObject jsonObject = new JSONObject(result);
			int state = jsonObject.getInt("status");
			// Status 0 maps to 101010, 1 to -101010, 3 to -101011 and any other status to 101011.
			// A null body or any exception also gives -101010.
			if(state == 0){
				String phoneCode = jsonObject.getString("phonecode");
				// The validity arrives in minutes and is stored in milliseconds, so a validtime of
				// 5 is saved as 300000.
				long validtime = (jsonObject.getInt("validtime")*60*1000L);
				// These four keys form one record, and getVerificationCodeForDend removes the same
				// four before each request.
				sp.save("verificationcode", phoneCode);
				sp.save("verificationphone", phoneNum);
				sp.save("validtime", validtime);
				sp.save("verificationtime", CalendarUtils.getDateTime());
				return 101010;
			}else if(state == 1){
				return -101010;
			}else if(state == 3){
				return -101011;
			}else{
				return 101011;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -101010;
		}
	}



	/**
	 * Same request and status mapping as the other code requests, but the result goes to the
	 * listener instead of being returned.
	 */
	@Override
	public void getVerificationCodeForDend(String phoneNum,String phoneCode,String randomCode,String type,
			SharedPreferenceUtil sp,SMSUtils.SMSListener smsListener) {
		int status = -101010;
		// One-element arrays hold the results because the Runnable below can capture only
		// effectively final variables, while the values are assigned inside the try.
		final String[] msg = {"网络状况不佳"};
		final int[] status1 = {status};
		try {
			//清空上次缓存数据
			sp.removeKey("verificationcode");
			sp.removeKey("verificationphone");
			sp.removeKey("validtime");
			sp.removeKey("verificationtime");
			String result  = userDao.getVerificationCodeForDend(phoneNum,phoneCode,randomCode,type);
			if(result == null){
				status1[0] = -101010;
				msg[0] = "网络状况不佳";
			}else {
				JSONObject jsonObject = new JSONObject(result);
				// msg starts as the server's msg, which is empty if absent, and is replaced by a
				// fixed success text only on status 0.
				msg[0] = jsonObject.optString("msg");
				int state = jsonObject.getInt("status");
				if(state == 0){
					String phoneCode0 = jsonObject.getString("phonecode");
					long validtime = (jsonObject.getInt("validtime")*60*1000L);
					sp.save("verificationcode", phoneCode0);
					sp.save("verificationphone", phoneNum);
					sp.save("validtime", validtime);
					sp.save("verificationtime", CalendarUtils.getDateTime());
					status1[0] = 101010;
					msg[0] = "发送成功";
				}else if(state == 1){
					status1[0] = -101010;
				}else if(state == 3){
					status1[0] = -101011;
				}else{
					status1[0] = 101011;
				}
			}

		} catch (Exception e) {
			// An exception leaves the status at -101010 and msg at its last value; the listener is
			// still notified.
			e.printStackTrace();
		}
		if(smsListener!=null){
			// When a listener is given, the callback is posted to the main looper, so it runs on
			// the UI thread and only after this method has returned.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					smsListener.onGetVerification(status1[0],msg[0]);
				}
			});
		}
	}
	/**
	 * On success only validtime and the send time are stored; the code and phone keys are left as
	 * they are.
	 */
	@Override
	public int getVerificationCode3(String phoneNum,String phoneCode,String randomCode,String type, SharedPreferenceUtil sp) {
		try {
			String result  = userDao.getVerificationCode3(phoneNum,phoneCode,randomCode,type);
			if(result == null){
				return -101010;
			}
			JSONObject jsonObject = new JSONObject(result);
			int state = jsonObject.getInt("status");
			if(state == 0){
				long validtime = (jsonObject.getInt("validtime")*60*1000L);
				sp.save("validtime", validtime);
				sp.save("verificationtime", CalendarUtils.getDateTime());
				return 101010;
			}else if(state == 1){
				return -101010;
			}else if(state == 3){
				return -101011;
			}else{
				return 101011;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -101010;
		}
	}
	/**
	 * Same status mapping and storage as getVerificationCode, but the phone number is sent as
	 * given, together with the extra code fields, instead of Base64-encoded.
	 */
	@Override
	public int getVerificationCode2(String phoneNum,String phoneCode,String randomCode,String type, SharedPreferenceUtil sp) {
		try {
			String result  = userDao.getVerificationCode2(phoneNum,phoneCode,randomCode,type);
			if(result == null){
				return -101010;
			}
			JSONObject jsonObject = new JSONObject(result);
			int state = jsonObject.getInt("status");
			if(state == 0){
				String phoneCode0 = jsonObject.getString("phonecode");
				long validtime = (jsonObject.getInt("validtime")*60*1000L);
				sp.save("verificationcode", phoneCode0);
				sp.save("verificationphone", phoneNum);
				sp.save("validtime", validtime);
				sp.save("verificationtime", CalendarUtils.getDateTime());
				return 101010;
			}else if(state == 1){
				return -101010;
			}else if(state == 3){
				return -101011;
			}else{
				return 101011;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -101010;
		}
	}

	/**
	 * Voice variant of getVerificationCode with the same storage on success.
	 */
	@Override
	public int getVoiceVerify(String phoneNum, SharedPreferenceUtil sp) {
		String jiamiPhone = Base64Util.encode(phoneNum);
		try {
			String result  = userDao.getVoiceVerify(jiamiPhone);
			if(result == null){
				return -101010;
			}
			JSONObject jsonObject = new JSONObject(result);
			int state = jsonObject.getInt("status");
			// Success returns 101012 instead of 101010. Status 3 has no branch of its own, so it
			// gives 101011 like any other unlisted status.
			if(state == 0){
				String phoneCode = jsonObject.getString("phonecode");
				long validtime = (jsonObject.getInt("validtime")*60*1000L);
				sp.save("verificationcode", phoneCode);
				sp.save("verificationphone", phoneNum);
				sp.save("validtime", validtime);
				sp.save("verificationtime", CalendarUtils.getDateTime());
				return 101012;
			}else if(state == 1){
				return -101010;
			}else{
				return 101011;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -101010;
		}
		
	}

	
	@Override
	public ArrayList<ProvinceCity> getProvinceCities(int userid,
			String token) throws Exception {
		return userDao.getProvinceCitys2http(userid, token);
	}

	@Override
	public ArrayList<Address> getAddresses(int userid, String token, int province,
			int city) throws Exception {
		return userDao.getAddresses2http(userid, token, province, city);
	}

	@Override
	public ArrayList<Department> getDepartments(int userid, String token)
			throws Exception {
		return userDao.getDepartments2http(userid,token);
	}

	/**
	 * Clears cached lookup tables that the server marks as changed.
	 */
	@Override
	public void isUpdate(int userid, String token) throws Exception {
		ArrayList<Integer> result = userDao.isUpdate(userid, token);
		if(result != null&& result.size()>0){
			for(int i=0; i<result.size(); i++){
				int flag = result.get(i);
				// Flag 1 clears departments, 2 clears provinces and cities, and 3 clears
				// addresses. Unknown flags are ignored, and a repeated flag clears the same tables
				// again.
				switch (flag) {
				case 1:
					userDao.deleteDepartments2db();
					break;
					
				case 2:
					userDao.deleteProvinces2db();
					userDao.deleteCities2db();
					break;
				case 3:
					userDao.deleteAddresses2db();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Status 0 gives 0 and any other numeric status gives -1; a missing or non-numeric status
	 * throws.
	 */
	@Override
	public int UperfectUserMoto2Http(UserPrefectMsg userPrefectMsg)
			throws Exception {
		String result = userDao.UperfectUserMoto2Http(userPrefectMsg);
		String status = JSONUtil.getNodeByKey("status", result);
		if(Integer.valueOf(status)==0){
			return 0;
		}else{
			return -1;
		}
	}

}
