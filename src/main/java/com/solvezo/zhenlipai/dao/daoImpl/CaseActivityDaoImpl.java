/*
 * Fetches and posts case-activity data for the app's screens and turns the server's JSON replies
 * into app beans. Each request method puts its arguments as strings into a HashMap, sends it
 * through HttpDataUtil to an address from UrlConstant, and parses the reply with org.json. Fetch
 * methods fill their bean or list only when the reply's "status" is 0, so any other status gives
 * an empty bean or list; action methods hand the raw status back to the caller. Missing required
 * keys raise JSONException to the caller, except inside frontiersJSON and the per-field try
 * blocks. addCmt2httpV2 also writes into the shared RankBean singleton and may send a local
 * broadcast.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.casebook.bean.XsqyBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.AdviceBean;
import com.solvezo.zhenlipai.common.entites.CaseAcActivityData;
import com.solvezo.zhenlipai.common.entites.CaseAcActivityDataInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseDetailInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseauthor;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcExpertpl;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcHomePageInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcPllst;
import com.solvezo.zhenlipai.common.entites.CaseAcProfessorInfo;
import com.solvezo.zhenlipai.common.entites.CaseLsTitleBean;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.CaseActivityDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 病例活动DaoImpl
 * 
 *
 */
public class CaseActivityDaoImpl implements CaseActivityDao {
    private final DBUtils dbUtils;
	
	/**
	 * Takes the shared DBUtils instance for the given context.
	 */
	public CaseActivityDaoImpl(Context context){
		 this.dbUtils = DBUtils.getInstance(context);
	}

