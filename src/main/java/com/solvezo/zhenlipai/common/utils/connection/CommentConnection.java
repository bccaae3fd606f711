/*
 * Static helpers for the account, phone-binding and verification-code endpoints, plus fetches for
 * permissions and guest-mode data. Each method fills a parameter map, sends it to one endpoint
 * through HttpDataUtil.HttpDataforGet, and parses the JSON reply, where a status of 0 marks
 * success. JSONException is caught and printed, so a bad reply gives the method's default result
 * (a default bean, -1, an empty list or null) instead of an exception.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.entites.PermissionBean;
import com.solvezo.zhenlipai.common.entites.PhoneExBean;
import com.solvezo.zhenlipai.common.entites.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机绑定、验证码校验等接口请求
 */
public class CommentConnection {
	/**
	 * Every endpoint below is this base plus a path ending in '?'.
	 */
	private static final String IP = UrlConstant.IP;

	/**
	 * 判断是否绑定过手机的URL
	 */
	private static final String isBindPhone = IP + "Apiuserv2/phoneisexist?";

	/**
	 * 绑定手机并登陆的url
	 */
	private static final String bindPhone = IP + "Apiuserv2/bindphoneforwx?";

	/**
	 * 判断验证码是否正确的URL
	 */
	private static final String detectionXcode = IP + "Apiuserv2/checkcode?";
	
	/**
	 * 判断验证码是否正确的URL
	 */
	private static final String detectionXcodev2 = IP + "Apiuserv2/checkcodev2?";

	/**
	 * 验证码登录的URL
	 */
	private static final String detectionXcodev3 = IP + "Apiuserv2/login4?";
	
	/**
	 * 保存绑定记录
	 */
	private static final String savebindrecord = IP + "Apiuserv2/savebindrecord?";
	
	/**
	 * 隐私政策更新时间
	 */
	private static final String getPolicytime = IP + "Apiuserv2/getpolicytime?";

	/**
	 * 获取动态权限列表
	 */
	private static final String getPhonePermission = IP + "Apiuserv2/permission?";
	
	/**
	 * 游客模式获取影像技术数据
	 */
	private static final String getTouristYxttData = IP + "Apihomev3/yxttdata?";
	
