/*
 * Connects the remote literature search service with three local SQLite tables for the app. The
 * three methods ending in Str put the request fields into a map and return the raw JSON body from
 * HttpDataUtil. The public parsing methods call them, check the reply's "status", and build entity
 * objects. On failure they return null, an empty list or a partly filled object instead of
 * throwing. The remaining methods read and write the wanfangcollection, wanfangdownload and
 * wanfangseracheshistory tables through DBUtils. Rows are keyed by userId plus ArticleID, or by
 * userId, searchtype and wftype for history, and the insert methods skip the write when their
 * existence check finds a matching row.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.WanfangCanDownload;
import com.solvezo.zhenlipai.common.entites.WanfangDetial;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.entites.WanfangSearchHistory;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.WanfangDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WanfangDaoImpl implements WanfangDao {
	/**
	 * Created lazily by getInstance, so once it is set, the context passed to later getInstance
	 * calls is ignored.
	 */
	private static WanfangDaoImpl instance;
	private DBUtils db;
	
	/**
	 * The constructor is public, so a caller can also build a separate instance; each one gets its
	 * helper from DBUtils.getInstance.
	 */
	public WanfangDaoImpl(Context context){
		db = DBUtils.getInstance(context);
	}
	/**
	 * Synchronized so two threads making the first call at the same moment cannot both construct
	 * an instance; the first caller's context is the one kept.
	 */
	public static synchronized WanfangDaoImpl getInstance(Context context){
		if(instance==null){
			instance = new WanfangDaoImpl(context);
		}
		return instance;
	}
	/**
	 * Integers become decimal strings through +"", so cpage 2 is sent as "2". Only
	 * getWanfangSearchData parses the returned body.
	 */
	public String getgetWanfangSearchDataStr(int userid, String usertoken,
			int searchtype, int wftype, String keywords, int calltype,
			int cpage, int startdate, int enddate) {
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("userid", userid + "");
		paraMap.put("usertoken", usertoken);
		paraMap.put("searchtype", searchtype + "");
		paraMap.put("wftype", wftype + "");
		paraMap.put("keywords", keywords);
		paraMap.put("calltype", calltype + "");
		paraMap.put("cpage", cpage + "");
		paraMap.put("startdate", startdate + "");
		paraMap.put("enddate", enddate + "");
		return HttpDataUtil.getJSONData(UrlConstant.getWanfangSearch_url, paraMap);
	}
	/**
	 * Builds the download-path request and returns the raw body, which getLiteratureDownloadPaths
	 * parses.
	 */
	public String getArticleDownloadPathStr(int userid, String usertoken,
			String articleid, int wftype, int calltype) {
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("userid", userid+"");
		paraMap.put("usertoken", usertoken);
		paraMap.put("articleid", articleid);
		paraMap.put("wftype", wftype+"");
		paraMap.put("calltype", calltype+"");
		
		return HttpDataUtil.getJSONData(UrlConstant.getWanfangDownload_url, paraMap);
	}
	/**
	 * Builds the detail request and returns the raw body, which getWanfangDetailData parses.
	 */
	public String getLiteratureDetailStr(int userid, String usertoken,
			int wftype, String articleid, int calltype) {
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("userid", userid+"");
		paraMap.put("usertoken", usertoken);
		paraMap.put("wftype", wftype+"");
		paraMap.put("articleid", articleid);
		paraMap.put("calltype", calltype+"");
		return HttpDataUtil.getJSONData(UrlConstant.getWanfangDetail_url, paraMap);
	}
	
	/**
	 * Returns null when the body is not valid JSON, when "status" is missing or non-zero, or when
	 * "data" is missing or not an object. Missing vip, certify or isdown stay 0 and a missing
	 * flowdata stays "", so a reply without those keys still yields an object.
	 */
	@Override
	public WanfangDetial getWanfangDetailData(int userid, String usertoken,
			int wftype, String articleid, int calltype) throws Exception {
		String wanfangdetailStr = getLiteratureDetailStr(userid, usertoken, wftype, articleid, calltype);
		WanfangDetial wanfangDetailData = null;
		JSONObject objectJson;
		try {
			// A null or non-JSON body lands in this catch and yields null.
			objectJson = new JSONObject(wanfangdetailStr);
		} catch (Exception e1) {
			e1.printStackTrace();
			return wanfangDetailData;
		}
		try {
			// 只有status为0时，此次查询为有效数据
			if (objectJson.getInt("status") != 0) {
				return wanfangDetailData;
			}
		} catch (Exception e1) {
			// A reply with no readable "status" is treated the same as an invalid one.
			return wanfangDetailData;
		}
		try {
			// In org.json, getJSONObject throws when the key is absent rather than returning null,
			// so a missing "data" reaches the outer catch and the method returns null.
			JSONObject data = objectJson.getJSONObject("data");
			int vip = 0;
			int certify = 0;
			int isdown = 0;
			String flowdata = "";

			try {
				vip = objectJson.getInt("vip");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				certify = objectJson.getInt("certify");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				isdown = objectJson.getInt("isdown");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// Surrounding whitespace is removed, so " abc " is stored as "abc".
				flowdata = objectJson.getString("flowdata").trim();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (data != null) {
				// vip, certify, isdown and flowdata come from the top-level reply rather than from
				// "data". They are set after the object is built from both, and wftype is taken
				// from the request argument.
				wanfangDetailData = new WanfangDetial(objectJson, data);
				wanfangDetailData.setWftype(wftype);
				wanfangDetailData.setIsdown(isdown);
				wanfangDetailData.setVip(vip);
				wanfangDetailData.setCertify(certify);
				wanfangDetailData.setFlowdata(flowdata);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return wanfangDetailData;
	}
	/**
	 * A non-zero status or any parse error gives an empty list, never null. If one array element
	 * fails, the items already added are still returned. For example, a failure at index 3 returns
	 * items 0 to 2.
	 */
	@Override
	public List<WanfangLiterature> getWanfangSearchData(int userid,
			String usertoken, int searchtype, int wftype, String keywords,
			int calltype, int cpage, int startdate, int enddate)
			throws Exception {
		String result = getgetWanfangSearchDataStr(userid, usertoken, searchtype, wftype, keywords, calltype, cpage, startdate, enddate);
		List<WanfangLiterature> literatures = new ArrayList<WanfangLiterature>();
		try{
			JSONObject objectJSON = new JSONObject(result);
			if(objectJSON.getInt("status")==0){
				JSONArray data = objectJSON.getJSONArray("data");
				if(data!=null&&data.length()>0){
					for(int i=0;i<data.length();i++){
						JSONObject json = data.getJSONObject(i);
						WanfangLiterature wanfangLiterature = new WanfangLiterature(json);
						// Each item carries the request's wftype, because
						// getLiteratureDownloadPaths later reads it back from the literature
						// object.
						wanfangLiterature.setWftype(wftype);
						literatures.add(wanfangLiterature);
					}
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return literatures;
	}
	/**
	 * Always returns a non-null object. Fields are set in the order status, id, title, url, size,
	 * and parsing stops at the first failure. So a reply missing "size" leaves the first four set,
	 * and a reply with status but no "data" sets only status.
	 */
	@Override
	public WanfangCanDownload getLiteratureDownloadPaths(int userid,
			String usertoken, WanfangLiterature literature, int calltype)
			throws Exception {
		// literature must be non-null; its article id and wftype become request parameters.
		String downloadPaths = getArticleDownloadPathStr(userid, usertoken, literature.getActicleId(), literature.getWftype(), calltype);
		WanfangCanDownload wanfangCan = new WanfangCanDownload();
		try{
			JSONObject objectJSON = new JSONObject(downloadPaths);
			wanfangCan.setStatus(objectJSON.getInt("status"));
			wanfangCan.setArticleId(literature.getActicleId());
			wanfangCan.setTitle(literature.getTitle());
			wanfangCan.setDownloadUrl(objectJSON.getString("data"));
			wanfangCan.setFilesize(objectJSON.getInt("size"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return wanfangCan;
	}
	/**
	 * Writes a favourite row unless this user already has one for the article. userId is stored as
	 * text, which matches the string values used in the lookups.
	 */
	@Override
	public void insertCollectLiterature(int userId, WanfangLiterature literature)
			throws Exception {
		try{
			ContentValues values = new ContentValues();
			values.put("userId", userId+"");
			values.put("ArticleID", literature.getActicleId());
			values.put("Title", literature.getTitle());
			values.put("Creator", literature.getCreator());
			values.put("Source", literature.getSource());
			values.put("KeyWords", literature.getKeyword());
			values.put("Year", literature.getYear());
			values.put("DBID", literature.getDBID());
			values.put("wftype",literature.getWftype());
			// isExistLiterature catches its own query errors and returns false, so a failed check
			// still leads to an insert attempt.
			if (!isExistLiterature(userId, literature.getActicleId())) {
				db.insert("wanfangcollection", null, values);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	@Override
	public void deleteCollectLiterature(int userId, String articleId)
			throws Exception {
		// DBUtils pairs the column names and values by position, so the row is matched on both
		// userId and ArticleID.
		String[] Where = new String[]{"userId","ArticleID"};
		String[] whereValue = new String[]{String.valueOf(userId),articleId};
		try{
			db.delete("wanfangcollection", Where, whereValue);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Returns an empty list when the user has no rows or when the query fails. Year and wftype are
	 * read as integers, and the other columns as strings.
	 */
	@Override
	public List<WanfangLiterature> queryCollectLiterature(int userId)
			throws Exception {
		List<WanfangLiterature> collections = new ArrayList<WanfangLiterature>();
		
		try{
			String[] where = new String[]{"userId"};
			String[] whereValue = new String[]{String.valueOf(userId)};
			Cursor cursor = db.query("wanfangcollection", where, whereValue, null, null);
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					WanfangLiterature wanfanglitera = new WanfangLiterature();
					wanfanglitera.setActicleID(cursor.getString(cursor.getColumnIndex("ArticleID")));
					wanfanglitera.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
					wanfanglitera.setCreator(cursor.getString(cursor.getColumnIndex("Creator")));
					wanfanglitera.setSource(cursor.getString(cursor.getColumnIndex("Source")));
					wanfanglitera.setKeyword(cursor.getString(cursor.getColumnIndex("KeyWords")));
					wanfanglitera.setYear(cursor.getInt(cursor.getColumnIndex("Year")));
					wanfanglitera.setDBID(cursor.getString(cursor.getColumnIndex("DBID")));
					wanfanglitera.setWftype(cursor.getInt(cursor.getColumnIndex("wftype")));
					collections.add(wanfanglitera);
				}
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return collections;
	}
	/**
	 * Returns false both when nothing matches and when the query throws.
	 */
	@Override
	public boolean isExistLiterature(int userId, String id) throws Exception {
		String[] where = new String[]{"userId","ArticleID"};
		String[] whereValue = new String[]{String.valueOf(userId),id};
		boolean flag = false;
		try{
			Cursor cursor = db.query("wanfangcollection", where, whereValue, null, null);
			if(cursor!=null&&cursor.getCount()>0){
				flag =  true;
			}
			db.closeCursor(cursor);
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Like insertCollectLiterature but also stores filePath. isExistDownload lets query exceptions
	 * escape to this catch, so a failed check skips the insert instead of attempting it.
	 */
	@Override
	public void insertDownloadLiterature(int userId, WanfangLiterature literature)
			throws Exception {
		try{
			ContentValues values = new ContentValues();
			values.put("userId", userId+"");
			values.put("ArticleID", literature.getActicleId());
			values.put("Title", literature.getTitle());
			values.put("Creator", literature.getCreator());
			values.put("Source", literature.getSource());
			values.put("KeyWords", literature.getKeyword());
			values.put("Year", literature.getYear());
			values.put("DBID", literature.getDBID());
			values.put("filePath", literature.getFilePath());
			values.put("wftype",literature.getWftype());
			if(!isExistDownload(userId,literature.getActicleId())){
				db.insert("wanfangdownload", null, values);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void deleteDownloadLiterature(int userId, String articleId)
			throws Exception {
		// Removes the download record only. Any file named in filePath is not touched here.
		String[] whereColume = new String[]{"userId","ArticleID"};
		String[] whereValue = new String[]{String.valueOf(userId),articleId};
		try{
			db.delete("wanfangdownload", whereColume, whereValue);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Mirrors queryCollectLiterature for the download table and also fills filePath.
	 */
	@Override
	public List<WanfangLiterature> queryDownLoadLiterature(int userId)
			throws Exception {
		List<WanfangLiterature> downloads = new ArrayList<WanfangLiterature>();
		try{
			String[] where = new String[]{"userId"};
			String[] whereValue = new String[]{String.valueOf(userId)};
			Cursor cursor = db.query("wanfangdownload", where, whereValue, null, null);
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					WanfangLiterature wanfanglitera = new WanfangLiterature();
					wanfanglitera.setActicleID(cursor.getString(cursor.getColumnIndex("ArticleID")));
					wanfanglitera.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
					wanfanglitera.setCreator(cursor.getString(cursor.getColumnIndex("Creator")));
					wanfanglitera.setSource(cursor.getString(cursor.getColumnIndex("Source")));
					wanfanglitera.setKeyword(cursor.getString(cursor.getColumnIndex("KeyWords")));
					wanfanglitera.setYear(cursor.getInt(cursor.getColumnIndex("Year")));
					wanfanglitera.setDBID(cursor.getString(cursor.getColumnIndex("DBID")));
					wanfanglitera.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
					wanfanglitera.setWftype(cursor.getInt(cursor.getColumnIndex("wftype")));
					downloads.add(wanfanglitera);
				}
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return downloads;
	}
	/**
	 * Never returns null. With no match, the object holds only what the no-argument constructor
	 * sets. If several rows match, each one overwrites the fields, so the last row read wins.
	 */
	@Override
	public WanfangLiterature queryDownLiteratureFromDbById(int userId,
			String articleId) throws Exception {
		String[] whereColume = new String[]{"userId","ArticleID"};
		// Appending "" turns a null articleId into the string "null" for the lookup.
		String[] whereValue = new String[]{userId+"",articleId+""};
		WanfangLiterature wanfangliteratureindb = new WanfangLiterature();
		try{
			Cursor cursor = db.query("wanfangdownload", whereColume, whereValue, null, null);
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					wanfangliteratureindb.setActicleID(cursor.getString(cursor.getColumnIndex("ArticleID")));
					wanfangliteratureindb.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
					wanfangliteratureindb.setCreator(cursor.getString(cursor.getColumnIndex("Creator")));
					wanfangliteratureindb.setSource(cursor.getString(cursor.getColumnIndex("Source")));
					wanfangliteratureindb.setKeyword(cursor.getString(cursor.getColumnIndex("KeyWords")));
					wanfangliteratureindb.setYear(cursor.getInt(cursor.getColumnIndex("Year")));
					wanfangliteratureindb.setDBID(cursor.getString(cursor.getColumnIndex("DBID")));
					wanfangliteratureindb.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
					wanfangliteratureindb.setWftype(cursor.getInt(cursor.getColumnIndex("wftype")));
				}
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return wanfangliteratureindb;
	}
	/**
	 * Unlike isExistLiterature, exceptions from the query propagate to the caller.
	 */
	public boolean isExistDownload(int userId, String id) throws Exception {
		String[] where = new String[] { "userId", "ArticleID" };
		String[] whereValue = new String[] { userId+"", id };
		Cursor cursor = db.query("wanfangdownload", where, whereValue,
				null, null);
		boolean exist = cursor != null && cursor.getCount() > 0;
		db.closeCursor(cursor);
		return exist;
	}
	/**
	 * Rows are ordered by id descending. The keyword text is read from the "content" column, and
	 * failures yield an empty or partial list.
	 */
	@Override
	public ArrayList<WanfangSearchHistory> getWanfangSearchHistoryFromDb(
			int userId, int searchtype, int wftype) throws Exception {
		ArrayList<WanfangSearchHistory> wsh =  new ArrayList<WanfangSearchHistory>();
		try{
			String[] wheres = { "userId", "searchtype", "wftype" };
			String[] whereValues = { String.valueOf(userId),
					String.valueOf(searchtype), String.valueOf(wftype) };
			Cursor cursor = db.query("wanfangseracheshistory", wheres, whereValues,
					null, "id desc");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					WanfangSearchHistory wfs = new WanfangSearchHistory();
					wfs.setKeywords(cursor.getString(cursor.getColumnIndex("content")));
					wfs.setSearchtype(cursor.getInt(cursor.getColumnIndex("searchtype")));
					wfs.setWftype(cursor.getInt(cursor.getColumnIndex("wftype")));
					wfs.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
					wsh.add(wfs);
				}
			}
			db.closeCursor(cursor);
		}catch(Exception e){
			e.printStackTrace();
		}
		return wsh;
	}
	/**
	 * No duplicate check is made here; hasHistory can be called first to avoid repeated entries.
	 */
	@Override
	public void insertWanfangSearchHistoryToDb(WanfangSearchHistory wfsh)
			throws Exception {
		try{
			ContentValues values = new ContentValues();
			values.put("userId", wfsh.getUserId());
			values.put("searchtype", wfsh.getSearchtype());
			values.put("wftype", wfsh.getWftype());
			values.put("content", wfsh.getKeywords());
			db.insert("wanfangseracheshistory", null, values);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Clears one user's history for a single searchtype and wftype pair, leaving the user's other
	 * pairs intact.
	 */
	@Override
	public void deleteWanfangSearchHistoryByTypeidToDb(int userId,
			int searchtype, int wftype) throws Exception {
		String[] where = new String[]{"userId","searchtype","wftype"};
		String[] _values = new String[] { "" + userId, "" + searchtype, "" + wftype };
		try{
			db.delete("wanfangseracheshistory", where,_values);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Uses a substring LIKE match, so key "cell" matches a stored "stem cell". A % or _ inside key
	 * also acts as a wildcard, and a null key becomes "%null%". Query exceptions propagate to the
	 * caller.
	 */
	@Override
	public boolean hasHistory(String key, int searchtype, int wftype, int userId)
			throws Exception {
		String sql = "select * from wanfangseracheshistory where (content like ? and searchtype=?and wftype=? and userId=?)" ;
		String [] values = {"%"+key+"%",searchtype+"",wftype+"",userId+""} ;
		Cursor cursor = db.rawQuery(sql,values ) ;
		boolean has = cursor!=null && cursor.getCount()>0 ;
		db.closeCursor(cursor);
		return has;
	}

}
