/*
 * Wraps each case-book server call in one static method. Each method puts userid (as a decimal
 * string), usually usertoken, and its own keys into a HashMap. It hands that map with one of the
 * URL prefixes below to HttpDataUtil, then parses the returned text with org.json into a fresh
 * bean. The calls share no state apart from these prefixes, and no parse error reaches the caller:
 * it is printed, and the bean comes back holding whatever was set before the failure. Callers
 * can't tell a partly parsed response from a sparse one, except where a method signals through -1
 * or null.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.CsDetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SfBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SingleBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.TreatmentBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.ZdBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conn {
	/**
	 * Each prefix joins UrlConstant.IP with a server path ending in "?", and each method below
	 * pairs exactly one of them with its parameter map.
	 */
	private static String grt_limit_url = UrlConstant.IP + "Apicase/activitylimit?";
	/**
	 * Sent the same keys and parsed the same way as grt_limit_url; only checkGrtPermission2 uses
	 * this path.
	 */
	private static String grt_limit_url2 = UrlConstant.IP + "Apicase/activitylimitv2?";
	private static String cs_options_url = UrlConstant.IP + "Apicase/courselist?";// 获取疗程选项
	private static String cs_grtlist_url = UrlConstant.IP + "Apicase/mycase?";// 我的病例列表
	private static String deletePat = UrlConstant.IP + "Apiwechat/delpatv2?";// 删除接口
	private static String empower_url = UrlConstant.IP + "Apicasev2/empower?";// 授权接口
	private static String cs_offer_url = UrlConstant.IP + "Apicase/patsave?";// 保存病例
	private static String cs_detial_url = UrlConstant.IP + "Apicase/caseinfo?";// 查询病例详情
	private static String grt_single_status = UrlConstant.IP + "Apicase/getcasestatus?";// 请求单个病例执行状态
	private static String grt_delete_cycle = UrlConstant.IP + "Apicase/delcourse?";// 删除疗程
	private static String grt_bind_zh = UrlConstant.IP + "Apicasev2/banksupply?";// 佣金账户补填
	private static String bandBankCard = UrlConstant.IP + "Apicasev2/bindbankcard?";// 绑定银行卡

	/**
	 * 查询活动权限及用户信息
	 */
	public static MaterialProgress checkGrtPermission(int uid, String utk, String acid) {
		// The top-level "status" goes to setStat, while the "status" inside "data" goes to
		// setStatus, so the bean carries two separate codes. A missing top-level "status" throws
		// and leaves every field at its default.
		MaterialProgress materialProgress = new MaterialProgress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("acid", acid);
		String result = HttpDataUtil.HttpDataforGet(grt_limit_url, map);
		try {
			JSONObject object = new JSONObject(result);
			materialProgress.setStat(object.getInt("status"));
			if (object.has("data")) {
				// "data" is read with optString and parsed again, so either an object (whose
				// string form is reparsed) or a JSON string holding one is accepted. A missing
				// "data" is skipped by the has() check above.
				JSONObject dataObject = new JSONObject(object.optString("data"));
				materialProgress.setIsshow(dataObject.optInt("isshow"));
				materialProgress.setStatus(dataObject.optInt("status"));
				materialProgress.setWay(dataObject.optInt("way"));
				materialProgress.setAcid(dataObject.optString("acid"));
				materialProgress.setMsg(dataObject.optString("msg"));
				// userinfo is optional; when it is absent, name, phone and idcard stay unset.
				if (dataObject.has("userinfo")) {
					JSONObject jsonObject = dataObject.getJSONObject("userinfo");
					materialProgress.setUsername(jsonObject.optString("name"));
					materialProgress.setUserphone(jsonObject.optString("phone"));
					materialProgress.setUserIdcard(jsonObject.optString("idcard"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return materialProgress;
	}

	/**
	 * 查询活动权限及用户信息（v2接口）
	 */
	public static MaterialProgress checkGrtPermission2(int uid, String utk, String acid) {
		// Parses exactly as checkGrtPermission does and differs only in the endpoint, so the two
		// parsers stay identical only if they are edited together.
		MaterialProgress materialProgress = new MaterialProgress();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("acid", acid);
		String result = HttpDataUtil.HttpDataforGet(grt_limit_url2, map);
		try {
			JSONObject object = new JSONObject(result);
			materialProgress.setStat(object.getInt("status"));
			if (object.has("data")) {
				JSONObject dataObject = new JSONObject(object.optString("data"));
				materialProgress.setIsshow(dataObject.optInt("isshow"));
				materialProgress.setStatus(dataObject.optInt("status"));
				materialProgress.setWay(dataObject.optInt("way"));
				materialProgress.setAcid(dataObject.optString("acid"));
				materialProgress.setMsg(dataObject.optString("msg"));
				if (dataObject.has("userinfo")) {
					JSONObject jsonObject = dataObject.getJSONObject("userinfo");
					materialProgress.setUsername(jsonObject.optString("name"));
					materialProgress.setUserphone(jsonObject.optString("phone"));
					materialProgress.setUserIdcard(jsonObject.optString("idcard"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return materialProgress;
	}

	/**
	 * Builds the option tree for the case form: "zhenduan" becomes the treatment list and
	 * "suifang" the visit list, each shaped as key, then val entries, then option strings. Status
	 * and msg are stored before the status check, so a non-zero status returns them with both
	 * lists unset.
	 */
	public static OptionBean getCsOption(int uid, String utk) {
		OptionBean optionBean = new OptionBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		String result = HttpDataUtil.getJSONData(cs_options_url, map);
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			optionBean.setStatus(status);
			optionBean.setMsg(object.optString("msg"));
			if (status == 0) {
				JSONObject jsonObject = new JSONObject(object.getString("data"));
				JSONArray zJsonArray = jsonObject.optJSONArray("zhenduan");
				List<TreatmentBean> treatmentList = new ArrayList<TreatmentBean>();
				for (int i = 0; i < zJsonArray.length(); i++) {
					TreatmentBean treatmentBean = new TreatmentBean();
					JSONObject optionObject = (JSONObject) zJsonArray.opt(i);
					treatmentBean.setKey(optionObject.optString("key"));
					JSONArray valueArray = optionObject.optJSONArray("val");
					List<SingleBean> singleList = new ArrayList<SingleBean>();
					for (int j = 0; j < valueArray.length(); j++) {
						SingleBean singleBean = new SingleBean();
						JSONObject obj = (JSONObject) valueArray.opt(j);
						singleBean.setKey(obj.optString("key"));
						singleBean.setIsmust(obj.optString("ismust"));
						singleBean.setWay(obj.optInt("way"));
						// Both setters read the same "way" key, so for example "way": 2 gives way
						// 2 and cur_way 2. A freshly fetched option therefore always has equal
						// values, whereas getCaseDetail reads them from separate keys.
						singleBean.setCur_way(obj.optInt("way"));
						singleBean.setPlaceholder(obj.optString("placeholder"));
						JSONArray JSONArray = obj.optJSONArray("option");
						List<String> list = new ArrayList<String>();
						// Option strings keep server order, and an empty "option" array gives an
						// empty opts list.
						for (int k = 0; k < JSONArray.length(); k++) {
							list.add(JSONArray.getString(k));
						}
						singleBean.setOpts(list);
						singleList.add(singleBean);
					}
					treatmentBean.setSingleList(singleList);
					treatmentList.add(treatmentBean);
				}
				optionBean.setTreatmentList(treatmentList);
				// The same nested parsing as the zhenduan loop, applied to "suifang"; the two
				// loops share no code, so a field added to one is not picked up by the other.
				JSONArray sJsonArray = jsonObject.optJSONArray("suifang");
				List<TreatmentBean> visitList = new ArrayList<TreatmentBean>();
				for (int i = 0; i < sJsonArray.length(); i++) {
					TreatmentBean treatmentBean = new TreatmentBean();
					JSONObject optionObject = (JSONObject) sJsonArray.opt(i);
					treatmentBean.setKey(optionObject.optString("key"));
					JSONArray valueArray = optionObject.optJSONArray("val");
					List<SingleBean> singleList = new ArrayList<SingleBean>();
					for (int j = 0; j < valueArray.length(); j++) {
						SingleBean singleBean = new SingleBean();
						JSONObject obj = (JSONObject) valueArray.opt(j);
						singleBean.setKey(obj.optString("key"));
						singleBean.setIsmust(obj.optString("ismust"));
						singleBean.setWay(obj.optInt("way"));
						singleBean.setCur_way(obj.optInt("way"));
						singleBean.setPlaceholder(obj.optString("placeholder"));
						JSONArray JSONArray = obj.optJSONArray("option");
						List<String> list = new ArrayList<String>();
						for (int k = 0; k < JSONArray.length(); k++) {
							list.add(JSONArray.getString(k));
						}
						singleBean.setOpts(list);
						singleList.add(singleBean);
					}
					treatmentBean.setSingleList(singleList);
					visitList.add(treatmentBean);
				}
				optionBean.setVisitList(visitList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return optionBean;
	}

	/**
	 * Sends the activity id, a patient-name string and the page number cpage, and turns "caselist"
	 * into PatientBeans. The top-level status is not stored, so callers see only whether list is
	 * set: on a non-zero status both list and explainurl stay unset.
	 */
	public static MyCaseListBean getMyCaseList(int uid, String utk, String acid, String patname, int cpage) {
		MyCaseListBean myCaseListBean = new MyCaseListBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("acid", acid);
		map.put("patname", patname);
		map.put("cpage", "" + cpage);
		String result = HttpDataUtil.getJSONData(cs_grtlist_url, map);
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			if (status == 0) {
				JSONObject jsonObject = new JSONObject(object.getString("data"));
				JSONArray jsonArray = jsonObject.getJSONArray("caselist");
				List<PatientBean> list = new ArrayList<PatientBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					PatientBean grtBean = new PatientBean();
					grtBean.setID(obj.optString("ID"));
					grtBean.setIsShow(obj.optString("IsShow"));
					grtBean.setAdvise(obj.optString("advise"));
					grtBean.setCaseStep(obj.optString("CaseStep"));
					grtBean.setPayStatus(obj.optString("PayStatus"));
					grtBean.setPatid(obj.optString("patid"));
					grtBean.setAcid(obj.optString("acid"));
					grtBean.setPatientName(obj.optString("PatientName"));
					grtBean.setPatImg(obj.optString("PatImg"));
					grtBean.setGender(obj.optString("Gender"));
					grtBean.setPatAge(obj.optString("PatAge"));
					// The list response carries the tumour type under "kind", while
					// getSingleStatus reads "TumourKind" into the same setter.
					grtBean.setTumourKind(obj.optString("kind"));
					grtBean.setGetItTime(obj.optString("GetItTime"));
					grtBean.setStatusName(obj.optString("StatusName"));
					list.add(grtBean);
				}
				// explainurl is read only after the whole caselist has parsed, so a failure inside
				// the loop leaves both it and the list unset.
				myCaseListBean.setList(list);
				myCaseListBean.setExplainurl(jsonObject.optString("explainurl"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myCaseListBean;
	}

	/**
	 * Returns the server's status code, or -1 when the response can't be parsed or lacks "status".
	 * Only userid, patid and a fixed deltype of "1" are sent; no token goes into this request.
	 */
	public static int deletePatient(int uid, String patid) {
		int status = -1;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("patid", patid);
		map.put("deltype", String.valueOf(1));
		String result = HttpDataUtil.HttpDataforGet(deletePat, map);
		try {
			JSONObject object = new JSONObject(result);
			status = object.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 授权接口
	 */
	public static CommonBean emPower(int uid, String utk, String acid) {
		CommonBean commonBean = new CommonBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("acid", acid);
		String result = HttpDataUtil.HttpDataforGet(empower_url, map);
		try {
			// msg is read with getString, so a missing "msg" throws after status is already set,
			// leaving a bean with a status and no message.
			JSONObject json = new JSONObject(result);
			commonBean.setStatus(json.getInt("status"));
			commonBean.setMsg(json.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commonBean;
	}

	/**
	 * Builds the full case record: patient fields from "data", then one ZdBean per "zhenduan"
	 * entry and one SfBean per "suifang" entry, each holding treatment groups and pictures. Status
	 * and msg are set before "data" is touched, and "data" is parsed whatever the status, so an
	 * error response without "data" returns only status and msg.
	 */
	public static CsDetailBean getCaseDetail(Context context, int uid, String utk, String caseid) {
		CsDetailBean detailBean = new CsDetailBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("caseid", caseid);
		String result = HttpDataUtil.HttpDataforGet(cs_detial_url, map);
		try {
			JSONObject mJsonObject = new JSONObject(result);
			detailBean.setStatus(mJsonObject.optInt("status"));
			detailBean.setMsg(mJsonObject.optString("msg"));
			JSONObject jsonObject = new JSONObject(mJsonObject.getString("data"));
			detailBean.setGender(jsonObject.optString("Gender"));
			detailBean.setAdvise(jsonObject.optString("advise"));
			detailBean.setGuid(jsonObject.optString("Guid"));
			detailBean.setID(jsonObject.optString("ID"));
			detailBean.setIsShow(jsonObject.optString("IsShow"));
			detailBean.setPayStatus(jsonObject.optString("PayStatus"));
			detailBean.setPatid(jsonObject.optString("patid"));
			detailBean.setPatientName(jsonObject.optString("PatientName"));
			detailBean.setPatImg(jsonObject.optString("PatImg"));
			detailBean.setPatAge(jsonObject.optString("PatAge"));
			detailBean.setGetItTime(jsonObject.optString("GetItTime"));

			// 诊断
			JSONArray zdJsonArray = jsonObject.getJSONArray("zhenduan");
			List<ZdBean> zdList = new ArrayList<ZdBean>();
			// 诊断数据
			for (int a = 0; a < zdJsonArray.length(); a++) {
				JSONObject obj = (JSONObject) zdJsonArray.get(a);
				ZdBean bean = new ZdBean();
				bean.setId(obj.optString("id"));
				String id = obj.optString("id");
				// The hide flag is not in the response: it is loaded from SharedPreferences under
				// the entry's id. It therefore persists between calls, and diagnosis and follow-up
				// entries share one key space.
				bean.setHide(SharedPreferenceUtil.getInstance(context).loadBooleanPrefer(id));
				bean.setOrder(obj.optString("order"));
				bean.setIspay(obj.optString("ispay"));
				bean.setStatus(obj.optString("status"));

				JSONArray jsonArray = obj.getJSONArray("data");
				List<TreatmentBean> list = new ArrayList<TreatmentBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					TreatmentBean grtCsBean = new TreatmentBean();
					grtCsBean.setKey(object.optString("key"));
					JSONArray valuesArray = object.getJSONArray("val");
					List<SingleBean> valueList = new ArrayList<SingleBean>();
					for (int j = 0; j < valuesArray.length(); j++) {
						JSONObject values = (JSONObject) valuesArray.get(j);
						SingleBean grtCsValueBean = new SingleBean();
						grtCsValueBean.setKey(values.optString("key"));
						grtCsValueBean.setVal(values.optString("val"));
						// A value beginning with "其他-" is also copied into otherVal; for example,
						// val "其他-xyz" gives both val and otherVal "其他-xyz". Other values leave
						// otherVal unset.
						if (values.optString("val").startsWith("其他-")) {
							grtCsValueBean.setOtherVal(values.optString("val"));
						}
						// optInt falls back to 0 when "cur_way" or "way" is missing or not numeric.
						grtCsValueBean.setCur_way(values.optInt("cur_way"));
						grtCsValueBean.setWay(values.optInt("way"));
						grtCsValueBean.setIsmust(values.optString("ismust"));
						valueList.add(grtCsValueBean);
					}
					grtCsBean.setSingleList(valueList);
					list.add(grtCsBean);
				}
				bean.setTreatments(list);
				JSONArray picArray = obj.getJSONArray("picinfo");
				List<PicBean> picList = new ArrayList<PicBean>();
				for (int p = 0; p < picArray.length(); p++) {
					JSONObject obj2 = (JSONObject) picArray.get(p);
					PicBean healthPhotoBean = new PicBean();
					healthPhotoBean.setPicId(obj2.optString("id"));
					healthPhotoBean.setPicName(obj2.optString("picname"));
					healthPhotoBean.setGuid(obj2.optString("Guid"));
					healthPhotoBean.setFilepath(obj2.optString("AccesseryName"));
					// Every picture read here gets isupload 1, whatever the response says, and its
					// filepath comes from "AccesseryName".
					healthPhotoBean.setIsupload(1);
					picList.add(healthPhotoBean);
				}
				bean.setPics(picList);
				zdList.add(bean);
			}
			detailBean.setZdList(zdList);

			// 随访
			JSONArray sfJsonArray = jsonObject.getJSONArray("suifang");
			List<SfBean> sfList = new ArrayList<SfBean>();
			// 随访数据
			for (int a = 0; a < sfJsonArray.length(); a++) {
				JSONObject obj = (JSONObject) sfJsonArray.get(a);
				SfBean bean = new SfBean();
				bean.setId(obj.optString("id"));
				String id = obj.optString("id");
				bean.setHide(SharedPreferenceUtil.getInstance(context).loadBooleanPrefer(id));
				bean.setOrder(obj.optString("order"));
				bean.setIspay(obj.optString("ispay"));
				bean.setStatus(obj.optString("status"));
				JSONArray jsonArray = obj.getJSONArray("data");
				List<TreatmentBean> list = new ArrayList<TreatmentBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					TreatmentBean grtCsBean = new TreatmentBean();
					grtCsBean.setKey(object.optString("key"));
					JSONArray valuesArray = object.getJSONArray("val");
					List<SingleBean> valueList = new ArrayList<SingleBean>();
					for (int j = 0; j < valuesArray.length(); j++) {
						JSONObject values = (JSONObject) valuesArray.get(j);
						SingleBean grtCsValueBean = new SingleBean();
						grtCsValueBean.setKey(values.optString("key"));
						grtCsValueBean.setVal(values.optString("val"));
						if (values.optString("val").startsWith("其他-")) {
							grtCsValueBean.setOtherVal(values.optString("val"));
						}
						grtCsValueBean.setCur_way(values.optInt("cur_way"));
						// Both "way" and "cur_way" use optInt, which falls back to 0.
						grtCsValueBean.setWay(values.optInt("way"));
						grtCsValueBean.setIsmust(values.optString("ismust"));
						valueList.add(grtCsValueBean);
					}
					grtCsBean.setSingleList(valueList);
					list.add(grtCsBean);
				}
				bean.setTreatments(list);
				JSONArray picArray = obj.getJSONArray("picinfo");
				List<PicBean> picList = new ArrayList<PicBean>();
				for (int p = 0; p < picArray.length(); p++) {
					JSONObject obj2 = (JSONObject) picArray.get(p);
					PicBean healthPhotoBean = new PicBean();
					healthPhotoBean.setPicId(obj2.optString("id"));
					healthPhotoBean.setPicName(obj2.optString("picname"));
					healthPhotoBean.setGuid(obj2.optString("Guid"));
					healthPhotoBean.setFilepath(obj2.optString("AccesseryName"));
					healthPhotoBean.setIsupload(1);
					picList.add(healthPhotoBean);
				}
				bean.setPics(picList);
				sfList.add(bean);
			}
			detailBean.setSfList(sfList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detailBean;
	}

	/**
	 * 保存信息
	 * 
	 * @param patinfo
	 *            表单信息
	 */
	public static CommonBean offerData(int uid, String utk, String patid, String acid, int savetype, String patinfo,
			String zhenduan, String suifang) {
		// acid, savetype and patinfo are always sent, while patid, zhenduan and suifang are left
		// out when empty. For example, patid "" sends no patid key at all.
		CommonBean commonBean = new CommonBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		if (!patid.equals("")) {
			map.put("patid", patid);
		}
		map.put("acid", acid);
		map.put("savetype", "" + savetype);
		map.put("patinfo", patinfo);
		if (!zhenduan.equals("")) {
			map.put("zhenduan", zhenduan);
		}
		if (!suifang.equals("")) {
			map.put("suifang", suifang);
		}
		String result = HttpDataUtil.HttpDataforGet(cs_offer_url, map);
		try {
			JSONObject json = new JSONObject(result);
			commonBean.setStatus(json.getInt("status"));
			commonBean.setMsg(json.optString("msg"));
			// After status and msg, "data" supplies the patid and caseid returned for the saved
			// case. If "data" is missing, getString throws and is caught below, leaving status and
			// msg set.
			JSONObject jsonObject = new JSONObject(json.getString("data"));
			commonBean.setPatid(jsonObject.optString("patid"));
			commonBean.setCaseid(jsonObject.optString("caseid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commonBean;
	}

	/**
	 * Fetches one case by caseid. The top-level status is checked but not stored, so a non-zero
	 * status returns a bean with every field unset. Unlike the list, this reads "TumourKind",
	 * "PatType" and "TreatmentPlan".
	 */
	public static PatientBean getSingleStatus(int uid, String utk, String caseid) {
		PatientBean grtBean = new PatientBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("caseid", caseid);
		String result = HttpDataUtil.HttpDataforGet(grt_single_status, map);
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			if (status == 0) {
				JSONObject jsonObject = new JSONObject(json.getString("data"));
				grtBean.setID(jsonObject.optString("ID"));
				grtBean.setIsShow(jsonObject.optString("IsShow"));
				grtBean.setPatientName(jsonObject.optString("PatientName"));
				grtBean.setStatusName(jsonObject.optString("StatusName"));
				grtBean.setCaseStep(jsonObject.optString("CaseStep"));
				grtBean.setPatImg(jsonObject.optString("PatImg"));
				grtBean.setPatid(jsonObject.optString("patid"));
				grtBean.setGender(jsonObject.optString("Gender"));
				grtBean.setPatAge(jsonObject.optString("PatAge"));
				grtBean.setTumourKind(jsonObject.optString("TumourKind"));
				grtBean.setGetItTime(jsonObject.optString("GetItTime"));
				grtBean.setPatType(jsonObject.optString("PatType"));
				grtBean.setTreatmentPlan(jsonObject.optString("TreatmentPlan"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return grtBean;
	}

	/**
	 * Sends courseid and returns status and msg; a missing "status" leaves both unset.
	 */
	public static CommonBean deleteCycle(int uid, String utk, String courseid) {
		CommonBean commonBean = new CommonBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("courseid", courseid);
		String result = HttpDataUtil.HttpDataforGet(grt_delete_cycle, map);
		try {
			JSONObject json = new JSONObject(result);
			commonBean.setStatus(json.getInt("status"));
			commonBean.setMsg(json.optString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commonBean;
	}

	/**
	 * Unlike the other methods, returns null when the response is null or empty, so callers must
	 * null-check. A non-empty response always yields a bean, even if parsing then fails.
	 */
	public static CommonBean bindBankZh(int uid, String utk, String subname) {
		CommonBean commonBean = null;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("subname", subname);
		String result = HttpDataUtil.HttpDataforGet(grt_bind_zh, map);
		try {
			// The null test comes before equals, so a null result never reaches the JSONObject
			// constructor.
			if (result != null && !result.equals("")) {
				commonBean = new CommonBean();
				JSONObject json = new JSONObject(result);
				commonBean.setStatus(json.getInt("status"));
				commonBean.setMsg(json.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commonBean;
	}

	/**
	 * Sends seven form fields plus userid and usertoken, and returns status and msg. msg uses
	 * getString, so a response lacking it keeps only the status.
	 */
	public static BindBean GrtbindBank(int uid, String utk, String name, String idcardno, String bankname,
			String subname, String bankcardno, String phone, String code) {
		BindBean bindBean = new BindBean();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "" + uid);
		map.put("usertoken", utk);
		map.put("name", name);
		map.put("idcardno", idcardno);
		map.put("bankname", bankname);
		map.put("subname", subname);
		map.put("bankcardno", bankcardno);
		map.put("phone", phone);
		map.put("code", code);
		String result = HttpDataUtil.HttpDataforGet(bandBankCard, map);
		try {
			JSONObject json = new JSONObject(result);
			bindBean.setStatus(json.getInt("status"));
			bindBean.setMsg(json.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bindBean;
	}

}
