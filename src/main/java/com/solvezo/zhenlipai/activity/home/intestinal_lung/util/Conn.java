/*
 * Wraps each server endpoint used by this screen group in one static call. Most methods put their
 * arguments into a string map, pass it with a fixed address to HttpDataUtil.HttpDataforGet, parse
 * the reply text with org.json and copy fields into a new bean or a status int; getCfCountArea
 * passes no map at all. The methods share nothing but the address fields. On a JSONException (in
 * getCaseDetail also a NumberFormatException) the trace is printed and the caller still gets the
 * object as filled so far, so a parse failure looks like a reply with missing fields. The ids
 * chain: savePatInfo yields a patid, savePrescriptionInfo takes a patid and yields a caseid, and
 * the case, withdrawal and status calls take a caseid.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CaseBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CountAreaBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CycleBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.StageBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithdrawalStateBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conn {
	/**
	 * Every address below is this base plus a path ending in "?". IP must stay declared above
	 * them, since static fields are initialized in textual order and each address reads IP when it
	 * is built.
	 */
	private static final String IP=UrlConstant.IP;
	private static String getIspermission=IP+"Apicasev2/limitcf?";
	private static String getIspermission2=IP+"Apicasev2/limitdy?";
	private static String getQiNiuToken2=IP+"Apicasev2/gettuken?";
	private static String getPatOptionInfo=IP+"Apicasev2/typeselect?";
	private static String getcfCount=IP+"Apicasev2/selectnum?";
	private static String patIsExit=IP+"Apicasev2/searchpatname?";
	private static String savePatInfo=IP+"Apicasev2/patsave?";
	private static String savePrescription=IP+"Apicasev2/recipelsave?";
	private static String uploadPrescription=IP+"Apicasev2/casefinish?";
	private static String getMyPatList=IP+"Apicasev2/mycase?";
	private static String deletePat=IP+"Apiwechat/delpatv2?";
	private static String getCaseDetial=IP+"Apicasev2/caseinfo?";
	private static String bandBankCard=IP+"Apicasev2/bindbankcard?";
	private static String applyTixian=IP+"Apicasev2/withdrawal?";
	private static String getTixianDetail=IP+"Apicasev2/withdrawaldetail?";
	private static String deletePic=IP+"Apicasev2/delpic?";
	private static String updateSingleCasestatus=IP+"Apicasev2/getcasestatus?";
	private static String empower_url=IP+"Apicasev2/empower?";
	/**
	 * Returns the reply's "token" only when its status is 0; otherwise, or when the reply cannot
	 * be parsed, the caller gets the empty starting value.
	 */
	public static String getQiniuToken2(int userid, String usertoken){
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		String getQiniuToken2=HttpDataUtil.HttpDataforGet(getQiNiuToken2, map);
		String token="";
		try {
			JSONObject object=new JSONObject(getQiniuToken2);
			// getInt throws when "status" is absent, which jumps to the catch and leaves token
			// empty.
			if (object.getInt("status")==0) {
				token=object.getString("token");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return token;
	}	
	/**
	 * Fills a MaterialProgress for the given acid. optInt and optString give defaults instead of
	 * throwing, so a reply without "data" still returns a bean with only stat set.
	 */
	public static MaterialProgress checkPermission(int userid, String usertoken, String acid){
		MaterialProgress materialProgress=new MaterialProgress();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		String permission=HttpDataUtil.HttpDataforGet(getIspermission, map);
		try {
			JSONObject object=new JSONObject(permission);
			// The reply's outer status goes to setStat, while the status inside data goes to
			// setStatus; they are separate fields.
			materialProgress.setStat(object.optInt("status"));
			if (object.has("data")) {
				// optString turns a nested object back into its JSON text, which is parsed again
				// here; a data value that is not an object throws and leaves only stat filled.
				JSONObject object2=new JSONObject(object.optString("data"));
				materialProgress.setIsshow(object2.optInt("isshow"));
				materialProgress.setStatus(object2.optInt("status"));
				materialProgress.setWay(object2.optInt("way"));
				materialProgress.setAcid(object2.optString("acid"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return materialProgress;
	}	
	/**
	 * Same parsing as checkPermission, but against the limitdy address, and it also copies msg
	 * from data.
	 */
	public static MaterialProgress checkPermissionV2(int userid, String usertoken, String acid){
		MaterialProgress materialProgress=new MaterialProgress();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		String permission=HttpDataUtil.HttpDataforGet(getIspermission2, map);
		try {
			JSONObject object=new JSONObject(permission);
			materialProgress.setStat(object.optInt("status"));
			if (object.has("data")) {
				JSONObject object2=new JSONObject(object.optString("data"));
				materialProgress.setIsshow(object2.optInt("isshow"));
				materialProgress.setStatus(object2.optInt("status"));
				materialProgress.setWay(object2.optInt("way"));
				materialProgress.setAcid(object2.optString("acid"));
				materialProgress.setMsg(object2.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return materialProgress;
	}	
	/**
	 * Makes one OptionBean per key of the data object, and each key's value must hold "type" and
	 * "plan" arrays of strings. Example: {"A":{"type":["x"],"plan":["p","q"]}} gives one bean
	 * named A with typeList [x] and planList [p, q]. If an entry lacks either array, the exception
	 * stops the loop, but beans already added stay in the returned list.
	 */
	public static List<OptionBean> getOptionInfo(int userid, String usertoken){
		List<OptionBean> list=new ArrayList<>();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		String OptionInfo=HttpDataUtil.HttpDataforGet(getPatOptionInfo, map);	
		try {
			JSONObject object=new JSONObject(OptionInfo);
			if (object.getInt("status")==0) {
				JSONObject jsonObject2=new JSONObject(object.getString("data"));
				// Bean order follows the key order of JSONObject.keys(), not a sort.
				Iterator<String> iterator=jsonObject2.keys();
				while (iterator.hasNext()) {
					String key=iterator.next();
					OptionBean bean=new OptionBean();
					bean.setName(key);
					List<String> typeList=new ArrayList<>();
					List<String> planList=new ArrayList<>();
					JSONObject jsonObject3=new JSONObject(jsonObject2.getString(key));
					JSONArray typeArray=jsonObject3.getJSONArray("type");
					for (int i = 0; i < typeArray.length(); i++) {
						typeList.add(typeArray.getString(i));
					}
					bean.setTypeList(typeList);
					JSONArray planArray=jsonObject3.getJSONArray("plan");
					for (int i2 = 0; i2 < planArray.length(); i2++) {
						planList.add(planArray.getString(i2));
					}
					bean.setPlanList(planList);
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Reads a range from a numeric data array and sends no parameters. Example: [3,10] sets mim 3
	 * and max 10; a one-element array leaves both at the bean's defaults; elements past the second
	 * are ignored.
	 */
	public static CountAreaBean getCfCountArea(){
		CountAreaBean bean=new CountAreaBean();
		String cfCount=HttpDataUtil.HttpDataforGet(getcfCount, null);			
		try {
			JSONObject jsonObject=new JSONObject(cfCount);
			if (jsonObject.getInt("status")==0) {
				JSONArray array=jsonObject.getJSONArray("data");
				List<Integer> intList=new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					intList.add(array.getInt(i));
				}
				if (intList.size()>1) {
					bean.setMim(intList.get(0));
					bean.setMax(intList.get(1));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}	
	/**
	 * Asks the server about a patient with these details and returns only its status and msg.
	 * patid is sent only when isEdit is true, so the same call serves new and edited patients.
	 */
	public static CommonBean isExitPatient(int userid, String usertoken, String acid, String patname, String sex, String age, String patid, boolean isEdit){
		CommonBean bean=new CommonBean();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		map.put("patname", patname);
		// sex must not be null: equals would throw a NullPointerException, which the catch does
		// not handle. "女" sends 0, "男" sends 1, and any other text leaves sex out of the request.
		if (sex.equals("女")) {
			map.put("sex", "0");
		}else if (sex.equals("男")) {
			map.put("sex", "1");
		}
		map.put("age", age);
		if (isEdit) {
			map.put("patid", patid);
		}
		String isExit=HttpDataUtil.HttpDataforGet(patIsExit, map);
		try {
			JSONObject jsonObject=new JSONObject(isExit);
			jsonObject.getInt("status");
			bean.setStatus(jsonObject.getInt("status"));
			bean.setMsg(jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * patinfo and picinfo are passed on as given; patid is sent only when editing. The patid read
	 * back from data lets a newly created patient get its id.
	 */
	public static CommonBean savePatInfo(int userid, String usertoken, String acid, String patid, String patinfo, String picinfo, boolean isEdit){
		CommonBean bean=new CommonBean();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		if (isEdit) {
			map.put("patid", patid);
		}
		map.put("patinfo", patinfo);
		map.put("picinfo", picinfo);
		String savePat=HttpDataUtil.HttpDataforGet(savePatInfo, map);
		try {
			JSONObject jsonObject=new JSONObject(savePat);
			bean.setStatus(jsonObject.getInt("status"));
			bean.setMsg(jsonObject.getString("msg"));
			// status and msg are already set by this point, so a reply without data, or with data
			// lacking patid, still returns them.
			if (jsonObject.has("data")) {
				JSONObject jsonObject2=new JSONObject(jsonObject.getString("data"));
				bean.setPatid(jsonObject2.getString("patid"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Saves the prescription text chufang for patid, passing delid through unchanged; the caseid
	 * read back from data is what the case calls below take.
	 */
	public static CommonBean savePrescriptionInfo(int userid, String usertoken, String patid, String chufang, String delid){
		CommonBean bean=new CommonBean();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("patid", patid);
		map.put("chufang", chufang);
		map.put("delid", delid);
		String saveCf=HttpDataUtil.HttpDataforGet(savePrescription, map);
		try {
			JSONObject jsonObject=new JSONObject(saveCf);
			bean.setStatus(jsonObject.getInt("status"));
			bean.setMsg(jsonObject.getString("msg"));
			if (jsonObject.has("data")) {
				JSONObject jsonObject2=new JSONObject(jsonObject.getString("data"));
				bean.setCaseid(jsonObject2.getString("caseid"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * step is sent as decimal text, so step 2 goes out as "2"; only status and msg are read back.
	 */
	public static CommonBean uploadPrescriptionInfo(int userid, String usertoken, String caseid, int step){
		CommonBean bean=new CommonBean();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		map.put("step", step+"");
		String saveCf=HttpDataUtil.HttpDataforGet(uploadPrescription, map);
		try {
			JSONObject jsonObject=new JSONObject(saveCf);
			bean.setStatus(jsonObject.getInt("status"));
			bean.setMsg(jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Fetches page cpage of cases. patname is sent only when isSearch is true, so a plain listing
	 * ignores it. When status is not 0, neither the list nor xieyi is set and the caller sees the
	 * bean's defaults.
	 */
	public static MyCaseListBean getMyCaseList(int userid, String usertoken, String acid, String patname, int cpage, boolean isSearch){
		MyCaseListBean myCaseListBean=new MyCaseListBean();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		if (isSearch) {
			map.put("patname", patname);
		}
		map.put("cpage", cpage+"");
		String CaseList=HttpDataUtil.HttpDataforGet(getMyPatList, map);
		try {
			JSONObject jsonObject=new JSONObject(CaseList);
			if (jsonObject.getInt("status")==0) {
				JSONObject jsonObject2=new JSONObject(jsonObject.getString("data"));
				JSONArray array=jsonObject2.getJSONArray("caselist");
				List<PatientBean> list=new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					// Each caselist entry must be a JSON object: the cast throws
					// ClassCastException, which the JSONException catch does not cover.
					JSONObject jsonObject3=(JSONObject) array.get(i);
					PatientBean bean=new PatientBean();
					bean.setID(jsonObject3.optString("ID"));
					bean.setIsShow(jsonObject3.optString("IsShow"));
					bean.setAdvise(jsonObject3.optString("advise"));
					bean.setCaseStep(jsonObject3.optString("CaseStep"));
					bean.setPayStatus(jsonObject3.optString("PayStatus"));
					bean.setPatid(jsonObject3.optString("patid"));
					bean.setPatientName(jsonObject3.optString("PatientName"));
					bean.setPatImg(jsonObject3.optString("PatImg"));
					bean.setGender(jsonObject3.optString("Gender"));
					bean.setPatAge(jsonObject3.optString("PatAge"));
					bean.setTumourKind(jsonObject3.optString("TumourKind"));
					bean.setGetItTime(jsonObject3.optString("GetItTime"));
					bean.setStatusName(jsonObject3.optString("StatusName"));
					list.add(bean);
				}
				myCaseListBean.setList(list);
				myCaseListBean.setXieyi(jsonObject2.optString("xieyi"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myCaseListBean;
	}
	/**
	 * Sends userid, patid and a fixed deltype of 1, with no token. Returns the server's status, or
	 * -1 when the reply cannot be parsed or has no status.
	 */
	public static int deletePatient(int userid, String patid){
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("patid", patid);
		map.put("deltype",String.valueOf(1));
		String delData=HttpDataUtil.HttpDataforGet(deletePat, map);
		int status=-1;
		try {
			JSONObject jsonObject=new JSONObject(delData);
			status=jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	/**
	 * Builds a CaseBean holding a PatientBean with the patient's pictures and a stage list, where
	 * each stage holds cycles and each cycle holds prescription pictures. ID, IsShow, CaseStep and
	 * patid are copied into both beans. Top-level fields use opt and tolerate gaps, but the four
	 * arrays and each stage and cycle field use get and throw when missing. The patient bean is
	 * attached before the stages are parsed, so a failure there returns a bean with the patient
	 * and no stage list.
	 */
	public static CaseBean getCaseDetail(int userid, String usertoken, String caseid){
		CaseBean bean=new CaseBean();
		HashMap<String, String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		String CaseDetial=HttpDataUtil.HttpDataforGet(getCaseDetial, map);
		try {
			JSONObject jsonObject=new JSONObject(CaseDetial);
			if (jsonObject.getInt("status")==0) {
				JSONObject object=new JSONObject(jsonObject.getString("data"));
				bean.setId(object.optString("ID"));
				bean.setGuid(object.optString("Guid"));
				bean.setPatid(object.optString("patid"));
				bean.setIsShow(object.optString("IsShow"));
				bean.setIsShow2(object.optString("IsShow2"));
				bean.setPayStatus(object.optString("PayStatus"));
				bean.setAdvise(object.optString("advise"));
				bean.setCaseStep(object.optString("CaseStep"));
				bean.setIsold(object.optInt("isold"));
				bean.setSelecton(object.optInt("selecton"));
				PatientBean bean2=new PatientBean();
				bean2.setID(object.optString("ID"));
				bean2.setIsShow(object.optString("IsShow"));
				bean2.setPatientName(object.optString("PatientName"));
				bean2.setCaseStep(object.optString("CaseStep"));
				bean2.setPatImg(object.optString("PatImg"));	
				bean2.setPatid(object.optString("patid"));
				bean2.setGender(object.optString("Gender"));
				bean2.setPatAge(object.optString("PatAge"));
				bean2.setTumourKind(object.optString("TumourKind"));
				bean2.setGetItTime(object.optString("GetItTime"));
				bean2.setPatType(object.optString("PatType"));
				bean2.setTreatmentPlan(object.optString("TreatmentPlan"));
				
				JSONArray patPicArray=object.getJSONArray("patpic");
				List<PicBean> patPicList=new ArrayList<>();
				for (int i = 0; i < patPicArray.length(); i++) {
					JSONObject object2=(JSONObject) patPicArray.get(i);
					PicBean bean3=new PicBean();
					bean3.setPicId(object2.optString("id"));
					bean3.setGuid(object2.optString("Guid"));
					// Every picture read back from the server is flagged with isupload 1, here and
					// for the prescription pictures below.
					bean3.setIsupload(1);
					bean3.setFilepath(object2.optString("AccesseryName"));
					patPicList.add(bean3);
				}
				bean2.setPicList(patPicList);
				bean.setPatientBean(bean2);
				
				// Example: one "jieduan" entry whose "zhouqi" holds two cycles with three
				// "chufangpic" entries each becomes one StageBean with two CycleBeans of three
				// PicBeans each.
				JSONArray stageArray=object.getJSONArray("jieduan");				
				List<StageBean> stageList=new ArrayList<>();
				for (int i = 0; i < stageArray.length(); i++) {
					JSONObject object3=(JSONObject) stageArray.get(i);
					StageBean bean4=new StageBean();
					bean4.setStageId(object3.getString("id"));
					bean4.setStageNumber(object3.getString("jieduan"));
					JSONArray cycleArray=object3.getJSONArray("zhouqi");
					List<CycleBean> cycleList=new ArrayList<>();
					for (int j = 0; j < cycleArray.length(); j++) {
						CycleBean cycleBean=new CycleBean();
						JSONObject object4=(JSONObject) cycleArray.get(j);
						cycleBean.setId(object4.getString("id"));
						cycleBean.setDate(object4.getString("riqi"));
						// "zhishu" comes as a string and goes through Integer.parseInt. A
						// non-numeric value throws NumberFormatException, which the catch below
						// handles like a JSONException.
						cycleBean.setNumber(Integer.parseInt(object4.getString("zhishu")));
						cycleBean.setIspay(object4.optInt("ispay"));
						
						JSONArray ChufangPicArray=object4.getJSONArray("chufangpic");
						List<PicBean> ChufangPicList=new ArrayList<>();
						for (int k = 0; k < ChufangPicArray.length(); k++) {
							JSONObject object5=(JSONObject) ChufangPicArray.get(k);
							PicBean bean5=new PicBean();
							bean5.setPicId(object5.optString("id"));
							bean5.setGuid(object5.optString("Guid"));
							bean5.setFilepath(object5.optString("AccesseryName"));
							bean5.setIsupload(1);
							ChufangPicList.add(bean5);
						}
						cycleBean.setPics(ChufangPicList);
						
						cycleList.add(cycleBean);
					}
					bean4.setCycleList(cycleList);
					stageList.add(bean4);
				}
				bean.setStageList(stageList);
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Sends a withdrawal request for caseid and acid; step is taken as text here, unlike the int
	 * step of uploadPrescriptionInfo. Only status and msg are read back.
	 */
	public static TxBean Tixian(int userid, String usertoken, String caseid, String acid, String step){
		TxBean bean=new TxBean();
		HashMap<String,String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		map.put("acid", acid);
		map.put("step", step);
		String data=HttpDataUtil.HttpDataforGet(applyTixian, map);
		try {
			JSONObject object=new JSONObject(data);
			bean.setStatus(object.getInt("status"));
			bean.setMsg(object.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Each argument goes into the request map under its own name; only status and msg are read
	 * from the reply.
	 */
	public static BindBean bindBank(int userid, String usertoken, String name, String idcardno, String bankname, String bankcardno, String phone, String code){
		BindBean bean=new BindBean();
		HashMap<String,String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("name", name);
		map.put("idcardno", idcardno);
		map.put("bankname", bankname);
		map.put("bankcardno", bankcardno);
		map.put("phone", phone);
		map.put("code", code);
		String bankbind=HttpDataUtil.HttpDataforGet(bandBankCard, map);
		try {
			JSONObject object=new JSONObject(bankbind);
			bean.setStatus(object.getInt("status"));
			bean.setMsg(object.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Reads data only when status is 0. Inside data, status is read as a string, reason must be
	 * present, and way is optional.
	 */
	public static WithdrawalStateBean getTixianDetail(int userid, String usertoken, String caseid, String step){
		WithdrawalStateBean bean=new WithdrawalStateBean();
		HashMap<String,String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		map.put("step", step);
		String withDrawalDetail=HttpDataUtil.HttpDataforGet(getTixianDetail, map);
		try {
			JSONObject object=new JSONObject(withDrawalDetail);
			if (object.getInt("status")==0) {
				JSONObject object2=new JSONObject(object.getString("data"));
				bean.setStatus(object2.getString("status"));
				bean.setReason(object2.getString("reason"));
				// The has check is needed because getInt would throw on a missing way and lose
				// nothing set so far, but it would skip the rest.
				if (object2.has("way")) {
					bean.setWay(object2.getInt("way"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * picguids is sent unchanged. Returns the server's status, or -1 when the reply cannot be
	 * parsed or lacks status.
	 */
	public static int deletePic(int userid, String usertoken, String picguids){
		new WithdrawalStateBean();
		HashMap<String,String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("picguids", picguids);
		String data=HttpDataUtil.HttpDataforGet(deletePic, map);
		int status=-1;
		try {
			JSONObject object=new JSONObject(data);
			status=object.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	/**
	 * Re-reads one case's patient row. Compared with getMyCaseList entries, a bean from here adds
	 * PatType and TreatmentPlan but carries no advise or PayStatus.
	 */
	public static PatientBean updateSingleInfo(int userid, String usertoken, String caseid){
		PatientBean bean=new PatientBean();
		HashMap<String,String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		String data=HttpDataUtil.HttpDataforGet(updateSingleCasestatus, map);
		try {
			JSONObject object=new JSONObject(data);
			if (object.getInt("status")==0) {
				JSONObject object2=new JSONObject(object.getString("data"));
				bean.setID(object2.optString("ID"));
				bean.setIsShow(object2.optString("IsShow"));
				bean.setPatientName(object2.optString("PatientName"));
				bean.setStatusName(object2.optString("StatusName"));
				bean.setCaseStep(object2.optString("CaseStep"));
				bean.setPatImg(object2.optString("PatImg"));
				bean.setPatid(object2.optString("patid"));
				bean.setGender(object2.optString("Gender"));
				bean.setPatAge(object2.optString("PatAge"));
				bean.setTumourKind(object2.optString("TumourKind"));
				bean.setGetItTime(object2.optString("GetItTime"));	
				bean.setPatType(object2.optString("PatType"));
				bean.setTreatmentPlan(object2.optString("TreatmentPlan"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Sends userid, usertoken and acid to the empower address and returns only the reply's status
	 * and msg.
	 */
	public static CommonBean emPower(int userid, String usertoken, String acid){
		CommonBean bean=new CommonBean();
		HashMap<String,String> map=new HashMap<>();
		map.put("userid", userid+"");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		String data=HttpDataUtil.HttpDataforGet(empower_url, map);
		try {
			JSONObject object=new JSONObject(data);
			bean.setStatus(object.getInt("status"));
			bean.setMsg(object.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
