/*
 * Fetches clinical catalog, policy and download listings from a remote JSON service, and keeps a
 * local SQLite table of clinic articles. Each remote method builds a parameter map from the user
 * id and token and sends it with a UrlConstant address to HttpDataUtil.getJSONData. It maps the
 * entries of the reply's data array into entity objects only when status is 0. Malformed replies
 * raise org.json exceptions to the caller, except for the per-item guard in getPolicys. The local
 * methods share the DBUtils handle taken in the constructor and work on the clinic table through
 * its name, path, sectionId and sectionName columns.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ClinicDao;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClinicDaoImpl implements ClinicDao{
	/**
	 * Database helper fetched once in the constructor and reused by every article method;
	 * searchArticles also takes its readable database from it.
	 */
	private DBUtils db;
	
	public ClinicDaoImpl(Context context){
		db = DBUtils.getInstance(context);
	}

	@Override
	public ArrayList<ExcellentCatalog> getCatalogs(int userId,
			String userToken) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		// datatype 0 asks this address for catalog entries, while getPolicys calls the same
		// address with datatype 1 to get policies.
		params.put("datatype", "0");
		String result = HttpDataUtil.getJSONData(UrlConstant.clinicCatalogs_url, params);
		ArrayList<ExcellentCatalog> catalogList = new ArrayList<ExcellentCatalog>();
		
		JSONObject object = new JSONObject(result);
		// getInt throws if status is missing, so a malformed reply surfaces as an exception, while
		// a non-zero status just yields an empty list.
		int status = object.getInt("status");
		if(status == 0){
			JSONArray datas = object.getJSONArray("data");
			if(datas.length() > 0){
				for(int i = 0; i < datas.length(); i++){
					ExcellentCatalog catalog = new ExcellentCatalog();
					JSONObject data = (JSONObject)datas.get(i);
					catalog.setId(data.getInt("MediDepID"));
					catalog.setName(data.getString("DepName"));
					catalogList.add(catalog);
				}
			}
		}
		return catalogList;
	}

	@Override
	public ArrayList<ClinicDownload> searchClinicals(int userId,
			String userToken, String keyword, int sectionId, String section)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("searchmsg", keyword);
		// Negative section ids are sent as 0, for example -1 goes out as "0", while the items
		// built below still record the original -1 as their catalog id.
		params.put("searchdep", String.valueOf(sectionId < 0 ? 0 : sectionId));
		String result = HttpDataUtil.getJSONData(UrlConstant.clinicSearch_url, params);
		ArrayList<ClinicDownload> clinicDownloads = new ArrayList<ClinicDownload>();
		
		JSONObject object = new JSONObject(result);
		int status = object.getInt("status");
		if(status == 0){
			JSONArray datas = object.getJSONArray("data");
			if(datas.length() > 0){
				for(int i = 0; i < datas.length(); i++){
					ClinicDownload clinicDownload = new ClinicDownload();
					JSONObject cd = (JSONObject)datas.get(i);
					clinicDownload.setId(cd.getInt("ClinicalID"));
					clinicDownload.setCatalogId(sectionId);
					clinicDownload.setSectionName(section);
					// Slashes in titles are replaced with the ideographic comma, so a title "a/b"
					// is stored as "a、b".
					clinicDownload.setName(cd.getString("Clinicalpathway").replace("/", "、"));
					clinicDownload.setUrl(cd.getString("ClinicalUrl"));
					clinicDownload.setSize(cd.getInt("FileSize"));
					String downLoadNum = cd.getString("DownLoadNum");
					// The "null" text covers a JSON null, which getString renders as that word.
					// Any other non-numeric value makes parseInt throw and aborts the whole
					// search.
					if(downLoadNum == null || "".equals(downLoadNum) || "null".equals(downLoadNum)){
						clinicDownload.setDownloads(0);
					}else {
						clinicDownload.setDownloads(Integer.parseInt(downLoadNum));
					}
					clinicDownloads.add(clinicDownload);
				}
			}
		}
		return clinicDownloads;
	}
	
	@Override
	public ArrayList<ClinicPolicy> getPolicys(int userid, String usertoken,
			int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("datatype", "1");
		params.put("cpage", String.valueOf(cpage));
		String result = HttpDataUtil.getJSONData(UrlConstant.clinicCatalogs_url, params);
		Log.i("ClinicPolicy","result"+result);
		ArrayList<ClinicPolicy> clinicPolicies = new ArrayList<ClinicPolicy>();
		JSONObject object = new JSONObject(result);
		int status = object.getInt("status");
		// countnum is required even when status is non-zero, because a missing key throws before
		// either value is checked.
		int countnum = object.getInt("countnum");
		if(status == 0 && countnum > 0){
			JSONArray datas = object.getJSONArray("data");
			// viewurl is read once per reply and prefixed to every item's link.
			String viewUrl = object.getString("viewurl");
			if(datas.length() > 0){
				for(int i = 0; i < datas.length(); i++){
					ClinicPolicy clinicPolicy = new ClinicPolicy();
					JSONObject cd = (JSONObject)datas.get(i);
					Log.i("ClinicPolicy","object"+cd.toString());
					// Per-item failures are only logged. A policy whose fields fail to parse is
					// still added with whatever was set before the error, so the list length
					// always matches the data array.
					try {
						clinicPolicy.setId(cd.getInt("ClinicalID"));
						clinicPolicy.setName(cd.getString("Clinicalpathway").replace("/", "、"));
						// Link example: with viewurl V and ClinicalID 42, the url becomes
						// V?zcjdid=42.
						clinicPolicy.setUrl(viewUrl+"?zcjdid="+cd.getInt("ClinicalID"));
						clinicPolicy.setDownLoadNum(cd.getString("DownLoadNum"));
						clinicPolicy.setPublishTime(cd.getString("PublishTime"));
						// If sharemsg is missing, only the share fields stay unset, because id,
						// name, url, download count and publish time are already filled by then.
						JSONObject sharemsg = cd.getJSONObject("sharemsg");
						clinicPolicy.setShareimg(sharemsg.getString("shareimg"));
						clinicPolicy.setSharetitle(sharemsg.getString("sharetitle"));
						clinicPolicy.setSharedesc(sharemsg.getString("sharedesc"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					clinicPolicies.add(clinicPolicy);
				}
			}
		}
		return clinicPolicies;
	}

	@Override
	public ArrayList<ClinicDownload> getDownloads(int userid, String usertoken,
			int deptype, String section, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("deptype", String.valueOf(deptype));
		params.put("cpage", String.valueOf(cpage));
		String result = HttpDataUtil.getJSONData(UrlConstant.clinicDownloads_url, params);
		ArrayList<ClinicDownload> clinicDownloads = new ArrayList<ClinicDownload>();
		
		JSONObject object = new JSONObject(result);
		int status = object.getInt("status");
		int countnum = object.getInt("countnum");
		// Same mapping as searchClinicals, but an empty result is also detected through countnum
		// before the data array is touched.
		if(status == 0 && countnum > 0){
			JSONArray datas = object.getJSONArray("data");
			if(datas.length() > 0){
				for(int i = 0; i < datas.length(); i++){
					ClinicDownload clinicDownload = new ClinicDownload();
					JSONObject cd = (JSONObject)datas.get(i);
					clinicDownload.setId(cd.getInt("ClinicalID"));
					clinicDownload.setCatalogId(deptype);
					clinicDownload.setSectionName(section);
					clinicDownload.setName(cd.getString("Clinicalpathway").replace("/", "、"));
					clinicDownload.setUrl(cd.getString("ClinicalUrl"));
					clinicDownload.setSize(cd.getInt("FileSize"));
					String downLoadNum = cd.getString("DownLoadNum");
					if(downLoadNum == null || "".equals(downLoadNum) || "null".equals(downLoadNum)){
						clinicDownload.setDownloads(0);
					}else {
						clinicDownload.setDownloads(Integer.parseInt(downLoadNum));
					}
					clinicDownloads.add(clinicDownload);
				}
			}
		}
		return clinicDownloads;	
	}
	
	@Override
	public int accumulation2Http(int userid, String usertoken, int clinicid) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("clinicalid", String.valueOf(clinicid));
		// The server status is returned as-is, so callers decide what non-zero values mean.
		String result = HttpDataUtil.getJSONData(UrlConstant.clinical_accumulation_url, params);
		JSONObject object = new JSONObject(result);
		return object.getInt("status");
	}

	@Override
	public void insertArticle(ClinicArticle article) throws Exception {
		ContentValues values = new ContentValues();
		values.put("name", article.getName());
		values.put("path", article.getPath());
		values.put("sectionId", article.getSectionId());
		values.put("sectionName", article.getSectionName());
		// No check for an existing row with the same name is made before inserting.
		db.insert("clinic", null, values);
	}

	@Override
	public void updateArticle(ClinicArticle article) throws Exception {
		ContentValues values = new ContentValues();
		values.put("path", article.getPath());
		values.put("sectionId", article.getSectionId());
		values.put("sectionName", article.getSectionName());
		// name is the match key and is not among the updated values, so an update can change path
		// and section but never the name itself.
		String[] where = {"name"};
		String[] arg = {article.getName()};
		db.update("clinic", values, where, arg);
	}

	@Override
	public void deleteArticle(ClinicArticle article) throws Exception {
		String[] where = {"name"};
		String[] arg = {article.getName()};
		// Deletion is keyed on the article name only, so the other fields of the argument are
		// ignored.
		db.delete("clinic", where, arg);
	}

	@Override
	public ArrayList<ClinicArticle> queryArticles() throws Exception {
		ArrayList<ClinicArticle> clinicArticles = new ArrayList<ClinicArticle>();

		Cursor cursor = db.query("clinic", null, null, null, null);
		// An empty table or a null cursor skips the loop and yields an empty list, and the cursor
		// is still handed to closeCursor below.
		if(cursor != null && cursor.getCount() > 0){
			while(cursor.moveToNext()){
				ClinicArticle clinicArticle = new ClinicArticle();
				clinicArticle.setName(cursor.getString(cursor.getColumnIndex("name")));
				clinicArticle.setPath(cursor.getString(cursor.getColumnIndex("path")));
				int sectionId = cursor.getInt(cursor.getColumnIndex("sectionId"));
				String sectionName;
				// A section id of -1 marks an article without a section, and a fixed label
				// replaces whatever sectionName was stored for it.
				if (sectionId == -1){
					sectionName = "其他";
				}else {
					sectionName = cursor.getString(cursor.getColumnIndex("sectionName"));
				}
				clinicArticle.setSectionId(sectionId);
				clinicArticle.setSectionName(sectionName);
				clinicArticles.add(clinicArticle);
			}
		}
		db.closeCursor(cursor);
		return clinicArticles;
	}

	@Override
	public ClinicArticle queryArticle(String articleName) throws Exception {
		String[] columns = {"name"};
		String[] selectArgs = {articleName};
		// columns and selectArgs pair the name column with articleName as the lookup key.
		Cursor cursor = db.query("clinic", columns, selectArgs, null, null);
		ClinicArticle clinicArticle = null;
		if(cursor != null){
			// Each matching row overwrites the previous object, so with several rows of the same
			// name the last one is returned, and with none the result is null.
			while(cursor.moveToNext()){
				clinicArticle =  new ClinicArticle();
				clinicArticle.setName(cursor.getString(cursor.getColumnIndex("name")));
				clinicArticle.setPath(cursor.getString(cursor.getColumnIndex("path")));
				clinicArticle.setSectionId(cursor.getInt(cursor.getColumnIndex("sectionId")));
				clinicArticle.setSectionName(cursor.getString(cursor.getColumnIndex("sectionName")));
			}	
		}
		db.closeCursor(cursor);
		return clinicArticle;
	}

	@Override
	public ArrayList<ClinicArticle> searchArticles(String keyword) throws Exception{
		SQLiteDatabase database = db.getReadableDatabase();
		ArrayList<ClinicArticle> clinicArticles = new ArrayList<ClinicArticle>();
		Cursor cursor;
		// An empty keyword lists the whole table. A null keyword takes the other branch, where
		// concatenation searches for the literal text "null".
		if("".equals(keyword)){
			cursor = database.rawQuery("select * from clinic", null);
		}else {
			// The keyword is bound as a parameter and wrapped in % wildcards, so "heart" matches
			// any name containing heart; % or _ typed inside the keyword still act as wildcards.
			cursor = database.rawQuery("select * from clinic where (name like ?)", new String[]{"%"+keyword+"%"});
		}
		if(cursor != null && cursor.getCount() > 0){
			while(cursor.moveToNext()){
				ClinicArticle clinicArticle = new ClinicArticle();
				clinicArticle.setName(cursor.getString(cursor.getColumnIndex("name")));
				clinicArticle.setPath(cursor.getString(cursor.getColumnIndex("path")));
				clinicArticle.setSectionId(cursor.getInt(cursor.getColumnIndex("sectionId")));
				clinicArticle.setSectionName(cursor.getString(cursor.getColumnIndex("sectionName")));
				clinicArticles.add(clinicArticle);
			}
		}
		db.closeCursor(cursor);
		return clinicArticles;
	}
}
