/*
 * Static HTTP helpers for phone consultations: obtaining a clid value, starting a call between
 * doctor and patient, polling a call's record, and requesting a refund when the consultation
 * fails. The call start returns a request ID, which the one-argument overload uses to look up the
 * call record. Each method catches its exceptions and returns null, or -1 for the refund.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.TelephoneStatusBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyserviceTelephoneConn {

	// 获取clid
	private static String myservice_get_clid_url = NetworkConfig.url("https://telephony.example/weixin-lyb/pay/clid?");

	// 医生与患者在线通电话
	private static String myservice_pay_call_url = NetworkConfig.url("https://telephony.example/weixin-lyb/pay/call?");

	// 检查通话状态
	private static String myservice_pay_phone_status_url = NetworkConfig.url("https://telephony.example/weixin-lyb/pay/callCdr?");

	// 电话咨询失败退款
	private static String teleFailAndBackMoney_url = UrlConstant.IP
			+ "Apimedicalfees/wechatrefunds?";

	// 获取clid
	public static String getClidFromHttp() {
		// Returns null if the reply cannot be parsed, and an empty string if it parses but has no
		// clid.
		String result, clid = null;
		Map<String, String> param = new HashMap<String, String>();
		result = HttpDataUtil.getJSONData(myservice_get_clid_url, param);
		try {
			JSONObject jsonObject = new JSONObject(result);
			clid = jsonObject.optString("clid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clid;
	}

	// 医生打患者电话
	public static String docToPatientByPhoneFromHttp(String src, String dst, String userid, String patguid, int duration, String orderno) {
		String result = null;
		String requestId = null;
		Map<String, String> param = new HashMap<String, String>();
		param.put("src", src);
		param.put("dst", dst);
		param.put("userid", userid);
		param.put("patguid", patguid);
		// duration is given in minutes and sent in seconds, e.g. 5 becomes 300.
		param.put("duration", duration*60+"");
		param.put("orderNo", orderno);
		result = HttpDataUtil.getJSONData(myservice_pay_call_url, param);
		try {
			JSONObject jsonobject = new JSONObject(result);
			String status = jsonobject.optString("statusCode");
			// Only statusCode "0" yields a requestId; any other code or a parse failure returns
			// null.
			if (status!=null && status.equals("0")) {
				requestId = jsonobject.optString("requestId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestId;
	}

	// 检查通话状态
	public static TelephoneStatusBean docToPatientByPhoneFromHttp(String requestId) {
		// Stays null unless a cdr element is found, so callers see null both before a record
		// exists and on errors.
		TelephoneStatusBean telephoneStatusBean = null;
		String result = null;

		Map<String, String> param = new HashMap<String, String>();
		param.put("requestId", requestId);

		result = HttpDataUtil.getJSONData(myservice_pay_phone_status_url, param);
		Log.i("TelephoneStatusBean","requestId="+requestId);
		Log.i("TelephoneStatusBean","result="+result);

		// Empty replies and a cdr array holding one empty object count as no record yet, and
		// return null.
		if (result != null && !result.equals("") && !result.equals("{\"cdr\":[{}]}")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray jsonArray = jsonObject.optJSONArray("cdr");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject object = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						object = jsonArray.optJSONObject(i);
						// Each element replaces the bean, so the last record in cdr is the one
						// returned.
						telephoneStatusBean = new TelephoneStatusBean(object);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return telephoneStatusBean;
	}
	

	/**
	 * Returns the reply's status, or -1 when the reply cannot be parsed.
	 */
	public static int teleFailAndBackMoneyToHttp(String userid, String orderid) {
		int status = -1;
		String result = null;
		Map<String, String> param = new HashMap<String, String>();
		param.put("userid", userid);
		param.put("orderid", orderid);
		result = HttpDataUtil.getJSONData(teleFailAndBackMoney_url, param);
		Log.i("TelephoneStatusBean","teleFailAndBackMoneyToHttp result="+result);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

}
