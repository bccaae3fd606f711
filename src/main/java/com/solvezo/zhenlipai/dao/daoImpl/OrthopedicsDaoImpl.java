/*
 * Data access for a medical reference app, combining remote JSON services with a local SQLite
 * store. Network methods build a parameter map or query string, fetch with HttpDataUtil (or a JSON
 * POST through CommonHttpProcessor), parse the reply with org.json, and treat only "status" == 0
 * as success. On any other status they return an empty list, an empty bean or null, depending on
 * the method. Local methods read and write three tables (skinhome_newinfo,
 * depart_related_literature, related_guide) through the shared DBUtils instance, and the
 * literature and guide delete methods also remove the matching downloaded PDF from external
 * storage.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.DiseaseRelativeBean;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.OrthopedicsActivityBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsHomeBean;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseAreaDetial;
import com.solvezo.zhenlipai.common.entites.SkinDiseasePic;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseType;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.OrthopedicsDao;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Implements OrthopedicsDao. Instances hold no cache, so every call goes to the network or the
 * database again.
 */
public class OrthopedicsDaoImpl implements OrthopedicsDao {
	/**
	 * Shared database helper obtained once in the constructor; every table method below goes
	 * through it.
	 */
	private DBUtils db;
	/**
	 * Kept only to resolve the external storage directories that hold downloaded PDFs when a
	 * literature or guide entry is deleted.
	 */
	private Context context;
	public OrthopedicsDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
		this.context=context;
	}
	/**
	 * Fetches one page of literature for a disease. Each element of "Literaturelist" becomes a
	 * DiseaseRelatedLiterature through its JSON constructor. Network errors, a reply that is not
	 * JSON, or a missing integer "status" propagate to the caller as exceptions.
	 */
	@Override
	public ArrayList<DiseaseRelatedLiterature> getRelatedLiteratureList(
			String departId, int page) throws Exception {
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/DiseaseLiteraturelist?");
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("DiseaseId", String.valueOf(departId));
		String result = HttpDataUtil.HttpDataforGet(url, params);
		ArrayList<DiseaseRelatedLiterature> mList = new ArrayList<DiseaseRelatedLiterature>();
		JSONObject object = new JSONObject(result);
		// Any status other than 0 gives back the empty list, so callers cannot tell "no results"
		// from a server-side failure.
		if (object.getInt("status") == 0) {
			JSONArray ja = object.getJSONArray("Literaturelist");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = (JSONObject) ja.opt(i);
				DiseaseRelatedLiterature data = new DiseaseRelatedLiterature(jo);
				mList.add(data);
			}

		}
		return mList;
	}
	/**
	 * Same flow as getRelatedLiteratureList, but reads the "Guidelist" array into
	 * DiseaseRelatedGuide objects; status other than 0 yields an empty list.
	 */
	@Override
	public ArrayList<DiseaseRelatedGuide> getRelatedGuideList(String departId,int page)
			throws Exception {
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/DiseaseGuidelist?");
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("DiseaseId", String.valueOf(departId));
		String result = HttpDataUtil.HttpDataforGet(url, params);
		ArrayList<DiseaseRelatedGuide> mList = new ArrayList<DiseaseRelatedGuide>();
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			JSONArray ja = object.getJSONArray("Guidelist");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = (JSONObject) ja.opt(i);
				DiseaseRelatedGuide data = new DiseaseRelatedGuide(jo);
				mList.add(data);
			}

		}
		return mList;
	}
	/**
	 * Loads the detail of one literature item for a user. On status 0 the whole reply object, not
	 * a nested field, is handed to the DiseaseRelatedLiterature constructor; on any other status
	 * it returns null.
	 */
	@Override
	public DiseaseRelatedLiterature getDiseaseRelatedLiteratureFromhttp(String userId, String literatureId)
			throws Exception {
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/DiseaseLiteratureinfo?");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("LiteratureId", String.valueOf(literatureId));
		map.put("userid", String.valueOf(userId));
		// The ids are appended straight onto the query string without encoding, and the request is
		// sent with no parameter map.
		url=url+"LiteratureId="+literatureId+"&userid="+userId;
		String result = HttpDataUtil.HttpDataforGet(url, null);
		JSONObject jsonobject = new JSONObject(result);
		if (jsonobject.getInt("status") == 0) {
			return new DiseaseRelatedLiterature(jsonobject);
		}
		return null;
	}
	/**
	 * Marks a literature item as collected for the user and returns the server's status code. A
	 * reply that cannot be parsed, or one without "status", becomes -1. Failures of the HTTP call
	 * itself are outside the try and still propagate.
	 */
	@Override
	public int collectedRelatedLiterature(String userId, String literatureId)
			throws Exception {
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/addcliterature?");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("Lid", String.valueOf(literatureId));
		String result = HttpDataUtil.HttpDataforGet(url, params);
		int status=-1;
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
			status = -1;
		}
		return status;
	}
	/**
	 * Pages through the user's collected literature. Parsing matches getRelatedLiteratureList, and
	 * an empty list is returned when status is not 0.
	 */
	@Override
	public ArrayList<DiseaseRelatedLiterature> getCollectedRelatedLiteratureList(
			String userId, int page) throws Exception {
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/getcliteraturelist?");
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("userid", String.valueOf(userId));
		String result = HttpDataUtil.HttpDataforGet(url, params);
		ArrayList<DiseaseRelatedLiterature> mList = new ArrayList<DiseaseRelatedLiterature>();
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			JSONArray ja = object.getJSONArray("Literaturelist");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = (JSONObject) ja.opt(i);
				DiseaseRelatedLiterature data = new DiseaseRelatedLiterature(jo);
				mList.add(data);
			}

		}
		return mList;
	}
	/**
	 * Removes several collected literature items in one JSON POST and returns the server status.
	 * Every exception inside is caught and printed, so the caller gets -1 for any failure rather
	 * than an exception.
	 */
	@Override
	public int deleteCollectedLiteratureByhttp(String userId, List<String> lidlist)
			throws Exception {
		int note = -1;
		try {
			// join the valid ids with commas
			String ids = "";
			// Entries that are null, empty or the literal text "null" are skipped. For example
			// ["12", null, "", "7"] becomes "12,7". A null or empty list leaves ids as "" and the
			// request is still sent.
			if (lidlist != null && lidlist.size() > 0) {
				for (int i = 0; i < lidlist.size(); i++) {
					String id = lidlist.get(i);
					if (id != null && !id.equals("") && !id.equals("null")) {
						ids = ids + id + ",";
					}
				}
				// Strips the trailing comma left by the loop; the length check keeps substring
				// from failing when no id survived the filter.
				if (ids.length() > 0) {
					ids = ids.substring(0, ids.length() - 1);
				}
			}

			String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/delcollection?");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Accept", "application/json");
			// Builds the body {"collection":{"userid":<userId>,"Lidlist":"<comma-joined ids>"}}.
			// The ids go as one string, not as a JSON array.
			String jsonStr = new JSONStringer().object().key("collection")
					.object().key("userid").value(userId).key("Lidlist")
					.value(ids).endObject().endObject().toString();
			byte[] bytes;
			try {
				// UTF-8 is always available on the platform, so the fallback to the default
				// charset is only there to satisfy the checked exception.
				bytes = jsonStr.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				bytes = jsonStr.getBytes();
			}
			byte[] returnData = CommonHttpProcessor.getNormalProcessor().doPostData(url, "application/json", bytes, headers);
			// A null or empty response body leaves note at -1. So do an undecodable body and a
			// body without an integer "status", because optInt falls back to -1.
			if (returnData != null && returnData.length > 0) {
				String result = null;
				try {
					result = new String(returnData, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// result stays null
				}
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						note = jsonObject.optInt("status", -1);
					} catch (JSONException e) {
						// unparseable response keeps -1
					}
				}
		  }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return note;
	}
	/**
	 * Fetches the activity list through the fixed UrlConstant endpoint. Each entry of "data" needs
	 * acttitle, actsummary and acturl. A missing field ends the loop but keeps the entries parsed
	 * before it.
	 */
	@Override
	public List<OrthopedicsActivityBean> getActivitiesDataFromHttp(String userId, String userToken)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// String concatenation sends a null userId as the text "null" instead of omitting the
		// parameter.
		params.put("userid", "" + userId);
		params.put("usertoken", userToken);
		List<OrthopedicsActivityBean> activities = new ArrayList<OrthopedicsActivityBean>();
		String result = HttpDataUtil.getJSONData(UrlConstant.getOrthopedicsActivities,params);
		JSONObject jsonObject = new JSONObject(result);
		int status = jsonObject.getInt("status");
		if (status == 0) {
			try {
				JSONArray ja=jsonObject.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo=(JSONObject) ja.opt(i);
					OrthopedicsActivityBean dto = new OrthopedicsActivityBean();
					dto.setActtitle(jo.getString("acttitle"));
					dto.setActsummary(jo.getString("actsummary"));
					dto.setActurl(jo.getString("acturl"));
					activities.add(dto);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return activities;
	}
	/**
	 * Fetches clinical disease types, each with its own nested list of diseases. Status other than
	 * 0 yields an empty list.
	 */
	@Override
	public List<SkinDiseaseType> getDiseaseTypeList() throws Exception {
		List<SkinDiseaseType> mList = new ArrayList<SkinDiseaseType>();
		String url = NetworkConfig.url("http://skin.example/Swcf/Calculator.svc/getclinicaltype");
		String result = HttpDataUtil.HttpDataforGet(url, null);
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			try {
				JSONArray ja = object.getJSONArray("typelist");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.opt(i);
					SkinDiseaseType data = new SkinDiseaseType();
					data.setTypename(jo.getString("typename"));
					List<SkinDisease> diseaseList = new ArrayList<SkinDisease>();
					JSONArray diseaseArray = jo.getJSONArray("list");
					for (int j = 0; j < diseaseArray.length(); j++) {
						JSONObject job = (JSONObject) diseaseArray.opt(j);
						SkinDisease skindisease = new SkinDisease();
						skindisease.setId(job.getString("Id"));
						skindisease.setName(job.getString("name"));
						// Each disease records the name of the type it was listed under, so a flat
						// list can later be grouped again.
						skindisease.setBelongto(data.getTypename());
						diseaseList.add(skindisease);
					}
					data.setDiseaseList(diseaseList);
					// A type is added only after all of its diseases parse. A JSONException inside
					// any type drops that type and every type after it, while earlier types remain
					// in the list.
					mList.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mList;
	}
	
	/**
	 * Fetches the flat disease list with id and name only. A JSONException stops parsing and
	 * returns the diseases read so far.
	 */
	@Override
	public List<SkinDisease> getDiseaseList() throws Exception {
		List<SkinDisease> diseaseList = new ArrayList<SkinDisease>();
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/GetDiseaseList");
		String result = HttpDataUtil.HttpDataforGet(url, null);
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			try {
				JSONArray diseaseArray = object.getJSONArray("Diseaselist");
				for (int j = 0; j < diseaseArray.length(); j++) {
					JSONObject job = (JSONObject) diseaseArray.opt(j);
					SkinDisease skindisease = new SkinDisease();
					skindisease.setId(job.getString("Id"));
					skindisease.setName(job.getString("name"));
					diseaseList.add(skindisease);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return diseaseList;
	}
	
	/**
	 * Fetches the diseases matching the pzId and buwei filters, passed as query parameters
	 * unchanged. ChName is mapped to the name field, and Disease_ID to the baike disease id.
	 */
	@Override
	public List<SkinDisease> getClassifyDiseaseList(String pzId, String buwei)
			throws Exception {
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("pzId", pzId);
		parms.put("buwei", buwei);
		List<SkinDisease> diseaseList = new ArrayList<SkinDisease>();
		String url = NetworkConfig.url("http://skin.example/Swcf/Calculator.svc/getsymptomlist?");
		String result = HttpDataUtil.HttpDataforGet(url, parms);
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			try {
				JSONArray diseaseArray = object.getJSONArray("list");
				for (int j = 0; j < diseaseArray.length(); j++) {
					JSONObject job = (JSONObject) diseaseArray.opt(j);
					SkinDisease skindisease = new SkinDisease();
					skindisease.setId(job.getString("Id"));
					skindisease.setName(job.getString("ChName"));
					skindisease.setEnName(job.getString("EnName"));
					skindisease.setDescribe(job.getString("Describe"));
					skindisease.setBaikeDiseaseId(job.getString("Disease_ID"));
					diseaseList.add(skindisease);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return diseaseList;
	}
	/**
	 * Fetches the detail of one classified disease. A non-null SkinDiseaseAreaDetial is always
	 * returned, left empty when the status is not 0.
	 */
	@Override
	public SkinDiseaseAreaDetial getClassifyDiseaseDetial(String id)
			throws Exception {
		SkinDiseaseAreaDetial details = new SkinDiseaseAreaDetial();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Id", id);
		String url = NetworkConfig.url("http://skin.example/Swcf/Calculator.svc/getsymptominfo?");
		String result = HttpDataUtil.HttpDataforGet(url, params);
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			// Each scalar field has its own try, so a missing Id, ChName, gaishu or Describe
			// leaves only that field unset and parsing continues.
			try {
				details.setId(object.getString("Id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				details.setChName(object.getString("ChName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				details.setGaishu(object.getString("gaishu"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				details.setDescribe(object.getString("Describe"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Pictures come in two levels. "Clinicalimg" holds named groups, and each group's
			// "imglist" holds (buwei, url) pairs. Any parse error in this block leaves picUrls
			// entirely unset, even for groups already read.
			try {
				JSONArray pzArray = object.getJSONArray("Clinicalimg");
				List<SkinDiseasePic> pzPicUrls = new ArrayList<SkinDiseasePic>();
				for (int i = 0; i < pzArray.length(); i++) {
					SkinDiseasePic dto = new SkinDiseasePic();
					JSONObject pzObject = (JSONObject) pzArray.opt(i);
					dto.setPicDiseaseName(pzObject.getString("Name"));
					// 1. get Pic urls for a kind of disease
					JSONArray buweiUrlsArray = pzObject.getJSONArray("imglist");
					List<SkinDiseasePic> buweiUrls = new ArrayList<SkinDiseasePic>();
					for (int j = 0; j < buweiUrlsArray.length(); j++) {
						SkinDiseasePic buweiUrlDto = new SkinDiseasePic();
						JSONObject buweiUrlObject = (JSONObject) buweiUrlsArray
								.opt(j);
						String buwei = buweiUrlObject.getString("buwei");
						String buweiUrl = buweiUrlObject.getString("url");
						buweiUrlDto.setBuwei(buwei);
						buweiUrlDto.setBuweiurl(buweiUrl);
						buweiUrls.add(buweiUrlDto);
					}
					dto.setBuweiUrls(buweiUrls);
					pzPicUrls.add(dto);
				}
				details.setPicUrls(pzPicUrls);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return details;
	}
	/**
	 * Fetches a disease's related information. The id is appended to the URL unencoded. The result
	 * is null when status is not 0 or when the DiseaseRelativeBean constructor throws, since that
	 * exception is caught here.
	 */
	@Override
	public DiseaseRelativeBean getDiseaseRelativeBeanFromhttp(String id)
			throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Id", id);
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/GetDiseaseInfo?Id=") + id;
		String result = HttpDataUtil.HttpDataforGet(url, null);
		// Logs the full raw reply at info level before it is parsed.
		Log.i("DiseaseRelativeBean", "result" + result);
		DiseaseRelativeBean dto = null;
		JSONObject jsonObject = new JSONObject(result);
		if (jsonObject.getInt("status") == 0) {
			try {
				dto = new DiseaseRelativeBean(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return dto;
	}

	/**
	 * Reports whether skinhome_newinfo already holds a row for this (infoid, infotype) pair. A
	 * query that throws is caught and reported as false, the same as "not found".
	 */
	@Override
	public boolean isExistNewinfo(int infoid, int infotype) throws Exception {
		String[] fields = { "infoid", "infotype" };
		String[] values = { String.valueOf(infoid), String.valueOf(infotype) };
		Cursor cursor = null;
		boolean flag = false;
		try {
			// DBUtils.query takes parallel arrays, and fields[i] is paired with values[i]. The
			// numeric keys are passed as strings.
			cursor = db.query("skinhome_newinfo", fields, values, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cursor is released outside the try, so it is closed whether or not the query or the
		// count check threw.
		db.closeCursor(cursor);
		return flag;
	}

	/**
	 * Inserts a news item only when no row with the same infoid and infotype exists. A repeat call
	 * with the same keys does nothing. Because the check and the insert are separate calls, they
	 * do not run as one transaction.
	 */
	@Override
	public void insertNewinfo(SkinhomeNewInfo newInfo) throws Exception {
		if (!isExistNewinfo(newInfo.getInfoid(), newInfo.getInfotype())) {
			ContentValues values = new ContentValues();
			values.put("infoid", Integer.valueOf(newInfo.getInfoid()));
			values.put("infotype", Integer.valueOf(newInfo.getInfotype()));
			values.put("infotitle", newInfo.getInfotitle());
			db.insert("skinhome_newinfo", null, values);
		}
	}

	/**
	 * Deletes every skinhome_newinfo row whose infoid and infotype both match.
	 */
	@Override
	public void deleteNewinfo(int infoid, int infotype) throws Exception {
		String[] where = { "infoid", "infotype" };
		String[] params = { String.valueOf(infoid), String.valueOf(infotype) };
		db.delete("skinhome_newinfo", where, params);
	}

	/**
	 * Returns every stored news item whose infotype matches. Only infotype goes into the filter,
	 * so items with any infoid are returned.
	 */
	@Override
	public List<SkinhomeNewInfo> getNewInfoList(int infoid, int infotype) throws Exception {
		List<SkinhomeNewInfo> mList = new ArrayList<SkinhomeNewInfo>();
		String[] field = { "infotype" };
		String[] value = { String.valueOf(infotype) };
		Cursor cursor = db.query("skinhome_newinfo", field, value, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				SkinhomeNewInfo sn = new SkinhomeNewInfo();
				sn.setInfoid(cursor.getInt(cursor.getColumnIndex("infoid")));
				sn.setInfotype(cursor.getInt(cursor.getColumnIndex("infotype")));
				sn.setInfotitle(cursor.getString(cursor.getColumnIndex("infotitle")));
				mList.add(sn);
			}
		}
		db.closeCursor(cursor);
		return mList;
	}
	/**
	 * Stores literature metadata and its localPath under a department id. No existence check
	 * happens here; isDiseaseRelatedLiteratureExist is the separate call for that.
	 */
	@Override
	public void insertDiseaseRelatedLiterature(String departId,DiseaseRelatedLiterature literature)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("literId", literature.getId());
		values.put("departId", departId);
		values.put("name", literature.getName());
		values.put("englishName", literature.getEnglishName());
		values.put("author", literature.getAuthor());
		values.put("magazine", literature.getMagazine());
		values.put("imageUrl", literature.getImageUrl());
		values.put("type", literature.getType());
		values.put("localPath", literature.getLocalPath());
		db.insert("depart_related_literature", null, values);
	}
	/**
	 * Deletes the database rows for this department and literature. It then removes
	 * <literatureId>.pdf from the ZhenLiPai/boneLiterature storage directory when that file
	 * exists.
	 */
	@Override
	public void deleteDiseaseRelatedLiterature(String departId, String literatureId)
			throws Exception {
		db.delete("depart_related_literature", new String[] {"departId", "literId" }, new String[] {departId,literatureId});
		File dir = FileSDcard.getSDCardDir(context, "ZhenLiPai", "boneLiterature");
		// The file name depends only on literatureId, not on departId.
		String filePath = dir.getAbsolutePath() + File.separator + literatureId + ".pdf";
		File pdf = new File(filePath);
		if (pdf.exists()) {
			FileSDcard.DeleteFolder(filePath);
		}
	}
	/**
	 * Lists every literature row stored under a department. An empty list is returned when none
	 * match.
	 */
	@Override
	public ArrayList<DiseaseRelatedLiterature> queryDiseaseRelatedLiteratures(String departId)
			throws Exception {
		ArrayList<DiseaseRelatedLiterature> list = new ArrayList<DiseaseRelatedLiterature>();
		String[] fields = { "departId"};
		String[] values = { departId};
		Cursor cursor = db.query("depart_related_literature", fields, values, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				DiseaseRelatedLiterature dto = new DiseaseRelatedLiterature();
				dto.setId(cursor.getString(cursor.getColumnIndex("literId")));
				dto.setName(cursor.getString(cursor.getColumnIndex("name")));
				dto.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
				dto.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
				dto.setMagazine(cursor.getString(cursor.getColumnIndex("magazine")));
				dto.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
				dto.setType(cursor.getString(cursor.getColumnIndex("type")));
				dto.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
				list.add(dto);
			}
		}
		db.closeCursor(cursor);
		return list;
	}
	/**
	 * Returns the stored literature for this department and id, or null when no row matches. If
	 * several rows match, each one overwrites dto, so the last row read wins.
	 */
	@Override
	public DiseaseRelatedLiterature queryDiseaseRelatedLiterature(String departId,
			String literatureId) throws Exception {
		String[] fields = { "departId","literId"};
		String[] values = { departId,literatureId};
		Cursor cursor = db.query("depart_related_literature", fields, values, null, null);
		DiseaseRelatedLiterature dto=null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				dto = new DiseaseRelatedLiterature();
				dto.setId(cursor.getString(cursor.getColumnIndex("literId")));
				dto.setName(cursor.getString(cursor.getColumnIndex("name")));
				dto.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
				dto.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
				dto.setMagazine(cursor.getString(cursor.getColumnIndex("magazine")));
				dto.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
				dto.setType(cursor.getString(cursor.getColumnIndex("type")));
				dto.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
			}
		}
		db.closeCursor(cursor);
		return dto;
	}
	/**
	 * Existence test on depart_related_literature by department and literature id. As in
	 * isExistNewinfo, a query exception is reported as false.
	 */
	@Override
	public boolean isDiseaseRelatedLiteratureExist(String departId, String literatureId)
			throws Exception {
		String[] fields = { "departId", "literId" };
		String[] values = { departId, String.valueOf(literatureId) };
		Cursor cursor = null;
		boolean flag = false;
		try {
			cursor = db.query("depart_related_literature", fields, values, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.closeCursor(cursor);
		return flag;
	}
	/**
	 * Existence test on related_guide by guideId alone; guides are not scoped to a department.
	 */
	@Override
	public boolean isDiseaseRelatedGuideExist(String guideId) throws Exception {
		String[] fields = { "guideId"};
		String[] values = { String.valueOf(guideId)};
		Cursor cursor = null;
		boolean flag = false;
		try {
			cursor = db.query("related_guide", fields, values, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.closeCursor(cursor);
		return flag;
	}
	/**
	 * Stores guide metadata and its local file path. It does not check for an existing row with
	 * the same guideId.
	 */
	@Override
	public void insertDiseaseRelatedGuide(DiseaseRelatedGuide guide)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("guideId", guide.getId());
		values.put("chineseName", guide.getChineseName());
		values.put("englishName", guide.getEnglishName());
		values.put("url", guide.getUrl());
		values.put("localPath", guide.getLocalPath());
		db.insert("related_guide", null, values);
	}
	/**
	 * Deletes the guide row, then removes <guideId>.pdf from the ZhenLiPai/relatedGuide storage
	 * directory when that file exists.
	 */
	@Override
	public void deleteDiseaseRelatedGuide(String guideId) throws Exception {
		db.delete("related_guide", new String[] {"guideId"}, new String[] {guideId});
		File dir = FileSDcard.getSDCardDir(context, "ZhenLiPai", "relatedGuide");
		String filePath = dir.getAbsolutePath() + File.separator + guideId + ".pdf";
		File pdf = new File(filePath);
		if (pdf.exists()) {
			FileSDcard.DeleteFolder(filePath);
		}
	}
	/**
	 * Passing null field and value arrays asks DBUtils for the table with no filter, so every
	 * stored guide is returned.
	 */
	@Override
	public ArrayList<DiseaseRelatedGuide> queryDiseaseRelatedGuides()
			throws Exception {
		ArrayList<DiseaseRelatedGuide> relatedGuides = new ArrayList<DiseaseRelatedGuide>();
		Cursor cursor = db.query("related_guide", null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				DiseaseRelatedGuide dto = new DiseaseRelatedGuide();
				dto.setId(cursor.getString(cursor.getColumnIndex("guideId")));
				dto.setChineseName(cursor.getString(cursor.getColumnIndex("chineseName")));
				dto.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
				dto.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				dto.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
				relatedGuides.add(dto);
			}
		}
		db.closeCursor(cursor);
		return relatedGuides;
	}
	/**
	 * Returns the guide stored under guideId, or null when none matches. With duplicate rows, the
	 * last row read wins.
	 */
	@Override
	public DiseaseRelatedGuide queryDiseaseRelatedGuideById(String guideId)
			throws Exception {
		String[] fields = { "guideId"};
		String[] values = { guideId};
		Cursor cursor = db.query("related_guide", fields, values, null, null);
		DiseaseRelatedGuide dto=null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				dto = new DiseaseRelatedGuide();
				dto.setId(cursor.getString(cursor.getColumnIndex("guideId")));
				dto.setChineseName(cursor.getString(cursor.getColumnIndex("chineseName")));
				dto.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
				dto.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				dto.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
			}
		}
		db.closeCursor(cursor);
		return dto;
	}
	/**
	 * Fetches one page of articles. The page argument is sent as "pageindex", alongside pagesize
	 * and type. A JSONException stops parsing and keeps the articles read so far.
	 */
	@Override
	public List<OrthopedicsArticleBean> getOrthopedicsArticleBeanList(
			int pagesize, int page, int type) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pagesize", "" + pagesize);
		params.put("pageindex", "" + page);
		params.put("type", "" + type);
		List<OrthopedicsArticleBean> dtolist = new ArrayList<OrthopedicsArticleBean>();
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/CheckNursecenterList?");
		String result = HttpDataUtil.HttpDataforGet(url, params);
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			try {
				JSONArray ja = object.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.opt(i);
					OrthopedicsArticleBean dto = new OrthopedicsArticleBean(jo);
					dtolist.add(dto);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dtolist;
	}
	/**
	 * Fetches one article by aid. The reply's "data" is an array, and the bean is built from its
	 * last element. The result is null when the array is empty or the status is not 0.
	 */
	@Override
	public OrthopedicsArticleBean getOrthopedicsArticleBeanDetail(int aid)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("aid", "" + aid);
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/CheckNursecenterDetial?");
		String result = HttpDataUtil.HttpDataforGet(url, params);
		JSONObject object = new JSONObject(result);
		OrthopedicsArticleBean dto = null;
		if (object.getInt("status") == 0) {
			try {
				JSONArray ja = object.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.opt(i);
					dto = new OrthopedicsArticleBean(jo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dto;
	}
	/**
	 * Builds the home screen bean from one request with five independent sections: two article
	 * lists, magazines, cases and one activity. If status is not 0, the bean is returned with none
	 * of its setters called.
	 */
	@Override
	public OrthopedicsHomeBean getOrthopedicsHomeBean(String userId,String userToken)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userId);
		params.put("usertoken", "" + userToken);
		OrthopedicsHomeBean dto = new OrthopedicsHomeBean();
		ArrayList<OrthopedicsArticleBean> cjxfList = new ArrayList<OrthopedicsArticleBean>();
		ArrayList<OrthopedicsArticleBean> lchljyList = new ArrayList<OrthopedicsArticleBean>();
		ArrayList<Magazine> magazines = new ArrayList<Magazine>();
		ArrayList<Excellent> excellents = new ArrayList<Excellent>();
		ArrayList<OrthopedicsActivityBean> hds = new ArrayList<OrthopedicsActivityBean>();
		String url = NetworkConfig.url("http://ortho.example/Swcf/Calculator.svc/shouye?");
		// userid and usertoken are appended to the URL unencoded rather than passed as a parameter
		// map.
		String result = HttpDataUtil.HttpDataforGet(url+"userid="+userId+"&usertoken="+userToken, null);
		JSONObject object = new JSONObject(result);
		if (object.getInt("status") == 0) {
			// Each section has its own try, so a section missing from the reply is logged and the
			// bean still gets the other sections. The list setters run after each try, so a failed
			// section is set to an empty list.
			try {
				JSONArray ja = object.getJSONArray("cxjxflist");
				if (ja != null && ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = (JSONObject) ja.opt(i);
						OrthopedicsArticleBean orthopedicsArticleBean = new OrthopedicsArticleBean(jo);
						cjxfList.add(orthopedicsArticleBean);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dto.setCjxfList(cjxfList);
			
			try {
				JSONArray magazineArray = object.getJSONArray("getallarticlebyid");
				// jiexiMagzine returns null for an empty or null array, so setMagazines can
				// receive null here even though magazines started as an empty list.
				magazines=jiexiMagzine(magazineArray);
				if (magazineArray!=null) {
					magazineArray.length();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dto.setMagazines(magazines);
			
			try {
				JSONArray goodcaselst = object.getJSONArray("goodcaselst");
				// Like the magazine parser, jiexiExcellent returns null for an empty array, and
				// that null is passed to setEcaselist.
				excellents=jiexiExcellent(goodcaselst);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dto.setEcaselist(excellents);
			
			try {
				// The reply carries the activity as a single object, which is wrapped in a
				// one-element list for the bean.
				JSONObject huodong = object.getJSONObject("huodong");
				OrthopedicsActivityBean hd = new OrthopedicsActivityBean(huodong);
				hds.add(hd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dto.setHuodong(hds);
			
			try {
				JSONArray ja = object.getJSONArray("lchllist");
				if (ja != null && ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = (JSONObject) ja.opt(i);
						OrthopedicsArticleBean orthopedicsArticleBean = new OrthopedicsArticleBean(jo);
						lchljyList.add(orthopedicsArticleBean);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dto.setLchljyList(lchljyList);
		}
		return dto;
	}
	/**
	 * Turns the case array into Excellent objects. It returns null, not an empty list, when the
	 * array is null or empty. Each element has its own try, so a malformed case is skipped and the
	 * rest are still read.
	 */
	private ArrayList<Excellent> jiexiExcellent(JSONArray blablaArray) {
		ArrayList<Excellent> list = new ArrayList<Excellent>();
		try {
			if (blablaArray != null && blablaArray.length() > 0) {
				for (int i = 0; i < blablaArray.length(); i++) {
					try {
						JSONObject temp = (JSONObject) blablaArray.get(i);
						if (temp != null) {
							Excellent excellent = new Excellent();
							excellent.setId(temp.getInt("CaseID"));
							excellent.setHeadLine(temp.getString("KeyWords"));
							excellent.setChartlet(temp.getString("picurl"));
							excellent.setSource(temp.getString("caseurl"));
							excellent.setGoodNum(temp.getInt("prisecount"));
							excellent.setCommentNum(temp.getInt("plcount"));
							// ReadNum arrives as a string. "" or "null" become 0, and "35" becomes
							// 35. Any other non-numeric text makes parseInt throw, and the
							// per-item catch then drops the whole case.
							String temps = temp.getString("ReadNum");
							if ("".equals(temps) || "null".equals(temps)) {
								excellent.setReaders(0);
							} else {
								excellent.setReaders(Integer.parseInt(temp.getString("ReadNum")));
							}
							excellent.setGood(temp.getInt("ispraise"));
							excellent.setFrom(temp.getString("CaseCource"));
							// These four fields are optional. A missing NickName, UserImage or
							// GetItTime gives "", and a missing UserID gives optInt's default of
							// 0.
							excellent.setNickName(temp.optString("NickName", ""));
							excellent.setUserImage(temp.optString("UserImage", ""));
							excellent.setPublishTime(temp.optString("GetItTime", ""));
							excellent.setUserId(temp.optInt("UserID"));
							list.add(excellent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Turns the magazine article array into Magazine objects, and returns null for a null or empty
	 * array. A single try surrounds the loop, so the first malformed element ends parsing and the
	 * articles read before it are returned.
	 */
	private ArrayList<Magazine> jiexiMagzine(JSONArray magazines) {
		ArrayList<Magazine> mList = new ArrayList<Magazine>();
		try {
			if (magazines != null && magazines.length() > 0) {
				for (int i = 0; i < magazines.length(); i++) {
					Magazine magazine = new Magazine();
					String arcleId=((JSONObject) magazines.get(i)).getString("ArticleID");
					String title=((JSONObject) magazines.get(i)).getString("ArticleTitle");
					String readCount=((JSONObject) magazines.get(i)).getString("ArticleNum");
					String articleUrl = ((JSONObject) magazines.get(i)).getString("ArticleUrl");//文章链接地址
					String articlePicPath = ((JSONObject) magazines.get(i)).getString("ArticlePicPath");//文章图片地址
					String originalLink = ((JSONObject) magazines.get(i)).getString("Article_OriginalLink");//原始链接
					String articlePublishTime = ((JSONObject) magazines.get(i)).getString("Article_PublishTime");//发布时间
					int magazineId=((JSONObject) magazines.get(i)).getInt("PerID");//期刊Id
					String typeName=((JSONObject) magazines.get(i)).getString("TypeName");//期刊名字
					magazine.setArcleId(arcleId);
					// PerID is read as an int and stored as its decimal string, for example 42
					// becomes "42". The article title fills both the title and the magazine info
					// fields.
					magazine.setMagazineId(""+magazineId);
					magazine.setTitle(title);
					magazine.setMagazineInfo(title);
					magazine.setReadCount(readCount);
					magazine.setArticleUrl(articleUrl);
					magazine.setArticlePicPath(articlePicPath);
					magazine.setOriginalLink(originalLink);
					magazine.setArticlePublishTime(articlePublishTime);
					magazine.setMagazineName(typeName);
					// Comment count is optional. When plcount is missing or empty, setPinglunCount
					// is never called and the Magazine keeps its default value.
					String pinglun="";
					try {
						pinglun=((JSONObject) magazines.get(i)).getString("plcount");
					} catch (JSONException e) {
						e.printStackTrace();
						pinglun = "";
					}
					if (pinglun != null && !pinglun.equals("")) {
						magazine.setPinglunCount(pinglun);
					}
					mList.add(magazine);
				}
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}
}
