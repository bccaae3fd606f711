/*
 * Fetches clinical-guide catalogues, download lists, publisher and specialty lists and guide
 * details from the server as JSON, and keeps saved guide records in two local SQLite tables,
 * medicalguide and guidev2. Most HTTP methods build a parameter map carrying userid and usertoken
 * and hand it to HttpDataUtil. The list-returning ones map the data array to entities only when
 * the response status is 0; otherwise they return an empty list. The three GuideV2 list calls
 * share one private parser, and the guidev2 reads share one cursor-to-entity copier, so a key or
 * column change is made there once. Local access goes through the DBUtils instance taken in the
 * constructor, and each query releases its cursor with closeCursor before returning.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.GuideFramer;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.GuideV2Office;
import com.solvezo.zhenlipai.common.entites.MedicalGuideArticle;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MedicalGuideDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：临床指南Dao实现类	
 *        数据来源：http响应数据、数据库直接读取
 */
public class MedicalGuideDaoImpl implements MedicalGuideDao {

	/**
	 * Database helper from DBUtils.getInstance, used for every local insert, update, delete and
	 * query here; searchArticles also opens its readable database from it.
	 */
	private DBUtils db;

	public MedicalGuideDaoImpl(Context context) {
		this.db = DBUtils.getInstance(context);
	}

