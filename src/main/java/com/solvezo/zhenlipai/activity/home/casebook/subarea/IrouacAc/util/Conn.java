/*
 * Static request helpers for the case-upload screens, covering the upload token, permission
 * checks, bank-card and ID-card verification, the form template, case lists, case details, saving,
 * deleting and authorisation. Each method follows the same path. It fills a HashMap of request
 * parameters, always including userid as a string. It sends that map to one of the fixed endpoint
 * strings through HttpDataUtil.HttpDataforGet or HttpDataUtil.getJSONData. It then parses the
 * reply with org.json into a bean, a list, a String or an int. The class keeps no state between
 * calls apart from its static final URL constants, so calls can be made in any order. Parse
 * failures are caught and printed, and the caller gets back whatever was filled before the
 * failure, so callers must check status fields rather than rely on exceptions.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util;

import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ReturnBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.StatusSBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.ArrayOptBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.CourseBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.DetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.Material;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.MaterialBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.OptionStepBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.OptionsBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.PicMsgBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.StepOptions;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.SubmitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.YlCaseListBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.YlPatBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static final endpoint strings and static methods; no instance fields are read or
 * written anywhere in the class.
 */
public class Conn {
	/**
	 * Every endpoint below is UrlConstant.IP concatenated with a path that ends in "?", and the
	 * string is fixed when the class loads.
	 */
	private static final String getQiNiuToken2 = UrlConstant.IP+ "Apicasev2/gettuken?";// 获取七牛token(新)
	private static final String getCasePermission = UrlConstant.IP+ "Apicasev3/limityl?";// 检查是否有权限进行病例上传(新)
	private static final String bindBankcard_url = UrlConstant.IP+ "Apicasev2/bindbankcardv2?";// 绑定银行卡(新)
	private static final String saveimageinfo_url = UrlConstant.IP+ "Apicasev2/picsave?";// 银行卡识别(新)
	private static final String upAuthinfo_url = UrlConstant.IP+ "Apicasev2/idcardsave?";// 身份证校验及保存(新)
	private static final String getidcardinfo_url = UrlConstant.IP+ "Apicasev2/idcardinfo?";// 获取用户实名认证状态(新)
	private static final String getFormfield_url = UrlConstant.IP+ "Apicasev3/getfield?";// 病例上传获取模板
	private static final String getMycaselist_url = UrlConstant.IP+ "Apicasev3/mycase?";// 获取病例信息
	private static final String getSinglestatus_url = UrlConstant.IP+ "Apicasev3/getcasestatus?";// 获取单病例状态(新)
	private static final String getCasestatus_url = UrlConstant.IP+ "Apicasev3/statuslist?";// 获取状态列表(新)
	private static final String getYlmyMaterial = UrlConstant.IP+ "Apicasev3/myfile?";// 获取我的资料
	private static final String ylUpdatecase_url = UrlConstant.IP+ "Apicasev3/casesave?";// 病例信息保存
	private static final String ylCasedetail_url = UrlConstant.IP+ "Apicasev3/caseinfo?";// 病例详情获取(新)
	private static final String deletePat = UrlConstant.IP+ "Apiwechat/delpatv2?";// 删除病例链接(新)
	private static final String empower_url = UrlConstant.IP+ "Apicasev2/empower?";// 授权(新)

	
	/**
	 * 获取七牛token(新)
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @return
	 */
	public static String getQiniuToken2(int userid, String usertoken) {

		// A raw HashMap is used; every value put into it is a String, and int arguments are turned
		// into strings by concatenating them with "".
		HashMap map = new HashMap();
		// The empty string is the result whenever status is not 0 or parsing fails, so callers
		// must treat "" as "no token".
		String qiniuToken = "";
		map.put("userid", userid+"");
		map.put("usertoken",usertoken);
		String connectionString = HttpDataUtil.HttpDataforGet(getQiNiuToken2, map);
		try {
			JSONObject obj = new JSONObject(connectionString);
			// getInt throws JSONException if status is missing or not numeric; the catch block
			// then leaves the empty token in place.
			int status = obj.getInt("status");
			if (status == 0) {
				// getString throws if token is absent even when status is 0, which again yields
				// "".
				qiniuToken = obj.getString("token");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qiniuToken;
	}
	
	/**
	 * 检查是否有权限进行病例上传(新)
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param acid 活动id
	 * @param datatype 操作类型
	 * @return
	 */
	public static LimitBean checkYLPermission(int userid, String usertoken,String acid,String datatype) {
		// The bean is created before the request so that it is returned even when parsing fails,
		// carrying default field values.
		LimitBean limitBean = new LimitBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		map.put("datatype", datatype);

		String connectionString = HttpDataUtil.HttpDataforGet(getCasePermission,
				map);
		try {
			JSONObject jsonObject = new JSONObject(connectionString);
			// optInt gives 0 when status is absent, so a missing outer status reads the same as 0;
			// the outer status goes to RequestStatus, separate from the inner data.status.
			int status = jsonObject.optInt("status");
			limitBean.setRequestStatus(status);
			limitBean.setRequestMsg(jsonObject.optString("msg"));
			// data is read as text with optString and parsed again, so it must be a JSON object or
			// its string form; otherwise the fields set so far are kept and the rest stay at their
			// defaults.
			if(jsonObject.has("data")) {
				JSONObject obj = new JSONObject(jsonObject.optString("data"));
				limitBean.setStatus(obj.optInt("status"));
				limitBean.setWay(obj.optInt("way"));
				limitBean.setQrurl(obj.optString("qrurl"));
				limitBean.setAcid(obj.optString("acid"));
				limitBean.setMsg(obj.optString("msg"));
				limitBean.setIsbank(obj.optInt("isbank"));
				// The user fields are filled only when userinfo is present, and getJSONObject
				// requires it to be an object.
				if(obj.has("userinfo")) {
					JSONObject objJsonObject = obj.getJSONObject("userinfo");
					limitBean.setUsername(objJsonObject.optString("name"));
					limitBean.setUserphone(objJsonObject.optString("phone"));
					limitBean.setIdcard(objJsonObject.optString("idcard"));
					limitBean.setBank_name(objJsonObject.optString("bank_name"));
					limitBean.setBank_card(objJsonObject.optString("bank_card"));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return limitBean;
	}



	/**
	 * 绑定银行卡(新)
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param name 姓名
	 * @param idcardno 身份证号
	 * @param bankname 银行名称
	 * @param subname 开户行名称
	 * @param bankcardno 银行卡号
	 * @param phone 手机号
	 * @param code 验证码
	 * @param acid 活动id
	 * @return
	 */
	public static BindBean GrtbindBank(int userid, String usertoken,String name,String idcardno,String bankname,String subname,String bankcardno,
			String phone,String code,String acid) {
		// The returned bean holds only status and msg from the reply.
		BindBean bindBean = new BindBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("name", name);
		map.put("idcardno", idcardno);
		map.put("bankname", bankname);
		map.put("subname", subname);
		map.put("bankcardno", bankcardno);
		map.put("phone", phone);
		map.put("code", code);
		// All of the caller's values go into the map unchanged, including null ones.
		map.put("acid", acid);

		String connectionString = HttpDataUtil.HttpDataforGet(bindBankcard_url,
				map);

		try {
			JSONObject object = new JSONObject(connectionString);
			// status is set before msg is read, so a reply without msg still leaves the status on
			// the bean.
			bindBean.setStatus(object.getInt("status"));
			bindBean.setMsg(object.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bindBean;
	}

	/**
	 * 银行卡识别(新)
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param data 图片数据
	 * @param type 图片类型
	 * @param acid 活动id
	 * @return
	 */
	public static ReturnBean upDataPic(int userid, String usertoken,
			String data, int type,String acid) {
		ReturnBean bean = new ReturnBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("data", data);
		// The picture type is sent as a decimal string, for example 2 becomes "2".
		map.put("type", type + "");
		map.put("acid", acid);
		String connectionString = HttpDataUtil.HttpDataforGet(saveimageinfo_url, map);
		try {
			JSONObject object = new JSONObject(connectionString);
			bean.setStatus(object.optInt("status"));
			bean.setMsg(object.optString("msg"));
			// getString("data") throws when data is absent, but status and msg are already set on
			// the bean at that point, so the caller still sees them.
			JSONObject object2 = new JSONObject(object.getString("data"));
			bean.setBankName(object2.optString("bank_name"));
			bean.setBankCard(object2.optString("bank_card"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 身份证校验及保存(新)
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param frontimg 身份证正面
	 * @param backimg 身份证反面
	 * @param acid 活动id
	 * @param caseid 病例id
	 * @param isBatch 是否是批量上传
	 * @return
	 */
	public static IdentityUpBean idCardVerification(int userid,
			String usertoken, String frontimg, String backimg,String acid,String caseid,boolean isBatch) 
	{
		IdentityUpBean bean = new IdentityUpBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("frontimg", frontimg);
		map.put("backimg", backimg);
		// isBatch decides which single identifier is sent: caseid for a batch upload, acid
		// otherwise; the other argument is ignored.
		if(isBatch) {
			map.put("caseid", caseid);
		}else {
			map.put("acid", acid);
		}
		
		
		String connectionString = HttpDataUtil.HttpDataforGet(
				upAuthinfo_url, map);
		
		try {
			JSONObject object = new JSONObject(connectionString);
			bean.setStatus(object.getInt("status"));
			bean.setMsg(object.getString("msg"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bean;
	}
	
	/**
	 *  获取用户实名认证状态(新)
	 * @param userid
	 * @param usertoken
	 * @param acid 活动id

	 * @return
	 */
	public static IdCardBean idCardinfo(int userid,
			String usertoken, String acid) {
		IdCardBean bean = new IdCardBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("acid", acid);

		String connectionString = HttpDataUtil.HttpDataforGet(getidcardinfo_url,
				map);

		try {
			JSONObject object = new JSONObject(connectionString);
			int status = object.getInt("status");
			// Fields are read only when status is 0; for any other status the bean comes back with
			// defaults.
			if(status == 0) {
				JSONObject obJsonObject = new JSONObject(object.getString("data"));
				// name and idcardno use getString, so if either is missing the exception skips the
				// remaining setters, including tips.
				bean.setName(obJsonObject.getString("name"));
				bean.setIdcardno(obJsonObject.getString("idcardno"));
				bean.setTips(obJsonObject.optString("tips"));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}
	
	/**
	 * 病例上传获取模板
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param acid 活动id
	 * @return
	 */
	public static OptionsBean getField(int userid, String usertoken, String acid) {

		// Builds a three-level template tree. The keys of data become steps (OptionStepBean), the
		// keys inside each step become option groups (StepOptions), and each group's array becomes
		// OptionBean fields. For example, data
		// {"A":{"B":[{"key":"age","way":1,"option":["x","y"]}]}} yields one step "A" with one
		// group "B" holding one field age, way 1, options [x, y]. Step and group order is whatever
		// JSONObject.keys() yields.
		OptionsBean bean = new OptionsBean();
		HashMap map = new HashMap();

		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("acid", acid);

		String connectionString = HttpDataUtil.HttpDataforGet(getFormfield_url,
				map);
		JSONObject object;
		List<OptionStepBean> list = new ArrayList<OptionStepBean>();
		try {
			object = new JSONObject(connectionString);
			// If status is missing, getInt throws before anything is set, and the bean keeps only
			// its defaults.
			int status = object.getInt("status");

			// optInt here gives the same value as the getInt above, since that call already
			// succeeded.
			bean.setStatus(object.optInt("status"));
			bean.setMsg(object.optString("msg"));
			if (status == 0) {

				JSONObject object2 = new JSONObject(object.getString("data"));
				
				// Keys are read through a raw Iterator and cast to String one by one.
				Iterator it = object2.keys();
				while (it.hasNext()) {
					OptionStepBean stepBean = new OptionStepBean();
					List<StepOptions> LisstepOptions = new ArrayList<StepOptions>();
					String stepkey = (String) it.next();
					stepBean.setStepName(stepkey);
					JSONObject object3 = new JSONObject(
							object2.getString(stepkey));
					Iterator iter = object3.keys();
					while (iter.hasNext()) {
						StepOptions stepOptions = new StepOptions();
						String optionkey = (String) iter.next();
						stepOptions.setTypeName(optionkey);

						JSONArray array1 = object3.getJSONArray(optionkey);
						List<OptionBean> listoptionBean = new ArrayList<OptionBean>();
						for (int i = 0; i < array1.length(); i++) {
							// Each array element is taken with opt and cast to JSONObject.
							JSONObject object4 = (JSONObject) array1.opt(i);
							OptionBean optionBean = new OptionBean();
							optionBean.setKey(object4.optString("key"));
							optionBean.setWay(object4.optInt("way"));
							optionBean.setIsmust(object4.optInt("ismust"));
							optionBean.setNum(object4.optInt("num"));
							// maxNum and islink are set only when present, so an absent key leaves
							// the bean's own default rather than the 0 that optInt would give.
							if (object4.has("maxNum")) {
								optionBean.setMaxNum(object4.optInt("maxNum"));
							}
							if (object4.has("islink")) {
								optionBean.setIslink(object4.optInt("islink"));
							}
							List<String> listoption = new ArrayList<String>();
							JSONArray jsonArray = object4.optJSONArray("option");

							// The null check turns a missing "option" array into an empty list
							// instead of a null options list.
							for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
								listoption.add(jsonArray.getString(j));
							}
							optionBean.setOptions(listoption);

							// linkage is parsed from its string form; its "key" and "condition"
							// become LinkAgeKey and LinkAgeContent.
							if (object4.has("linkage")) {
								JSONObject linkobJsonObject = new JSONObject(
										object4.optString("linkage"));
								optionBean.setLinkAgeKey(linkobJsonObject
										.optString("key"));
								optionBean.setLinkAgeContent(linkobJsonObject
										.optString("condition"));

							}
							// The bean is added to the list before key_arr is handled; because the
							// list holds the same reference, the setters that follow still affect
							// this list entry.
							listoptionBean.add(optionBean);
							// key_arr holds sub-fields parsed with the same rules as the parent,
							// except that maxNum is not read and a nested key_arr is not followed.
							if (object4.has("key_arr")) {
								JSONArray array2 = object4
										.optJSONArray("key_arr");
								List<OptionBean> listArrayoptionBean = new ArrayList<OptionBean>();
								for (int k = 0; k < array2.length(); k++) {

									JSONObject object5 = (JSONObject) array2
											.opt(k);
									OptionBean arrayoptionBean = new OptionBean();
									arrayoptionBean
											.setKey(object5.optString("key"));
									arrayoptionBean.setWay(object5
											.optInt("way"));
									arrayoptionBean.setIsmust(object5
											.optInt("ismust"));
									arrayoptionBean.setNum(object5
											.optInt("num"));

									if (object5.has("islink")) {
										arrayoptionBean.setIslink(object5
												.optInt("islink"));
									}

									List<String> arraylistoption = new ArrayList<String>();
									JSONArray arrayjsonArray = object5
											.optJSONArray("option");

									for (int n = 0; arrayjsonArray != null && n < arrayjsonArray.length(); n++) {
										arraylistoption
												.add(arrayjsonArray.getString(n));

									}
									arrayoptionBean
											.setOptions(arraylistoption);

									if (object5.has("linkage")) {
										JSONObject linkobJsonObject = new JSONObject(
												object5.optString("linkage"));
										arrayoptionBean.setLinkAgeKey(linkobJsonObject
												.optString("key"));
										arrayoptionBean
												.setLinkAgeContent(linkobJsonObject
														.optString("condition"));

									}

									listArrayoptionBean.add(arrayoptionBean);

								}
								// KeyarrayList keeps the parsed list itself, while the single
								// ArrayOptBean gets a deep copy, so editing that group's
								// sub-fields never changes the template list.
								optionBean.setKeyarrayList(listArrayoptionBean);

								List<ArrayOptBean> arrayOptBeanList = new ArrayList<ArrayOptBean>();
								ArrayOptBean arrayOptBean = new ArrayOptBean();
								arrayOptBean.setKeyarrayList(DeepCopyUtil
										.deepCopy(listArrayoptionBean));
								// arrayOptBeanList always starts with exactly one group built from
								// the template.
								arrayOptBeanList.add(arrayOptBean);

								optionBean
										.setArrayOptBeanList(arrayOptBeanList);

							}

						}
						

						stepOptions.setOptionBeanList(listoptionBean);
						LisstepOptions.add(stepOptions);
					}

					stepBean.setStepOptionsList(LisstepOptions);
					list.add(stepBean);

				}
				// The option tree is stored before info is read, so a failure on info still leaves
				// optionslist on the bean.
				bean.setOptionslist(list);
				// info is read only on status 0; getString throws if it is missing, which leaves
				// hospitalid, patnum, tips and the picture messages unset.
				JSONObject object6 = new JSONObject(object.getString("info"));
				bean.setHospitalid(object6.optString("hospitalid"));
				bean.setPatnum(object6.optString("patnum"));
				bean.setTips(object6.optString("tips"));
				
				List<PicMsgBean> list2 = new ArrayList<PicMsgBean>();
				// Each key/value pair of showmsg becomes one PicMsgBean, with the value read as a
				// string.
				JSONObject object7 = new JSONObject(object6.getString("showmsg"));
				Iterator iterator2 = object7.keys();
				while (iterator2.hasNext()) {
					PicMsgBean picMsgBean = new PicMsgBean();
					String string = (String) iterator2.next();
					picMsgBean.setKey(string);
					picMsgBean.setValue(object7.optString(string));
					list2.add(picMsgBean);
				}
				bean.setPicMsgBeanList(list2);
				

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}
	
	/**
	 * 获取病例信息
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param acid 活动id
	 * @param patname 病人姓名
	 * @param status 状态
	 * @param cpage 页码
	 * @return
	 */
	public static YlCaseListBean getYLCaseList(int userid, String usertoken,
			String acid, String patname, String status, int cpage) 
	{
		YlCaseListBean bean = new YlCaseListBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		map.put("patname", patname);
		map.put("status", status);
		// Filters and the page number go to the server as given; cpage is turned into a string,
		// for example 1 becomes "1".
		map.put("cpage", cpage + "");
		// This request uses HttpDataUtil.getJSONData rather than HttpDataforGet.
		String connectionString = HttpDataUtil.getJSONData(getMycaselist_url,
				map);
		List<YlPatBean> list = new ArrayList<YlPatBean>();
		try {
			JSONObject object = new JSONObject(connectionString);
			int status2 = object.getInt("status");
			if (status2 == 0) {
				JSONObject object2 = new JSONObject(object.getString("data"));
				JSONArray array = object2.getJSONArray("caselist");
				for (int i = 0; i < array.length(); i++) {
					// A cast failure here is caught by the broad Exception handler below, like any
					// JSON error.
					JSONObject object3 = (JSONObject) array.get(i);
					YlPatBean ylPatBean = new YlPatBean();
					ylPatBean.setID(object3.optString("ID"));
					ylPatBean.setIsShow(object3.optString("IsShow"));
					ylPatBean.setAdvise(object3.optString("advise"));
					ylPatBean.setCaseStep(object3.optString("CaseStep"));
					ylPatBean.setPayStatus(object3.optString("PayStatus"));
					ylPatBean.setPatid(object3.optString("patid"));
					ylPatBean.setAcid(object3.optString("acid"));
					ylPatBean.setPatientName(object3.optString("PatientName"));
					ylPatBean.setPatImg(object3.optString("PatImg"));
					ylPatBean.setPatnum(object3.optString("patnum"));
					ylPatBean.setGender(object3.optString("Gender"));
					ylPatBean.setPatAge(object3.optString("PatAge"));
					// The JSON key "kind" is stored as TumourKind; updateSingleInfo reads the key
					// "TumourKind" instead.
					ylPatBean.setTumourKind(object3.optString("kind"));
					ylPatBean.setGetItTime(object3.optString("GetItTime"));
					ylPatBean.setStatusName(object3.optString("StatusName"));
					list.add(ylPatBean);
				}
				// The list is attached only after the whole loop finishes, so a failure part-way
				// leaves the bean's list unset rather than half filled.
				bean.setList(list);

				// explainurl comes from the same data object as caselist and is read after the
				// list.
				bean.setExplainurl(object2.optString("explainurl"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取单病例状态(新)
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param caseid 病例id
	 * @return
	 */
	public static PatientBean updateSingleInfo(int userid, String usertoken,
			String caseid) {
		PatientBean bean = new PatientBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		// The single-case status is fetched with HttpDataforGet and parsed into PatientBean.
		String string = HttpDataUtil.HttpDataforGet(getSinglestatus_url, map);
		try {
			JSONObject object = new JSONObject(string);
			// Only status 0 fills the bean; any other status or a parse error returns it with
			// defaults.
			if (object.getInt("status") == 0) {
				JSONObject jsonObject = new JSONObject(
						object.getString("data"));
				bean.setID(jsonObject.optString("ID"));
				bean.setIsShow(jsonObject.optString("IsShow"));
				bean.setPatientName(jsonObject.optString("PatientName"));
				bean.setStatusName(jsonObject.optString("StatusName"));
				bean.setCaseStep(jsonObject.optString("CaseStep"));
				bean.setPatImg(jsonObject.optString("PatImg"));
				bean.setPatid(jsonObject.optString("patid"));
				bean.setGender(jsonObject.optString("Gender"));
				bean.setPatAge(jsonObject.optString("PatAge"));
				bean.setTumourKind(jsonObject.optString("TumourKind"));
				bean.setGetItTime(jsonObject.optString("GetItTime"));
				bean.setPatType(jsonObject.optString("PatType"));
				bean.setTreatmentPlan(jsonObject.optString("TreatmentPlan"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 获取状态列表(新)
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param acid 活动id
	 * @return
	 */
	public static List<StatusSBean> getCasestatus(int userid,
			String usertoken, String acid) {
		// The list is filled in place, so a failure in the middle returns the entries parsed so
		// far, and a non-zero status returns an empty list.
		List<StatusSBean> list = new ArrayList<StatusSBean>();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		String connectionString = HttpDataUtil.getJSONData(getCasestatus_url,
				map);
		try {
			JSONObject object = new JSONObject(connectionString);
			int status = object.getInt("status");
			if (status == 0) {

				// Here data must be a JSON array, unlike the endpoints that parse data as an
				// object.
				JSONArray array = object.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object2 = (JSONObject) array.get(i);
					StatusSBean statusSBean = new StatusSBean();
					statusSBean.setOptionName(object2.optString("text"));
					statusSBean.setStatus(object2.optString("status"));
					// num is read with optInt, so a missing count becomes 0.
					statusSBean.setOptionNumber(object2.optInt("num"));
					list.add(statusSBean);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 获取我的资料
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param acid 活动id
	 * @return
	 */
	public static MaterialBean getYlMaterial(int userid, String usertoken,
			String acid) {
		MaterialBean bean = new MaterialBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		String connectionString = HttpDataUtil.getJSONData(getYlmyMaterial, map);
		try {
			JSONObject object = new JSONObject(connectionString);
			int status = object.getInt("status");
			// status and msg are copied for every parseable reply, before the status check.
			bean.setStatus(object.optInt("status"));
			bean.setMsg(object.optString("msg"));
			if (status == 0) {
				JSONArray array = object.getJSONArray("data");
				List<Material> list = new ArrayList<Material>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object2 = (JSONObject) array.get(i);
					Material material = new Material();
					material.setFiletype(object2.optString("filetype"));
					// The item's lowercase "status" key is stored through setSTATUS.
					material.setSTATUS(object2.optString("status"));
					material.setMsg(object2.optString("msg"));
					material.setUptime(object2.optString("uptime"));
					material.setStatusname(object2.optString("statusname"));
					list.add(material);

				}

				// The material list is attached only after every element parses.
				bean.setMaterialList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 病例详情获取(新)
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param caseid 病例id
	 * @return
	 */
	public static DetailBean getYlCaseDetail(int userid, String usertoken,
			String caseid) 
	{
		DetailBean detailBean = new DetailBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("caseid", caseid);
		String connectionString2 = HttpDataUtil.getJSONData(ylCasedetail_url,
				map);
		try {
			JSONObject object = new JSONObject(connectionString2);
			int status = object.getInt("status");
			// status and msg are set first, so they survive a failure later in the detail parse.
			detailBean.setStatus(object.optInt("status"));
			detailBean.setMsg(object.optString("msg"));
			if (status == 0) {
				JSONObject object2 = new JSONObject(object.getString("data"));
				detailBean.setID(object2.optString("ID"));
				detailBean.setIsShow(object2.optString("IsShow"));
				detailBean.setPatid(object2.optString("patid"));
				detailBean.setRemark(object2.optString("Remark"));
				detailBean.setIsLink(object2.optString("IsLink"));
				detailBean.setLinkurl(object2.optString("linkurl"));
				detailBean.setShowmsg(object2.optString("showmsg"));
				detailBean.setAdvise(object2.optString("advise"));
				detailBean.setCaseStep(object2.optString("CaseStep"));
				// coursedata is required: if it is missing, the scalar detail fields stay filled
				// but the course list is never attached.
				JSONArray array4 = object2.getJSONArray("coursedata");

				List<CourseBean> list = new ArrayList<CourseBean>();
				for (int i = 0; i < array4.length(); i++) {
					JSONObject object3 = (JSONObject) array4.get(i);
					CourseBean courseBean = new CourseBean();
					courseBean.setCourseID(object3.optString("CourseID"));
					courseBean.setCourseMsg(object3.optString("CourseMsg"));
					courseBean.setCourseType(object3.optString("CourseType"));
					courseBean.setCaseGuid(object3.optString("CaseGuid"));
					courseBean.setCourseTime(object3.optString("CourseTime"));
					courseBean.setCaseStep(object3.optString("CaseStep"));
					courseBean.setCaseNum(object3.optString("CaseNum"));
					courseBean.setPeriodNum(object3.optString("PeriodNum"));
					courseBean.setStepID(object3.optString("StepID"));
					courseBean.setIspay(object3.optString("ispay"));
					courseBean.setIsdel(object3.optString("isdel"));
					courseBean.setIsShow(object3.optString("IsShow"));
					courseBean.setStatusName(object3.optString("StatusName"));
					courseBean.setStepName(object3.optString("StepName"));

					// 周期取样资料
					JSONArray array5 = object3.getJSONArray("piclist");
					List<PicBean> list2 = new ArrayList<PicBean>();
					for (int a = 0; a < array5.length(); a++) {
						JSONObject object5 = (JSONObject) array5.get(a);
						PicBean picBean = new PicBean();
						picBean.setPicId(object5.optString("id"));
						picBean.setFilepath(object5.optString("AccesseryName"));
						picBean.setGuid(object5.optString("Guid"));
						// Every picture read here gets Isupload set to 1.
						picBean.setIsupload(1);
						list2.add(picBean);
					}

					courseBean.setPiclist(list2);
					list.add(courseBean);

				}

				// The course list is attached only after all courses and their pictures parse.
				detailBean.setCourseBeanList(list);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailBean;
	}

	/**
	 * 病例信息保存
	 * @param userid 用户id
	 * @param usertoken 用户token
	 * @param acid 活动id
	 * @param caseid 病例id
	 * @param courseid 周期id
	 * @param datatype 操作类型
	 * @param savetype 保存类型
	 * @param caseinfo 提交过来的病例相关信息,JSON字符串
	 * @param picinfo 图片相关的字符串,JSON字符串
	 * @return
	 */
	public static SubmitBean YlupdateCase(int userid, String usertoken,
			String acid, String caseid, String courseid, String datatype,
			String savetype, String caseinfo, String picinfo) {
		SubmitBean bean = new SubmitBean();
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken", usertoken);
		map.put("acid", acid);
		map.put("caseid", caseid);
		map.put("courseid", courseid);
		map.put("datatype", datatype);
		map.put("savetype", savetype);
		// caseinfo and picinfo are JSON strings built by the caller and sent unchanged as
		// parameters.
		map.put("caseinfo", caseinfo);
		map.put("picinfo", picinfo);
		String connectionString2 = HttpDataUtil.getJSONData(ylUpdatecase_url,
				map);
		try {
			JSONObject object = new JSONObject(connectionString2);
			int status = object.getInt("status");
			bean.setStatus(object.optInt("status"));
			bean.setMsg(object.optString("msg"));
			// On status 0 the bean also gets patid, caseid and courseid from data; otherwise only
			// status and msg are set.
			if (status == 0) {
				JSONObject object2 = new JSONObject(object.getString("data"));
				bean.setPatid(object2.optString("patid"));
				bean.setCaseid(object2.optString("caseid"));
				bean.setCourseid(object2.optString("courseid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	
	/**
	 * 删除病例链接(新)
	 * @param userid 用户id
	 * @param patid
	 * @return
	 */
	public static int deletePatient(int userid, String patid) {

		HashMap map = new HashMap();
		// -1 is returned when the reply cannot be parsed or has no numeric status; any other value
		// comes from the server.
		int status = -1;
		map.put("userid", userid + "");
		map.put("patid", patid);
		// deltype is always sent as "1", and this request carries no usertoken.
		map.put("deltype", String.valueOf(1));
		String string = HttpDataUtil.HttpDataforGet(deletePat, map);
		try {
			JSONObject object = new JSONObject(string);
			status = object.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return status;
	}
	
	/**
	 * 授权(新)
	 * @param userid 用户id
	 * @param usertoken
	 * @param acid 活动id
	 * @return
	 */
	public static CommonBean emPower(int userid, String usertoken, String acid) {
		CommonBean bean = new CommonBean();
		
		HashMap map = new HashMap();
		map.put("userid", userid + "");
		map.put("usertoken",usertoken);
		map.put("acid", acid);
		
		String connectionString = HttpDataUtil.HttpDataforGet(empower_url, map);
		try {
			JSONObject object = new JSONObject(connectionString);
			// getInt and getString make both status and msg required; a missing status means msg
			// is not read either.
			bean.setStatus(object.getInt("status"));
			bean.setMsg(object.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		return bean;
	}

}
