/*
 * Wraps each server endpoint of the medicine-suggestion screens in one static method, which builds
 * a HashMap of query values (always userid and usertoken, plus call-specific ones) and passes it
 * with a fixed URL to HttpDataUtil. Each method then parses the returned text as JSON, reads
 * "status", and treats 0 as success before copying fields from "data" into a list, string or bean.
 * Failures do not throw JSONException to the caller: the stack trace is printed and the method
 * returns what it had filled so far, an empty result, or -1 for the int-returning calls. The
 * methods share only the URL strings, so they can be called in any order.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util;

import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderStatusBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.SearchedBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.UseBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conn {
	/**
	 * Every URL below is this prefix plus a path ending in "?", so changing the host here moves
	 * all ten endpoints at once.
	 */
	private final static String IP = UrlConstant.IP;

	private static String getHistoryInfo = IP+"Apigooddoclist/getDiagnosticHistory?";

	private static String savediagnose_rul = IP+"Apigooddoclist/saveDiagnostic?";

	private static String deletediagnose_rul = IP+"Apigooddoclist/deldiagnostichistory?";

	private static String drugSearch_url = IP+"Apidrug/productsearch?";

	private static String drugDetail_url = IP+"Apidrug/productdetail?";

	private static String drugUseoften_url = IP+"Apidrug/useoften?";

	private static String buyProduct_url = IP+"Apidrug/buyproducts?";

	private static String msOrderDetailurl = IP+"Apidrug/orderdetail?";

	private static String msOrderListurl = IP+"Apidrug/orderpagelist?";

	private static String mssendInfo = IP+"Apidrug/sendtxt?";

	// 查询历史诊断
	public static List<String> getHistoryDiagnose(int userid, String usertoken,String calltype, String datatype) {
		// Created before the request so the caller gets an empty list, never null, when the status
		// is nonzero or the response does not parse.
		List<String> list = new ArrayList<String>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		param.put("calltype", calltype);
		param.put("datatype", datatype);
		// Only this method goes through HttpDataforGet; every other method in this class uses
		// getJSONData.
		String result = HttpDataUtil.HttpDataforGet(getHistoryInfo, param);
		JSONObject json;
		try {
			json = new JSONObject(result);
			// getInt throws JSONException when "status" is missing or not numeric, which lands in
			// the catch and leaves the list empty.
			int code = json.getInt("status");
			if (code == 0) {
				JSONArray array = json.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					// The cast requires each array element to already be a JSON string; a numeric
					// element is not converted to text here.
					list.add((String) array.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 保存诊断
	public static int saveDiagnose(int userid, String usertoken, String text,
			String time, String datatype) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		param.put("text", text);
		param.put("time", time);
		param.put("datatype", datatype);
		String json = HttpDataUtil.getJSONData(savediagnose_rul, param);
		try {
			JSONObject obj = new JSONObject(json);
			// The server's status is passed back unchanged, with 0 meaning success; -1 is returned
			// only when the text is not JSON or has no numeric "status".
			return obj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	// 删除历史诊断
	public static int deleteDiagnose(int userid, String usertoken, String datatype) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		param.put("datatype", datatype);
		String json = HttpDataUtil.getJSONData(deletediagnose_rul, param);
		try {
			JSONObject obj = new JSONObject(json);
			return obj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	// 医生用药建议发送消息
	public static String getSendInfo(int userid, String usertoken) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		String json = HttpDataUtil.getJSONData(mssendInfo, param);
		// Stays "" when the status is nonzero or parsing fails; optString also yields "" when
		// "data" is absent.
		String message = "" ;
		try {
			JSONObject obj = new JSONObject(json);
			if(obj.getInt("status")==0){
				message = obj.optString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 查询搜索的药品
	 * 
	 * @param keyword
	 */
	public static SearchedBean MsDrugSearch(int userid, String usertoken, int page, int pagesize, String keyword) {
		// The bean is always returned. Sum and drug list are set only on status 0, and both stay
		// at whatever the bean's defaults are otherwise.
		SearchedBean searchedBean = new SearchedBean();
		List<DrugBean> mDrugList = new ArrayList<DrugBean>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		param.put("page", page + "");
		param.put("pagesize", pagesize + "");
		param.put("keyword", keyword);
		String json = HttpDataUtil.getJSONData(drugSearch_url, param);
		try {
			JSONObject obj = new JSONObject(json);
			int code = obj.getInt("status");
			if (code == 0) {
				// "data" is read back as text and parsed a second time. If "data" is missing,
				// optString gives "" and the new JSONObject throws, ending in the catch.
				JSONObject jsonObject = new JSONObject(obj.optString("data"));
				// The total count is kept as the server's string, not parsed into a number.
				searchedBean.setSum(jsonObject.optString("totalcount"));
				// A missing "list" throws after the sum is already set, so the caller receives a
				// bean with a count but no drug list.
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					DrugBean drugBean = new DrugBean();
					drugBean.setProduct_id(jsonObject2.optString("product_id"));
					drugBean.setProduct_title(jsonObject2.optString("product_title"));
					drugBean.setFormat(jsonObject2.optString("format"));
					drugBean.setMarket_price(jsonObject2.optString("market_price"));
					drugBean.setQuantity(jsonObject2.optString("quantity"));
					drugBean.setStore_price(jsonObject2.optString("store_price"));
					drugBean.setReal_price(jsonObject2.optString("real_price"));
					drugBean.setIndication(jsonObject2.optString("indication"));
					// Search results carry both "pictures" and "head_pic"; the detail call below
					// reads its image from "head_pic_url" instead.
					drugBean.setPictures(jsonObject2.optString("pictures"));
					drugBean.setHead_pic(jsonObject2.optString("head_pic"));
					mDrugList.add(drugBean);
				}
				searchedBean.setDrugList(mDrugList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return searchedBean;
	}

	/**
	 * 查询产品详细内容
	 * 
	 * @param product_id
	 */
	public static DrugBean MsDrugDetail(int userid, String usertoken, String product_id) {
		// Returned with no fields set when the status is nonzero or the response fails to parse.
		DrugBean drugBean = new DrugBean();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		param.put("product_id", product_id);
		String json = HttpDataUtil.getJSONData(drugDetail_url, param);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONObject obj = new JSONObject(jsonObject.optString("data"));
				drugBean.setProduct_id(obj.optString("product_id"));
				drugBean.setProduct_title(obj.optString("product_title"));
				drugBean.setFormat(obj.optString("format"));
				drugBean.setMarket_price(obj.optString("market_price"));
				drugBean.setQuantity(obj.optString("quantity"));
				drugBean.setStore_price(obj.optString("store_price"));
				drugBean.setReal_price(obj.optString("real_price"));
				drugBean.setIndication(obj.optString("indication"));
				// The key here is "head_pic_url", not "head_pic" as in the search response, yet
				// both are stored with setHead_pic.
				drugBean.setHead_pic(obj.optString("head_pic_url"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return drugBean;
	}

	/**
	 * 医生常用开药
	 */
	public static UseBean MsDrugUseOften(int userid, String usertoken) {
		UseBean useBean = new UseBean();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		String json = HttpDataUtil.getJSONData(drugUseoften_url, param);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONObject obj = new JSONObject(jsonObject.optString("data"));
				// The three arrays are copied in order: useway, useunit, then userate. If
				// "useunit" is missing, useway is already stored and the remaining two setters
				// never run.
				JSONArray useway = obj.getJSONArray("useway");
				// Sized to the JSON array so each index maps one to one. The same variable is then
				// reassigned to a fresh array for each of the next two lists.
				String[] strings = new String[useway.length()];
				for (int i = 0; i < useway.length(); i++) {
					strings[i] = useway.getString(i);
				}
				useBean.setUseway(strings);
				JSONArray useunit = obj.getJSONArray("useunit");
				strings = new String[useunit.length()];
				for (int i = 0; i < useunit.length(); i++) {
					strings[i] = useunit.getString(i);
				}
				useBean.setUseunit(strings);
				JSONArray userate = obj.getJSONArray("userate");
				strings = new String[userate.length()];
				for (int i = 0; i < userate.length(); i++) {
					strings[i] = userate.getString(i);
				}
				useBean.setUserate(strings);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return useBean;
	}

	/**
	 * 购物车结算
	 * 
	 * @param userid
	 * @param usertoken
	 * @param patid
	 * @param diagnose
	 * @param drugs
	 * @param total
	 */
	public static OrderStatusBean BuyProducts(int userid, String usertoken, String patid, String diagnose, String drugs, String total) {
		OrderStatusBean orderStatusBean = new OrderStatusBean();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		param.put("patid", patid);
		param.put("diagnose", diagnose);
		param.put("drugs", drugs);
		param.put("total", total);
		String json = HttpDataUtil.getJSONData(buyProduct_url, param);
		try {
			JSONObject jsonObject = new JSONObject(json);
			int code = jsonObject.getInt("status");
			// The status is stored before "data" is read, whatever its value, so a caller still
			// sees the code even when "data" is not an array and the list step throws.
			orderStatusBean.setStatus(code);
			// "data" is parsed whether or not the status is 0; each element is copied as a string
			// into the understock list.
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			List<String> titleList = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				titleList.add(jsonArray.getString(i));
			}
			orderStatusBean.setUnderstock(titleList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderStatusBean;
	}

	/**
	 * 医生端订单详情
	 * 
	 * @param userid
	 * @param usertoken
	 * @param orderid
	 */
	public static OrderBean MsOrderDetail(int userid, String usertoken, String orderid) {
		OrderBean orderBean = new OrderBean();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		param.put("orderid", orderid);
		String json = HttpDataUtil.getJSONData(msOrderDetailurl, param);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				// As in the search call, "data" is reparsed from its text form. A missing "data"
				// throws here, before any order field is set.
				JSONObject obj = new JSONObject(jsonObject.optString("data"));
				orderBean.setId(obj.optString("id"));
				orderBean.setUserid(obj.optString("userid"));
				orderBean.setPatid(obj.optString("patid"));
				orderBean.setPatphone(obj.optString("patphone"));
				orderBean.setPatopenid(obj.optString("patopenid"));
				orderBean.setDiagnose(obj.optString("diagnose"));
				orderBean.setOrderno(obj.optString("orderno"));
				orderBean.setTotal(obj.optString("total"));
				orderBean.setConsignee(obj.optString("consignee"));
				orderBean.setProvince(obj.optString("province"));
				orderBean.setCity(obj.optString("city"));
				orderBean.setDistrict(obj.optString("district"));
				orderBean.setProvince_text(obj.optString("province_text"));
				orderBean.setCity_text(obj.optString("city_text"));
				orderBean.setDistrict_text(obj.optString("district_text"));
				orderBean.setAddtime(obj.optString("addtime"));
				orderBean.setUpdatetime(obj.optString("updatetime"));
				orderBean.setIsdel(obj.optString("isdel"));
				orderBean.setPatname(obj.optString("patname"));
				orderBean.setGender(obj.optString("gender"));
				orderBean.setBirthday(obj.optString("birthday"));
				List<DrugBean> drugBeanList = new ArrayList<DrugBean>();
				// The order fields above are already filled when this runs, so a missing
				// "druglist" leaves an order bean with no drug list set.
				JSONArray druglist = obj.getJSONArray("druglist");
				for (int i = 0; i < druglist.length(); i++) {
					JSONObject drugobj = druglist.getJSONObject(i);
					DrugBean drugBean = new DrugBean();
					drugBean.setId(drugobj.optString("id"));
					drugBean.setOrderid(drugobj.optString("orderid"));
					// Server keys differ from bean names: productid becomes product_id,
					// productname becomes product_title, drugpic becomes head_pic, useamount
					// becomes useunit, and unitprice becomes store_price.
					drugBean.setProduct_id(drugobj.optString("productid"));
					drugBean.setProduct_title(drugobj.optString("productname"));
					drugBean.setHead_pic(drugobj.optString("drugpic"));
					// "drugnum" must be an integer string. For a missing value optString returns
					// "", and parseInt throws NumberFormatException, which the JSONException
					// handler does not catch, so it reaches the caller.
					drugBean.setSelctedNumber(Integer.parseInt(drugobj.optString("drugnum")));
					drugBean.setUseway(drugobj.optString("useway"));
					drugBean.setUseunit(drugobj.optString("useamount"));
					drugBean.setUserate(drugobj.optString("userate"));
					drugBean.setStore_price(drugobj.optString("unitprice"));
					drugBean.setIndication(drugobj.optString("indication"));
					drugBeanList.add(drugBean);
				}
				orderBean.setDrugBeanList(drugBeanList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderBean;
	}

	/**
	 * 获取医生订单列表
	 * 
	 * @param userid
	 * @param usertoken
	 * @param page
	 * @param status
	 */
	public static List<OrderBean> MsOrderList(int userid, String usertoken, int page, int status, String patname) {
		// Orders are added one by one, so a parse failure partway through returns those already
		// completed. For example, a bad third order yields a list of two.
		List<OrderBean> orderBeans = new ArrayList<OrderBean>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userid + "");
		param.put("usertoken", usertoken);
		param.put("page", page + "");
		param.put("status", status + "");
		// patname must not be null, because equals is called on it. An empty string leaves the key
		// out of the request entirely rather than sending it blank.
		if (!patname.equals("")) {
			param.put("patname", patname);
		}
		String json = HttpDataUtil.getJSONData(msOrderListurl, param);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					OrderBean orderBean = new OrderBean();
					orderBean.setId(jsonObject2.optString("id"));
					orderBean.setUserid(jsonObject2.optString("userid"));
					orderBean.setPatid(jsonObject2.optString("patid"));
					orderBean.setPatphone(jsonObject2.optString("patphone"));
					orderBean.setPatopenid(jsonObject2.optString("patopenid"));
					orderBean.setDiagnose(jsonObject2.optString("diagnose"));
					orderBean.setOrderno(jsonObject2.optString("orderno"));
					orderBean.setTotal(jsonObject2.optString("total"));
					orderBean.setConsignee(jsonObject2.optString("consignee"));
					orderBean.setProvince(jsonObject2.optString("province"));
					// The list response carries pay_status and patimg, which the detail call does
					// not read; detail instead reads gender and birthday.
					orderBean.setPay_status(jsonObject2.optString("pay_status"));
					orderBean.setCity(jsonObject2.optString("city"));
					orderBean.setDistrict(jsonObject2.optString("district"));
					orderBean.setProvince_text(jsonObject2.optString("province_text"));
					orderBean.setCity_text(jsonObject2.optString("city_text"));
					orderBean.setDistrict_text(jsonObject2.optString("district_text"));
					orderBean.setAddtime(jsonObject2.optString("addtime"));
					orderBean.setUpdatetime(jsonObject2.optString("updatetime"));
					orderBean.setIsdel(jsonObject2.optString("isdel"));
					orderBean.setPatname(jsonObject2.optString("patname"));
					orderBean.setPatimg(jsonObject2.optString("patimg"));
					List<DrugBean> drugBeanList = new ArrayList<DrugBean>();
					// Each order has its own nested drug array. A missing one throws and stops the
					// whole loop, including all later orders.
					JSONArray druglist = jsonObject2.getJSONArray("druglist");
					for (int j = 0; j < druglist.length(); j++) {
						JSONObject obj = druglist.getJSONObject(j);
						DrugBean drugBean = new DrugBean();
						drugBean.setId(obj.optString("id"));
						drugBean.setOrderid(obj.optString("orderid"));
						drugBean.setProduct_id(obj.optString("productid"));
						drugBean.setProduct_title(obj.optString("productname"));
						drugBean.setHead_pic(obj.optString("drugpic"));
						drugBean.setSelctedNumber(Integer.parseInt(obj.optString("drugnum")));
						drugBean.setUseway(obj.optString("useway"));
						drugBean.setUseunit(obj.optString("useamount"));
						drugBean.setUserate(obj.optString("userate"));
						drugBean.setStore_price(obj.optString("unitprice"));
						// Unlike the detail call, list entries do not copy "indication", so it
						// stays at the bean default.
						drugBeanList.add(drugBean);
					}
					orderBean.setDrugBeanList(drugBeanList);
					// An order is appended only after its whole drug list has parsed, so the
					// returned list never holds a half-filled order.
					orderBeans.add(orderBean);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderBeans;
	}

}