	/**
	 * Requests the top-level guide catalogue with calltype 0 and turns each data entry into an
	 * ExcellentCatalog holding MediGuideTypeID and MediGuideTypeName. A non-zero status yields an
	 * empty list, while an entry missing either key makes the JSON getter throw out of the method.
	 */
	@Override
	public ArrayList<ExcellentCatalog> getCatalogs(int userId,String userToken) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);

		params.put("calltype", "0");
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.guideCatalogs_url, params);
		ArrayList<ExcellentCatalog> catalogs = new ArrayList<ExcellentCatalog>();

		JSONObject jsonSection = new JSONObject(jsonStr);
		if (jsonSection.getInt("status") == 0) {
			JSONArray jsonSections = jsonSection.getJSONArray("data");
			if (jsonSections.length() > 0) {
				for (int i = 0; i < jsonSections.length(); i++) {
					ExcellentCatalog ec = new ExcellentCatalog();
					JSONObject obj = (JSONObject) jsonSections.get(i);
					
					ec.setId(obj.getInt("MediGuideTypeID"));
					ec.setName(obj.getString("MediGuideTypeName"));
					catalogs.add(ec);
				}
			}
		}
		return catalogs;
	}

	/**
	 * Searches downloadable guides by searchmsg. The sectionName argument is stamped onto every
	 * result because each response item carries only its numeric GuideType. The top-level
	 * isdownload value is read once and copied to every item as its competence.
	 */
	@Override
	public ArrayList<MedicalGuideDownload> searchDownloads(int userId,String userToken, int sectionId,
			String sectionName, String searchMsg) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken",userToken);
		params.put("searchmsg", searchMsg);
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.searchmsg_catalog_url, params);

		ArrayList<MedicalGuideDownload> aeList = new ArrayList<MedicalGuideDownload>();
		JSONObject jsonExcellents = new JSONObject(jsonStr);
		int status = jsonExcellents.getInt("status");
		int competence = jsonExcellents.getInt("isdownload");
		if (status == 0) {
			JSONArray jsonExcellent = jsonExcellents.getJSONArray("data");
			if (jsonExcellent.length() > 0) {
				for (int i = 0; i < jsonExcellent.length(); i++) {
					MedicalGuideDownload ae = new MedicalGuideDownload();
					JSONObject obj = (JSONObject) jsonExcellent.get(i);

					ae.setId(obj.getInt("GuideID"));
					ae.setSectionId(obj.getInt("GuideType"));
					ae.setSectionName(sectionName);
					// GuideName passes through FileSDcard.specialFileName before it is stored as
					// the item's name.
					String name = FileSDcard.specialFileName(obj.getString("GuideName"));
					ae.setName(name);
					ae.setMessage(obj.getString("GuidePaper"));
					ae.setType(obj.getInt("FromType"));
					ae.setKey(obj.getString("YmtKey"));
					ae.setUrl(obj.getString("GuideUrl"));
					String guideSize = obj.getString("GuideSize");
					int sizes = 0;
					// GuideSize arrives as text with an optional unit suffix: "12.5M" becomes
					// round(12.5*1024*1024) = 13107200, "300K" becomes 307200, and a bare number
					// such as "4096" is parsed as an integer.
					if ("M".equals(guideSize.subSequence(guideSize.length()-1, guideSize.length()))) {
						sizes = Math.round(Float.parseFloat(guideSize.substring(0, guideSize.length()-1))*1024*1024);
					}else if ("K".equals(guideSize.subSequence(guideSize.length()-1, guideSize.length()))) {
						sizes = Math.round(Float.parseFloat(guideSize.substring(0, guideSize.length()-1))*1024);
					}else {
						sizes = Integer.parseInt(guideSize);
					}
					// A zero or negative result falls back to 512*1000 = 512000, so every item
					// gets a positive size.
					if (sizes > 0) {
						ae.setSize(sizes);
					}else {
						ae.setSize(512*1000);
					}
					ae.setCompetence(competence);
					String downloads = obj.getString("LoadNum");
					// LoadNum may come as an empty string or the text "null"; both count as 0
					// downloads, and any other text must be an integer or parsing throws.
					if ("".equals(downloads) || "null".equals(downloads)) {
						ae.setDownloads(0);
					} else {
						ae.setDownloads(Integer.parseInt(downloads));
					}
					aeList.add(ae);
				}
			}
		}
		return aeList;
	}

	/**
	 * Fetches page cpage of downloadable guides for specialty sectionId, sending calltype 0 and
	 * apiversion 2. Items are built exactly as in searchDownloads, so a change to the size or
	 * download-count parsing must be made in both places.
	 */
	@Override
	public ArrayList<MedicalGuideDownload> getDownloads(int userId,String userToken, int sectionId, String sectionName,
			int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		
		params.put("guidetype", String.valueOf(sectionId));
		params.put("calltype", "0");
		
		params.put("apiversion", "2");
		params.put("cpage", String.valueOf(cpage));
		String jsonStr = HttpDataUtil.getJSONData(
				UrlConstant.guideDownloads_url, params);

		ArrayList<MedicalGuideDownload> aeList = new ArrayList<MedicalGuideDownload>();
		JSONObject jsonExcellents = new JSONObject(jsonStr);
		int status = jsonExcellents.getInt("status");
		int competence = jsonExcellents.getInt("isdownload");
		int count = jsonExcellents.getInt("countnum");
		// Both status 0 and a positive countnum are required; with countnum 0 the data array is
		// never read and an empty list is returned.
		if (status == 0 && count > 0) {
			JSONArray jsonExcellent = jsonExcellents.getJSONArray("data");
			if (jsonExcellent.length() > 0) {
				for (int i = 0; i < jsonExcellent.length(); i++) {
					MedicalGuideDownload ae = new MedicalGuideDownload();
					JSONObject obj = (JSONObject) jsonExcellent.get(i);

					ae.setId(obj.getInt("GuideID"));
					ae.setSectionId(obj.getInt("GuideType"));
					ae.setSectionName(sectionName);
					String name = FileSDcard.specialFileName(obj.getString("GuideName"));
					ae.setName(name);
					ae.setMessage(obj.getString("GuidePaper"));
					ae.setType(obj.getInt("FromType"));
					ae.setKey(obj.getString("YmtKey"));
					ae.setUrl(obj.getString("GuideUrl"));
					String guideSize = obj.getString("GuideSize");
					int sizes = 0;
					if ("M".equals(guideSize.subSequence(guideSize.length()-1, guideSize.length()))) {
						sizes = Math.round(Float.parseFloat(guideSize.substring(0, guideSize.length()-1))*1024*1024);
					}else if ("K".equals(guideSize.subSequence(guideSize.length()-1, guideSize.length()))) {
						sizes = Math.round(Float.parseFloat(guideSize.substring(0, guideSize.length()-1))*1024);
					}else {
						sizes = Integer.parseInt(guideSize);
					}
					if (sizes > 0) {
						ae.setSize(sizes);
					}else {
						ae.setSize(512*1000);
					}
					ae.setCompetence(competence);
					String downloads = obj.getString("LoadNum");
					if ("".equals(downloads) || "null".equals(downloads)) {
						ae.setDownloads(0);
					} else {
						ae.setDownloads(Integer.parseInt(downloads));
					}
					aeList.add(ae);
				}
			}
		}
		return aeList;
	}

	/**
	 * Reads the user's download_count and download_max and returns true only when the count is
	 * strictly below the max: 4 of 5 gives true, 5 of 5 gives false. Any failure, from the request
	 * to a missing key, is caught here and reported as false, so callers never get an exception
	 * from this method.
	 */
	@Override
	public boolean competence(int userId) throws Exception {
		try {
			CommonHttpProcessor processor = CommonHttpProcessor.getNormalProcessor();
			String jsonStr = processor.doGet(NetworkConfig.url("http://api.medlive.cn/project/solvezo/guideline/user_dl_cnt.ajax.php?medicoolid=")+userId);
			JSONObject jsonExcellents = new JSONObject(jsonStr);
			JSONObject jsonExcellent = jsonExcellents.getJSONObject("data");
			int current = jsonExcellent.getInt("download_count");
			int max = jsonExcellent.getInt("download_max");
			if (current < max) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Reports one use of guideId to the server and returns the raw status from the reply without
	 * interpreting it; callers decide what each status means.
	 */
	@Override
	public int accumulation2Http(int userId,String userToken,int guideId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		
		params.put("guideid", String.valueOf(guideId));
		String jsonStr = HttpDataUtil.getJSONData(
				UrlConstant.guide_accumulation_url, params);

		JSONObject jsonArticles = new JSONObject(jsonStr);
		return jsonArticles.getInt("status");
	}

	/**
	 * Stores a legacy guide in medicalguide with its name, file path and section. deleteArticle
	 * and queryArticle later find the row by name alone, so the name serves as this table's lookup
	 * value.
	 */
	@Override
	public void insertArticle(MedicalGuideArticle article) throws Exception {
		ContentValues values = new ContentValues();
		values.put("name", article.getName());
		values.put("path", article.getPath());
		values.put("sectionId", article.getSectionId());
		values.put("sectionName", article.getSectionName());
		db.insert("medicalguide", null, values);
	}

	/**
	 * Removes medicalguide rows through DBUtils with the article name as the only condition value.
	 */
	@Override
	public void deleteArticle(MedicalGuideArticle article) throws Exception {
		db.delete("medicalguide",
				new String[] { "name" },
				new String[] { article.getName() });
	}

	/**
	 * Reads every medicalguide row; an empty table or a null cursor leaves the list empty.
	 */
	@Override
	public ArrayList<MedicalGuideArticle> queryArticles() throws Exception {
		ArrayList<MedicalGuideArticle> aList = new ArrayList<MedicalGuideArticle>();
		Cursor cursor = db.query("medicalguide", null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MedicalGuideArticle a = new MedicalGuideArticle();
				a.setName(cursor.getString(cursor.getColumnIndex("name")));
				a.setPath(cursor.getString(cursor.getColumnIndex("path")));
				int sectionId = cursor.getInt(cursor.getColumnIndex("sectionId"));
				String sectionName = null;
				// Rows saved with sectionId -1 get the fixed label 其他 instead of their stored
				// sectionName.
				if (sectionId == -1) {
					sectionName = "其他";
				}else{
					sectionName = cursor.getString(cursor.getColumnIndex("sectionName"));
				}
				a.setSectionId(sectionId);
				a.setSectionName(sectionName);
				aList.add(a);
			}
		}
		db.closeCursor(cursor);
		return aList;
	}

	/**
	 * Looks up medicalguide by file name and returns null when nothing matches. If several rows
	 * come back, a new article is built for each and the last one is returned.
	 */
	@Override
	public MedicalGuideArticle queryArticle(String filename) throws Exception {
		MedicalGuideArticle a = null;
		String[] columns = new String[] { "name" };
		String[] selectValues = new String[] { filename };
		Cursor cursor = db.query("medicalguide", columns, selectValues, null,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				a = new MedicalGuideArticle();
				a.setName(cursor.getString(cursor.getColumnIndex("name")));
				a.setPath(cursor.getString(cursor.getColumnIndex("path")));
				a.setSectionId(cursor.getInt(cursor.getColumnIndex("sectionId")));
				a.setSectionName(cursor.getString(cursor.getColumnIndex("sectionName")));
			}
		}
		db.closeCursor(cursor);
		return a;
	}

	/**
	 * Runs a LIKE search on the readable database. An empty name lists every row; otherwise the
	 * term is wrapped in %, so "heart" matches any name containing it, such as "acute heart
	 * failure". The term is bound as a parameter, not joined into the SQL. Unlike queryArticles,
	 * no 其他 label replaces sectionId -1.
	 */
	@Override
	public ArrayList<MedicalGuideArticle> searchArticles(String name)
			throws Exception {
		SQLiteDatabase dbase = db.getReadableDatabase();
		ArrayList<MedicalGuideArticle> aList = new ArrayList<MedicalGuideArticle>();
		Cursor cursor = null;
		if ("".equals(name)) {
			String sql = "select * from medicalguide";
			cursor = dbase.rawQuery(sql, null);
		}else {
			String sql = "select * from medicalguide where (name like ?)";
			String queryName = "%" + name + "%";
			cursor = dbase.rawQuery(sql, new String[] { queryName });
		}

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MedicalGuideArticle a = new MedicalGuideArticle();
				a.setName(cursor.getString(cursor.getColumnIndex("name")));
				a.setPath(cursor.getString(cursor.getColumnIndex("path")));
				a.setSectionId(cursor.getInt(cursor.getColumnIndex("sectionId")));
				a.setSectionName(cursor.getString(cursor.getColumnIndex("sectionName")));
				aList.add(a);
			}
		}
		db.closeCursor(cursor);
		return aList;
	}

	/**
	 * Loads one page of guide publishers. The response has only the GuidePress text, so each
	 * framer's id is its index within this page and restarts at 0 on every page.
	 */
	@Override
	public List<GuideFramer> getGuideFramerFromHttp(int userId,
			String userToken, int cPage) throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", ""+userId);
		params.put("usertoken", userToken);
		
		params.put("cpage", ""+cPage);
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.guidev2_makers_url, params);
		
		List<GuideFramer> frameList = new ArrayList<GuideFramer>();
		JSONObject jsob = new JSONObject(jsonStr);
		int status = jsob.getInt("status");
		if (status == 0) {
			JSONArray data = jsob.getJSONArray("data");
			if (data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					GuideFramer framer = new GuideFramer();
					JSONObject object = (JSONObject) data.get(i);
					
					framer.setFramerId(i);//暂时没有制定id，只能用循环变量代替
					
					//暂时只有一个字段，需要自行处理一下
					String press = object.getString("GuidePress");
					// The press text is split on "(": "ABC(DEF)" gives the Chinese name "ABC" and
					// the English name "DEF)", closing parenthesis included; text after a second
					// "(" is dropped, and a press without "(" is used whole.
					if (press.contains("(")) {
						String[] split = press.split("\\(");
						framer.setFramerCHName(split[0]);//组织中文名称
						if (split.length > 1) {
							framer.setFramerENName(split[1]);//组织英文名称
						}
					}else{
						framer.setFramerCHName(press);//组织名称
					}
					
					frameList.add(framer);
				}
			}
		}
		return frameList;
	}

	/**
	 * Fetches the specialty list, each office with its nested diseaselst; both levels reuse the
	 * MediGuideTypeID and MediGuideTypeName keys. An office with an empty diseaselst gets no list
	 * set, so it keeps the entity's default.
	 */
	@Override
	public List<GuideV2Office> getGuidev2OfficeFromHttp(int userId,
			String userToken) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", ""+userId);
		params.put("usertoken", userToken);
		
		String jsonStr = HttpDataUtil.getJSONData(UrlConstant.guidev2_type_list_url, params);
		
		List<GuideV2Office> officeList = new ArrayList<GuideV2Office>();
		JSONObject jsob = new JSONObject(jsonStr);
		int status = jsob.getInt("status");
		if (status == 0) {
			JSONArray data = jsob.getJSONArray("data");
			if (data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					GuideV2Office office = new GuideV2Office();
					JSONObject object = (JSONObject) data.get(i);
					office.setId(object.getInt("MediGuideTypeID"));
					office.setName(object.getString("MediGuideTypeName"));
					JSONArray data2 = object.getJSONArray("diseaselst");
					if (data2.length() > 0) {
						List<Disease> diseaseList = new ArrayList<Disease>();
						for (int j = 0; j < data2.length(); j++) {
							Disease disease = new Disease();
							JSONObject jsonObject = (JSONObject) data2.get(j);
							disease.setDiseaseId(jsonObject.getInt("MediGuideTypeID"));
							disease.setDiseaseName(jsonObject.getString("MediGuideTypeName"));
							diseaseList.add(disease);
						}
						office.setDiseaseList(diseaseList);
					}
					officeList.add(office);
				}
			}
		}
		return officeList;
	}
	
	/**
	 * Pages through guides of one specialty: sort goes out as datatype and officeId as guidetype,
	 * and parsing is left to getGuideV2s.
	 */
	@Override
	public List<GuideV2> getGuideV2sFromHttp(int userId, String userToken,
			int sort, String officeId, int cPage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", ""+userId);
		params.put("usertoken", userToken);
		params.put("datatype", ""+sort);
		params.put("guidetype", officeId);
		params.put("cpage", ""+cPage);
		return getGuideV2s(params, UrlConstant.guidev2_list_url);
	}



	/**
	 * Same request shape as getGuideV2sFromHttp but matched by keywords on the search endpoint;
	 * results go through the same parser.
	 */
	@Override
	public List<GuideV2> searchGuideV2s(int userId, String userToken,
			String keywords, int cPage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", ""+userId);
		params.put("usertoken", userToken);
		params.put("keywords", keywords);//搜索关键字
		params.put("cpage", ""+cPage);
		return getGuideV2s(params, UrlConstant.guidev2_search_url);
	}

	/**
	 * 根据请求参数，通过http请求从服务器上获取v2专属的指南数据
	 * @param params 请求参数
	 * @param urlString 接口地址
	 * @return 指南列表
	 */
	private List<GuideV2> getGuideV2s(HashMap<String, String> params,
			String urlString) throws Exception {
		// A non-zero status gives an empty list. A missing required key in any item throws and
		// aborts the whole page, because items are not caught one by one.
		String jsonStr = HttpDataUtil.getJSONData(urlString, params);
		
		List<GuideV2> guideList = new ArrayList<GuideV2>();
		JSONObject jsob = new JSONObject(jsonStr);
		int status = jsob.getInt("status");
		if (status == 0) {
			JSONArray data = jsob.getJSONArray("data");
			if (data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					GuideV2 guide = new GuideV2();
					JSONObject object = (JSONObject) data.get(i);
					guide.setGuideId(object.getInt("GuideID"));//指南id
					
					//指南名称包含的非法字符处理
					String guideName = object.getString("GuideName");
					if (!TextUtils.isEmpty(guideName)) {
						// Each of the file-name-reserved characters \ / : * ? " < > | becomes a
						// space, so "A/B:C" turns into "A B C"; null or empty names skip the
						// regex.
						Pattern p = Pattern.compile("[\\\\/:*?\"<>|]");
						Matcher m = p.matcher(guideName);
						guideName = m.replaceAll(" ");
					}
					guide.setGuideName(guideName);//指南名称
					
					guide.setGuideClassify(object.getInt("GuideClassify"));//指南分类
					guide.setGuideAuthor(object.getString("GuideAuthor"));;//指南作者
					guide.setGuidePress(object.getString("GuidePress"));//指南组织
					guide.setGuideUrl(object.getString("GuideUrl"));//指南地址
					guide.setLoadNum(object.getInt("LoadNum"));//指南下载量
					guide.setGuidePager(object.getString("GuidePaper"));//指南简介
					guide.setFromType(object.getInt("FromType"));//指南来源
					guide.setYmtKey(object.getString("YmtKey"));//指南key
					
					// GuideSize is numeric here, unlike the suffixed text parsed in
					// searchDownloads; zero or negative falls back to 512000.
					float guideSize = (float) object.getDouble("GuideSize");
					if (guideSize <= 0) {
						guideSize = 512*1000;//默认大小
					}
					guide.setGuideSize(guideSize);//指南大小
					
					guide.setGuideDerivation(object.getString("GuideDerivation"));//指南来源注释
					guide.setOfficeId(object.getInt("GuideType"));//指南专科id
					guide.setOfficeName(object.getString("MediGuideTypeName"));//指南专科名称
					guide.setCreateTime(object.getString("CreateTime"));//上传时间
					
					//分享数据
					if (object.has("sharemsg")) {
						JSONObject shareMsg = object.getJSONObject("sharemsg");
						guide.setSharetitle(shareMsg.optString("sharetitle"));
						guide.setShareimg(shareMsg.getString("shareimg"));
						guide.setSharedesc(shareMsg.getString("sharedesc"));
					}
					
					guideList.add(guide);
				}
			}
		}
		return guideList;
	}

	/**
	 * 根据指南id列表，通过http请求从服务器上获取v2专属的指南数据
	 * @param guideIds 指南id列表
	 * @return 指南列表
	 */
	@Override
	public List<GuideV2> getGuideV2sByIds(int userId, String userToken,
			String guideIds) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", ""+userId);
		params.put("usertoken", userToken);
		// guideIds is sent unchanged as a single string parameter.
		params.put("guideids", guideIds);//指南id列表
		return getGuideV2s(params, UrlConstant.guidev2_guideinfo_url);
	}

	/**
	 * Writes a full guidev2 row for one user's guide. Numeric fields other than userId and guideID
	 * are stored as their string forms, e.g. a guideSize of 512000.0f is written as "512000.0".
	 * The query, update and delete methods find rows by the userId and guideID pair.
	 */
	@Override
	public void insertGuideV2(GuideV2 guide) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userId", guide.getUserId());
		values.put("guideID", guide.getGuideId());
		values.put("guideName", guide.getGuideName());
		values.put("guideUrl", guide.getGuideUrl());
		values.put("officeId", guide.getOfficeId()+"");
		values.put("officeName", guide.getOfficeName());
		values.put("guidePaper", guide.getGuidePager());
		values.put("guideClassify", guide.getGuideClassify()+"");
		values.put("guideAuthor", guide.getGuideAuthor());
		values.put("guidePress", guide.getGuidePress());
		values.put("fromType", guide.getFromType()+"");
		values.put("ymtKey", guide.getYmtKey());
		values.put("guideSize", guide.getGuideSize()+"");
		values.put("guideDerivation", guide.getGuideDerivation());
		values.put("localType", guide.getLocalType()+"");
		values.put("createTime", guide.getCreateTime());
		values.put("path", guide.getPath());
		db.insert("guidev2", null, values);
	}

	/**
	 * Finds the row for this user and guide and fills one GuideV2 from it. With no row it returns
	 * null; if several rows match, each overwrites the same object, so the last row's values
	 * remain.
	 */
	@Override
	public GuideV2 queryGuideV2(int userId, int guideId) throws Exception {
		String[] columns = new String[] { "userId", "guideID" };
		String[] selectValues = new String[] { userId+"", guideId+"" };
		Cursor cursor = db.query("guidev2", columns, selectValues, null,
				null);
		
		GuideV2 guide = null;
		if (cursor != null && cursor.getCount() > 0) {
			guide = new GuideV2();
			while (cursor.moveToNext()) {
				getGuideFromCursor(cursor, guide);
			}
		}
		db.closeCursor(cursor);
		return guide;
	}

	/**
	 * Deletes by the userId and guideID pair passed to DBUtils as condition values.
	 */
	@Override
	public void deleteGuideV2(int userId, int guideId) throws Exception {
		db.delete("guidev2", new String[] { "userId", "guideID" },
				new String[] { userId+"", guideId+"" });
	}

	/**
	 * Rewrites every column from guide, not just localType, userId and guideID included. The row
	 * is chosen by the userId and guideId arguments, so if they differ from the guide's own ids
	 * the stored row takes the guide's ids.
	 */
	@Override
	public void updateGuideLocalType(int userId, int guideId, GuideV2 guide) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userId", guide.getUserId());
		values.put("guideID", guide.getGuideId());
		values.put("guideName", guide.getGuideName());
		values.put("guideUrl", guide.getGuideUrl());
		values.put("officeId", guide.getOfficeId()+"");
		values.put("officeName", guide.getOfficeName());
		values.put("guidePaper", guide.getGuidePager());
		values.put("guideClassify", guide.getGuideClassify()+"");
		values.put("guideAuthor", guide.getGuideAuthor());
		values.put("guidePress", guide.getGuidePress());
		values.put("fromType", guide.getFromType()+"");
		values.put("ymtKey", guide.getYmtKey());
		values.put("guideSize", guide.getGuideSize()+"");
		values.put("guideDerivation", guide.getGuideDerivation());
		values.put("localType", guide.getLocalType()+"");
		values.put("createTime", guide.getCreateTime());
		values.put("path", guide.getPath());
		db.update("guidev2", values, new String[] { "userId", "guideID" },
				new String[] { userId+"", guideId+"" });
	}

	/**
	 * Lists one user's guides by local state: type 1 returns localType 1 or 3, with 3 first and
	 * then newest id; type 2 returns localType 2 or 3, newest first; type 3 returns only localType
	 * 3.
	 */
	@Override
	public List<GuideV2> queryGuideV2List(int userId, int type) throws Exception {
		List<GuideV2> guideList = new ArrayList<GuideV2>();
		
		Cursor cursor = null;
		String sql = "";
		String[] params = null;
		switch (type) {
		case 1:
			sql = "SELECT * FROM guidev2 WHERE userId=? AND (localType=? OR localType=?) order by localType desc,id desc";
			params = new String[] { userId+"", "1", "3"};
			break;
		case 2:
			sql = "SELECT * FROM guidev2 WHERE userId=? AND (localType=? OR localType=?) order by id desc";
			params = new String[] { userId+"", "2", "3"};
			break;
		case 3:
			sql = "SELECT * FROM guidev2 WHERE userId=? AND localType=? order by id desc";
			params = new String[] { userId+"", "3"};
			break;

		default:
			break;
		}
		cursor = db.rawQuery(sql, params);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				GuideV2 guide = new GuideV2();
				getGuideFromCursor(cursor, guide);
				guideList.add(guide);
			}
		}
		db.closeCursor(cursor);
		return guideList;
	}
	
	/**
	 * 将cursor光标游标指向的缓存数据拷贝到实体类对象中
	 */
	private void getGuideFromCursor(Cursor cursor,GuideV2 guide){
		// id is the local row id that the list queries sort by for newest-first order.
		guide.setId(cursor.getInt(cursor.getColumnIndex("id")));//本地记录id
		guide.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));//用户id
		guide.setGuideId(cursor.getInt(cursor.getColumnIndex("guideID")));//指南id
		guide.setGuideName(cursor.getString(cursor.getColumnIndex("guideName")));//指南名称
		guide.setGuideUrl(cursor.getString(cursor.getColumnIndex("guideUrl")));//指南地址
		guide.setOfficeId(cursor.getInt(cursor.getColumnIndex("officeId")));//指南专科id
		guide.setOfficeName(cursor.getString(cursor.getColumnIndex("officeName")));//指南专科名称
		guide.setGuidePager(cursor.getString(cursor.getColumnIndex("guidePaper")));//指南简介
		guide.setGuideClassify(cursor.getInt(cursor.getColumnIndex("guideClassify")));//指南分类
		guide.setGuideAuthor(cursor.getString(cursor.getColumnIndex("guideAuthor")));//指南作者
		guide.setGuidePress(cursor.getString(cursor.getColumnIndex("guidePress")));//指南组织
		guide.setFromType(cursor.getInt(cursor.getColumnIndex("fromType")));//指南来源字段
		guide.setYmtKey(cursor.getString(cursor.getColumnIndex("ymtKey")));//指南key
		guide.setGuideSize(cursor.getInt(cursor.getColumnIndex("guideSize")));//指南大小
		guide.setGuideDerivation(cursor.getString(cursor.getColumnIndex("guideDerivation")));//指南来源注释
		guide.setLocalType(cursor.getInt(cursor.getColumnIndex("localType")));//本地状态
		guide.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));//上传时间
		guide.setPath(cursor.getString(cursor.getColumnIndex("path")));
	}

}
