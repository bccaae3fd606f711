/*
 * Static HTTP client for the doctor-facing patient, case, group, prescription, drug-store and
 * case-form screens. Each public method copies its arguments into a HashMap, sends it through
 * HttpDataUtil to one URL kept in a static field, and turns the JSON reply into a bean, a list or
 * an int code. Most methods count a top-level status of 0 as success. When a request or parse
 * fails, they print the stack trace and return an empty or default bean, an empty list, null or a
 * negative code. operaction_cancel, getAslDiseaseType and saveDiseaseInfo instead let their
 * exceptions reach the caller. The two patient-list loaders also pass what they parse to
 * setDataToDb, which gives missing guids a value and writes each patient to the local database.
 * theDataSaveToHttp also writes into the shared RankBean instance and may send a local broadcast.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.PatientOpeBean;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.SinglePat;
import com.solvezo.zhenlipai.activity.home.casebook.bean.ArrayOptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.AslPicbean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.DeleteBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.FieldBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OptionsBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.PicInfoBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.SubmitBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.AddResult;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.CaseBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.ComResultBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DiseaseTypeBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DocBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugStoreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.JoinAc;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.LinkRuleBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.LwxPatBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NoticeBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PatientInfo;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PrescriptionBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.StoreDrugs;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.DocServiceBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PatientHomeBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PatientMapbean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and no method reads state left by another, so callers can invoke these in
 * any order without creating an instance.
 */
public class CasesConn {
	// 首页病案接口
	private static String patienthome_url = UrlConstant.IP + "Apicasev2/patientindex?";
	// 分组列表接口：
	private static String grouplist_url = UrlConstant.IP + "Apicasev2/userlabels?";
	/**
	 * Same kind of label list as grouplist_url, but scoped by an acid value; only
	 * getLimitGrouplistFromHttp uses it.
	 */
	private static String grouplimitlist_url = UrlConstant.IP + "Apicasev2/activitylabels?";

	// 添加或编辑分组接口：
	private static String addorEditGroup_url = UrlConstant.IP + "Apicasev2/editlabel?";
	// 删除分组接口：
	private static String deleteGroup_url = UrlConstant.IP + "Apicasev2/labeldel?";
	// 我的患者列表数据：
	private static String getPatList_rul = UrlConstant.IP + "Apihomev3/patientlist?";
	/**
	 * getPatListFromHttp reads the paged patient list from this address, not from getPatList_rul.
	 */
	private static String getPatList2_rul = UrlConstant.IP + "Apihomev3/patientlist2?";
	// 患者操作接口：
	private static String patientOperate_rul = UrlConstant.IP + "Apihomev3/patientoperate?";
	// 病例患者列表接口：
	private static String patientCasesList_url = UrlConstant.IP + "Apicasev2/caselstv2?";
	// 保存病例数据
	private static String savedata_url = UrlConstant.IP + "Apicasev2/thedatasave?";
	// 移动病例分组：
	private static String movePatGroup_url = UrlConstant.IP + "Apicasev2/movepatgroup?";
	// 删除患者：
	private static String deletePatient_url = UrlConstant.IP + "Apiwechat/delpatv2?";
	// 获取单个患者的详细信息接口：
	private static String getPatientDetial_url = UrlConstant.IP + "Apiwechat/getpatdetail?";
	// 获取处方单列表信息：
	private static String prescribelist_url = UrlConstant.IP + "Apidrug/prescribelist?";
	// 获取处方单详细信息：
	private static String prescribedetail_url = UrlConstant.IP + "Apidrug/prescribeinfo?";
	// 获取药品详情：
	private static String drugdetail_url = UrlConstant.IP + "Apidrug/drugdetail?";
	// 搜索药店：
	private static String drugstorelist_url = UrlConstant.IP + "Apidrug/getstorebyname?";
	// 搜索药品：
	private static String druglist_url = UrlConstant.IP + "Apidrug/getdrugbyname?";
	// 开处方提交药品清单：
	private static String prescribeSubmit_url = UrlConstant.IP + "Apidrug/prescribe?";
	// 保存当前疾病诊断：
	private static String savediagnose_rul = UrlConstant.IP + "Apigooddoclist/saveDiagnostic?";
	// 获取区域地址：
	private static String storearea_rul = UrlConstant.IP + "Apidrug/arealink?";
	// 搜索某种药的所有配药记录
	private static String selected_url = UrlConstant.IP + "Apidrug/selectdrugrecord?";
	// 获取患者信息
	private static String patientInfo_url = UrlConstant.IP + "Apidrug/patientinfo?";
	// 取消某条处方的推送
	private static String noticeRecord_rul = NetworkConfig.url("https://records.example/weixin/drugstore/noticerecord?");
	// 点击我的服务显示病例的列表
	private static String cases_url = UrlConstant.IP + "Apicaseactivity/activitylist?";
	// 绑定病例
	private static String bindcase_url = UrlConstant.IP + "Apicaseactivity/bindcase?";
	// 获取绑定规则
	private static String linkrule_url = UrlConstant.IP + "Apicaseactivity/linkrule?";
	// 将患者列表绑定
	private static String bindpatient_url = UrlConstant.IP + "Apicaseactivity/relatepatients?";
	// 添加人名重复验证
	private static String duplicatename_url = UrlConstant.IP + "Apicaseactivity/searchpatname?";
	// 判断患者是否绑定
	private static String patislink_url = UrlConstant.IP + "Apicaseactivity/patislink?";
	// 保存用药不良反应
	private static String untowardeffect_url = UrlConstant.IP + "Apicasev2/reactionsave?";
	// 获取单条病例数据：
	private static String updateSingleCase_url = UrlConstant.IP + "Apicasev2/casestatus?";


	/**
	 * Read by getUserUpDatePre, whose reply status is read as a boolean permission flag rather
	 * than compared with 0.
	 */
	private static  String userpermission_url=UrlConstant.IP+"Apicasev2/activitylimiteye?";
	/**
	 * Read by getAslDiseaseType; the reply's data object maps category names to arrays of disease
	 * names.
	 */
	private static String asl_disease_type_url=UrlConstant.IP+"Apicasev2/typeselectlistv2?";
	/**
	 * Read by saveDiseaseInfo to store the chosen tumour kind and patient type for one patient
	 * guid.
	 */
	private static String asl_save_disease_url=UrlConstant.IP+"Apicasev2/thedatatypesave?";
	/**
	 * Read by getAslNotice, which passes the raw status, msg and data string straight into a
	 * NoticeBean.
	 */
	private static String asl_user_notice_url=UrlConstant.IP+"Apicasev2/usercase?";
	/**
	 * Read by getAslField to fetch an empty case form (fields, child fields and picture slots) for
	 * an acid.
	 */
	private static String asl_from_field_url=UrlConstant.IP+"Apicasev3/befield?";
	/**
	 * Read by getAslCsDetail, which returns the same form shape as getAslField but filled with a
	 * saved case's values.
	 */
	private static String asl_cs_detial_url=UrlConstant.IP+"Apicasev3/casedetail?";
	/**
	 * Read by caseSave to submit the serialized caseinfo and picinfo strings for a case.
	 */
	private static String asl_cs_save_url=UrlConstant.IP+"Apicasev3/casebesave?";