	/**
	 * 判断是否绑定过手机
	 * 
	 * @param username
	 *            微信的用户名
	 * @return PhoneExBean
	 */
	public static PhoneExBean isBindPhone(String username) {
		PhoneExBean entity = new PhoneExBean();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		Log.e("haha", "username::" + username);
		// The reply's status is stored but not checked. username and userpwd are read with
		// getString, so a reply missing username leaves both of them unset while status is already
		// filled.
		String result = HttpDataUtil.HttpDataforGet(isBindPhone, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			entity.setStatus(jsonObject.getInt("status"));
			entity.setUsername(jsonObject.getString("username"));
			entity.setUserpwd(jsonObject.getString("userpwd"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return entity;

	}

	/**
	 * 绑定登陆
	 * 
	 * @param username
	 * @param userphone
	 * @param phonecode
	 * @return WeBindBean
	 */
	public static WeBindBean BindAndLogin(String username, String userphone,
			String phonecode) {
		WeBindBean we = new WeBindBean();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("userphone", userphone);
		params.put("phonecode", phonecode);
		String result = HttpDataUtil.HttpDataforGet(bindPhone, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			we.setStatus(status);
			// Nested fields are read only on status 0. data is fetched with optString and parsed
			// again, so a missing data key gives "" and a JSONException, which leaves only status
			// set.
			if (status == 0) {
				JSONObject dataObject = new JSONObject(jsonObject
						.optString("data"));
				we.setUid(dataObject.optString("uid"));
				we.setUsertoken(dataObject.optString("usertoken"));
				we.setUserphone(dataObject.optString("userphone"));
				we.setUserpwd(dataObject.optString("userpwd"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return we;
	}

	/**
	 * 取得验证得的返回字段
	 * 
	 * @param phonecode
	 *            验证码
	 * @param userphone
	 *            用户输入的手机号
	 * @return VerificationCode
	 */
	public static VerificationCode detecteXcode(String phonecode,
			String userphone) {
		VerificationCode vf = new VerificationCode();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phonecode", phonecode);
		params.put("userphone", userphone);
		String result = HttpDataUtil.HttpDataforGet(detectionXcode, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// On a nonzero status nothing is set and the status itself is not kept, so callers see
			// only the bean's default iscorrect and userpwd.
			if (jsonObject.getInt("status") == 0) {
				JSONObject dataobject = new JSONObject(jsonObject
						.optString("data"));
				vf.setIscorrect(dataobject.optInt("iscorrect"));
				vf.setUserpwd(dataobject.optString("userpwd"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vf;
	}
	
	
	/**
	 * 取得验证得的返回字段
	 * @param phonecode 验证码
	 * @param userphone 用户输入的手机号
	 * @return
	 */
	public static VerificationCode detecteXcodeV2(String phonecode,
			String userphone) {
		// Parses the reply the same way as detecteXcode and differs only in the endpoint it calls.
		VerificationCode vf = new VerificationCode();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phonecode", phonecode);
		params.put("userphone", userphone);
		String result = HttpDataUtil.HttpDataforGet(detectionXcodev2, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getInt("status") == 0) {
				JSONObject dataobject = new JSONObject(jsonObject
						.optString("data"));
				vf.setIscorrect(dataobject.optInt("iscorrect"));
				vf.setUserpwd(dataobject.optString("userpwd"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vf;
	}
	
	
	/**
	 * 验证码登录, 返回用户信息
	 * @param phonecode 验证码
	 * @param linkphone 用户输入的手机号
	 * @param appversion 应用版本
	 * @return 解析失败时为 null
	 */
	public static User detecteXcodeV3(String phonecode,
			String linkphone,String appversion) {
		// There are three outcomes. The method returns null when the reply or its data block can't
		// be parsed, a User with an empty token and the server msg on a nonzero status, and a
		// filled User on status 0.
		User user = null;
		HashMap<String, String> params = new HashMap<String, String>();
		// The device's OS release and model come from android.os.Build and are sent with every
		// login request.
		params.put("sysversion", android.os.Build.VERSION.RELEASE);
		params.put("appversion", appversion);
		params.put("devicetype", android.os.Build.MODEL);
		params.put("linkphone", linkphone);
		params.put("phonecode", phonecode);
		params.put("sourcetype", "0");
		
		String result = HttpDataUtil.HttpDataforGet(detectionXcodev3, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getInt("status") == 0) {
				user = new User();
				try {
					JSONObject dataobject = jsonObject.getJSONObject("data");
					// user_id arrives as a string and is converted with Integer.valueOf, so it
					// must hold a decimal integer.
					user.setUserID(Integer.valueOf(dataobject.getString("user_id")));
					user.setUserName(dataobject.getString("username"));
					user.setUsertoken(dataobject.getString("usertoken"));
					user.setUserguid(dataobject.getString("userguid"));
					String userclearpwd = dataobject.optString("userclearpwd");
					// The clear password is copied into both password fields only when it is
					// present and non-empty. Otherwise both fields keep the User defaults.
					if(!TextUtils.isEmpty(userclearpwd)){
						user.setUserclearpwd(userclearpwd);
						user.setUserPwd(userclearpwd);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Resetting to null means a half-filled User is never returned for a malformed
					// data block.
					user = null;
				}
			}else{
				user = new User();
				try {
					// An empty token together with msg is what sets this branch's User apart from
					// a successful login.
					user.setUsertoken("");
					user.setMsg(jsonObject.getString("msg"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * 绑定记录
	 * @param userphone
	 * @param wechatid
	 * @param bindtype
	 * @return
	 */
	public static int savebindrecord(String userphone,String wechatid,int bindtype){
		// Stays -1 when the reply can't be parsed or has no status. Otherwise the server's status
		// is passed through.
		int status = -1;
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("userphone", userphone);
		params.put("wechatid", wechatid);
		// bindtype is sent as its decimal text, so 2 becomes "2".
		params.put("bindtype", bindtype+"");
		String result=HttpDataUtil.HttpDataforGet(savebindrecord, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return status;
	}
	
	/**
	 * 获取隐私政策更新时间
	 * @param userid
	 * @param usertoken
	 * @return
     */
	public static String getPolicytime(int userid,String usertoken){
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
	    // The raw reply is returned unparsed, and the caller does its own JSON handling of
	    // whatever HttpDataforGet produced.
	    return HttpDataUtil.HttpDataforGet(getPolicytime, params);
	}
	
	/**
	 *  获取动态权限列表
	 * @param userId
	 * @param userToken
	 * @return
	 */
	public static List<PermissionBean> getPhonePermission(int userId, String userToken){
		List<PermissionBean> permissionBeans = new ArrayList<PermissionBean>();
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		String result=HttpDataUtil.HttpDataforGet(getPhonePermission, params);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getInt("status") ==0) {
				JSONObject jsonObject2 = new JSONObject(jsonObject.optString("data"));
				// Only the android array inside data is used. A missing array throws before any
				// bean is added, so the list is either complete or empty.
				JSONArray jsonArray = jsonObject2.getJSONArray("android");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element must be a JSON object. Its fields are read with optString, so
					// absent keys become empty strings.
					JSONObject jsonObject3 = (JSONObject) jsonArray.get(i);
					PermissionBean bean = new PermissionBean();
					bean.setId(jsonObject3.optString("id"));
					bean.setTitle(jsonObject3.optString("title"));
					bean.setMsg(jsonObject3.optString("msg"));
					bean.setCode(jsonObject3.optString("code"));
					permissionBeans.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return permissionBeans;
	}
	
	/**
	 * 游客模式获取影像技术数据
	 * @param cpage
	 * @return
	 */
	public static HomeBeanV4 getTouristYxttData(int cpage){
		HomeBeanV4 homeBeanV4 = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cpage", cpage+"");
		String result=HttpDataUtil.HttpDataforGet(getTouristYxttData, params);
		// An empty reply skips parsing and returns null. null is also returned on a nonzero status
		// or a parse failure.
		if(!"".equals(result)){
			try {
				JSONObject object = new JSONObject(result);
				if (object.getInt("status") == 0) {
					// The whole reply object, not just data, is handed to HomeBeanV4 to parse.
					homeBeanV4 = new HomeBeanV4(object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return homeBeanV4;
	}
}
