/*
 * Wraps four GET endpoints of the membership payment API as static calls that share no state
 * beyond the endpoint strings. Each method fills a parameter map with the user id and token, plus
 * a price or fee where needed, and fetches the body with HttpDataUtil.HttpDataforGet. It then
 * parses the body as JSON, which counts as success only when its integer "status" is 0. Depending
 * on the call, the result is a VipHome, a coupon list or message, an order string, or a map of
 * signing fields. A non-zero status or a caught parse error gives null.
 */
package com.solvezo.zhenlipai.activity.me.vip.util;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.activity.me.vip.bean.Coupon;
import com.solvezo.zhenlipai.activity.me.vip.bean.VipHome;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipConn {  
	
	/**
	 * Each endpoint goes through NetworkConfig.url once, when the class loads, and later calls
	 * reuse the stored string.
	 */
	private static String mediviptype = NetworkConfig.url("https://api.vendor.example/Apimedipay/mediviptype?");
	private static String coupon_url=NetworkConfig.url("https://api.vendor.example/Apimedipay/usablecoupons?");
	private static String alipayorderno_url=NetworkConfig.url("https://api.vendor.example/Apimedipay/alipayorderno?");
	private static String wechatpayorderno_url=NetworkConfig.url("https://api.vendor.example/Apimedipay/wechatpayorderno?");
	
	public static VipHome getMediviptype(String userid, String usertoken){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		String jsondata = HttpDataUtil.HttpDataforGet(mediviptype, map);
		// A null or empty body skips parsing. Any exception from parsing or from building VipHome
		// is swallowed, so callers get null in those cases as well as for a non-zero status.
		if(jsondata != null && !"".equals(jsondata)){
			try {
				JSONObject json = new JSONObject(jsondata);
				if(json.getInt("status") == 0){
					return new VipHome(json);
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	/*
	 * Returns the list of usable coupons, or the coupon message
	 * when the response has no "data" array.
	 */
	public static Object getCoupon(String userid,String usertoken,String totalprice) {
		// Callers have to tell a List, a String and null apart by type.
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		map.put("totalprice", totalprice);
		String jsondata=HttpDataUtil.HttpDataforGet(coupon_url, map);
		if(null!=jsondata&&!"".equals(jsondata)) {
			try {
				JSONObject jsonObject=new JSONObject(jsondata);
				if(jsonObject.getInt("status")==0) {
					// This is read before the array so that the fallback below can return it. If
					// "couponsmsg" is absent, the outer catch turns the call into null.
					String couponsmsg=jsonObject.getString("couponsmsg");
					JSONArray jsonArray;
					try {
						jsonArray = jsonObject.getJSONArray("data");
						
						List<Coupon> list=new ArrayList<Coupon>();
					
						// An empty array gives an empty list, not the message. Every coupon gets
						// the same shared message. An element that is not a JSON object fails the
						// cast, and the outer catch then yields null.
						for(int i=0;i<jsonArray.length();i++) {
							Coupon coupon=new Coupon((JSONObject) jsonArray.opt(i));
							coupon.setCouponsmsg(couponsmsg);
							list.add(coupon);
						}
					return list;	
					} catch (JSONException e) {
						e.printStackTrace();
						// Reached when "data" is missing or is not an array.
						return couponsmsg;
					}
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	public static String getZFB_Info(String userid,String usertoken,String totalfee , String paytype) {
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("userid", userid);
			map.put("usertoken", usertoken);
			map.put("totalfee", totalfee);
			map.put("paytype", paytype);
			String result=HttpDataUtil.HttpDataforGet(alipayorderno_url, map);
			try {
				JSONObject jsonObject=new JSONObject(result);
				if(0==jsonObject.getInt("status")) {
					// On success the raw "data" value is returned as a string. Any other status
					// falls through to null.
					return jsonObject.getString("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}
	
	// 账号服务器订单号
	public static HashMap<String,String> getWX_info(String userid, String usertoken,String totalfee, String paytype) {
		// On success, seven fields are copied out of the nested "data" object under the same key
		// names. If any one is missing, getString throws JSONException and the method returns
		// null.
		HashMap<String, String> map= new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		map.put("totalfee", totalfee);
		map.put("paytype", paytype);
		String result=HttpDataUtil.HttpDataforGet(wechatpayorderno_url, map);
		try {
			JSONObject object=new JSONObject(result);
			HashMap<String, String> hashMap;
			if(0==object.getInt("status")) {
				JSONObject data=object.getJSONObject("data");
				hashMap=new HashMap<String, String>();
				hashMap.put("appid", data.getString("appid"));
				hashMap.put("noncestr", data.getString("noncestr"));
				hashMap.put("package", data.getString("package"));
				hashMap.put("partnerid", data.getString("partnerid"));
				hashMap.put("prepayid", data.getString("prepayid"));
				hashMap.put("timestamp", data.getString("timestamp"));
				hashMap.put("sign", data.getString("sign"));
				return hashMap;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}	
}