	/***************************************
	* 获取首页接口信息：
	* 
	*/
	public static GDL getHomeGDLFromHttp(String userid, String usertoken) {
		// Stays null unless the reply parses and its status is 0, so a null result is the caller's
		// only sign of failure.
		GDL gdl = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("usertoken", usertoken);
		String responseStr = HttpDataUtil.getJSONData(patienthome_url, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			int status = response.getInt("status");
			if(status == 0) {
				JSONObject gdlObject = response.getJSONObject("data");
				gdl = new GDL();
				// Each field is read in its own try, so a missing or mistyped DocID still lets
				// name, title and avatar be filled; the GDL is then partly populated instead of
				// being discarded.
				try {
					gdl.setId(gdlObject.getInt("DocID"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					gdl.setName(gdlObject.getString("DocName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					gdl.setJobTitle(gdlObject.getString("DocTitle"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					gdl.setAvatar(gdlObject.getString("DocImgUrl"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gdl;
	}

	public static PatientHomeBean getPatientHomeBeanFromHttp(String userid, String usertoken) {
		// Stays null for a null response, a parse failure or a nonzero status; on status 0 it is
		// created before any field is read, so later failures return a partly filled bean.
		PatientHomeBean phBean = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("usertoken", usertoken);
		String responseStr = HttpDataUtil.getJSONData(patienthome_url, params);
		if (responseStr != null) {
			Log.i("PatientHomeBean", "result=" + responseStr);
			try {
				JSONObject response = new JSONObject(responseStr);
				int status = response.getInt("status");
				if (status == 0) {
					phBean = new PatientHomeBean();
					// optJSONObject yields null when data is missing. The getInt call below then
					// throws NullPointerException, which the JSONException catch does not handle.
					// It reaches the outer catch, so phBean comes back with only helpUrl set and
					// no GDL.
					JSONObject gdlObject = response.optJSONObject("data");
					JSONObject helpData = response.optJSONObject("docservice");
					GDL gdl = new GDL();
					// servicehelp is read from the top level of the reply, not from data, and
					// optString gives an empty string when it is absent.
					phBean.setHelpUrl(response.optString("servicehelp"));
					try {
						gdl.setId(gdlObject.getInt("DocID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						gdl.setName(gdlObject.getString("DocName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						gdl.setJobTitle(gdlObject.getString("DocTitle"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						gdl.setAvatar(gdlObject.getString("DocImgUrl"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					phBean.setGdl(gdl);
					try {
						// helpData may be null when docservice is absent; whatever DocServiceBean
						// does with it, any exception is caught here so the GDL set above
						// survives.
						phBean.setDocServiceBean(new DocServiceBean(helpData));
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return phBean;
	}

	public static LwxPatBean getPatListFromHttp(Context context,String userid, String usertoken, int cpage) {
		// 封装返回数据：
		List<MyPatient> pats = new ArrayList<MyPatient>();
		List<MyPatient> insertDb_pats=new ArrayList<MyPatient>();
		// Returned even on failure, with no list and no total page count set, so callers should
		// expect empty fields, not null.
		LwxPatBean bean = new LwxPatBean();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		map.put("cpage", cpage + "");
		String response = HttpDataUtil.getJSONData(getPatList2_rul, map);
		try {
			JSONObject jObject = new JSONObject(response);
			if (jObject.getInt("status") == 0) {
				JSONArray jArray = jObject.getJSONArray("data");
				int length = jArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = jArray.getJSONObject(i);
					// Two separate MyPatient objects are built from each JSON element. setDataToDb
					// overwrites missing guids on its copies, and the returned objects keep the
					// server's values.
					pats.add(new MyPatient(object, true));
					insertDb_pats.add(new MyPatient(object,true));
				}

				// 将数据存到数据库中；
				setDataToDb(context,Integer.parseInt(userid),insertDb_pats);

				// optInt yields 0 when totalpage is missing, so a caller paging until cpage
				// reaches totalpage would stop after the first page.
				bean.setTotalpage(jObject.optInt("totalpage"));
				bean.setList(pats);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Sends one operation, named by type, for a single patient. The reply's status is parsed but
	 * not compared with anything, so only an unparseable reply shows up, as a printed stack trace.
	 */
	public static List<MyPatient> getPatientOperate(String userid, String usertoken,String type,String patientid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		map.put("type", type);
		map.put("patientid", patientid);
		String response = HttpDataUtil.getJSONData(patientOperate_rul, map);
		try {
			JSONObject jObject = new JSONObject(response);
			jObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns an empty list, never null, when the request fails or status is nonzero.
	 */
	public static List<MyPatientGroup> getGrouplistFromHttp(String userid, String usertoken) {
		List<MyPatientGroup> list = new ArrayList<MyPatientGroup>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		String responseStr = HttpDataUtil.getJSONData(grouplist_url, map);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				JSONArray array = response.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					// The cast assumes each array element is a JSON object; any other element
					// raises ClassCastException, which the Exception catch handles by returning
					// the groups read so far.
					JSONObject object = (JSONObject) array.opt(i);
					MyPatientGroup group = new MyPatientGroup(object);
					list.add(group);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}
	/**********************************
	 * 
	 * 获取患者选择的绑定的列表：
	 */
	public static List<MyPatientGroup> getLimitGrouplistFromHttp(String userid, String usertoken,String acid) {
		// Same parsing as getGrouplistFromHttp; the acid value narrows which labels the server
		// returns.
		List<MyPatientGroup> list = new ArrayList<MyPatientGroup>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		String responseStr = HttpDataUtil.getJSONData(grouplimitlist_url, map);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				JSONArray array = response.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = (JSONObject) array.opt(i);
					MyPatientGroup group = new MyPatientGroup(object);
					list.add(group);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}
	public static int addorEditGroupToHttp(String userid, String usertoken, String newgroupname, int groupid) // 判断是添加分组还是编辑分组：
	{
		// -111 is both the default status and the groupid sentinel that means "create a new
		// group". It is returned unchanged if the request fails before status is read.
		int status = -111;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		map.put("labelname", newgroupname);
		// A groupid of -111 leaves labelid out, so the server treats the call as an add; any other
		// id makes it an edit of that label.
		if (groupid != -111) {
			map.put("labelid", String.valueOf(groupid));
		}
		String responseStr = HttpDataUtil.getJSONData(addorEditGroup_url, map);
		try {
			JSONObject response = new JSONObject(responseStr);
			status = response.getInt("status");
			if (status == 0) {
				// On status 0 an edit returns 0 and an add returns the server's groupid. For
				// example, creating a group with groupid -111 whose reply holds groupid 58 returns
				// 58, while renaming group 58 returns 0.
				if(groupid != -111)
					return status;
				else
					return response.getInt("groupid");
			}
			else if(status == 500)
			{
				// A server status of 500 goes straight back to the caller. Callers must still tell
				// it apart from a newly created groupid, since both arrive as one int.
				return status;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for nonzero statuses other than 500 and for exceptions. In the exception case
		// the value is the last status read, or -111 if none was read.
		return status;

	}
	/**
	 * Returns the server's status for deleting label groupid, or -1 when the reply cannot be
	 * parsed.
	 */
	public static int deleteGroupToHttp(String userid, String usertoken, int groupid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("usertoken", usertoken);
		map.put("labelid", String.valueOf(groupid));
		String responseStr = HttpDataUtil.getJSONData(deleteGroup_url, map);
		try {
			JSONObject response = new JSONObject(responseStr);
			return response.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;

	}
	public static List<MyPatient> getPatientCasesListFromHttp(final Context context,final int userid, String usertoken,
															  String groupid, String cpage, String sortid, String sorttype,String keywords,int pattype) {
		// Returned to the caller; insertDb_pats receives separate copies so the guid filling in
		// setDataToDb does not alter what the caller sees.
		List<MyPatient> list = new ArrayList<MyPatient>();
		List<MyPatient> insertDb_pats=new ArrayList<MyPatient>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken", usertoken);
		// groupid and keywords are left out of the request when empty. A null in either throws
		// NullPointerException here, before any request is sent.
		if(!groupid.equals("")) {
			map.put("groupid", groupid);
		}
		map.put("cpage", cpage);
		map.put("ordertype", sortid);
		map.put("sorttype", sorttype);
		if(!keywords.equals("")) {
			map.put("keywords", keywords);
		}
		// pattype is always sent, as its decimal text; sortid goes out under the name ordertype.
		map.put("pattype", pattype+"");
		String response=HttpDataUtil.getJSONData(patientCasesList_url, map);
		Log.i("病例患者列表数据===", response);
		try {
			JSONObject jObject = new JSONObject(response);
			if (jObject.getInt("status") == 0) {
				JSONArray jArray = jObject.getJSONArray("data");
				int length = jArray.length();

				for (int i = 0; i < length; i++) {
					JSONObject object = jArray.getJSONObject(i);
					list.add(new MyPatient(object, true));

					// The second MyPatient built from the same JSON object is the one handed to
					// the database writer.
					insertDb_pats.add(new MyPatient(object, true));

				}
				//插入数据到本地数据库：
				setDataToDb(context,userid,insertDb_pats);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	public static DocBean getDocInfo(final Context context, final int userid, String usertoken,
									 String groupid, String cpage, String sortid, String sorttype,String keywords,int pattype) {
		// Built before the request and returned even when status is nonzero or docinfo is missing,
		// in which case every doctor field is left unset.
		DocBean response=new DocBean();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken", usertoken);
		if(!groupid.equals("")) {
			map.put("groupid", groupid);
		}
		map.put("cpage", cpage);
		map.put("ordertype", sortid);
		map.put("sorttype", sorttype);
		if(!keywords.equals("")) {
			map.put("keywords", keywords);
		}
		map.put("pattype", pattype+"");
		// Sends the same request, to the same URL, as getPatientCasesListFromHttp; this method
		// reads only the docinfo object of that reply, so showing both the list and the doctor
		// header costs two identical calls.
		String data=HttpDataUtil.getJSONData(patientCasesList_url, map);
		Log.i("病例患者列表数据===", data);
		try {
			JSONObject s = new JSONObject(data);
			if (s.getInt("status") == 0) {
				// getJSONObject throws when docinfo is absent, and the catch then returns the
				// empty DocBean. optString turns each missing inner field into an empty string.
				JSONObject obj=s.getJSONObject("docinfo");
				response.setDocID(obj.optString("DocID"));
				response.setDocImgUrl(obj.optString("DocImgUrl"));
				response.setDocName(obj.optString("DocName"));
				response.setDocTitle(obj.optString("DocTitle"));
				response.setDocDep(obj.optString("DocDep"));
				response.setDocHospital(obj.optString("DocHospital"));
				response.setYiKuID(obj.optString("YiKuID"));
				response.setEffectEval(obj.optString("EffectEval"));
				response.setPartmentName(obj.optString("PartmentName"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Writes each patient to the local database through MypatientBusinessImpl. It first gives an
	 * id to any record whose case guid or patient guid the server left blank, and records which of
	 * the two was invented in isSaveToHttp.
	 */
	private static void setDataToDb(Context context, int userid, List<MyPatient> insertDb_pats) {
		//--------单独将数据插入到数据数据库中；
		if(insertDb_pats.size()>0){
			for(MyPatient p:insertDb_pats){
				// A guid counts as missing when it is null, the text "null", empty, or "0"; the
				// checks run in that order, so null is tested before any equals call.
				if(p.getCaseGuid()==null||p.getCaseGuid().equals("null")||p.getCaseGuid().equals("")||p.getCaseGuid().equals("0")){
					// The invented guid is the user id followed by a random UUID, so user 7 gets
					// "7" plus a 36-character UUID string. This keeps ids from different users on
					// one device apart.
					p.setCaseGuid(userid+UUID.randomUUID().toString());
					// isSaveToHttp 1 marks a record whose case guid was generated locally; the
					// patient-guid branch below uses 2 instead.
					p.setIsSaveToHttp(1);
					try {
						MypatientBusinessImpl.getInstance(context).insertMypatientToDb(p, userid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// Reached only when the case guid is present; a record missing both guids gets
					// only a case guid and flag 1, and its patient guid is left as it was.
					if(p.getPatientGuid()==null||p.getPatientGuid().equals("null")||p.getPatientGuid().equals("")||p.getPatientGuid().equals("0")){
						p.setPatientGuid(userid+UUID.randomUUID().toString());
						// Flag 2 marks a record that had a server case guid but a locally
						// generated patient guid.
						p.setIsSaveToHttp(2);
						try {
							MypatientBusinessImpl.getInstance(context).insertMypatientToDb(p, userid);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						// Both guids came from the server, so the record is stored as received and
						// its isSaveToHttp value is left untouched.
						try {
							MypatientBusinessImpl.getInstance(context).insertMypatientToDb(p, userid);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public static AddResult theDataSaveToHttp(boolean isAddCaseData, boolean ifadd, int userid, String usertoken,
											  String caseguid, int itemid, String itemremark, String patdetail, String casename,
											  String vivsittime, Context context) {
		// Returned in all cases; which of its fields are set tells the caller how far the reply
		// was processed.
		AddResult addResult = new AddResult();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("caseguid", caseguid);
		params.put("patdetail", patdetail);
		params.put("vivsittime", vivsittime);
		// casename, itemid and itemremark are sent only when isAddCaseData is true; caseguid,
		// patdetail and vivsittime are always sent.
		if (isAddCaseData) {
			params.put("casename", casename);
			params.put("itemid", String.valueOf(itemid));
			params.put("itemremark", itemremark);
		}
		String responseStr = HttpDataUtil.getJSONData(savedata_url, params);
		try {

			JSONObject response = new JSONObject(responseStr);
			int result = response.getInt("status");
			// A server status of 500 returns at once with only resultStatus set; patid, ispopup
			// and status are left at their defaults.
			if (result == 500) {
				addResult.setResultStatus(result);
				return addResult;
			}
			// patid and ispopup are read for every status other than 500. getInt throws when
			// either is missing, and the catch then returns addResult without a status.
			addResult.setPatid(response.getInt("patid"));
			addResult.setIspopup(response.getInt("ispopup"));
			if (result == 0) {
				if (response.has("gradealert")) {
					// The whole reply string is parsed again to reach gradealert. The upgrade
					// message and the nested updata names go into the shared RankBean instance,
					// where other code can read them after this call returns.
					JSONObject object = new JSONObject(responseStr).getJSONObject("gradealert");
					if (object != null && object.has("upalert")) {

						// upalert and updata are read as strings and parsed again, so each must be
						// a JSON object or a JSON object encoded as a string.
						JSONObject objectupalert = new JSONObject(object.optString("upalert"));
						RankBean.getInstance().setUpmsg(objectupalert.optString("upmsg"));
						if (objectupalert.has("updata")) {
							JSONObject objectupdata = new JSONObject(objectupalert.optString("updata"));
							RankBean.getInstance().setLegalRightName(objectupdata.optString("LegalRightName"));
							RankBean.getInstance().setRankTitle(objectupdata.optString("RankTitle"));

						}
					}

				}

				// staralert values overwrite star, achieveid, achieve and msg in RankBean; optInt
				// and optString write 0 and empty strings for missing keys.
				if (response.has("staralert")) {
					JSONObject object = new JSONObject(responseStr).getJSONObject("staralert");
					if (object != null) {
						RankBean.getInstance().setStar(object.optInt("star"));
						RankBean.getInstance().setAchieveid(object.optInt("achieveid"));
						RankBean.getInstance().setAchieve(object.optString("achieve"));
						RankBean.getInstance().setMsg(object.optString("msg"));
					}
				}

				// The check reads RankBean after the updates above. It is not reset here, so star
				// or upmsg values left by an earlier call can also trigger the broadcast. A
				// nonzero star or a non-empty upmsg sends it.
				if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
					// 此处有通知
					Intent intent = new Intent();
					// Local broadcast with this action string; receivers registered through
					// LocalBroadcastManager for the same action are notified in-process.
					intent.setAction("com.example.broadcast.RANKLEVEL");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);// 发送本地广播

				}
				// With ifadd the status field carries the new patient id, otherwise the server
				// status. For example, a reply with status 0 and patid 315 gives status 315 when
				// ifadd is true and 0 when it is false.
				addResult.setStatus(response.getInt(ifadd ? "patid" : "status"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return addResult;
	}

	/************************************
	 *
	 * 移动病例分组：
	 *
	 */
	public static int movePatGroupToHttp(int userid, String usertoken, String patguid) {
		// Sends patguid to the group-move endpoint and returns the server status, or -1 when the
		// reply cannot be parsed.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken", usertoken);
		map.put("patguid", patguid);
		String responseStr = HttpDataUtil.getJSONData(movePatGroup_url, map);
		try {
			JSONObject response = new JSONObject(responseStr);
			return response.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/************************************
	 *
	 * 删除患者：
	 *
	 **/
	public static int deletePatientToHttp(String patid, String userid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("patid", patid);
		// deltype is always sent as "1"; deletePatientToHttp2 and deletePatient send the same
		// value.
		map.put("deltype", String.valueOf(1));
		map.put("userid", userid);
		String responseStr = HttpDataUtil.getJSONData(deletePatient_url, map);
		try {
			JSONObject response = new JSONObject(responseStr);
			return response.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Same request as deletePatientToHttp, but returns the status and msg in a PatientOpeBean.
	 * optInt gives 0 for a missing status, so a reply without status looks like success.
	 */
	public static PatientOpeBean deletePatientToHttp2(String patid, String userid) {
		PatientOpeBean result=new PatientOpeBean();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("patid", patid);
		map.put("deltype", String.valueOf(1));
		map.put("userid", userid);
		String responseStr = HttpDataUtil.getJSONData(deletePatient_url, map);
		try {
			JSONObject response = new JSONObject(responseStr);
			result.setStatus(response.optInt("status"));
			result.setMsg(response.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/***************************************
	 *
	 * 获取单个患者的信息：
	 *
	 **/
	public static MyPatient getPatientDetial(String patid) {
		// Returns null when the response is null or empty, when status is nonzero, or when data is
		// missing; otherwise a MyPatient filled by parsePatientDetial.
		MyPatient patient = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("patid", patid);
		String responseStr = HttpDataUtil.getJSONData(getPatientDetial_url, map);
		// The null and length checks skip parsing entirely for an empty reply, rather than letting
		// the JSONObject constructor fail.
		if (responseStr != null && responseStr.length() > 0) {
			try {
				JSONObject jObject = new JSONObject(responseStr);
				if (jObject.getInt("status") == 0) {
					JSONObject object = jObject.getJSONObject("data");
					patient = new MyPatient();
					parsePatientDetial(patient, object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return patient;
	}

	/****************************************
	 *
	 * 由于有不良反应，咨询后续跟进：
	 *
	 **/
	public static int saveUntowardEffect(int userid, String usertoken, String caseid, String content, String weight) {
		// -1 is kept when the reply cannot be parsed or has no status; otherwise the server status
		// is returned as is.
		int status = -1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		map.put("content", content);
		map.put("weight", weight);
		String responseStr = HttpDataUtil.getJSONData(untowardeffect_url, map);
		try {
			JSONObject jObject = new JSONObject(responseStr);
			status = jObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	/********************************************************
	 *
	 * 获取单条病例的更新数据：
	 *
	 */
	public static SinglePat getSingleCaseData(int userid, String usertoken, String caseid) {
		// Always returned non-null; caseid, status and statusname are set only on status 0 and
		// come from the nested data object as strings.
		SinglePat singlePat = new SinglePat();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		String responseStr = HttpDataUtil.getJSONData(updateSingleCase_url, map);
		try {
			JSONObject jObject = new JSONObject(responseStr);
			if (jObject.getInt("status") == 0) {
				JSONObject jsonObject = jObject.getJSONObject("data");
				singlePat.setCaseid(jsonObject.optString("caseid"));
				singlePat.setStatus(jsonObject.optString("status"));
				singlePat.setStatusname(jsonObject.optString("statusname"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return singlePat;
	}

	/************************************
	 *
	 * 解析患者详细信息的数据：
	 *
	 */

	private static void parsePatientDetial(MyPatient patient, JSONObject object) {
		// Fills patient field by field, each read in its own try, so a missing key leaves only
		// that field at its default. A ClassCastException from a non-object array element is not
		// caught here and reaches the caller.
		try {
			JSONArray sericeArr = object.getJSONArray("ServiceMsg");
			List<PatientMapbean> patientMaList = new ArrayList<PatientMapbean>();
			for (int i = 0; i < sericeArr.length(); i++) {
				// Each ServiceMsg entry becomes one PatientMapbean; optString and optInt give
				// empty strings and zeros for absent keys.
				JSONObject patObj = (JSONObject) sericeArr.opt(i);
				String orderNo = patObj.optString("orderNo");
				int phoneTime = patObj.optInt("phonetime");
				int phoneType = patObj.optInt("phonetype");
				int serviceType = patObj.optInt("servicetype");
				String serviceDate = patObj.optString("servicedate");
				int serviceNum = patObj.optInt("servicenum");
				patientMaList.add(new PatientMapbean(orderNo, phoneTime, phoneType, serviceType, serviceDate, serviceNum));
			}
			patient.setMapbeanList(patientMaList);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			patient.setPatientId(object.getString("PatID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			patient.setAge(object.getString("PatAge"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			patient.setImNickName(object.getString("PatName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// PatGender is read as a string and parsed as an int. The catch covers Exception so
			// that a NumberFormatException from a non-numeric value is absorbed too.
			patient.setSex(Integer.parseInt(object.getString("PatGender")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String time = object.getString("PatBirthday");
			// The zero date "0000-00-00" is stored as an empty birthday; any other value,
			// including an empty one, is stored as received.
			if (time.equals("0000-00-00"))
				patient.setBirthday("");
			else
				patient.setBirthday(time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			patient.setPatientOpenid(object.getString("OpenID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// isWeChatPat is 0 when the HuanXinID is null, empty, "null" or "0", and 1 otherwise.
			// A missing HuanXinID key throws before either is set, leaving isWeChatPat at its
			// default.
			patient.setImUserId(object.getString("HuanXinID"));
			if (patient.getImUserId() == null || patient.getImUserId().equals("")
					|| patient.getImUserId().equals("null") || patient.getImUserId().equals("0"))
				patient.setIsWeChatPat(0);
			else
				patient.setIsWeChatPat(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			patient.setPhoneNum(object.getString("PatLinkMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			patient.setPatientRemark(object.getString("PatRemark"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			patient.setImUserImage(object.getString("PatImgUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			patient.setPatientGuid(object.getString("PatGuid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// GroupID is expected to be an array of objects, each turned into a MyPatientGroup; if
			// the key is missing, the group list is not set at all.
			JSONArray optArr = object.getJSONArray("GroupID");
			List<MyPatientGroup> list = new ArrayList<MyPatientGroup>();
			for (int i = 0; i < optArr.length(); i++) {
				JSONObject patObj = (JSONObject) optArr.opt(i);
				list.add(new MyPatientGroup(patObj));
			}
			patient.setGroupList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**********************************************
	 * 获取处方单列表：
	 *
	 */
	public static List<PrescriptionBean> getPrescribelist(int userid, String usertoken, int cpage, int buystate,
			String patname) {

		// Returned non-null; stays empty on a failed request, a nonzero status or a parse failure
		// before the first record.
		List<PrescriptionBean> list = new ArrayList<PrescriptionBean>();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("cpage", cpage + "");
		map.put("buystate", buystate + "");
		// An empty patname means "no name filter" and leaves the parameter out; a null patname
		// throws NullPointerException before the request.
		if(!patname.equals(""))
			map.put("patname", patname);
		String responseStr = HttpDataUtil.getJSONData(prescribelist_url, map);
		try {
			JSONObject jobject = new JSONObject(responseStr);
			if (jobject.getInt("status") == 0) {
				JSONArray jArray = jobject.getJSONArray("data");
				int length = jArray.length();
				for (int i = 0; i < length; i++) {

					JSONObject object = jArray.getJSONObject(i);
					PrescriptionBean bean = new PrescriptionBean();
					bean.setRecordID(object.optString("RecordID"));
					bean.setPatGuid(object.optString("PatGuid"));
					bean.setStoreName(object.optString("StoreName"));
					bean.setCreateTime(object.optString("CreateTime"));
					bean.setStoreID(object.optString("StoreID"));
					bean.setDiagnosed(object.optString("Diagnosed"));
					bean.setIsBuy(object.optString("IsBuy"));
					if(object.has("PatInfo")){
						// PatInfo is read as a string and parsed again; each of its fields is
						// copied only when present, so absent ones keep the bean's defaults.
						JSONObject pat = new JSONObject(object.optString("PatInfo"));
						if(pat.has("PatientID"))
							bean.setPatientID(pat.optString("PatientID"));
						if(pat.has("PatientName"))
							bean.setPatientName(pat.optString("PatientName"));
						if(pat.has("PatImg"))
							bean.setPatImg(pat.optString("PatImg"));
					}
					// A record without druginfolist gets no drug list at all, not an empty one;
					// callers need to allow for that.
					if (object.has("druginfolist")) {
						JSONArray arr = object.getJSONArray("druginfolist");
						List<DrugBean> drugList = new ArrayList<DrugBean>();
						for (int j = 0; j < arr.length(); j++) {
							JSONObject obj = arr.getJSONObject(j);
							DrugBean b = new DrugBean();
							if(obj.has("DrugID"))
								b.setDrugID(obj.optString("DrugID"));
							if(obj.has("DrugName"))
								b.setDrugName(obj.optString("DrugName"));
							if(obj.has("DrugImg"))
								b.setDrugImg(obj.optString("DrugImg"));
							if(obj.has("DrugMsg"))
								b.setDrugIndication(obj.optString("DrugMsg"));
							if(obj.has("DrugCount"))
								b.setDrugNumber(obj.optInt("DrugCount"));
							drugList.add(b);
						}
						bean.setDrugBeanList(drugList);
					}
					// drugnum comes from the server, not from the size of the parsed drug list,
					// and is 0 when absent.
					bean.setDrugnum(object.optInt("drugnum"));
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**********************************************
	 * 获取处方单详细信息：
	 *
	 */
	public static PrescriptionBean getPrescribedetail(int userid, String usertoken, String recordid) {

		// Returned non-null; an unsuccessful reply leaves every field unset.
		PrescriptionBean bean = new PrescriptionBean();
		List<DrugBean> drugBeanList = new ArrayList<DrugBean>();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("recordid", recordid);

		String responseStr = HttpDataUtil.getJSONData(prescribedetail_url, map);
		try {
			JSONObject jobject = new JSONObject(responseStr);
			if (jobject.getInt("status") == 0) {
				// data is read as a string and parsed again, so it may be either a nested object
				// or a JSON-encoded object string.
				JSONObject object = new JSONObject(jobject.optString("data"));
				bean.setRecordID(object.optString("RecordID"));

				bean.setPatGuid(object.optString("PatGuid"));
				bean.setStoreID(object.optString("StoreID"));
				bean.setDoctor(object.optString("Doctor"));
				bean.setCreateTime(object.optString("CreateTime"));
				bean.setDiagnosed(object.optString("Diagnosed"));
				bean.setIsBuy(object.optString("IsBuy"));
				bean.setBuyTime(object.optString("BuyTime"));
				if(object.has("PatInfo")){
					JSONObject pat = new JSONObject(object.optString("PatInfo"));
					bean.setPatientID(pat.optString("PatientID"));
					bean.setPatientName(pat.optString("PatientName"));
					bean.setGender(pat.optString("Gender"));
					bean.setBirthDay(pat.optString("BirthDay"));
				}
				// storeinfo is the pharmacy the prescription was sent to, stored through
				// setStoreBean; the purchase pharmacy from buydruglist goes through setBuyInStore.
				if(object.has("storeinfo")){
					JSONObject obj = new JSONObject(object.optString("storeinfo"));
					DrugStoreBean store = new DrugStoreBean();
					store.setStoreName(obj.optString("StoreName"));
					store.setStoreAddress(obj.optString("Address"));
					store.setStoreImage(obj.optString("StoreImg"));
					bean.setStoreBean(store);
				}
				if(object.has("druginfolist")){
					JSONArray arr = object.getJSONArray("druginfolist");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						DrugBean drug = new DrugBean();
						drug.setDrugID(obj.optString("DrugID"));
						drug.setDrugName(obj.optString("DrugName"));
						drug.setNameID(obj.optString("NameID"));
						drug.setDrugImg(obj.optString("DrugImg"));
						drug.setDrugType(obj.optString("DrugType"));
						drug.setRelateID(obj.optString("RelateID"));
						drug.setDrugIndication(obj.optString("DrugMsg"));
						drug.setProduceCompany(obj.optString("ProduceCompany"));
						drug.setMsgType(obj.optInt("MsgType"));


						drug.setDrugNumber(obj.optInt("DrugCount"));
						drugBeanList.add(drug);
					}
					bean.setDrugBeanList(drugBeanList);
				}
				// The purchase store is set whenever buydruglist exists, but the bought-drug list
				// is set only when it also holds a druglist array.
				if(object.has("buydruglist")) {
					JSONObject buything = new JSONObject(object.optString("buydruglist"));
					DrugStoreBean buyStore = new DrugStoreBean();
					buyStore.setStoreName(buything.optString("StoreName"));
					buyStore.setStoreAddress(buything.optString("Address"));
					buyStore.setStoreImage(buything.optString("StoreImg"));
					bean.setBuyInStore(buyStore);
					List<DrugBean> buyList = new ArrayList<DrugBean>();
					// Only id, name and count are copied for bought drugs, unlike the fuller
					// records read from druginfolist above.
					if(buything.has("druglist")) {
						JSONArray buyarr = buything.getJSONArray("druglist");
						for(int i=0;i<buyarr.length();i++) {
							JSONObject buy = buyarr.getJSONObject(i);
							DrugBean buyBean = new DrugBean();
							buyBean.setDrugID(buy.optString("DrugID"));
							buyBean.setDrugName(buy.optString("DrugName"));
							buyBean.setDrugNumber(buy.optInt("DrugCount"));
							buyList.add(buyBean);
						}
						bean.setBuyList(buyList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**********************************************
	 * 获取药品列表：
	 *
	 */
	public static StoreDrugs getDrugList(int userid, String usertoken, String drugname, String storeid, int isoften,
			int cpage) {
		// Returned non-null; the total and list stay unset when the request fails or status is
		// nonzero.
		StoreDrugs s = new StoreDrugs();
		List<DrugBean> list = new ArrayList<DrugBean>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("storeid", storeid);
		map.put("cpage", cpage+"");
		// drugname is sent only when isoften is 0; any other value asks the server for the store's
		// list without a name filter.
		if (isoften == 0)
			map.put("drugname", drugname);
		String responseStr = HttpDataUtil.getJSONData(druglist_url, map);
		try {
			JSONObject jobject = new JSONObject(responseStr);
			if (jobject.getInt("status") == 0) {
				// searchnum is read as a string and only when present, so the sum stays at its
				// default when the server leaves it out.
				if(jobject.has("searchnum"))
				s.setSum(jobject.getString("searchnum"));
				JSONArray jArray = jobject.getJSONArray("data");

				int length = jArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = jArray.getJSONObject(i);
					DrugBean bean = new DrugBean();
					bean.setDrugID(object.optString("DrugID"));
					bean.setNameID(object.optString("NameID"));
					bean.setRelateID(object.optString("RelateID"));
					bean.setDrugName(object.optString("DrugName"));
					bean.setDrugImg(object.optString("DrugImg"));
					bean.setDrugType(object.optString("DrugType"));
					bean.setDrugIndication(object.optString("DrugIndication"));
					list.add(bean);
				}
				s.setList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**********************************************
	 * 获取药品详细信息：
	 *
	 */
	public static DrugBean getDrugdetail(int userid, String usertoken, String drugid) {

		DrugBean bean = new DrugBean();
		List<DrugBean> drugBeanList = new ArrayList<DrugBean>();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("drugid", drugid);

		String responseStr = HttpDataUtil.getJSONData(drugdetail_url, map);
		try {
			JSONObject jobject = new JSONObject(responseStr);
			if (jobject.getInt("status") == 0) {
				// data is parsed again from its string form; MsgType is read as an int and gives 0
				// when missing.
				JSONObject object = new JSONObject(jobject.optString("data"));
				bean.setDrugID(object.optString("DrugID"));
				bean.setRelateID(object.optString("RelateID"));
				bean.setDrugName(object.optString("DrugName"));
				bean.setDrugImg(object.optString("DrugImg"));
				bean.setDrugType(object.optString("DrugType"));
				bean.setMsgType(object.optInt("MsgType"));
				bean.setNameID(object.optString("NameID"));
				bean.setDrugIndication(object.optString("DrugMsg"));
				bean.setProduceCompany(object.optString("ProduceCompany"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**********************************************
	 * 获取药店列表：
	 *
	 */
	public static List<DrugStoreBean> getDrugStores(int userid, String usertoken, String storename, String cityName,
			int index) {

		List<DrugStoreBean> list = new ArrayList<DrugStoreBean>();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		// index 1 searches by store name; any other index searches by cityName, and only one of
		// the two parameters is ever sent.
		if (index == 1)
			map.put("storename", storename);
		else
			map.put("city", cityName);
		String responseStr = HttpDataUtil.getJSONData(drugstorelist_url, map);
		try {
			JSONObject jobject = new JSONObject(responseStr);
			if (jobject.getInt("status") == 0) {
				JSONArray jArray = jobject.getJSONArray("data");
				int length = jArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = jArray.getJSONObject(i);
					DrugStoreBean bean = new DrugStoreBean();
					bean.setStoreId(object.optString("StoreID"));
					bean.setStoreName(object.optString("StoreName"));
					bean.setStoreImage(object.optString("StoreImg"));
					bean.setStoreAddress(object.optString("Address"));
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**********************************************
	 * 开处方提交药品清单：
	 *
	 */
	public static String prescribeSubmit(int userid, String usertoken, String patid, String storeid, String drugset, String zhenduan) {
		// The empty string is returned on any failure or nonzero status; on success the raw data
		// string is returned unparsed.
		String result = "";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("patid", patid);
		map.put("storeid", storeid);
		map.put("drugset", drugset);
		map.put("zhenduan", zhenduan);
		String responseStr = HttpDataUtil.getJSONData(prescribeSubmit_url, map);
		try {
			JSONObject jobject = new JSONObject(responseStr);
			if (jobject.getInt("status") == 0) {
				result = jobject.optString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取区域接口：
	 */
	public static ArrayList<ProvinceCity> getArea(int userid, String usertoken) {
		ArrayList<City> prList = new ArrayList<City>();
		ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		String responseStr = HttpDataUtil.getJSONData(storearea_rul, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				JSONArray array = response.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = (JSONObject) array.opt(i);
					Province province = new Province();
					// Each top-level entry becomes a Province whose id and name come from cityid
					// and cityname. Its area array becomes the City children, and getInt or
					// getString throws when any of them is missing.
					province.setId(object.getInt("cityid"));
					province.setName(object.getString("cityname"));
					JSONArray array2 = object.getJSONArray("area");
					ArrayList<City> cities = new ArrayList<City>();
					for (int j = 0; j < array2.length(); j++) {
						JSONObject obj = (JSONObject) array2.opt(j);
						City city = new City();
						city.setId(obj.getInt("areaid"));
						city.setName(obj.getString("areaname"));
						// Each City keeps its parent's cityid as provinceId, so a city can be
						// traced back to its group without the ProvinceCity wrapper.
						city.setProvinceId(object.getInt("cityid"));
						cities.add(city);
					}
					prList.addAll(cities);
					ProvinceCity provinceCity = new ProvinceCity();
					provinceCity.setProvince(province);
					provinceCity.setCities(cities);
					provinceCities.add(provinceCity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return provinceCities;
	}

	/**
	 * 保存当前疾病诊断接口：
	 */
	public static int saveDiagnose(int userid, String usertoken, String text, String time) {
		// -1 is kept when the reply cannot be parsed; otherwise the server status is returned
		// unchanged.
		int status = -1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("text", text);
		params.put("time", time);
		String responseStr = HttpDataUtil.getJSONData(savediagnose_rul, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			status = response.getInt("status");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	public static PatientInfo getPatien(int userid, String usertoken, String patid) {
		// Returned non-null; on failure every patient field is left unset.
		PatientInfo patientInfo = new PatientInfo();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("patid", patid);

		String responseStr = HttpDataUtil.getJSONData(patientInfo_url, map);
		try {
			JSONObject jobject = new JSONObject(responseStr);
			if (jobject.getInt("status") == 0) {
				JSONObject object = new JSONObject(jobject.optString("data"));
				patientInfo.setPatientID(object.optString("PatientID"));
				patientInfo.setPatientName(object.optString("PatientName"));
				patientInfo.setGender(object.optString("Gender"));
				patientInfo.setBirthDay(object.optString("BirthDay"));
				patientInfo.setPatAge(object.optString("PatAge"));
				patientInfo.setGuid(object.optString("Guid"));
				patientInfo.setDoctor(object.optString("Doctor"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return patientInfo;
	}

	/**
	 * The target URL comes from NetworkConfig.url, not UrlConstant.IP, and only recordid and patid
	 * are sent, with no user id or token.
	 */
	public static int noticeRecord(String recordid, String patid) {
		int status = -1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("recordid", recordid);
		map.put("patid", patid);

		String responseStr = HttpDataUtil.getJSONData(noticeRecord_rul, map);
		try {
			JSONObject response = new JSONObject(responseStr);
			status = response.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;

	}
	public static List<DrugBean> getFiltrate(int userid, String usertoken, String selectmonth, String keyword,
			String startdate, String enddate, int cpage, int type) {

		// Returned non-null and empty on failure; each entry carries per-drug totals instead of
		// prescription details.
		List<DrugBean> list = new ArrayList<DrugBean>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("cpage", cpage+"");
		if(!keyword.equals(""))
			params.put("keyword", keyword);
		// type 0 filters by selectmonth; any other type sends the startdate and enddate range.
		// Only one of the two filters is ever sent.
		if (type == 0) {
			params.put("selectmonth", selectmonth);
		} else {
			params.put("startdate", startdate);
			params.put("enddate", enddate);
		}
		String responseStr = HttpDataUtil.getJSONData(selected_url, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				JSONArray array = response.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					DrugBean bean = new DrugBean();
					bean.setDrugID(object.optString("DrugID"));
					bean.setDrugName(object.optString("DrugName"));
					bean.setDrugImg(object.optString("DrugImg"));
					bean.setRecordSum(object.optInt("RecordSum"));
					bean.setBuySum(object.optInt("BuySum"));
					bean.setWaitSum(object.optInt("WaitSum"));
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	public static List<CaseBean> getCaseList(int userid, String usertoken, int cpage) {
		// Each entry maps one group row of the reply; an empty list means failure, a nonzero
		// status or no groups.
		List<CaseBean> list = new ArrayList<CaseBean>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("cpage", cpage + "");
		String responseStr = HttpDataUtil.getJSONData(cases_url, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				JSONArray array = response.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					CaseBean bean = new CaseBean();
					bean.setGroupID(object.optString("GroupID"));
					bean.setGroupName(object.optString("GroupName"));
					bean.setGroupGuid(object.optString("GroupGuid"));
					bean.setActivityID(object.optString("ActivityID"));
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static JoinAc bindCase(int userid, String usertoken, String patid, String groupguid) {
		// Returned non-null; data, caseguid and ispopup are filled only on status 0.
		JoinAc ac = new JoinAc();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("patid", patid);
		params.put("groupguid", groupguid);
		String responseStr = HttpDataUtil.getJSONData(bindcase_url, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				ac.setData(response.optString("data"));
				ac.setCaseguid(response.optString("caseguid"));
				ac.setIspopup(response.optInt("ispopup"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ac;
	}

	public static LinkRuleBean linkRule(int userid, String usertoken) {
		// range and rule are copied as plain strings from the data object; both stay unset on
		// failure.
		LinkRuleBean bean = new LinkRuleBean();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		String responseStr = HttpDataUtil.getJSONData(linkrule_url, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				JSONObject object = new JSONObject(response.optString("data"));
				bean.setRange(object.optString("range"));
				bean.setRule(object.optString("rule"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static MyPatient bindPatients(int userid, String usertoken, String wxid, String commonid) {
		// Only caseguid, patguid and the patient name are filled, from the data object; on failure
		// an empty MyPatient is returned, not null.
		MyPatient patient = new MyPatient();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("wxid", wxid);
		params.put("commonid", commonid);
		String responseStr = HttpDataUtil.getJSONData(bindpatient_url, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				JSONObject object = new JSONObject(response.optString("data"));
				patient.setCaseGuid(object.optString("caseguid"));
				patient.setPatientGuid(object.optString("patguid"));
				patient.setImNickName(object.optString("patname"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return patient;
	}

	public static int hasSameName(int userid, String usertoken, String patname) {
		// Returns -1 on a nonzero status or unparseable reply; on status 0 it returns the number
		// carried in msg.
		int status = -1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("patname", patname);
		String responseStr = HttpDataUtil.getJSONData(duplicatename_url, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				// msg must hold a decimal integer; a non-numeric msg raises NumberFormatException,
				// which the JSONException catch does not handle, so it reaches the caller.
				status = Integer.parseInt(response.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	public static int patIsbind(int userid, String usertoken, String patid) {
		// -1 means failure; on status 0 the integer in data is returned, and getInt throws if data
		// is not numeric.
		int status = -1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("patid", patid);
		String responseStr = HttpDataUtil.getJSONData(patislink_url, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			if (response.getInt("status") == 0) {
				status = response.getInt("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}










	/**
	 * 调用取消接口，返回状态码
	 */
	public static int operaction_cancel(int userId, String userToken, int postingid,
			 int posttype,int datatype) throws Exception {


		// Unlike most methods here, nothing is caught; a failed request or a reply without status
		// throws to the caller.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken );
		map.put("postingid", String.valueOf(postingid));
		map.put("posttype", String.valueOf(posttype));
		map.put("datatype", String.valueOf(datatype));


		// The URL is built through NetworkConfig.url, not UrlConstant.IP.
		String url= NetworkConfig.url("https://app.example/Apigagbbsv2/cancelpraisepost?");
		String data = HttpDataUtil.getJSONData(url, map);

		JSONObject jsonObject = new JSONObject(data);
		return jsonObject.getInt("status");
	}


	public static DiseaseTypeBean getAslDiseaseType(int userId, String userToken) throws Exception {

		// status and msg are always copied, and the disease list is set only when status is 0.
		DiseaseTypeBean result=new DiseaseTypeBean();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken );


		String data = HttpDataUtil.getJSONData(asl_disease_type_url, map);

		// Any parse failure, or a reply without status, throws from this method to the caller.
		JSONObject jsonObject = new JSONObject(data);

		int status=jsonObject.getInt("status");
		result.setStatus(status);
		result.setMsg(jsonObject.optString("msg"));
		if(status==0){
			List<DiseaseTypeBean.SpecificDiseaseBean> diseaseTypeBeanList=new ArrayList<DiseaseTypeBean.SpecificDiseaseBean>();
			JSONObject dataJson=new JSONObject(jsonObject.optString("data"));
			// Each key of data becomes one category named after the key, and the JSON array under
			// that key supplies its diseases.
			Iterator<String> itit=dataJson.keys();
			while (itit.hasNext()){
				DiseaseTypeBean.SpecificDiseaseBean specificDiseaseBean=new DiseaseTypeBean.SpecificDiseaseBean();
				String s = itit.next();
				specificDiseaseBean.setName(s);
				List<DiseaseTypeBean.SpecificDiseaseBean.Disease> list=new ArrayList<>();
				JSONArray jsonArray=dataJson.getJSONArray(s);
				for(int i=0;i<jsonArray.length();i++){
					DiseaseTypeBean.SpecificDiseaseBean.Disease disease=new DiseaseTypeBean.SpecificDiseaseBean.Disease();
					disease.setName(jsonArray.getString(i));
					// Every disease starts unselected, so a freshly loaded list never carries
					// selections from an earlier one.
					disease.setCheck(false);
					list.add(disease);
				}
				specificDiseaseBean.setList(list);
				diseaseTypeBeanList.add(specificDiseaseBean);
			}
			result.setDiseaseList(diseaseTypeBeanList);
		}

		return result;
	}


	public static ComResultBean saveDiseaseInfo(int userId, String userToken, String patguid, String tumourkind, String pattype) throws Exception{

		// optInt and optString make a missing status 0 and a missing msg empty, but an unparseable
		// reply still throws to the caller.
		ComResultBean result=new ComResultBean();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken );
		map.put("patguid",patguid );
		map.put("tumourkind",tumourkind );
		map.put("pattype",pattype );


		String data = HttpDataUtil.getJSONData(asl_save_disease_url, map);

		JSONObject jsonObject = new JSONObject(data);

		result.setStatus(jsonObject.optInt("status"));
		result.setMsg(jsonObject.optString("msg"));

		return result;
	}

	public static NoticeBean getAslNotice(int userId, String userToken){
		// The raw data value is kept as a string; a missing status reads as 0.
		NoticeBean notice=new NoticeBean();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken );

		String data = HttpDataUtil.getJSONData(asl_user_notice_url, map);

		try {
			JSONObject jsonObject = new JSONObject(data);

			notice.setStatus(jsonObject.optInt("status"));
			notice.setMsg(jsonObject.optString("msg"));
			notice.setData(jsonObject.optString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return notice;
	}


	public static PreBean getUserUpDatePre(int userId, String userToken, String acid,String type){

		PreBean preBean=new PreBean();

		HashMap<String, String> map = new HashMap<>();

		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken );
		map.put("acid",acid );
		map.put("type",type );


		String data = HttpDataUtil.getJSONData(userpermission_url, map);

		try {
			JSONObject jsonObject=new JSONObject(data);
			// optBoolean is true only for a JSON boolean true or the text "true". A numeric status
			// such as 1 or 0 yields false, as does a missing one.
			preBean.setPerMission(jsonObject.optBoolean("status"));
			preBean.setMsg(jsonObject.optString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return preBean;
	}


	public static FieldBean getAslField(int userId, String userToken, String acid){
		// Returned non-null; status and msg are set first, so a failure later in the form parse
		// still leaves them readable.
		FieldBean result=new FieldBean();

		HashMap<String, String> map = new HashMap<>();

		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken );
		map.put("acid",acid );

		String data = HttpDataUtil.getJSONData(asl_from_field_url, map);
		try {

			JSONObject jsonObject1=new JSONObject(data);
			result.setStatus(jsonObject1.optInt("status"));
			result.setMsg(jsonObject1.optString("msg"));
			// data is parsed again from its string form. Its filed array holds the top-level form
			// fields, and pic describes the picture slots.
			JSONObject jsonObject=new JSONObject(jsonObject1.optString("data"));
			JSONArray jsonArray=jsonObject.getJSONArray("filed");
			List<OptionsBean> optionList=new ArrayList<>();
			for(int i=0;i<jsonArray.length();i++){
				JSONObject item=jsonArray.getJSONObject(i);
				OptionsBean optionsBean=new OptionsBean();
				optionsBean.setEn(item.optString("en"));
				optionsBean.setKey(item.optString("key"));
				optionsBean.setText(item.optString("text"));
				optionsBean.setIsmust(item.optInt("ismust"));
				optionsBean.setWay(item.optInt("way"));
				// maxnum and grade are set only when present, so beans without them keep whatever
				// default OptionsBean gives.
				if(item.has("maxnum"))
					optionsBean.setMaxNum(item.optInt("maxnum"));
				if(item.has("grade"))
					optionsBean.setGrade(item.optInt("grade"));
				// option and child must both be arrays on every field. If either is missing, the
				// catch ends the whole parse and no field list is stored on the result.
				JSONArray options=item.getJSONArray("option");
				List<String> str=new ArrayList<>();
				for(int j=0;j<options.length();j++){
					str.add(options.getString(j));
				}
				optionsBean.setOptions(str);
				List<OptionsBean> childItems=new ArrayList<>();
				JSONArray childArray=item.getJSONArray("child");
				for(int k=0;k<childArray.length();k++){
					JSONObject childItem=childArray.getJSONObject(k);
					OptionsBean childBean=new OptionsBean();
					// Children of a way 6 field start visible; all other children start hidden
					// until the screen shows them.
					if(optionsBean.getWay() == 6){
						childBean.setShow(true);
					}else{
						childBean.setShow(false);
					}
					childBean.setEn(childItem.optString("en"));
					childBean.setKey(childItem.optString("key"));
					childBean.setText(childItem.optString("text"));
					childBean.setIsmust(childItem.optInt("ismust"));
					childBean.setWay(childItem.optInt("way"));
					if(childItem.has("maxnum"))
						childBean.setMaxNum(childItem.optInt("maxnum"));
					if(childItem.has("grade"))
						childBean.setGrade(childItem.optInt("grade"));
					JSONArray options1=childItem.getJSONArray("option");
					List<String> str1=new ArrayList<>();
					for(int l=0;l<options1.length();l++){
						str1.add(options1.getString(l));
					}
					childBean.setOptions(str1);
					childItems.add(childBean);
				}
				optionsBean.setChildOptBeanList(childItems);
				// A way 6 field with children gets one starting row. That row holds a deep copy of
				// the child template, so editing it leaves the template in childOptBeanList
				// untouched.
				if(childItems.size() > 0 && optionsBean.getWay() == 6){
					List<ArrayOptionBean> listar1=new ArrayList<>();
					ArrayOptionBean a1=new ArrayOptionBean();
					// Without the copy, the first row and the template would share the same
					// OptionsBean objects, and adding a second row would repeat the first row's
					// entries.
					a1.setChildOptBeanList(DeepCopyUtil.deepCopy(childItems));
					listar1.add(a1);
					optionsBean.setOptionBeanList(listar1);
				}
				optionList.add(optionsBean);
			}
			// The field list is stored before the picture section is parsed, so a bad pic object
			// still leaves the fields on the result.
			result.setOptionsBeanList(optionList);
			PicInfoBean picInfoBean=new PicInfoBean();
			// pic is parsed again from its string form; each entry in its list becomes a picture
			// slot with a title, a required flag and an item id.
			JSONObject picObj=new JSONObject(jsonObject.optString("pic"));
			picInfoBean.setTitle(picObj.optString("title"));
			List<AslPicbean> picList=new ArrayList<>();
			JSONArray picArray=picObj.getJSONArray("list");
			for(int j=0;j<picArray.length();j++){
				JSONObject picItem=picArray.getJSONObject(j);
				AslPicbean aslPicbean=new AslPicbean();
				aslPicbean.setTitle(picItem.optString("title"));
				aslPicbean.setIsmust(picItem.optInt("ismust"));
				aslPicbean.setItemid(picItem.optInt("itemid"));
				picList.add(aslPicbean);
			}
			picInfoBean.setPicinfo(picList);
			result.setPicInfoBean(picInfoBean);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}


	public static FieldBean getAslCsDetail(int userId, String userToken, String caseid){
		// Same form shape as getAslField, but built from a saved case, so every field and child
		// also carries its stored val.
		FieldBean result=new FieldBean();

		HashMap<String, String> map = new HashMap<>();

		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken );
		map.put("caseid",caseid );

		String data = HttpDataUtil.getJSONData(asl_cs_detial_url, map);
		try {

			JSONObject jsonObject1=new JSONObject(data);
			result.setStatus(jsonObject1.optInt("status"));
			result.setMsg(jsonObject1.optString("msg"));
			JSONObject jsonObject=new JSONObject(jsonObject1.optString("data"));
			JSONArray jsonArray=jsonObject.getJSONArray("caseinfo");
			List<OptionsBean> optionList=new ArrayList<>();
			for(int i=0;i<jsonArray.length();i++){
				JSONObject item=jsonArray.getJSONObject(i);
				OptionsBean optionsBean=new OptionsBean();
				optionsBean.setEn(item.optString("en"));
				optionsBean.setKey(item.optString("key"));
				optionsBean.setText(item.optString("text"));
				optionsBean.setIsmust(item.optInt("ismust"));
				optionsBean.setWay(item.optInt("way"));
				if(item.has("maxnum"))
					optionsBean.setMaxNum(item.optInt("maxnum"));
				if(item.has("grade"))
					optionsBean.setGrade(item.optInt("grade"));
				JSONArray options=item.getJSONArray("option");
				List<String> str=new ArrayList<>();
				for(int j=0;j<options.length();j++){
					str.add(options.getString(j));
				}
				optionsBean.setOptions(str);
				List<OptionsBean> childItems=new ArrayList<>();
				JSONArray childArray=item.getJSONArray("child");
				for(int k=0;k<childArray.length();k++){
					JSONObject childItem=childArray.getJSONObject(k);
					OptionsBean childBean=new OptionsBean();
					// optString gives an empty string for a missing val, which the visibility
					// check below treats as unanswered.
					childBean.setVal(childItem.optString("val"));
					if(optionsBean.getWay() == 6){
						childBean.setShow(true);
					}else{
						// Outside way 6, a child is shown only when it already has a saved value.
						// For example, a child with val "" stays hidden, and one with val "2" is
						// shown.
						if(childItem.optString("val").equals("")){
							childBean.setShow(false);
						}else{
							childBean.setShow(true);
						}
					}
					childBean.setEn(childItem.optString("en"));
					childBean.setKey(childItem.optString("key"));
					childBean.setText(childItem.optString("text"));
					childBean.setIsmust(childItem.optInt("ismust"));
					childBean.setWay(childItem.optInt("way"));
					if(childItem.has("maxnum"))
						childBean.setMaxNum(childItem.optInt("maxnum"));
					if(childItem.has("grade"))
						childBean.setGrade(childItem.optInt("grade"));
					JSONArray options1=childItem.getJSONArray("option");
					List<String> str1=new ArrayList<>();
					for(int l=0;l<options1.length();l++){
						str1.add(options1.getString(l));
					}
					childBean.setOptions(str1);
					childItems.add(childBean);
				}
				optionsBean.setChildOptBeanList(childItems);
				// For way 6 fields the item's own val holds the saved rows, not a single value;
				// the other branch stores val directly on the field.
				if(optionsBean.getWay() == 6){
					List<ArrayOptionBean> listar1=new ArrayList<>();
					// val must be a JSON array of arrays. Each inner array is one saved row, and
					// each object in it becomes an OptionsBean inside one ArrayOptionBean, with
					// row order kept.
					JSONArray jsonArray1=new JSONArray(item.optString("val"));
					for(int m=0;m<jsonArray1.length();m++){
						ArrayOptionBean a1=new ArrayOptionBean();
						List<OptionsBean> listn1 = new ArrayList<>();
						JSONArray jsonArray2 = jsonArray1.getJSONArray(m);
						for(int p=0;p<jsonArray2.length();p++){
							JSONObject ar = jsonArray2.getJSONObject(p);
							OptionsBean b1 = new OptionsBean();
							b1.setVal(ar.optString("val"));
							b1.setEn(ar.optString("en"));
							b1.setKey(ar.optString("key"));
							b1.setText(ar.optString("text"));
							b1.setIsmust(ar.optInt("ismust"));
							b1.setWay(ar.optInt("way"));
							// Rows rebuilt from a saved case copy no maxnum, grade or show flag,
							// unlike the template children parsed above.
							JSONArray array1 = ar.getJSONArray("option");
							List<String> optionsStr1=new ArrayList<String>();
							for (int k=0;k<array1.length();k++){
								optionsStr1.add(array1.getString(k));
							}
							b1.setOptions(optionsStr1);
							listn1.add(b1);
						}
						a1.setChildOptBeanList(listn1);
						listar1.add(a1);
					}

					optionsBean.setOptionBeanList(listar1);

				}else{
					optionsBean.setVal(item.optString("val"));
				}
				optionList.add(optionsBean);
			}
			result.setOptionsBeanList(optionList);
			PicInfoBean picInfoBean=new PicInfoBean();
			JSONObject picObj=new JSONObject(jsonObject.optString("pic"));
			picInfoBean.setTitle(picObj.optString("title"));
			List<AslPicbean> picList=new ArrayList<>();
			JSONArray picArray=picObj.getJSONArray("list");
			for(int j=0;j<picArray.length();j++){
				JSONObject picItem=picArray.getJSONObject(j);
				AslPicbean aslPicbean=new AslPicbean();
				aslPicbean.setTitle(picItem.optString("title"));
				aslPicbean.setIsmust(picItem.optInt("ismust"));
				aslPicbean.setItemid(picItem.optInt("itemid"));
				List<PicBean> picBeanList=new ArrayList<>();
				JSONArray jsonArray1=picItem.getJSONArray("piclist");
				for(int k=0;k<jsonArray1.length();k++){
					JSONObject obj1=jsonArray1.getJSONObject(k);
					PicBean bean=new PicBean();
					bean.setPicId(obj1.optString("id"));
					// AccesseryName fills both the local path and the remote path, so a saved
					// picture points at its uploaded location in both.
					bean.setFilepath(obj1.optString("AccesseryName"));
					bean.setQiniuPath(obj1.optString("AccesseryName"));
					bean.setGuid(obj1.optString("Guid"));
					// Every picture loaded from a saved case is marked as already uploaded, so
					// later saves can tell it apart from newly added photos.
					bean.setIsupload(1);
					picBeanList.add(bean);
				}
				aslPicbean.setPicsList(picBeanList);
				picList.add(aslPicbean);
			}
			picInfoBean.setPicinfo(picList);
			result.setPicInfoBean(picInfoBean);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}


	public static SubmitBean caseSave(int userId, String userToken, String caseid, String acid, String savetype, String caseinfo, String picinfo){
		// status and msg are set before data is parsed, so a reply without data still reports them
		// while caseid and patid stay unset.
		SubmitBean submitBean=new SubmitBean();

		HashMap<String, String> map = new HashMap<>();

		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken );
		map.put("caseid",caseid );
		map.put("acid",acid );
		map.put("savetype",savetype );
		map.put("caseinfo",caseinfo );
		map.put("picinfo",picinfo );

		String data = HttpDataUtil.getJSONData(asl_cs_save_url, map);

		try {

			JSONObject jsonObject=new JSONObject(data);
			submitBean.setStatus(jsonObject.optInt("status"));
			submitBean.setMsg(jsonObject.optString("msg"));
			// data is parsed again from its string form and supplies the saved case id and the
			// patient id the server linked to it.
			JSONObject jsonObject1=new JSONObject(jsonObject.optString("data"));
			submitBean.setCaseid(jsonObject1.optString("caseid"));
			submitBean.setPatid(jsonObject1.optString("patid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return submitBean;

	}

	/**
	 * Holds the same address as deletePatient_url; this method reaches it through
	 * HttpDataUtil.HttpDataforGet, not getJSONData.
	 */
	private static String deletePat = UrlConstant.IP + "Apiwechat/delpatv2?";
	/***********************************
	 * 删除患者：
	 * 
	 */
	public static DeleteBean deletePatient(int userid, String patid) {
		// Returned non-null; a missing status reads as 0 through optInt, so callers should also
		// look at msg.
		DeleteBean deleteBean=new DeleteBean();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("patid", patid);
		params.put("deltype", String.valueOf(1));
		// Unlike every other method in this class, this one sends through HttpDataforGet, with the
		// same userid, patid and deltype parameters as deletePatientToHttp.
		String responseStr = HttpDataUtil.HttpDataforGet(deletePat, params);
		try {
			JSONObject response = new JSONObject(responseStr);
			deleteBean.setStatus(response.optInt("status"));
			deleteBean.setMsg(response.optString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deleteBean;
	}

}
