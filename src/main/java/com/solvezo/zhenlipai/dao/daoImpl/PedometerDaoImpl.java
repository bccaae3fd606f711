/*
 * Sends and fetches step-count data over HTTP: save uploads the current step count with user,
 * device and date fields, and three read calls fetch ranking lists and parse them into Pedometer
 * objects. Every request is a string map of form fields handed to HttpDataUtil.getJSONData, and
 * the reply text is parsed with org.json. The read methods accept a reply only when its status
 * field is 0. A null reply or any other status makes them return null rather than an empty list,
 * so callers must check for null. The instance is a lazily created singleton that holds no other
 * state.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Pedometer;
import com.solvezo.zhenlipai.common.entites.PedometerMainBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.DevicesDetector;
import com.solvezo.zhenlipai.common.utils.common.StepDcretor;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.PedometerDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PedometerDaoImpl implements PedometerDao {

	/**
	 * The single shared instance, created on the first getInstance call and typed as the
	 * interface.
	 */
	private static PedometerDao pedometerDao;

	/**
	 * Private so the only way to get an object is through getInstance.
	 */
	private PedometerDaoImpl() {

	}

	/**
	 * Synchronized so two threads calling at once cannot both see null and each build a separate
	 * instance.
	 */
	public static synchronized PedometerDao getInstance() {
		if (pedometerDao == null) {
			pedometerDao = new PedometerDaoImpl();
		}
		return pedometerDao;
	}

	@Override
	public void save(Context context, String userid, String usertoken)
			throws Exception {
		// The step count is not a parameter: it is read from the static StepDcretor.CURRENT_SETP
		// at call time, so the value sent is whatever that counter holds at this moment.
		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("userid", userid);
		valueMap.put("usertoken", usertoken);
		valueMap.put("datetime", CalendarUtils.getDate());
		valueMap.put("devicetoken", DevicesDetector.getuniqueId(context));
		// Appending an empty string turns the counter into its decimal text, e.g. 5230 becomes
		// "5230".
		valueMap.put("healthnum", StepDcretor.CURRENT_SETP + "");
		valueMap.put("devicetype", Build.MODEL);

		// The server's reply is not read here; only an exception thrown by the call reaches the
		// caller.
		HttpDataUtil.getJSONData(UrlConstant.submithealth_url, valueMap);
	}

	@Override
	public List<Pedometer> getPedometers(String userid, String usertoken,
			String timeType) throws Exception {
		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("userid", userid);
		valueMap.put("usertoken", usertoken);
		// The caller's timeType is sent under the datetime key.
		valueMap.put("datetime", timeType);

		String str = HttpDataUtil
				.getJSONData(UrlConstant.healthlist_url, valueMap);
		// String.valueOf lets a null reply be logged as the text null.
		Log.e("获取总排行str===", String.valueOf(str));
		List<Pedometer> allPedometers = new ArrayList<Pedometer>();
		// A null reply skips parsing, and a non-zero status also skips it; both reach the final
		// return null.
		if (str != null) {
			JSONObject jsonObject = new JSONObject(str);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jArr = jsonObject.getJSONArray("data");
				for (int i = 0; i < jArr.length(); i++) {
					// getString throws JSONException when any of the seven keys is absent, so one
					// incomplete entry fails the whole call instead of being skipped.
					JSONObject jObj = (JSONObject) jArr.opt(i);
					Pedometer pedometer = new Pedometer();
					pedometer.setUserid(jObj.getString("UserID"));
					pedometer.setHealthNum(jObj.getString("HealthNum"));
					pedometer.setDeviceToken(jObj.getString("DeviceToken"));
					pedometer.setDeviceType(jObj.getString("DeviceType"));
					pedometer.setNickName(jObj.getString("NickName"));
					pedometer.setHospitalName(jObj.getString("HospitalName"));
					pedometer.setUserImage(jObj.getString("UserImage"));

					allPedometers.add(pedometer);
				}
				// A successful reply with an empty data array gives an empty list, which is
				// distinct from the null returned on failure.
				return allPedometers;
			}

		}

		return null;
	}

	@Override
	public PedometerMainBean getMainPedometers(String userid, String usertoken,
			String timeType) throws Exception {
		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("userid", userid);
		valueMap.put("usertoken", usertoken);
		valueMap.put("datetime", timeType);

		String str = HttpDataUtil.getJSONData(UrlConstant.healthmain_url,
				valueMap);
		Log.e("获取步数首页str===", String.valueOf(str));
		// Three arrays are read from the same reply: totaltop, friendtop and mylist. Each is
		// mapped field by field in the same way into allList, friendsList and meList. getJSONArray
		// throws if any of the three keys is missing, so a status-0 reply must carry all of them.
		// This bean is returned only on success; otherwise the method returns null.
		PedometerMainBean entity = new PedometerMainBean();
		if (str != null) {
			JSONObject jsonObject = new JSONObject(str);
			if (jsonObject.getInt("status") == 0) {
				JSONArray totaltop = jsonObject.getJSONArray("totaltop");
				List<Pedometer> allList = new ArrayList<Pedometer>();
				for (int i = 0; i < totaltop.length(); i++) {
					JSONObject jObj = (JSONObject) totaltop.opt(i);
					Pedometer pedometer = new Pedometer();
					pedometer.setUserid(jObj.getString("UserID"));
					pedometer.setHealthNum(jObj.getString("HealthNum"));
					pedometer.setDeviceToken(jObj.getString("DeviceToken"));
					pedometer.setDeviceType(jObj.getString("DeviceType"));
					pedometer.setNickName(jObj.getString("NickName"));
					pedometer.setHospitalName(jObj.getString("HospitalName"));
					pedometer.setUserImage(jObj.getString("UserImage"));

					allList.add(pedometer);
				}
				entity.setAllList(allList);

				// The reply key is friendtop, without the s that the local variable name has.
				JSONArray friendstop = jsonObject.getJSONArray("friendtop");
				List<Pedometer> friendsList = new ArrayList<Pedometer>();
				for (int i = 0; i < friendstop.length(); i++) {
					JSONObject jObj = (JSONObject) friendstop.opt(i);
					Pedometer pedometer = new Pedometer();
					pedometer.setUserid(jObj.getString("UserID"));
					pedometer.setHealthNum(jObj.getString("HealthNum"));
					pedometer.setDeviceToken(jObj.getString("DeviceToken"));
					pedometer.setDeviceType(jObj.getString("DeviceType"));
					pedometer.setNickName(jObj.getString("NickName"));
					pedometer.setHospitalName(jObj.getString("HospitalName"));
					pedometer.setUserImage(jObj.getString("UserImage"));

					friendsList.add(pedometer);
				}
				entity.setFriendsList(friendsList);

				// Same mapping again, this time filling meList.
				JSONArray mylist = jsonObject.getJSONArray("mylist");
				List<Pedometer> meList = new ArrayList<Pedometer>();
				for (int i = 0; i < mylist.length(); i++) {
					JSONObject jObj = (JSONObject) mylist.opt(i);
					Pedometer pedometer = new Pedometer();
					pedometer.setUserid(jObj.getString("UserID"));
					pedometer.setHealthNum(jObj.getString("HealthNum"));
					pedometer.setDeviceToken(jObj.getString("DeviceToken"));
					pedometer.setDeviceType(jObj.getString("DeviceType"));
					pedometer.setNickName(jObj.getString("NickName"));
					pedometer.setHospitalName(jObj.getString("HospitalName"));
					pedometer.setUserImage(jObj.getString("UserImage"));

					meList.add(pedometer);
				}
				entity.setMeList(meList);

				return entity;
			}

		}

		return null;
	}

	@Override
	public List<Pedometer> getFriendsPedometers(String userid,
			String usertoken, String timeType) throws Exception {
		// Same request shape and parsing rules as getPedometers, sent to healthfriends_url. It
		// returns null on a null reply or a non-zero status, and an empty list for an empty data
		// array.
		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("userid", userid);
		valueMap.put("usertoken", usertoken);
		valueMap.put("datetime", timeType);

		String str = HttpDataUtil.getJSONData(UrlConstant.healthfriends_url,
				valueMap);
		Log.e("获取好友步数排行str===", String.valueOf(str));
		List<Pedometer> friendstPedometers = new ArrayList<Pedometer>();
		if (str != null) {
			JSONObject jsonObject = new JSONObject(str);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jArr = jsonObject.getJSONArray("data");
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObj = (JSONObject) jArr.opt(i);
					Pedometer pedometer = new Pedometer();
					pedometer.setUserid(jObj.getString("UserID"));
					pedometer.setHealthNum(jObj.getString("HealthNum"));
					pedometer.setDeviceToken(jObj.getString("DeviceToken"));
					pedometer.setDeviceType(jObj.getString("DeviceType"));
					pedometer.setNickName(jObj.getString("NickName"));
					pedometer.setHospitalName(jObj.getString("HospitalName"));
					pedometer.setUserImage(jObj.getString("UserImage"));

					friendstPedometers.add(pedometer);
				}
				return friendstPedometers;
			}

		}

		return null;
	}

}