	/**
	 * Reads bannerurl and the three activity sections only when status is 0; any other status
	 * returns a bean with no banner and no data. Each section's title and text are read with
	 * getString, so one missing key throws and aborts the whole call. The text is read from the
	 * key "coutent" exactly as spelled.
	 */
	@Override
	public CaseAcHomePageInfo getHomepagInfo2http(int userid,
			String usertoken) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.getHomepageInfo_url, map);
		CaseAcHomePageInfo homePageInfo=new CaseAcHomePageInfo();
		jsonObject = new JSONObject(json);
		
		if(jsonObject.getInt("status")==0){
			homePageInfo.setBannerurl(jsonObject.getString("bannerurl"));		
			
			JSONObject dataObject = jsonObject.getJSONObject("data");		
			CaseAcActivityData activityData = new CaseAcActivityData();	
			CaseAcActivityDataInfo activitytime = new CaseAcActivityDataInfo();
			CaseAcActivityDataInfo activitymsg = new CaseAcActivityDataInfo();
			CaseAcActivityDataInfo activityrole = new CaseAcActivityDataInfo();
			
			JSONObject activityObject1 = dataObject.getJSONObject("activitytime");
			JSONObject activityObject2 = dataObject.getJSONObject("activitymsg");
			JSONObject activityObject3 = dataObject.getJSONObject("activityrole");
			activitytime.setTitle(activityObject1.getString("title"));
			activitytime.setContent(activityObject1.getString("coutent"));
			activitymsg.setTitle(activityObject2.getString("title"));
			activitymsg.setContent(activityObject2.getString("coutent"));
			activityrole.setTitle(activityObject3.getString("title"));
			activityrole.setContent(activityObject3.getString("coutent"));
			activityData.setActivitytime(activitytime);
			activityData.setActivitymsg(activitymsg);
			activityData.setActivityrole(activityrole);
			homePageInfo.setData(activityData);
		}
		return homePageInfo;
	}
	
	/**
	 * Sends acid as "activityid". Only tips uses optString, so a missing tips becomes an empty
	 * string, while every other field uses getString or getInt and throws if absent. The reply's
	 * "dataurl" is stored as the case template URL.
	 */
	@Override
	public CaseAcHomePageInfo getHomepagInfo2httpV2(int userid,String usertoken, int acid) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		map.put("activityid", String.valueOf(acid));
		
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.getHomepageInfoV2_url, map);
		CaseAcHomePageInfo homePageInfo=new CaseAcHomePageInfo();
		jsonObject = new JSONObject(json);
		
		if(jsonObject.getInt("status")==0){
			homePageInfo.setBannerurl(jsonObject.getString("bannerurl"));	
			homePageInfo.setZqbanner(jsonObject.getString("zqbanner"));
			homePageInfo.setCasetempurl(jsonObject.getString("dataurl"));
			homePageInfo.setArticletype(jsonObject.getInt("articletype"));
			homePageInfo.setTips(jsonObject.optString("tips"));

			homePageInfo.setSharetitle(jsonObject.getString("sharetitle"));
			homePageInfo.setShareimg(jsonObject.getString("shareimg"));
			homePageInfo.setSharedesc(jsonObject.getString("sharedesc"));
			homePageInfo.setShareurl(jsonObject.getString("shareurl"));
		}
		return homePageInfo;
	}

	/**
	 * Sends acid and, on status 0, copies the three flags from data into a MaterialProgress. On
	 * any other status the bean keeps its default field values.
	 */
	@Override
	public MaterialProgress getCaseIndexShow(int userid,
			String usertoken,int acId) throws Exception{
		MaterialProgress caseAcHomePageInfo = new MaterialProgress();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		map.put("acid",String.valueOf(acId));
		
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.getHomeCaseindexshow_url, map);
		jsonObject = new JSONObject(json);
		if(jsonObject.getInt("status")==0){
			// data is fetched as a string and parsed again, so it may arrive either as a nested
			// object or as a JSON-encoded string. If data is missing, optString gives "" and
			// parsing that throws JSONException.
			JSONObject dataObject = new JSONObject(jsonObject.optString("data"));
			caseAcHomePageInfo.setIsshow(dataObject.getInt("isshow"));
			caseAcHomePageInfo.setStatus(dataObject.getInt("status"));
			caseAcHomePageInfo.setWay(dataObject.getInt("way"));
		}
		return caseAcHomePageInfo;
	}




	/**
	 * Unlike the other fetchers, this one does not check status: data and its title and searchtab
	 * arrays must be present, or getJSONObject or getJSONArray throws. acid is sent unchanged as a
	 * string.
	 */
	@Override
	public CaseLsTitleBean getHomepagTitlehttp(int userid, String usertoken,
			String acid) throws Exception {
		CaseLsTitleBean titleBean = new CaseLsTitleBean();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		map.put("acid",acid);
		
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.getCasesTitle_url, map);
		jsonObject = new JSONObject(json);
		JSONObject dataObject = jsonObject.getJSONObject("data");
		
		JSONArray jsonArray = dataObject.getJSONArray("title");
		
		List<CaseLsTitleBean.Title> TitleList = new ArrayList<CaseLsTitleBean.Title>();
		for(int i=0;i<jsonArray.length();i++){
			CaseLsTitleBean.Title title=new CaseLsTitleBean.Title();
			// Each element must be a JSON object or the cast throws; missing id or name fall back
			// to 0 and "".
			JSONObject obj = (JSONObject) jsonArray.get(i);
			title.setId(obj.optInt("id"));
			title.setName(obj.optString("name"));
			TitleList.add(title);
		}
		
		titleBean.setTitleList(TitleList);
		
		//病例搜索分类
		List<CaseLsTitleBean.Table> tableList = new ArrayList<CaseLsTitleBean.Table>();
		JSONArray jsonArray1 = dataObject.getJSONArray("searchtab");
		for(int i=0;i<jsonArray1.length();i++){
			CaseLsTitleBean.Table table=new CaseLsTitleBean.Table();
			JSONObject object = (JSONObject) jsonArray1.get(i);
			// Each search tab becomes a Table holding its casetype code and display name; missing
			// fields become 0 and "".
			table.setCasetype(object.optInt("casetype"));
			table.setTypename(object.optString("typename"));
			tableList.add(table);
		}
		titleBean.setTableList(tableList);

		return titleBean;
	}

	/**
	 * Returns one page (cpage) of cases filtered by opertype and group; on a non-zero status the
	 * list is empty.
	 */
	@Override
	public ArrayList<CaseAcCasesInfo> getCases2http(int userid,
			String usertoken, int opertype, int cpage, int group) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		map.put("opertype",String.valueOf(opertype));
		map.put("cpage",String.valueOf(cpage));
		//病例搜索分类
	    map.put("group", String.valueOf(group));
		
		JSONArray jsonArray;
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.getCasesInfo_url, map);
		ArrayList<CaseAcCasesInfo> casesInfos = new ArrayList<CaseAcCasesInfo>();
		
		jsonObject = new JSONObject(json);
		if(jsonObject.getInt("status")==0){
			jsonArray = jsonObject.getJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				CaseAcCasesInfo cais = new CaseAcCasesInfo();
				JSONObject object = (JSONObject) jsonArray.opt(i);
				// CaseID, CaseTitle, CaseUserID, PraiseNum, DocName, DocHospital, PLcount,
				// ispraise and PicInfo are required and throw if missing, while DocTitle, CaseUrl
				// and CaseorderNum fall back to "" or 0.
				cais.setCaseId(object.getInt("CaseID"));
				cais.setCaseTitle(object.getString("CaseTitle"));
				cais.setCaseUserId(object.getInt("CaseUserID"));
				cais.setPraiseNum(object.getInt("PraiseNum"));
				cais.setDocName(object.getString("DocName"));
				cais.setDocTitle(object.optString("DocTitle"));
				cais.setDocHospital(object.getString("DocHospital"));
				cais.setpLcount(object.getInt("PLcount"));
				cais.setCaseUrl(object.optString("CaseUrl"));
				cais.setCaseorderNum(object.optInt("CaseorderNum"));
				cais.setIspraise(object.getInt("ispraise"));
				cais.setPicInfo(object.getString("PicInfo"));
				casesInfos.add(cais);
			}
		}
		return casesInfos;
	}

	/**
	 * Returns one page of professors; every field except ispraise is required, and a missing
	 * ispraise defaults to 0.
	 */
	@Override
	public ArrayList<CaseAcProfessorInfo> getProfessors2http(int userId,String userToken,int cpage)throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken);
		map.put("cpage",String.valueOf(cpage));
		
		JSONArray jsonArray;
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.getProfessorsInfo_url, map);
		ArrayList<CaseAcProfessorInfo> professorInfos = new ArrayList<CaseAcProfessorInfo>();
		jsonObject = new JSONObject(json);
		if(jsonObject.getInt("status")==0){
			jsonArray = jsonObject.getJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				CaseAcProfessorInfo cais = new CaseAcProfessorInfo();
				JSONObject object = (JSONObject) jsonArray.opt(i);
				cais.setDocId(object.getInt("DocID"));
				cais.setDocName(object.getString("DocName"));
				cais.setDocTitle(object.getString("DocTitle"));
				cais.setDocHospital(object.getString("DocHospital"));
				cais.setDocImg(object.getString("DocImg"));
				cais.setDocMsg(object.getString("DocMsg"));
				cais.setReadNum(object.getInt("ReadNum"));
				cais.setPraiseNum(object.getInt("PraiseNum"));
				//是否赞
				cais.setIspraise(object.optInt("ispraise"));
				professorInfos.add(cais);
			}
		}
		return professorInfos;
	}

	
	/**
	 * Sends msgid and type and leaves all parsing to frontiersJSON, so JSON errors here never
	 * reach the caller.
	 */
	@Override
	public ArrayList<CaseAcFrontierInfo> getFrontiers2http(int userId,String userToken,int msgid,int type) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken);
		map.put("msgid",String.valueOf(msgid));
		map.put("type",String.valueOf(type));
		String json= HttpDataUtil.getJSONData(UrlConstant.getFrontiersInfo_url, map);
		return frontiersJSON(json);
	}

	/**
	 * Catches JSONException itself and returns whatever was built before the error. An entry is
	 * added only after all its fields are read, so if the third entry lacks MsgTitle the result
	 * holds just the first two. A non-zero status gives an empty list.
	 */
	private ArrayList<CaseAcFrontierInfo> frontiersJSON(String result){
		ArrayList<CaseAcFrontierInfo> frontierInfos = new ArrayList<CaseAcFrontierInfo>();
		JSONArray jsonArray;
		JSONObject object1;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			
			if(jsonObject.getInt("status")==0){
				jsonArray = jsonObject.getJSONArray("data");
				
				for(int i=0;i<jsonArray.length();i++){
					CaseAcFrontierInfo cais = new CaseAcFrontierInfo();
					JSONArray jsonArray1;
					object1 = (JSONObject) jsonArray.opt(i);
					// MsgID, MsgTitle, MsgType, ReadNum, MsgAuthor and CreateTime are required;
					// the reply's CreateTime goes into creatTime.
					cais.setMsgID(object1.getInt("MsgID"));
					cais.setMsgTitle(object1.getString("MsgTitle"));
					cais.setMsgType(object1.getInt("MsgType"));
					cais.setReadNum(object1.getInt("ReadNum"));
					cais.setMsgAuthor(object1.getString("MsgAuthor"));
					cais.setCreatTime(object1.getString("CreateTime"));
					try {
						cais.setMsgUrl(object1.optString("MsgUrl"));

						cais.setShareimg(object1.optString("shareimg"));
						cais.setSharetitle(object1.optString("sharetitle"));
						cais.setSharedesc(object1.optString("sharedesc"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// PicLst is optional: when it is absent the loop guard skips it and the entry
					// gets an empty image list. Each element present must be an object with
					// PicUrl.
					jsonArray1 = object1.optJSONArray("PicLst");
					ArrayList<String> img = new ArrayList<String>();
					for (int j = 0; jsonArray1 != null && j < jsonArray1.length(); j++) {
						JSONObject object2 = (JSONObject) jsonArray1.opt(j);
						img.add(object2.getString("PicUrl"));
					}
					
					cais.setPicLst(img);
					frontierInfos.add(cais);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return frontierInfos;
	}
	
	/**
	 * Builds the full case view from one reply: case fields and patient from data, plus top-level
	 * author, expert review, comments, videos, counters, review results and share info. Only
	 * status 0 fills the bean; any other status returns an empty one.
	 */
	@Override
	public CaseAcCaseDetailInfo getCaseDetail2http(int userId,String userToken,int caseid,int cpage) throws Exception {
		
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",userToken);
		map.put("caseid",String.valueOf(caseid));
		map.put("cpage",String.valueOf(cpage));
		
		JSONArray jsonArray;
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.getCaseDetailInfo_url, map);
		CaseAcCaseDetailInfo caseDetailInfo = new CaseAcCaseDetailInfo();
		jsonObject = new JSONObject(json);
		if(jsonObject.getInt("status")==0){
			// data and its patinfo are fetched with optJSONObject, so if either is missing the
			// variable is null and the next read throws NullPointerException.
			JSONObject object1 = jsonObject.optJSONObject("data");
			{
				caseDetailInfo.setUserID(object1.optString("UserID"));
				caseDetailInfo.setCaseType(object1.optString("CaseType"));
				caseDetailInfo.setPatientID(object1.optString("PatientID"));
				caseDetailInfo.setStatus(object1.optInt("status"));
				caseDetailInfo.setStatusshow(object1.optInt("statusshow"));
				caseDetailInfo.setCaseGuid(object1.optString("CaseGuid"));
			}
			//patinfo
			JSONObject object2 = object1.optJSONObject("patinfo");
			{
				MyPatient patient = new MyPatient();
				patient.setPatientId(object2.optString("PatientID"));
				patient.setImNickName(object2.optString("PatientName"));
				// PatGender, acid, VisitDate and IsShow arrive as strings and go through
				// Integer.parseInt. "2" becomes 2, but a missing key gives "" and parseInt throws
				// NumberFormatException, aborting the whole call.
				patient.setSex(Integer.parseInt(object2.optString("PatGender")));//int
				patient.setAge(object2.optString("PatAge"));
				patient.setBirthday(object2.optString("PatBirthDay"));
				patient.setImUserImage(object2.optString("PatImg"));
				patient.setPatientGuid(object2.optString("PatGuid"));
				patient.setAddtime(object2.optString("GetItTime"));
				patient.setPatientRemark(object2.optString("PatRemark"));
				patient.setCaseGuid(object2.optString("CaseGuid"));
				patient.setCaseId(object2.optString("CaseID"));
				patient.setAcid(Integer.parseInt(object2.optString("acid")));//int
				patient.setVisitDate(Integer.parseInt(object2.optString("VisitDate")));//int
				// setAddtime is called a second time here, so the VisitDate string replaces the
				// GetItTime value set above.
				patient.setAddtime(object2.optString("VisitDate"));
				patient.setIsShow(Integer.parseInt(object2.optString("IsShow")));//int
                patient.setIsSaveToHttp(0);
                List<String> groupIdsList = new ArrayList<String>();
                // PatGroupID is split on ';': "3;7;9" gives [3, 7, 9], and "3;" gives just [3]
                // because split drops trailing empties. A value with no ';' becomes one element,
                // so a missing key yields a list holding one empty string.
                if(object2.optString("PatGroupID").contains(";")) {
                    String[] groupIds = object2.optString("PatGroupID").split(";");
                    Collections.addAll(groupIdsList,groupIds);
                } else {
                    groupIdsList.add(object2.optString("PatGroupID"));
                }
                patient.setGroupIdList(groupIdsList);

				caseDetailInfo.setMyPatient(patient);
			}
			//caseauthor
			JSONObject object3 = jsonObject.optJSONObject("caseauthor");
			CaseAcCaseauthor caseauthor = new CaseAcCaseauthor();
			if(object3 != null) {
				caseauthor.setDocName(object3.getString("DocName"));
				caseauthor.setDocTitle(object3.getString("DocTitle"));
				caseauthor.setDocHospital(object3.getString("DocHospital"));
				caseauthor.setHospitalName(object3.optString("HospitalName"));
				caseauthor.setDocImg(object3.getString("DocImg"));
			}
			//expertpl
			JSONObject object4 = jsonObject.optJSONObject("expertpl");
			CaseAcExpertpl expertpl = new CaseAcExpertpl();
			if(object4 != null) {
				expertpl.setDocName(object4.getString("DocName"));
				expertpl.setDocTitle(object4.getString("DocTitle"));
				expertpl.setDocHospital(object4.getString("DocHospital"));
				expertpl.setDocImg(object4.getString("DocImg"));
				expertpl.setPostingContent(object4.getString("PostingContent"));
			}
			//pllst
			jsonArray = jsonObject.getJSONArray("pllst");
			ArrayList<CaseAcPllst> pllsts = new ArrayList<CaseAcPllst>();
			CaseAcPllst pllst = null;
			Log.i("==", "arr" + jsonArray.length()+"cmts");
			for(int i=0;i<jsonArray.length();i++){
				pllst = new CaseAcPllst();
				JSONObject object5 = (JSONObject) jsonArray.opt(i);
				pllst.setNickName(object5.optString("NickName"));
				pllst.setPostingTime(object5.optString("PostingTime"));
				pllst.setUserImage(object5.optString("UserImage"));
				pllst.setPostingContent(object5.optString("PostingContent"));
				pllst.setUserID(object5.optInt("UserID"));
				pllst.setPostingID(object5.optInt("PostingID"));
				//是否赞
				pllst.setIspraise(object5.optInt("Ispraise"));
				pllst.setPraisecount(object5.optInt("PraiseCount"));
				pllsts.add(pllst);
			}
			
			// videolist is required as well; its fields, ReadNum included, are kept as strings.
			JSONArray object7 = jsonObject.getJSONArray("videolist");
			List<XsqyBean> xsqyBeansList = new ArrayList<XsqyBean>();
			for (int i=0;i< object7.length();i++){
				JSONObject object6 = (JSONObject) object7.opt(i);
				XsqyBean xsqyBean = new XsqyBean();
				xsqyBean.setMsgID(object6.optString("MsgID"));
				xsqyBean.setMsgTitle(object6.optString("MsgTitle"));
				xsqyBean.setReadNum(object6.optString("ReadNum"));
				xsqyBean.setDuration(object6.optString("duration"));
				xsqyBean.setPicUrl(object6.optString("PicUrl"));
				xsqyBean.setReplyNum(object6.optString("ReplyNum"));
				xsqyBeansList.add(xsqyBean);
			}

			// The counters are optional and default to 0 or "".
			caseDetailInfo.setCaseurl(jsonObject.optString("caseurl"));//caseurl
			caseDetailInfo.setIspraise(jsonObject.optInt("ispraise"));//是否赞 ispraise
			caseDetailInfo.setIscollect(jsonObject.optInt("iscollect"));//是否收藏 iscollect
			caseDetailInfo.setCollectcount(jsonObject.optInt("collectcount"));//收藏总数 collectcount
			caseDetailInfo.setPlcount(jsonObject.optInt("plcount"));//评论总条数 plcount
			caseDetailInfo.setPraisecount(jsonObject.optInt("praisecount"));//点赞总数 praisecount
			caseDetailInfo.setSharenum(jsonObject.optInt("sharenum"));//分享总数 sharenum
			
			//shenheres
			JSONObject object8 = jsonObject.optJSONObject("shenheres");
			if(object8 != null) {
				caseDetailInfo.setRes1(object8.optString("res1"));
				caseDetailInfo.setRes2(object8.optString("res2"));
				caseDetailInfo.setRes3(object8.optString("res3"));
			}
			
			//shenheresnew
			JSONObject object9 = jsonObject.optJSONObject("shenheresnew");
			// A missing shenheresnew is replaced by an empty object, so the advice list is empty
			// rather than null. Each key becomes one AdviceBean, for example {"a":"b"} gives a
			// bean with title a and content b.
			if(object9 == null) object9 = new JSONObject();
			List<AdviceBean> adviceBeanList = new ArrayList<AdviceBean>();
			Iterator<String> it = object9.keys();
			while(it.hasNext()) {
				AdviceBean adviceBean = new AdviceBean();
				String key = it.next();
				adviceBean.setTitle(key);
				adviceBean.setContent(object9.optString(key));
				adviceBeanList.add(adviceBean);
			}
			caseDetailInfo.setAdviceBeanList(adviceBeanList);

			// shareinfo is optional; its title, desc, image and url keys feed the share fields.
			JSONObject object10 = jsonObject.optJSONObject("shareinfo");
			if(object10 != null) {
				caseDetailInfo.setSharetitle(object10.optString("title"));
				caseDetailInfo.setSharedesc(object10.optString("desc"));
				caseDetailInfo.setShareimage(object10.optString("image"));
				caseDetailInfo.setShareurl(object10.optString("url"));
			}

			// The sub-beans are attached last, so on status 0 the author and expert beans are
			// never null, even if empty.
			caseDetailInfo.setCaseauthor(caseauthor);
			caseDetailInfo.setExpertpl(expertpl);
			caseDetailInfo.setPllst(pllsts);
			caseDetailInfo.setVideolist(xsqyBeansList);
		}
		return caseDetailInfo;
	}


	/**
	 * Sends docId under "caseid" with the datatype and returns the server's status unchanged.
	 */
	@Override
	public int addZan2http(int userId, String usertoken, int docId,
			int datatype) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",usertoken);
		map.put("caseid",String.valueOf(docId));
		map.put("datatype",String.valueOf(datatype));
		
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.addZan_url, map);
		jsonObject = new JSONObject(json);
		return jsonObject.getInt("status");
	}

	/**
	 * Sends docId under "caseid" and returns the raw status.
	 */
	@Override
	public int addShare2http(int userId, String usertoken, int docId)
			throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",usertoken);
		map.put("caseid",String.valueOf(docId));
		
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.addShare_url, map);
		jsonObject = new JSONObject(json);
		return jsonObject.getInt("status");
	}

	/**
	 * Posts the comment text for the case in docId and returns the raw status.
	 */
	@Override
	public int addCmt2http(int userId, String usertoken, int docId,
			String posrtingContent) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",usertoken);
		map.put("caseid",String.valueOf(docId));
		map.put("postingcontent",posrtingContent);
		
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.addCmt2http_url, map);
		jsonObject = new JSONObject(json);
		return jsonObject.getInt("status");
	}

	/**
	 * Posts a comment, or a reply when fatherid is set, on the item dataid of kind datatype. Any
	 * rank or star alert in the reply is stored in RankBean before the status is returned.
	 */
	@Override
	public int addCmt2httpV2(int dataId, String posrtingContent, int userid,String usertoken,
			int fatherid, int datatype,Context context) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
        map.put("dataid", String.valueOf(dataId));
		map.put("postingcontent",posrtingContent);
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		map.put("fatherid", String.valueOf(fatherid));
		map.put("datatype", String.valueOf(datatype));

		JSONObject jsonObject;
		String json= HttpDataUtil.HttpDataforGet(UrlConstant.addCmt2httpV2_url, map);
		jsonObject = new JSONObject(json);

		// status is read before the alerts, so a reply without it throws before RankBean is
		// touched.
		int status= jsonObject .getInt("status");
		
		// upalert and updata are read as strings and parsed again, so they may be nested objects
		// or JSON-encoded strings. upmsg is stored whenever upalert exists; the rank name and
		// title only when updata exists too.
		if(jsonObject.has("gradealert")){
			JSONObject upalert = new JSONObject(json).getJSONObject("gradealert");
			if(upalert!=null){
				if(upalert.has("upalert")){
					JSONObject info = new JSONObject(upalert.optString("upalert"));
					RankBean.getInstance().setUpmsg(info.optString("upmsg"));
					if(info.has("updata")){
						JSONObject upinfo =new JSONObject(info.optString("updata"));
						RankBean.getInstance().setLegalRightName(upinfo.optString("LegalRightName"));
						RankBean.getInstance().setRankTitle(upinfo.optString("RankTitle"));
					}
				}
			}
		}
		
		
		// Stores the star alert fields, with missing numbers becoming 0 and missing text "".
		if(jsonObject.has("staralert")){
			JSONObject staralert = new JSONObject(json).getJSONObject("staralert");
	
			if(staralert!=null){
				RankBean.getInstance().setStar(staralert.optInt("star"));
				RankBean.getInstance().setAchieveid(staralert.optInt("achieveid"));
				RankBean.getInstance().setAchieve(staralert.optString("achieve"));
				RankBean.getInstance().setMsg(staralert.optString("msg"));
			}
			
		}
    
        // Tests the singleton, not this reply, so it sees whatever star and upmsg RankBean
        // currently holds. A star count of 3, or any non-empty upgrade message, triggers the
        // broadcast.
        if(RankBean.getInstance().getStar()!=0 || !"".equals(RankBean.getInstance().getUpmsg())){
        	//1 给用户添加了星星，2、给用户升级了 都需要弹框提示
			 Intent intent = new Intent();
		        //开个广播，广播处理
	        intent.setAction("com.example.broadcast.RANKLEVEL");
	        // The intent carries no extras, so the rank details reach receivers only through
	        // RankBean. LocalBroadcastManager delivers it only inside this app's process.
	        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
	
		return status;
	}

	/**
	 * Returns one page of comments for dataid, ordered by the sorting code. The total count is
	 * copied into each item.
	 */
	@Override
	public ArrayList<CaseAcPllst> getAllCmts2httpV2(int dataId, int userId,
			String usertoken, int datatype, int cpage, int sorting)
			throws Exception {
		ArrayList<CaseAcPllst> cmts = new ArrayList<CaseAcPllst>();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("dataid", String.valueOf(dataId));
		map.put("userid", String.valueOf(userId));
		map.put("usertoken",usertoken);
		map.put("datatype", String.valueOf(datatype));
		map.put("cpage", String.valueOf(cpage));
		map.put("sorting", String.valueOf(sorting));
		
		JSONObject jsonObject;
		
		String json= HttpDataUtil.HttpDataforGet(UrlConstant.getAllCmtsV2_url, map);
		jsonObject = new JSONObject(json);
		
		if(jsonObject.getInt("status")==0){
			// commentcount and alldata are required once status is 0; either missing throws.
			int commentcount = jsonObject.getInt("commentcount");

			JSONArray array = jsonObject.getJSONArray("alldata");
			
			for(int i=0;i<array.length();i++){
				JSONObject obj = (JSONObject) array.get(i);
				CaseAcPllst ac = new CaseAcPllst();
				ac.setCommentcount(commentcount);
				// Each field has its own try block, so a missing or mistyped field only logs and
				// leaves that field at its default. The comment is still added to the list.
				try {
					ac.setPraisecount(obj.getInt("PraiseCount"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setPostingID(obj.getInt("PostingID"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setIspraise(obj.getInt("IsPraise"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setUserID(obj.getInt("UserID"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setFatherID(obj.getInt("FatherID"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setHospitalName(obj.getString("HospitalName"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setNickName(obj.getString("NickName"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setPostingContent(obj.getString("PostingContent"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setPostingTime(obj.getString("PostingTime"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setUserImage(obj.getString("UserImage"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ac.setUserName(obj.getString("UserName"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				cmts.add(ac);
			}
		}
		
		return cmts;
	}
	
	/**
	 * Sends the email address with the token and returns the raw status.
	 */
	@Override
	public int sentEmailAdd2http(String useremail, String usertoken) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("useremail", useremail);
		map.put("usertoken",usertoken);
		
		JSONObject jsonObject;

		String json= HttpDataUtil.HttpDataforGet(UrlConstant.sentEmailAdd2http_url, map);
		jsonObject = new JSONObject(json);
		
		return jsonObject.getInt("status");
	}

	/**
	 * Sends docid and returns the raw status.
	 */
	@Override
	public int addViewCount2http(int userid, String usertoken,
			int docid) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		map.put("docid", String.valueOf(docid));
		
		JSONObject jsonObject;
		
		String json= HttpDataUtil.HttpDataforGet(UrlConstant.addViewCount2http_url, map);
		jsonObject = new JSONObject(json);
		
		return jsonObject.getInt("status");
	}
	


	/**
	 * articleid is sent under "dataid" together with the comment id and datatype; the raw status
	 * is returned.
	 */
	@Override
	public int deleteCommentFromHttp(int userid, String usertoken, int commentid,
			int articleid, int datatype) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		map.put("commentid", String.valueOf(commentid));
		map.put("dataid", String.valueOf(articleid));
		map.put("datatype", String.valueOf(datatype));
		
		JSONObject jsonObject;
		
		String json= HttpDataUtil.getJSONData(UrlConstant.deluserpinglun_url, map);
		jsonObject = new JSONObject(json);
		
		return jsonObject.getInt("status");

	}

	/**
	 * Returns the ispraise value from the reply, not its status. A null reply, or one without
	 * ispraise, gives -1.
	 */
	@Override
	public int addCmtsZan2http(int userid,String usertoken,int dataid,int datatype,int opertype) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));
		map.put("usertoken",usertoken);
		map.put("dataid",String.valueOf(dataid));
		map.put("datatype",String.valueOf(datatype));
		map.put("opertype",String.valueOf(opertype));
		JSONObject jsonObject;
		String json= HttpDataUtil.getJSONData(UrlConstant.praisePinglun_url, map);
		if(json!=null){
			jsonObject  =new JSONObject(json);
			// The value is discarded, but getInt still throws if status is missing, so a reply
			// without status raises an exception instead of returning -1.
			jsonObject.getInt("status");
			try {
				return jsonObject.getInt("ispraise");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return -1;
	}




}
