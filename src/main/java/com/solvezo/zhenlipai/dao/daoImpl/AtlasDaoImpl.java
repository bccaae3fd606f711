/*
 * Bridges the atlas screens to two data sources: JSON services reached through HttpDataUtil, and
 * local tables written through DBUtils for downloaded content. Each network method builds a string
 * map from the user id and token plus call-specific keys, fetches a JSON string and, in most
 * methods, maps the "data" field into beans only when the top-level "status" is 0, so other
 * statuses yield an empty list or a partly filled bean. The database methods store and reload
 * atlas types, atlas images and image marks, filtered by user, type, medi and body ids. Shared
 * state is the singleton instance, the public static shareCaseUrl and the RankBean singleton
 * updated after a comment is posted.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.atlas.BuildConfig;
import com.solvezo.zhenlipai.activity.atlas.bean.Acupoint;
import com.solvezo.zhenlipai.activity.atlas.bean.AcupointInfo;
import com.solvezo.zhenlipai.activity.atlas.bean.AcupointSearchBean;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImage;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImageResult;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasList;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasType;
import com.solvezo.zhenlipai.activity.atlas.bean.EEGEntry;
import com.solvezo.zhenlipai.activity.atlas.bean.ImageMark;
import com.solvezo.zhenlipai.activity.atlas.bean.MedicalCaseEntry;
import com.solvezo.zhenlipai.activity.atlas.bean.Meridian;
import com.solvezo.zhenlipai.activity.atlas.bean.MeridianInfo;
import com.solvezo.zhenlipai.activity.atlas.bean.Peiwu;
import com.solvezo.zhenlipai.activity.atlas.bean.VeinType;
import com.solvezo.zhenlipai.activity.atlas.comment.AllComment;
import com.solvezo.zhenlipai.activity.atlas.comment.CommentEntry;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.model.atlas.VeinInfo;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.AtlasDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtlasDaoImpl implements AtlasDao {

	/**
	 * Lazily created by getInstance and kept for the life of the process; the Context passed on
	 * later calls is ignored once this is set.
	 */
	private static AtlasDaoImpl instance;
	/**
	 * Database helper obtained once in the constructor and used by every insert, delete, update
	 * and query method below.
	 */
	private final DBUtils db;
	
	/**
	 * Written as a side effect of getMedicalCaseEntry whenever the response carries "caseurl"; it
	 * keeps its previous value when a later response lacks that key, so readers see the URL from
	 * the last response that had one.
	 */
	public static String shareCaseUrl = "";
	public AtlasDaoImpl(Context context){
		db  = DBUtils.getInstance(context);
	}
	
	/**
	 * Synchronized so two threads calling this at the same time cannot both see null and build two
	 * instances; only the first caller's Context reaches DBUtils.getInstance.
	 */
	public static synchronized AtlasDaoImpl getInstance(Context context){
		if(instance == null){
			instance = new AtlasDaoImpl(context);
		}
		return instance;
	}

	@Override
	public List<AtlasType> getAtlasTypes(int userId, String userToken, int mediId) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("typeid", mediId+"");
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getAtlasType_url, params);
		List<AtlasType> atlasTypes = new ArrayList<AtlasType>();
		// A null response is treated as no data rather than parsed, so callers get an empty list
		// instead of an exception.
		if(jsonString == null){
			return atlasTypes;
		}
		JSONObject jsonObject = new JSONObject(jsonString);
		// getInt throws JSONException when "status" is missing, which propagates to the caller
		// through the throws clause.
		if(jsonObject.getInt("status")== 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					AtlasType type = new AtlasType();
					JSONObject jsonObjectt = (JSONObject) array.get(i);
					type.setMediID(jsonObjectt.getInt("MediID"));
					type.setTypeID(mediId);
					type.setMediTypeName(jsonObjectt.getString("MediTypeName"));
					type.setMediIntegral(jsonObjectt.getInt("MediIntegral"));
					type.setIsdownload(jsonObjectt.getInt("isdownload"));
					// The coordinates arrive as JSON numbers and are narrowed to float, so values
					// beyond float precision are rounded.
					type.setMediTypeX((float)jsonObjectt.getDouble("MediTypeX"));
					type.setMediTypeY((float)jsonObjectt.getDouble("MediTypeY"));
					type.setMediTypeMsgX((float)jsonObjectt.getDouble("MediTypeMsgX"));
					type.setMediTypeMsgY((float)jsonObjectt.getDouble("MediTypeMsgY"));
					atlasTypes.add(type);
				}
			}
		}
		return atlasTypes;
	}

	@Override
	public AtlasImageResult getAtlasImagesByAtlasType(int userId, String userToken, int atlasTypeId) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("typeid", atlasTypeId+"");
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getAtlasImage_url, params);

		AtlasImageResult atlasImageResult = new AtlasImageResult();
		// Entries are appended to the list that getAtlasImages() returned here; the result is
		// never handed a new list, so parsing must add to this one.
		List<AtlasImage> atlasImages = atlasImageResult.getAtlasImages();
		if(jsonString == null){
			return atlasImageResult;
		}
		JSONObject jsonObject = new JSONObject(jsonString);
		int status = jsonObject.getInt("status");
		atlasImageResult.setStatus(status);
		if(status == 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					AtlasImage atlasImage = new AtlasImage();
					JSONObject obj = (JSONObject) array.get(i);
					atlasImage.setBodyID(obj.getInt("BodyID"));
					atlasImage.setBodyTitle(obj.getString("BodyTitle"));
					atlasImage.setBodyAtlasUrl(obj.getString("BodyAtlasUrl"));
					atlasImage.setBodySort(obj.getInt("BodySort"));
					atlasImages.add(atlasImage);
				}
			}
		}
		return atlasImageResult;
	}

	@Override
	public List<ImageMark> getImageMarksByImageId(int userId, String userToken, int atlasImageId) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("bodyatlasid", atlasImageId+"");
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getImageMark_url, params);
		List<ImageMark> imageMarks = new ArrayList<ImageMark>();
		if(jsonString == null){
			return imageMarks;
		}
		JSONObject jsonObject = new JSONObject(jsonString);
		if(jsonObject.getInt("status") == 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					ImageMark imageMark = new ImageMark();
					JSONObject obj = (JSONObject) array.get(i);
					imageMark.setTagId(obj.getInt("TagID"));
					imageMark.setChName(obj.getString("TagName"));
					imageMark.setEnName(obj.getString("TagEnName"));
					imageMark.setMarkX((float)obj.getDouble("TagX"));
					imageMark.setMarkY((float)obj.getDouble("TagY"));
					imageMark.setMarkDesc(obj.getString("TagDesc"));
					imageMarks.add(imageMark);
				}
			}
		}
		return imageMarks;
	}
	
	@Override
	public List<AtlasList> getAtlasListFromHttp(int userId, String userToken) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getAtlasList_url, params);
		List<AtlasList> atlasList = new ArrayList<AtlasList>();
		JSONObject jsonObject = new JSONObject(jsonString);
		if(jsonObject.getInt("status")== 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONObject obj = (JSONObject) array.get(i);
					int id = obj.getInt("MediID");
					AtlasList list = new AtlasList();
					list.setId(id);
					list.setImageUrl(obj.getString("MediPicUrl"));
					list.setcName(obj.getString("MediTypeName"));
					list.seteName(obj.getString("MediEngName"));
					// The entry with MediID -3 is kept only when the build flag SUPPORT_3D_TUPU is
					// true; every other id is always added. With the flag false, a response of ids
					// 1, -3, 2 yields a list of ids 1 and 2.
					if(id == -3){
						if(BuildConfig.SUPPORT_3D_TUPU){
							atlasList.add(list);
						}
					}else{
						atlasList.add(list);
					}
				}
			}
		}
		return atlasList;
	}
	
	@Override
	public List<VeinInfo> getVeinInfoFromHttp(int userId, String userToken) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getMeridian_url, params);
		List<VeinInfo> veinInfos = new ArrayList<VeinInfo>();
		JSONObject jsonObject = new JSONObject(jsonString);
		if(jsonObject.getInt("status")== 0){
			
			// Read once from the top level and copied into every Meridian below; a successful
			// status without "shareurl" makes the whole call throw.
			String shareurl = jsonObject.getString("shareurl");
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONObject obj = (JSONObject) array.get(i);
					VeinInfo veinInfo = new VeinInfo();
					
					VeinType veinType = new VeinType();
					veinType.setId(obj.getInt("MeridianID"));
					veinType.setName(obj.getString("MeridianName"));
					veinInfo.setVeinType(veinType);
					
					JSONArray meridiansec  = obj.getJSONArray("meridiansec");
					// When "meridiansec" is empty, setMeridians is never called, so that VeinInfo
					// keeps whatever meridian list its class starts with.
					if(meridiansec.length()>0){
						List<Meridian> meridians = new ArrayList<Meridian>();
						for(int j=0;j<meridiansec.length();j++){
							Meridian meridian = new Meridian();
							JSONObject meridianObject = (JSONObject) meridiansec.get(j);
							// Children record their parent's id so a Meridian can be traced back
							// to its group without holding the VeinInfo.
							meridian.setVeinId(veinType.getId());
							meridian.setId(meridianObject.getInt("MeridianID"));
							meridian.setName(meridianObject.getString("MeridianName"));
							meridian.setImageUrl(meridianObject.getString("MeridianUrl"));
							meridian.setSummary(meridianObject.getString("summary"));
							meridian.setShareurl(shareurl);
							meridians.add(meridian);
						}
						veinInfo.setMeridians(meridians);
					}
					veinInfos.add(veinInfo);
				}
			}
		}
		return veinInfos;
	}

	@Override
	public List<ImageMark> getAcupointsFromHttp(int userId, String userToken, int meridiansecid) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("typefid", meridiansecid+"");
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getMeridian_url, params);
		List<ImageMark> acupoints = new ArrayList<ImageMark>();
		JSONObject jsonObject = new JSONObject(jsonString);
		if(jsonObject.getInt("status")== 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONObject obj = (JSONObject) array.get(i);
					ImageMark acupoint = new ImageMark(); //使用ImageMark类代替
					acupoint.setTagId((obj.getInt("MeridianID")));
					acupoint.setChName(obj.getString("MeridianName"));
					acupoint.setEnName(obj.getString("pinyin"));
					acupoint.setMarkX((float)obj.getDouble("PointX"));
					acupoint.setMarkY((float)obj.getDouble("PointY"));
					acupoints.add(acupoint);
				}
			}
		}
		return acupoints;
	}
	
	@Override
	public MeridianInfo getMeridianInfo(int userId, String userToken, int meridianid) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("meridianid", meridianid+"");
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getMeridianInfo_url, params);
		MeridianInfo meridianInfo = new MeridianInfo();
		JSONObject jsonObject = new JSONObject(jsonString);
		if(jsonObject.getInt("status")== 0){
			JSONObject obj = jsonObject.getJSONObject("data");
			
			JSONObject jianjie = obj.getJSONObject("jianjie");
			meridianInfo.setShichen(jianjie.getString("shichen"));
			meridianInfo.setIntroduction(jianjie.getString("summary"));
			meridianInfo.setZybh(jianjie.getString("zybh"));
			meridianInfo.setGaiyao(jianjie.getString("gaiyao"));
			meridianInfo.setJiaohui(jianjie.getString("jiaohui"));
			
			JSONObject xunhang = obj.getJSONObject("xunhang");
			meridianInfo.setGifUrl(xunhang.getString("xhroad"));
			meridianInfo.setGifDes(xunhang.getString("xhroaddec"));
			
			meridianInfo.setSong(obj.getString("gejue"));
		}
		return meridianInfo;
	}

	@Override
	public AcupointInfo getAcupointInfo(int userId, String userToken, int acupointid) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", userId+"");
		params.put("usertoken", userToken);
		params.put("acupointid", acupointid+"");
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getAcupointInfo_url, params);
		AcupointInfo acupointInfo = new AcupointInfo();
		JSONObject jsonObject = new JSONObject(jsonString);
		if(jsonObject.getInt("status")== 0){
			JSONObject obj = jsonObject.getJSONObject("data");
			
			JSONObject gaishu = obj.getJSONObject("gaishu");
			acupointInfo.setPicurl(gaishu.getString("picurl"));
			acupointInfo.setPinyin(gaishu.getString("pinyin"));
			acupointInfo.setCode(gaishu.getString("code"));
			acupointInfo.setNickname(gaishu.getString("nickname"));
			acupointInfo.setParaphrase(gaishu.getString("paraphrase"));
			acupointInfo.setPointfunc(gaishu.getString("pointfunc"));
			
			JSONObject dingwei = obj.getJSONObject("dingwei");
			acupointInfo.setPositionpic(dingwei.getString("positionpic"));
			acupointInfo.setPositiondescribe(dingwei.getString("positiondescribe"));
			acupointInfo.setAnatomic(dingwei.getString("anatomic"));
			
			JSONObject zhuzhi = obj.getJSONObject("zhuzhi");
			acupointInfo.setCmdiagnose(zhuzhi.getString("cmdiagnose"));
			acupointInfo.setWmdiagnose(zhuzhi.getString("wmdiagnose"));
			acupointInfo.setIndication(zhuzhi.getString("indication"));
			
			// Each "peiwu" element becomes a Peiwu with its own Acupoint list built from
			// "peiwulst" plus the "PeiWuMsg" text; setPeiwus is called even when the array is
			// empty, so callers get an empty list rather than an unset one.
			List<Peiwu> peiwuList = new ArrayList<Peiwu>();
			JSONArray peiwuArray = zhuzhi.getJSONArray("peiwu");
			if(peiwuArray.length()>0){
				for(int i=0;i<peiwuArray.length();i++){
					Peiwu peiwu = new Peiwu();
					JSONObject jo = (JSONObject) peiwuArray.get(i);
					List<Acupoint> acupoints = new ArrayList<Acupoint>();
					JSONArray jArray = jo.getJSONArray("peiwulst");
					if(peiwuArray.length()>0){
						for(int j=0;j<jArray.length();j++){
							Acupoint acupoint = new Acupoint();
							JSONObject acupointeJsonObject = (JSONObject) jArray.get(j);
							acupoint.setId(acupointeJsonObject.getInt("PeiWuMeridianID"));
							acupoint.setName(acupointeJsonObject.getString("MeridianName"));
							acupoints.add(acupoint);
						}
					}
					peiwu.setAcupoints(acupoints);
					peiwu.setMsg(jo.getString("PeiWuMsg"));
					peiwuList.add(peiwu);
				}
			}
			acupointInfo.setPeiwus(peiwuList);
			
			JSONObject quxue = obj.getJSONObject("quxue");
			acupointInfo.setAcupointpic(quxue.getString("acupointpic"));
			acupointInfo.setAcupointdescribe(quxue.getString("acupointdescribe"));
			acupointInfo.setNeedmoxibuse(quxue.getString("needmoxibuse"));
			
			// The share block is read from the top-level object, not from "data", and is optional;
			// optString returns an empty string for any missing share field.
			if(jsonObject.has("sharemsg")){
				JSONObject shareObj = jsonObject.getJSONObject("sharemsg");
				
				acupointInfo.setShareimg(shareObj.optString("shareimg"));
				acupointInfo.setSharetitle(shareObj.optString("sharetitle"));
				acupointInfo.setSharedesc(shareObj.optString("sharedesc"));
				
			}
		}
		return acupointInfo;
	}

	@Override
	public AcupointSearchBean searchAcupoints(int userId, String userToken, String keywords) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("keywords", String.valueOf(keywords));
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.searchAcupoints_url, params);
		JSONObject jsonObject = new JSONObject(jsonString);
		AcupointSearchBean searchBean = new AcupointSearchBean();
		List<Acupoint> acupoints = new ArrayList<Acupoint>();
		if(jsonObject.getInt("status")== 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONObject obj = (JSONObject) array.get(i);
					Acupoint acupoint = new Acupoint();
					acupoint.setId((obj.getInt("MeridianID")));
					acupoint.setName(obj.getString("MeridianName"));
					acupoints.add(acupoint);
				}
			}
			// The share URL is required on success and is read after the loop; for a non-zero
			// status neither the list nor the URL is set on the bean.
			String shareUrl = jsonObject.getString("shareurl");
			searchBean.setSearchAcupoints(acupoints);
			searchBean.setShareUrl(shareUrl);
		}
		return searchBean;
	}

	@Override
	public List<EEGEntry> getEEGData(int userId, String userToken) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getEEGData_url, params);
		JSONObject jsonObject = new JSONObject(jsonString);
		List<EEGEntry> allEntries = new ArrayList<EEGEntry>();
		if(jsonObject.getInt("status")== 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONObject obj = (JSONObject) array.get(i);
					EEGEntry en = new EEGEntry();
					en.setId(obj.optInt("EcgID"));
					en.setEcgName(obj.optString("EcgName"));
					en.setEcgX(obj.optInt("EcgX"));
					en.setEcgY(obj.optInt("EcgY"));
					en.setInfoURL(obj.optString("InfoURL"));
					allEntries.add(en);
				}
			}
		}
		return allEntries;
	}

	@Override
	public List<EEGEntry> searchEEG(int userId, String userToken, String keyword) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("keyword", keyword);
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.ecgsearch_url, params);
		JSONObject jsonObject = new JSONObject(jsonString);
		List<EEGEntry> allEntries = new ArrayList<EEGEntry>();
		if(jsonObject.getInt("status")== 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONObject obj = (JSONObject) array.get(i);
					EEGEntry en = new EEGEntry();
					en.setId(obj.optInt("EcgID"));
					en.setEcgName(obj.optString("EcgName"));
					en.setInfoURL(obj.optString("InfoURL"));
					allEntries.add(en);
				}
			}
		}
		return allEntries;
	}

	@Override
	public List<MedicalCaseEntry> getMedicalCaseEntry(int userId, String userToken, int ecgtypeid, int cpage) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("ecgtypeid", String.valueOf(ecgtypeid));
		params.put("cpage", String.valueOf(cpage));
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getMedicalCase_url, params);
		JSONObject jsonObject = new JSONObject(jsonString);
		List<MedicalCaseEntry> entries = new ArrayList<MedicalCaseEntry>();
		// Status is read before the share URL so the URL is refreshed whatever the status, as long
		// as the key exists.
		int status = jsonObject.getInt("status");
		try{
			// getString throws when "caseurl" is absent; the catch logs it and keeps the earlier
			// shareCaseUrl so the case list is still parsed.
			shareCaseUrl = jsonObject.getString("caseurl"); 
		}catch(Exception e){
			Log.i(getClass().getSimpleName(),"------解析单个病例分享地址出错"); 
			e.printStackTrace();
		}
		if(status== 0){
			JSONArray array = jsonObject.getJSONArray("data");
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONObject obj = (JSONObject) array.get(i);
					MedicalCaseEntry entry = new MedicalCaseEntry();
					entry.setFileUrl(obj.optString("FileUrl"));
					entry.setEcgTitle(obj.optString("EcgTitle"));
					entry.setEcgMsg(obj.optString("EcgMsg"));
					entry.setFileSize(obj.optInt("FileSize"));
					entry.setEcgHR(obj.optString("EcgHR"));
					entry.setEcgImg(obj.optString("EcgImg"));
					entry.setMediEcgID(obj.optString("MediEcgID"));
					// Only the exact value 1 counts as collected; 0, any other number or a missing
					// key gives false.
					entry.setIscollection(obj.optInt("iscollection")==1);
					// Per-entry share data is optional; entries without "sharemsg" keep the bean's
					// own share defaults.
					if(obj.has("sharemsg")){
						JSONObject shareObj = obj.getJSONObject("sharemsg");
						entry.setSharetitle(shareObj.optString("sharetitle"));
						entry.setShareimg(shareObj.optString("shareimg"));
						entry.setSharedesc(shareObj.optString("sharedesc"));
					}
					entries.add(entry);
				}
			}
		}
		return entries;
	}

	@Override
	public AllComment getComments(int userId, String userToken, int dataid, int datatype, int cpage, int sorting) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("dataid", String.valueOf(dataid));
		params.put("datatype", String.valueOf(datatype));
		params.put("cpage", String.valueOf(cpage));
		params.put("sorting", String.valueOf(sorting));
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getCommentList_url, params);
		JSONObject jsonObject = new JSONObject(jsonString);
		AllComment allComments = new AllComment();
		ArrayList<CommentEntry> comments = new ArrayList<CommentEntry>();
		ArrayList<CommentEntry> hotComments = new ArrayList<CommentEntry>();
		if(jsonObject.getInt("status")== 0){
			
			JSONArray alldata = null;
			JSONArray hotdata = null; 
			try{
				// optJSONArray returns null when the key is missing or not an array, so the null
				// checks below are what decide whether each list is filled.
				hotdata = jsonObject.optJSONArray("hotdata");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			try{
				alldata = jsonObject.optJSONArray("alldata");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			if(hotdata!=null){
				getCommentInfo(hotComments, hotdata);
			}
			if(alldata!=null){
				getCommentInfo(comments, alldata);
			}
			int pingLunNum = jsonObject.optInt("commentcount");
			// Both lists are set even when their arrays were absent, so on success callers always
			// get non-null, possibly empty, lists.
			allComments.setCommentList(comments);
			allComments.setHotCommentList(hotComments);
			allComments.setPingLunNum(pingLunNum);
		}
		return allComments;
	}

	/**
	 * Appends one CommentEntry per array element to the caller's list; it does not clear the list
	 * first, which is why getComments passes separate lists for hot and regular comments.
	 */
	private void getCommentInfo(List<CommentEntry> comments, JSONArray array) throws JSONException {
		for(int i=0;i<array.length();i++){
			JSONObject obj = (JSONObject) array.get(i);
			CommentEntry entry = new CommentEntry();
			entry.setPostingID(obj.optInt("PostingID"));
			entry.setPostingContent(obj.optString("PostingContent"));
			entry.setUserID(obj.optInt("UserID"));
			entry.setPostingTime(obj.optString("PostingTime"));
			entry.setFatherID(obj.optInt("FatherID"));
			entry.setUserName(obj.optString("UserName"));
			entry.setNickName(obj.optString("NickName"));
			entry.setUserImage(obj.optString("UserImage"));
			entry.setHospitalName(obj.optString("HospitalName"));
			entry.setPraiseCount(obj.optInt("PraiseCount"));
			entry.setIsPraise(obj.optInt("IsPraise"));
			entry.setGradeNum(obj.optString("GradeNum"));
			
			JSONObject superiorComment = null; 
			try{
				// A reply carries the comment it answers under "SuperiorComment"; only this one
				// level is followed, and the parent copy takes the same fields except GradeNum.
				superiorComment = obj.optJSONObject("SuperiorComment");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			if(superiorComment!=null){
				CommentEntry superiorentry = new CommentEntry();
				superiorentry.setPostingID(superiorComment.optInt("PostingID"));
				superiorentry.setPostingContent(superiorComment.optString("PostingContent"));
				superiorentry.setUserID(superiorComment.optInt("UserID"));
				superiorentry.setPostingTime(superiorComment.optString("PostingTime"));
				superiorentry.setFatherID(superiorComment.optInt("FatherID"));
				superiorentry.setUserName(superiorComment.optString("UserName"));
				superiorentry.setNickName(superiorComment.optString("NickName"));
				superiorentry.setUserImage(superiorComment.optString("UserImage"));
				superiorentry.setHospitalName(superiorComment.optString("HospitalName"));
				superiorentry.setPraiseCount(superiorComment.optInt("PraiseCount"));
				superiorentry.setIsPraise(superiorComment.optInt("IsPraise"));
				entry.setSuperiorComment(superiorentry);
			}
			comments.add(entry);
		}
	}

	@Override
	public int commentHttp(int dataid, String postingcontent, int userid, String usertoken, int fatherid,
									int datatype,Context context) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("dataid", String.valueOf(dataid));
		params.put("postingcontent", postingcontent);
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("fatherid", String.valueOf(fatherid));
		params.put("datatype", String.valueOf(datatype));
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.usercomment_url, params);
		JSONObject jsonObject = new JSONObject(jsonString);
		int status = jsonObject.getInt("status");

		//评论之后返回升级信息和成就信息 
		if(jsonObject.has("gradealert")){
			// The raw string is parsed again here rather than reusing jsonObject; the result is
			// the same object content.
			JSONObject jobjgradealert = new JSONObject(jsonString).getJSONObject("gradealert");
			if (jobjgradealert != null && jobjgradealert.has("upalert")) {
				// optString turns the nested "upalert" object back into JSON text, which is then
				// parsed into its own JSONObject; if "upalert" is missing from the text an empty
				// string reaches the JSONObject constructor and it throws.
				JSONObject jobjupalert = new JSONObject(jobjgradealert.optString("upalert"));
				// optString stores an empty string when "upmsg" is absent, which keeps the
				// broadcast check below from firing on the level-up side.
				RankBean.getInstance().setUpmsg(jobjupalert.optString("upmsg"));
				if (jobjupalert.has("updata")) {
					JSONObject jobjupdata = new JSONObject(jobjupalert.optString("updata"));
					RankBean.getInstance().setLegalRightName(jobjupdata.optString("LegalRightName"));
					RankBean.getInstance().setRankTitle(jobjupdata.optString("RankTitle"));
				}	
			}
		}
		
		if(jsonObject.has("staralert")){
			JSONObject jobjstaralert = new JSONObject(jsonString).getJSONObject("staralert");
			if (jobjstaralert != null) {
				RankBean.getInstance().setStar(jobjstaralert.optInt("star"));
				RankBean.getInstance().setAchieveid(jobjstaralert.optInt("achieveid"));
				RankBean.getInstance().setAchieve(jobjstaralert.optString("achieve"));
				RankBean.getInstance().setMsg(jobjstaralert.optString("msg"));
			}	
		}		
		
		// The test reads RankBean's current state, which this method writes only when the alert
		// keys are present; a non-zero star or any upmsg other than the empty string, including
		// null, sends the RANKLEVEL broadcast through LocalBroadcastManager, so only receivers in
		// this app get it.
		if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
			Intent intent = new Intent();
			intent.setAction("com.example.broadcast.RANKLEVEL");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
		
		return status;
	}
	
	@Override
	public int praiseNum(int userId, String userToken, int type_id, int praiseType,
			int type) throws Exception {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("dataid", String.valueOf(type_id));
		params.put("datatype", String.valueOf(praiseType));
		params.put("opertype", String.valueOf(type));
		String jsonString = HttpDataUtil.getJSONData(UrlConstant.getPraise_url, params);
		JSONObject jsonObject = new JSONObject(jsonString);
		return jsonObject.getInt("status");
	}

	// 下载的
	@Override
	public void insertAtlasType(AtlasType atlasType) throws Exception {
		// Every numeric field is stored as its decimal text, so a MediTypeX of 12.5f is written as
		// "12.5"; queryAtlasTypes reads them back with getInt and getFloat.
		ContentValues values = new ContentValues();
		// getAtlasTypes never sets userId, so callers must fill it before inserting or
		// queryAtlasTypes will not find the row under the real user.
		values.put("userId", atlasType.getUserId()+"");
		values.put("typeId", atlasType.getTypeID()+"");
		values.put("mediId", atlasType.getMediID()+"");
		values.put("mediTypeName", atlasType.getMediTypeName());
		values.put("mediIntegral", atlasType.getMediIntegral()+"");
		values.put("isdownload", atlasType.getIsdownload()+"");
		values.put("MediTypeX", atlasType.getMediTypeX()+"");
		values.put("MediTypeY", atlasType.getMediTypeY()+"");
		values.put("MediTypeMsgX", atlasType.getMediTypeMsgX()+"");
		values.put("MediTypeMsgY", atlasType.getMediTypeMsgY()+"");
		db.insert("atlasType", null, values);
	}

	@Override
	public void deleteAtlasType(int userId, int typeId, int openid) throws Exception {
		// The openid argument is matched against the mediId column; the three column names and
		// values pair up by position.
		db.delete("atlasType", new String[]{"userId","typeId","mediId"}, new String[]{userId+"",typeId+"",openid+""});
	}

	@Override
	public void updateIsdownload(int isdownload, int userId, int typeId,
			int openid) throws Exception {
		// Changes only the download flag of the row identified by the same user, type and mediId
		// triple that deleteAtlasType uses.
		ContentValues values = new ContentValues();
		values.put("isdownload", isdownload+"");
		String[] key = new String[]{"userId","typeId","mediId"};
		String[] val = new String[]{userId+"",typeId+"",openid+""};
		db.update("atlasType", values, key, val);
	}

	// 下载的
	@Override
	public List<AtlasType> queryAtlasTypes(int userId, int typeId) throws Exception {
		List<AtlasType> atlasTypes = new ArrayList<AtlasType>();
		String[] key = new String[]{"userId","typeId"};
		String[] val = new String[]{userId+"",typeId+""};
		// Rows come back sorted by their message Y coordinate, ascending.
		String order = "MediTypeMsgY asc";
		Cursor cursor = db.query("atlasType", key, val, null, order);
		// The while loop relies on moveToNext starting before the first row, so every row is
		// visited once.
		if(cursor != null && cursor.getCount()>0){
			while(cursor.moveToNext()){
				AtlasType atlasType = new AtlasType();
				atlasType.setId(cursor.getInt(cursor.getColumnIndex("id")));
				atlasType.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				atlasType.setMediID(cursor.getInt(cursor.getColumnIndex("mediId")));
				atlasType.setTypeID(cursor.getInt(cursor.getColumnIndex("typeId")));
				atlasType.setMediTypeName(cursor.getString(cursor.getColumnIndex("mediTypeName")));
				atlasType.setMediIntegral(cursor.getInt(cursor.getColumnIndex("mediIntegral")));
				atlasType.setIsdownload(cursor.getInt(cursor.getColumnIndex("isdownload")));
				atlasType.setMediTypeX(cursor.getFloat(cursor.getColumnIndex("MediTypeX")));
				atlasType.setMediTypeY(cursor.getFloat(cursor.getColumnIndex("MediTypeY")));
				atlasType.setMediTypeMsgX(cursor.getFloat(cursor.getColumnIndex("MediTypeMsgX")));
				atlasType.setMediTypeMsgY(cursor.getFloat(cursor.getColumnIndex("MediTypeMsgY")));
				atlasTypes.add(atlasType);
			}
		}
		// The cursor is handed back to the helper after the if block, so it is closed whether it
		// had rows, no rows or was null.
		db.closeCursor(cursor);
		return atlasTypes;
	}

	@Override
	public void insertAtlasImage(AtlasImage atlasImage) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userId", atlasImage.getUserId()+"");
		// getAtlasImagesByAtlasType does not fill mediId or userId, so both must be set on the
		// bean before it is stored, or queryAtlasImages will not match it.
		values.put("mediId", atlasImage.getMediID()+"");
		values.put("bodyId", atlasImage.getBodyID()+"");
		values.put("bodyTitle", atlasImage.getBodyTitle());
		values.put("bodyAtlasUrl", atlasImage.getBodyAtlasUrl());
		values.put("bodySort", atlasImage.getBodySort()+"");
		values.put("createDate", atlasImage.getCreateDate());
		db.insert("atlasImage", null, values);
	}

	@Override
	public void deleteAtlasImage(int userId, int mediId) throws Exception {
		// Removes every stored image for one user and atlas entry at once, matched on userId and
		// mediId by position.
		db.delete("atlasImage", new String[]{"userId","mediId"}, new String[]{userId+"",mediId+""});
	}

	@Override
	public List<AtlasImage> queryAtlasImages(int userId, int mediId) throws Exception {
		List<AtlasImage> atlasImages = new ArrayList<AtlasImage>();
		String[] key = new String[]{"userId","mediId"};
		String[] value = new String[]{userId+"",mediId+""};
		// Restores the server-provided display order through bodySort.
		String order = "bodySort asc";
		Cursor cursor = db.query("atlasImage", key, value, null, order);
		if(cursor != null && cursor.getCount()>0){
			while(cursor.moveToNext()){
				AtlasImage atlasImage = new AtlasImage();
				atlasImage.setId(cursor.getInt(cursor.getColumnIndex("id")));
				atlasImage.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				atlasImage.setMediID(cursor.getInt(cursor.getColumnIndex("mediId")));
				atlasImage.setBodyID(cursor.getInt(cursor.getColumnIndex("bodyId")));
				atlasImage.setBodyTitle(cursor.getString(cursor.getColumnIndex("bodyTitle")));
				atlasImage.setBodyAtlasUrl(cursor.getString(cursor.getColumnIndex("bodyAtlasUrl")));
				atlasImage.setBodySort(cursor.getInt(cursor.getColumnIndex("bodySort")));
				atlasImage.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
				atlasImages.add(atlasImage);
			}
		}
		db.closeCursor(cursor);
		return atlasImages;
	}

	@Override
	public void insertImageMark(ImageMark imageMark) throws Exception {
		ContentValues values = new ContentValues();
		values.put("tagId", imageMark.getTagId()+"");
		// bodyId is the key used by deleteImageMark and queryImageMarks; getImageMarksByImageId
		// does not fill it, so callers must set it before storing.
		values.put("bodyId", imageMark.getBodyId()+"");
		values.put("chName", imageMark.getChName());
		values.put("enName", imageMark.getEnName());
		values.put("markX", imageMark.getMarkX()+"");
		values.put("markY", imageMark.getMarkY());
		values.put("markDesc", imageMark.getMarkDesc());
		db.insert("imageMark", null, values);
	}

	@Override
	public void deleteImageMark(int bodyId) throws Exception {
		// Clears every mark stored for one body image in a single call.
		db.delete("imageMark", new String[]{"bodyId"}, new String[]{bodyId+""});
	}

	@Override
	public List<ImageMark> queryImageMarks(int bodyId) throws Exception {
		List<ImageMark> imageMarks = new ArrayList<ImageMark>();
		String[] key = new String[]{"bodyId"};
		String[] val = new String[]{bodyId+""};
		// Marks are returned from top to bottom by their Y position.
		String order = "markY asc";
		Cursor cursor = db.query("imageMark", key, val, null, order);
		if(cursor != null && cursor.getCount()>0){
			while(cursor.moveToNext()){
				ImageMark imageMark = new ImageMark();
				imageMark.setId(cursor.getInt(cursor.getColumnIndex("id")));
				imageMark.setTagId(cursor.getInt(cursor.getColumnIndex("tagId")));
				imageMark.setBodyId(cursor.getInt(cursor.getColumnIndex("bodyId")));
				imageMark.setChName(cursor.getString(cursor.getColumnIndex("chName")));
				imageMark.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
				imageMark.setMarkX(cursor.getFloat(cursor.getColumnIndex("markX")));
				imageMark.setMarkY(cursor.getFloat(cursor.getColumnIndex("markY")));
				imageMark.setMarkDesc(cursor.getString(cursor.getColumnIndex("markDesc")));
				imageMarks.add(imageMark);
			}
		}
		// Closed after the if block for the same reason as in queryAtlasTypes, so an empty or null
		// cursor is still released.
		db.closeCursor(cursor);
		return imageMarks;
	}
	
}
