/*
 * Wraps a set of server endpoints behind static methods: each method puts the caller's id, token
 * and call-specific values into a fresh map, sends it to one fixed URL through HttpDataUtil, and
 * turns the JSON reply into a bean, list, string or int. No state is shared between calls apart
 * from the constant URLs, so the methods can be called in any order. Where a method branches on
 * the reply, a status of 0 is the only value it treats as success. JSON errors are printed and
 * swallowed, so the caller gets back whatever was filled in before the failure and must check
 * status or emptiness itself.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util;

import android.content.Context;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.PatientOpeBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CancerBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ConsentBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.CsDetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.FieldBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.PatBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ReturnBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.SingleOptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.StatusSBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.TumorsBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithdrawalStateBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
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
	 * Every endpoint below is the server base address from UrlConstant with a fixed path appended,
	 * built once when the class loads; changing the base changes all of them together.
	 */
	private static final String IP = UrlConstant.IP;
	private static String getQiNiuToken2 = IP + "Apicasev2/gettuken?";
	private static String getCasePermission = IP + "Apicasev2/limitzdv2?";
	private static final String get_agree_link_url = IP +"Apicaseactivity/getagreelink?";
	private static final String agree_info_url = IP +"Apicaseactivity/agree?";
	private static final String upAuthinfo_url = IP +"Apicasev2/idcardsave?";
	private static String bindBankcard_url = UrlConstant.IP + "Apicasev2/bindbankcardv2?";
	private static String getEmpower_url = UrlConstant.IP + "Apicasev2/empower?";
	private static String getCasestatus_url = UrlConstant.IP + "Apicasev2/statusoptionv2?";
	private static String getMycaselist_url = UrlConstant.IP + "Apicasev2/mycasev3?";
	private static String getSinglestatus_url = UrlConstant.IP + "Apicasev2/getcasestatusv3?";
	//获取单个表单字段
	private static String getFormfield_url= UrlConstant.IP + "Apicasev2/getfield?";
	//保存病例图片地址           用户也可用来保存绑定此图片
	private static String getSavebindpic_url = UrlConstant.IP + "Apicasev2/picsave?";
	//保存图片 和图片的id
	private static String saveimageinfo_url = UrlConstant.IP + "Apicasev2/picsave?";
	//保存表单基本信息
	private static String caseSaveBaseinfo_url = UrlConstant.IP + "Apicasev2/patsavev3?";
	//删除患者信息     ---病例
	private static String deletePat = UrlConstant.IP + "Apiwechat/delpatv2?";
	//病史详情
	private static String getcasedetail_url = UrlConstant.IP + "Apicasev2/caseinfov3?";
	//保存病史信息
	private static String casesavetumor_url = UrlConstant.IP + "Apicasev2/cancersavev2?";
	//上传病例
	private static String caseuploadtumor_url = UrlConstant.IP + "Apicasev2/casefinishv3?";
	//获取身份证信息
	private static final String getidcardinfo_url = IP +"Apicasev2/idcardinfo?";
	
	private static String caseTixianUrl = UrlConstant.IP + "Apicasev2/withdrawalv3?";
	private static String  getTixianDetail = UrlConstant.IP +"Apicasev2/withdrawaldetailv3?";

	/**
	 * Returns the token text only when the reply parses and its status is 0, e.g.
	 * {"status":0,"token":"abc"} gives "abc"; any other status, a missing token or unparseable
	 * text leaves the initial empty string.
	 */
	public static String getQiniuToken2(int userid , String usertoken){

		HashMap<String, String> params = new HashMap<String, String>();
		// The empty string doubles as the failure value, so callers must check for it before using
		// the token.
		String json  = "";
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		String str = HttpDataUtil.HttpDataforGet(getQiNiuToken2, params);
		try {
			JSONObject jsonobj = new JSONObject(str);
			int  status  = jsonobj.getInt("status");
			if(status == 0){
				json = jsonobj.getString("token");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取弹出的网址
	 * @param userid
	 * @param usertoken
	 * @param acid
	 * @return
	 */

	public static ConsentBean getAgreeUrl(int userid ,String usertoken ,String acid ){
		// The bean is created before the request, so a failed parse still returns it with its
		// fields unset.
		ConsentBean bean= new ConsentBean();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("acid", acid);
		String str= HttpDataUtil.HttpDataforGet(get_agree_link_url, params);
		try {
			JSONObject jsonooj = new JSONObject(str);
			// The opt getters never throw: a missing status reads as 0 and a missing text as "",
			// so a reply lacking these keys looks like status 0 with empty links.
			bean.setStatus(jsonooj.optInt("status"));
			bean.setMsg(jsonooj.optString("msg"));
			bean.setData(jsonooj.optString("data"));
			bean.setData2(jsonooj.optString("data2"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static int agreeConsent(int userid ,String usertoken ,String acid, String datatype) {

		// Stays -1 when the reply cannot be parsed or has no integer status, which keeps that case
		// apart from the server's own codes.
		int status = -1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("acid", acid);
		params.put("datatype", datatype);
		String str  = HttpDataUtil.HttpDataforGet(agree_info_url, params);

		try {
			JSONObject jsonobj = new JSONObject(str);
			status= jsonobj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}


	/**
	 * The reply has two levels: the outer status and msg describe the request itself and go to
	 * requestStatus and requestMsg, while the nested data object carries the permission result in
	 * its own status, way, acid and msg.
	 */
	public static LimitBean checkPermission(Context con , int userid , String usertoken , String acid , String datatype){
		LimitBean lb = new LimitBean();
		HashMap<String, String> params = new HashMap<String, String>(); 
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("acid", acid);
		params.put("datatype", datatype);
		// The app's version name is sent with the check, so the answer can vary between installed
		// versions.
		params.put("appversion", VersionManage.getAppVersionName(con));
		str = HttpDataUtil.HttpDataforGet(getCasePermission, params);
		try {
			JSONObject jsonObj = new JSONObject(str);
			lb.setRequestStatus(jsonObj.optInt("status"));
			lb.setRequestMsg(jsonObj.optString("msg"));
			
			if(jsonObj.has("data")){
			// data is read back as text and parsed again; for an object value optString yields its
			// JSON text, so this gives the same object.
			JSONObject jsonObj1 = new JSONObject(jsonObj.optString("data"));
					lb.setStatus(jsonObj1.optInt("status"));
					lb.setWay(jsonObj1.optInt("way"));
					lb.setAcid(jsonObj1.optString("acid"));
					lb.setMsg(jsonObj1.optString("msg"));
				// userinfo is optional; when present it must be a JSON object, otherwise
				// getJSONObject throws and the fields from data already set stay, while the user
				// fields stay unset.
				if(jsonObj1.has("userinfo")){
					JSONObject userInfo =  jsonObj1.getJSONObject("userinfo");
					lb.setUsername(userInfo.optString("name"));
					lb.setUserphone(userInfo.optString("phone"));
					lb.setIdcard(userInfo.optString("idcard"));
					lb.setBank_name(userInfo.optString("bank_name"));
					lb.setBank_card(userInfo.optString("bank_card"));
					lb.setHospital(userInfo.optString("hospital"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lb;
	}

	/**
	 * 身份证验证
	 * @param userid
	 * @param usertoken
	 * @param frontimg
	 * @param backimg
	 * @param acid
	 * @return
	 * */
	public static IdentityUpBean idCardVerification(int userid, String usertoken, String frontimg, String backimg,String acid,String caseid,boolean isBatch){
		IdentityUpBean upBean = new IdentityUpBean();
		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("frontimg", frontimg);
		params.put("backimg", backimg);

		// Exactly one of the two ids is sent: caseid for a batch upload, acid otherwise; the other
		// argument is ignored.
		if (isBatch) {
			params.put("caseid",caseid);
		} else {
			params.put("acid",acid);
		}

		str = HttpDataUtil.HttpDataforGet(upAuthinfo_url, params);
		try {
			JSONObject jsonObject = new JSONObject(str);
			// getInt and getString require both keys: a reply without msg throws after status has
			// already been stored.
			upBean.setStatus(jsonObject.getInt("status"));
			upBean.setMsg(jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return upBean;
	}
	public static IdCardBean idCardinfo(int userid, String usertoken, String acid){
		IdCardBean idCard = new IdCardBean();

		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("acid", acid);
		str = HttpDataUtil.HttpDataforGet(getidcardinfo_url, params);
		try {
			JSONObject jsonObject = new JSONObject(str);
			// The nested data is only read on status 0; on any other status the returned bean
			// carries no name or number.
			int status = jsonObject.getInt("status");
			if(status==0){
				JSONObject jsonObj1 = new JSONObject(jsonObject.getString("data"));
				// name and idcardno are required and tips is optional; if idcardno is missing, the
				// name is already set when the exception stops parsing.
				idCard.setName(jsonObj1.getString("name"));
				idCard.setIdcardno(jsonObj1.getString("idcardno"));
				idCard.setTips(jsonObj1.optString("tips"));
			}

		}catch(JSONException e) {
			e.printStackTrace();
		}


		return idCard;
	}
	//提交银行信息
	public static BindBean GrtbindBank(int userid, String usertoken, String name,String idcardno,String bankname,
									   String subname, String bankcardno, String phone,String code,String acid
			){
		// All ten arguments are sent as given, with no checks here; the result only reports the
		// server's status and msg.
		BindBean bean = new BindBean();
		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("name", name);
		params.put("idcardno", idcardno);
		params.put("bankname", bankname);
		params.put("subname", subname);
		params.put("bankcardno", bankcardno);
		params.put("phone", phone);
		params.put("code", code);
		params.put("acid", acid);
		str = HttpDataUtil.HttpDataforGet(bindBankcard_url, params);
		try {
			JSONObject jsonObject = new JSONObject(str);
			bean.setStatus(jsonObject.getInt("status"));
			bean.setMsg(jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Sends only the user and acid; the reply is reduced to status and msg, both of which must be
	 * present for msg to be set.
	 */
	public static CommonBean emPower(int userid, String usertoken,String acid){
		CommonBean bean = new CommonBean();
		HashMap<String, String> params = new HashMap<String, String>(); 
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("acid", acid);
		str = HttpDataUtil.HttpDataforGet(getEmpower_url, params);
		try {
			JSONObject jsonObject = new JSONObject(str);
			bean.setStatus(jsonObject.getInt("status"));
			bean.setMsg(jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 *
	 * @param userid
	 * @param usertoken
	 * @param data 图片信息
	 * @param type
	 * @param acid
	 * @return
	 * */
	public static ReturnBean upDataPic(int userid, String usertoken, String data, int type, String acid){
		ReturnBean bean = new ReturnBean();

		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("data", data);
		params.put("type", type+"");
		params.put("acid", acid);
		// The picture data string and its type number are stored through the same path as
		// getSavebindpic_url.
		str = HttpDataUtil.HttpDataforGet(saveimageinfo_url,params);
		try {
			JSONObject jsonObject = new JSONObject(str);
			// status and msg are set first, so a reply without a data object still reports them;
			// the bank name and card are then read from data, each defaulting to "".
			bean.setStatus(jsonObject.optInt("status"));
			bean.setMsg(jsonObject.optString("msg"));
			JSONObject obj2 = new JSONObject(jsonObject.getString("data"));
			bean.setBankName(obj2.optString("bank_name"));
			bean.setBankCard(obj2.optString("bank_card"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取患者状态
	 * @param userid
	 * @param usertoken
	 * @return
	 */
	public static List<StatusSBean> getCasestatus(int userid, String usertoken,String acid){

		// The list is returned empty when the status is not 0 or the reply fails to parse before
		// the first entry.
		List<StatusSBean> statusbeans = new ArrayList<StatusSBean>();

		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("acid", acid);
		str = HttpDataUtil.getJSONData(getCasestatus_url, params);
		try{
			JSONObject jsonobj = new JSONObject(str);
			int status = jsonobj.getInt("status");
			// Each array element gives one option: text as its name, status as a string and num as
			// a count, in server order.
			if(status == 0){
				JSONArray jsonarray = jsonobj.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					// The cast expects every element to be an object; any exception inside the try
					// stops the loop, keeping the entries added before it.
					JSONObject singleArrays  = (JSONObject) jsonarray.get(i);
					StatusSBean sb = new StatusSBean();
					sb.setOptionName(singleArrays.optString("text"));
					sb.setStatus(singleArrays.optString("status"));
					sb.setOptionNumber(singleArrays.optInt("num"));
					statusbeans.add(sb);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return statusbeans;
	}

	/**
	 * 获取病例列表
	 * @param userid
	 * @param usertoken
	 * @param acid
	 * @param patname
	 * @param status
	 * @param cpage
	 * @return
	 */
	public static MyCaseListBean getMyCaseList(int userid, String usertoken,String acid, String patname,String status, int cpage){
		
		MyCaseListBean bean = new MyCaseListBean();
		
		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("acid", acid);
		params.put("patname", patname);
		// status is already a String, so appending "" leaves it as it is; cpage is the page number
		// sent as text.
		params.put("status", status+"");
		params.put("cpage", cpage+"");
		str = HttpDataUtil.getJSONData(getMycaselist_url, params);
		try{
			JSONObject jsonobj = new JSONObject(str);
			int status1 = jsonobj.getInt("status");
			if(status1 == 0){
				
				JSONObject jso1 = new JSONObject(jsonobj.getString("data"));
				JSONArray jsonarray = jso1.getJSONArray("caselist");
				// The list is filled locally and handed to the bean only after the whole loop
				// succeeds, so one bad entry leaves the bean with no list at all rather than a
				// partial one.
				List<PatientBean> patientbeans = new ArrayList<PatientBean>();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject singleArrays  = (JSONObject) jsonarray.get(i);
					PatientBean pb = new PatientBean();
					pb.setID(singleArrays.optString("ID"));
					pb.setIsShow(singleArrays.optString("IsShow"));
					pb.setAdvise(singleArrays.optString("advise"));
					pb.setCaseStep(singleArrays.optString("CaseStep"));
					pb.setPayStatus(singleArrays.optString("PayStatus"));
					pb.setPatid(singleArrays.optString("patid"));
					pb.setAcid(singleArrays.optString("acid"));
					pb.setPatientName(singleArrays.optString("PatientName"));
					pb.setPatImg(singleArrays.optString("PatImg"));
					pb.setGender(singleArrays.optString("Gender"));
					pb.setPatAge(singleArrays.optString("PatAge"));
					// The list reply names the tumour kind "kind", whereas updateSingleInfo reads
					// it from "TumourKind".
					pb.setTumourKind(singleArrays.optString("kind"));
					pb.setGetItTime(singleArrays.optString("GetItTime"));
					pb.setStatusName(singleArrays.optString("StatusName"));
					patientbeans.add(pb);
				}
				bean.setList(patientbeans);
				// explainurl is read from the same data object as caselist and is only set when
				// that list parsed without error.
				bean.setExplainurl(jso1.optString("explainurl"));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		
		return bean;
	}
	
	
	/**
	 * 获取单个病例状态
	 * @param userid
	 * @param usertoken
	 * @param caseid
	 * @return
	 */
	public static PatientBean updateSingleInfo(int userid, String usertoken,String caseid){
		// Refreshes one case by id: the same PatientBean type as the list entries, but filled from
		// a different key set that adds PatType and TreatmentPlan and leaves out advise, PayStatus
		// and acid.
		PatientBean pb = new PatientBean();

		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("caseid", caseid);

		str = HttpDataUtil.HttpDataforGet(getSinglestatus_url, params);
		try{
			JSONObject jsonobj = new JSONObject(str);
			int status = jsonobj.getInt("status");
			if(status == 0){
				// The data value is parsed as a single case object, not an array.
				JSONObject singleArrays = new JSONObject(jsonobj.getString("data"));
				pb.setID(singleArrays.optString("ID"));
				pb.setIsShow(singleArrays.optString("IsShow"));
				pb.setPatientName(singleArrays.optString("PatientName"));
				pb.setStatusName(singleArrays.optString("StatusName"));
				pb.setCaseStep(singleArrays.optString("CaseStep"));
				pb.setPatImg(singleArrays.optString("PatImg"));
				pb.setPatid(singleArrays.optString("patid"));
				pb.setGender(singleArrays.optString("Gender"));
				pb.setPatAge(singleArrays.optString("PatAge"));
				pb.setTumourKind(singleArrays.optString("TumourKind"));
				pb.setGetItTime(singleArrays.optString("GetItTime"));
				pb.setPatType(singleArrays.optString("PatType"));
				pb.setTreatmentPlan(singleArrays.optString("TreatmentPlan"));
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}		
		return pb;
		
	}
	
	/**
	 * Builds the form description in two parts: the patinfo array becomes the patient field list,
	 * and the cancer object becomes one group of fields per tumour type.
	 */
	public static FieldBean getFormFieldInfo(int userid, String usertoken, String acid){
		FieldBean bean = new FieldBean();
		HashMap<String, String> params = new HashMap<String, String>(); 
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("acid", acid);
		str = HttpDataUtil.HttpDataforGet(getFormfield_url, params);
		try {
			JSONObject jsonObj = new JSONObject(str);
			// Nothing is set on the bean unless the status is 0; on success the patient fields,
			// tumour groups and showmsg are set in that order, so an error midway leaves the later
			// ones unset.
			int i = jsonObj.getInt("status");
			if (i == 0) {
				JSONObject jsonOb1 = new JSONObject(jsonObj.getString("data"));
				JSONArray jsonArray = jsonOb1.optJSONArray("patinfo");
				List<SingleOptionBean> singleOptionBeans = new ArrayList<SingleOptionBean>();
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject jsonObj2 = (JSONObject) jsonArray.get(j);
					SingleOptionBean sb = new SingleOptionBean();
					sb.setText(jsonObj2.optString("text"));
					sb.setKey(jsonObj2.optString("key"));
					sb.setWay(jsonObj2.optInt("way"));
					sb.setIsmust(jsonObj2.optInt("ismust"));
					List<String> options = new ArrayList<String>();
					// option is required on patient fields: an entry without it throws
					// JSONException and the whole patient list is dropped, because it is only
					// stored after the loop.
					JSONArray option = jsonObj2.getJSONArray("option");
					for (int k = 0; k < option.length(); k++) {
						options.add(option.getString(k));
					}
					sb.setOptions(options);
					// linkage is optional; when present its key and condition are stored so the
					// field can depend on another field's value.
					if(jsonObj2.has("linkage")){
						JSONObject jo = new JSONObject(jsonObj2.optString("linkage"));
						sb.setLinkAgeKey(jo.optString("key"));
						sb.setLinkAgeContent(jo.optString("condition"));	
					}
					singleOptionBeans.add(sb);
				}
				bean.setPatientOption(singleOptionBeans);
				List<TumorsBean> beans = new ArrayList<TumorsBean>();
				JSONObject jsonObject = new JSONObject(jsonOb1.optString("cancer"));
				// Each key of the cancer object is a tumour type name whose value is an array of
				// field entries; the groups follow the JSONObject's key iteration order.
				Iterator<String> it = jsonObject.keys();  
				while(it.hasNext()){  
		            TumorsBean tb = new TumorsBean();
		            String json = it.next();  
					tb.setTypeName(json);
		            JSONArray jsonArr = jsonObject.getJSONArray(json);  
					List<SingleOptionBean> singleOptionBeans2 = new ArrayList<SingleOptionBean>();
					for (int j = 0; j < jsonArr.length(); j++) {
						JSONObject jsonObj3 = (JSONObject) jsonArr.opt(j);
						SingleOptionBean sb = new SingleOptionBean();
						// Tumour fields have no separate label, so the key is used as both text
						// and key; e.g. {"A":[{"key":"size","way":1}]} gives type A with one field
						// whose text and key are "size", way 1, ismust 0 and no options.
						sb.setText(jsonObj3.optString("key"));
						sb.setKey(jsonObj3.optString("key"));
						sb.setWay(jsonObj3.optInt("way"));
						sb.setIsmust(jsonObj3.optInt("ismust"));						
						List<String> options = new ArrayList<String>();
						JSONArray option = jsonObj3.optJSONArray("option");
						// Here option is optional: the null check turns a missing array into an
						// empty option list instead of failing.
						for (int k = 0; option != null && k < option.length(); k++) {
							options.add(option.getString(k));
						}
						sb.setOptions(options);
						if(jsonObj3.has("linkage")){
							JSONObject jo = new JSONObject(jsonObj3.optString("linkage"));
							sb.setLinkAgeKey(jo.optString("key"));
							sb.setLinkAgeContent(jo.optString("condition"));	
						}
						singleOptionBeans2.add(sb);
					}
					tb.setTumorOptions(singleOptionBeans2);
					beans.add(tb);
				}	
				bean.setTumorsBeans(beans);
				// showmsg is only reached when both parts parsed, so it can serve as a sign that
				// the form loaded completely.
				bean.setShowmsg(jsonOb1.optString("showmsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 保存或修改基本信息
	 * @param context
	 * @param userid
	 * @param usertoken
	 * @param patinfo  json类型数据
	 * @param acid
	 * @param patid
	 * @return
	 * 
	 */
	public static CommonBean saveBaseinfo(Context context ,int userid, String usertoken, String patinfo, String acid, String patid){
		
		CommonBean bean = new CommonBean();
		
		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("patinfo", patinfo);
		params.put("acid", acid);		
		// patid must not be null, since equals is called on it before the request; an empty string
		// leaves the parameter out of the request.
		if(!patid.equals("")){
			params.put("patid", patid);
		}
		params.put("appversion", VersionManage.getAppVersionName(context));
		// This save goes through getJSONData while several other calls use HttpDataForGet; both
		// return the reply text parsed below.
		str = HttpDataUtil.getJSONData(caseSaveBaseinfo_url, params);
		try{
			JSONObject obj1 = new JSONObject(str);
			// status is required and set first; patid and caseid come from the nested data and
			// stay unset if data is missing.
			bean.setStatus(obj1.getInt("status"));
			bean.setMsg(obj1.optString("msg"));
			JSONObject obj2 = new JSONObject(obj1.getString("data"));
			bean.setPatid(obj2.optString("patid"));
			bean.setCaseid(obj2.optString("caseid"));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return bean;
	}
	
	/**
	 * Sends no user token, only the user and patient ids, with deltype fixed at 1; returns the raw
	 * status, or -1 if it could not be read.
	 */
	public static int deletePatient(int userid, String patid){
		int status = -1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid+"");
		params.put("patid", patid);
		params.put("deltype", String.valueOf(1));
		String str = HttpDataUtil.HttpDataforGet(deletePat, params);
		try {
			JSONObject jsonObj = new JSONObject(str);
			status = jsonObj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return status;
	}

	/**
	 * Makes the same request as deletePatient but returns status and msg in a bean; with opt
	 * getters a missing status reads as 0, not -1.
	 */
	public static PatientOpeBean deletePatient2(int userid, String patid){
		PatientOpeBean bean = new PatientOpeBean();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid+"");
		params.put("patid", patid);
		params.put("deltype", String.valueOf(1));
		String str = HttpDataUtil.HttpDataforGet(deletePat, params);
		try {
			JSONObject jsonObj = new JSONObject(str);
			bean.setStatus(jsonObj.optInt("status"));
			bean.setMsg(jsonObj.optString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 获取病例详情 
	 * @param userid
	 * @param usertoken
	 * @param caseid
	 * @return
	 */
	public static CsDetailBean getCaseDetail(int userid, String usertoken,String caseid){
		
		// The bean is created at once, so callers never receive null even when the request fails.
		CsDetailBean casedetail = null;
		casedetail = new CsDetailBean();
		
		HashMap<String, String> params = new HashMap<String, String>();
		String str = "";
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("caseid", caseid);
		str = HttpDataUtil.getJSONData(getcasedetail_url, params);
		try{
			JSONObject jsonObj = new JSONObject(str);
			int status = jsonObj.getInt("status");
			// status and msg are stored before the status check, so a caller sees the server's own
			// code and message even when nothing else is filled in.
			casedetail.setStatus(status);
			casedetail.setMsg(jsonObj.optString("msg"));
			if(status == 0){
				JSONObject jsonObj1 = new JSONObject(jsonObj.getString("data"));
				casedetail.setID(jsonObj1.optString("ID"));
				casedetail.setGuid(jsonObj1.optString("Guid"));
				casedetail.setIsShow(jsonObj1.optString("IsShow"));
				casedetail.setAdvise(jsonObj1.optString("advise"));
				casedetail.setPayStatus(jsonObj1.optString("PayStatus"));
				casedetail.setPatid(jsonObj1.optString("patid"));
				casedetail.setPatientName(jsonObj1.optString("PatientName"));
				casedetail.setPatImg(jsonObj1.optString("PatImg"));
				casedetail.setGender(jsonObj1.optString("Gender"));
				casedetail.setPatAge(jsonObj1.optString("PatAge"));
				casedetail.setGetItTime(jsonObj1.optString("GetItTime"));
				casedetail.setShowmsg(jsonObj1.optString("showmsg"));
				List<PatBean> patBeans = new ArrayList<PatBean>();
				// patinfo is an object whose keys are field names; each key and its value as text
				// become one PatBean, in key iteration order.
				JSONObject jsonObject = new JSONObject(jsonObj1.getString("patinfo"));
				Iterator<String> it = jsonObject.keys();  
				while(it.hasNext()){
						PatBean pb = new PatBean();
						String json = it.next();  
						pb.setKey(json);
						pb.setVal(jsonObject.optString(json));
						patBeans.add(pb);			 										
				}
				casedetail.setPatBeanList(patBeans);
				
				// cancer is required here, unlike in the form parser; if it is missing the patient
				// list is already set, but the cancer and picture lists stay unset.
				JSONArray jsonArray = jsonObj1.getJSONArray("cancer");
				List<CancerBean> CancerBeans = new ArrayList<CancerBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject singleArrays = (JSONObject) jsonArray.get(i);
					CancerBean cb = new CancerBean();
					cb.setKey(singleArrays.optString("key"));
					cb.setVal(singleArrays.optString("val"));
					CancerBeans.add(cb);
				}
				casedetail.setCancerList(CancerBeans);

				JSONArray cancerPics = jsonObj1.getJSONArray("cancerpic");
				List<PicBean> picBeans = new ArrayList<PicBean>();
				for (int i = 0; i < cancerPics.length(); i++) {
					JSONObject singleArrays = (JSONObject) cancerPics.get(i);
					PicBean pb = new PicBean();
					pb.setPicId(singleArrays.optString("id"));
					// The file path comes from the AccesseryName key as spelled in the reply.
					pb.setFilepath(singleArrays.optString("AccesseryName"));
					pb.setGuid(singleArrays.optString("Guid"));
					// Every picture read from the server gets isupload 1, a value assigned here
					// rather than taken from the reply.
					pb.setIsupload(1);
					picBeans.add(pb);
				}
				casedetail.setCancerPics(picBeans);
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return casedetail;
		
	}
	
	/**
	 * 
	 * @param userid
	 * @param usertoken
	 * @param cancerinfo json 类型  肿瘤基本信息
	 * @param patid
	 * @param picinfo
	 * @return
	 */
	public static CommonBean saveCancerinfo(int userid, String usertoken, String cancerinfo, String patid, String picinfo){
		
		CommonBean bean = new CommonBean();
		
		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("cancerinfo", cancerinfo);
		// patid and picinfo are each left out when empty; neither may be null, because equals is
		// called on both before the request.
		if(!patid.equals("")){
			params.put("patid", patid);
		}
		
		if(!picinfo.equals("")){
			params.put("picinfo", picinfo);
		}
		// Returns the patid and caseid the server assigns, so callers can reuse them for later
		// saves of the same case.
		str = HttpDataUtil.getJSONData(casesavetumor_url, params);
		try{
			JSONObject obj1 = new JSONObject(str);
			bean.setStatus(obj1.getInt("status"));
			bean.setMsg(obj1.optString("msg"));
			JSONObject obj2 = new JSONObject(obj1.getString("data"));
			bean.setPatid(obj2.optString("patid"));
			bean.setCaseid(obj2.optString("caseid"));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return bean;
	}
	
	/**
	 * 上传肿瘤图片信息
	 * @param userid
	 * @param usertoken
	 * @param cancerinfo
	 * @param patid
	 * @param picinfo
	 * @return
	 */
	public static CommonBean UpCancerinfo(int userid, String usertoken, String cancerinfo, 
					String patid, String picinfo){
		
		CommonBean bean = new CommonBean();
		
		HashMap<String, String> params = new HashMap<String, String>();
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("cancerinfo", cancerinfo);
		// Only patid is optional here; picinfo is always sent, even when empty, and the reply is
		// read the same way as in saveCancerinfo.
		if(!patid.equals("")){
			params.put("patid", patid);
		}
		params.put("picinfo", picinfo);
		str = HttpDataUtil.getJSONData(caseuploadtumor_url, params);
		try{
			JSONObject obj1 = new JSONObject(str);
			bean.setStatus(obj1.getInt("status"));
			bean.setMsg(obj1.optString("msg"));
			JSONObject obj2 = new JSONObject(obj1.getString("data"));
			bean.setPatid(obj2.optString("patid"));
			bean.setCaseid(obj2.optString("caseid"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return bean;
	}
	
	
	/**
	 * Sends the case and acid ids and returns status and msg; both keys are required, so a reply
	 * without msg keeps only the status.
	 */
	public static TxBean Tixian(int userid, String usertoken,String caseid,String acid){
		TxBean bean = new TxBean();
		HashMap<String, String> params = new HashMap<String, String>(); 
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("caseid", caseid);
		params.put("acid", acid);
		str = HttpDataUtil.HttpDataforGet(caseTixianUrl, params);
		try {
			JSONObject jsonObj = new JSONObject(str);
			bean.setStatus(jsonObj.getInt("status"));
			bean.setMsg(jsonObj.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * The outer status only gates parsing; the bean's own status is the inner data value read as a
	 * string.
	 */
	public static WithdrawalStateBean getTixianDetail(int userid, String usertoken,String caseid){
		WithdrawalStateBean bean = new WithdrawalStateBean();
		HashMap<String, String> params = new HashMap<String, String>(); 
		String str = null;
		params.put("userid", userid+"");
		params.put("usertoken", usertoken);
		params.put("caseid", caseid);
		str = HttpDataUtil.HttpDataforGet(getTixianDetail, params);
		try {
			JSONObject jsonObj = new JSONObject(str);
			int status = jsonObj.getInt("status");
			if(status == 0){
				JSONObject jsonOb1 = new JSONObject((jsonObj.getString("data")));
				// getString also accepts a numeric status and returns it as text, so either form
				// works; reason is required.
				bean.setStatus(jsonOb1.getString("status"));
				bean.setReason(jsonOb1.getString("reason"));
				// way is optional and only set when present, so the bean keeps its default when
				// the reply has no way.
				if(jsonOb1.has("way")){
					bean.setWay(jsonOb1.getInt("way"));
				}
				
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return bean;		
	}
}
