/*
 * Loads and saves "excellent case" data from two sources: server endpoints reached through
 * HttpDataUtil, and a local database reached through DBUtils. Each network method builds a string
 * parameter map, fetches JSON and maps it onto entity beans. List-returning methods read "data"
 * only when "status" is 0, so a non-zero status gives an empty result instead of an exception,
 * while a missing required key throws JSONException out to the caller. The local methods work on
 * two tables, "excellentcases" (saved cases per user) and "excellentcase_searchhistory" (keywords
 * per user and department), through the single db handle set in the constructor.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.ExcellentComment;
import com.solvezo.zhenlipai.common.entites.ExcellentDetail;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ExcellentCasesDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExcellentCasesDaoImpl implements ExcellentCasesDao {

	/**
	 * Database handle shared by every local-table method below; assigned once in the constructor
	 * and never replaced.
	 */
	private DBUtils db;

	public ExcellentCasesDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}
 

	/**
	 * Fetches the department catalog. With status 0, each element of "data" becomes one
	 * ExcellentCatalog built from its DepID and DepName. Any other status returns an empty list.
	 */
	@Override
	public ArrayList<ExcellentCatalog> getCatalogs(int userid, String usertoken)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCatalogs_url, params);
		ArrayList<ExcellentCatalog> list = new ArrayList<ExcellentCatalog>();
		JSONObject jsonObj = new JSONObject(json);
		int status = jsonObj.getInt("status");
		if (status == 0) {
			JSONArray jsonarray = jsonObj.getJSONArray("data");
			if (jsonarray.length() > 0) {
				for (int i = 0; i < jsonarray.length(); i++) {
					ExcellentCatalog catalog = new ExcellentCatalog();
					JSONObject obj = (JSONObject) jsonarray.get(i);
					catalog.setId(obj.getInt("DepID"));
					catalog.setName(obj.getString("DepName"));
					list.add(catalog);
				}
			}
		}
		return list;
	}

	/**
	 * Fetches one page of cases for a department. The department id is sent as "depid" and the
	 * page number as "cpage". Each item also fills the share title, description and image from the
	 * same KeyWords, Remark and picurl values used for display.
	 */
	@Override
	public ArrayList<Excellent> getCases(int userid, String usertoken,
			int catalogid, int startpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("depid", catalogid + "");
		params.put("cpage", startpage + "");
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCases_url, params);
		Log.i("PublishTag","case:"+ json);
		ArrayList<Excellent> list = new ArrayList<Excellent>();
		JSONObject jsonObj = new JSONObject(json);
		int status = jsonObj.getInt("status");
		if (status == 0) {
			JSONArray jsonarray = jsonObj.getJSONArray("data");
			if (jsonarray.length() > 0) {
				for (int i = 0; i < jsonarray.length(); i++) {
					Excellent ec = new Excellent();
					JSONObject obj = (JSONObject) jsonarray.get(i);
					ec.setId(obj.getInt("ID"));
					String title = obj.getString("KeyWords");
					ec.setHeadLine(title);
					ec.setSharetitle(title);
					String content = obj.getString("Remark");
					ec.setMessage(content);
					ec.setSharedesc(content);
					String chartlet = obj.getString("picurl");
					ec.setChartlet(chartlet);
					ec.setShareimg(chartlet);
					ec.setSource(obj.getString("caseurl"));
					ec.setGoodNum(obj.getInt("prisecount"));
					ec.setCommentNum(obj.getInt("plcount"));
					// ReadNum is read as text because the server may send it empty or as JSON
					// null, which getString returns as the text "null". For example, "" and "null"
					// both store 0 readers, and "37" stores 37. Any other non-numeric text makes
					// parseInt throw and aborts the whole page.
					String readNum = obj.getString("ReadNum");
					if(!"".equals(readNum) && !"null".equals(readNum)){
						ec.setReaders(Integer.parseInt(readNum));
					}else{
						ec.setReaders(0);
					}
					ec.setGood(obj.getInt("ispraise"));
					ec.setFrom(obj.getString("CaseCource"));
					// These four keys are optional. Text fields default to "", and optInt gives 0
					// when UserID is absent.
					ec.setNickName(obj.optString("NickName", ""));
					ec.setUserImage(obj.optString("UserImage", ""));
					ec.setPublishTime(obj.optString("GetItTime", ""));
					ec.setUserId(obj.optInt("UserID"));
					// "pinlun" holds inline comments and may be absent. When it is missing or
					// empty, setComments is never called, so the bean keeps whatever default it
					// has.
					JSONArray arr = obj.optJSONArray("pinlun");	
					if(arr != null && arr.length()> 0){
						List<Comment> comments = new ArrayList<Comment>();
						for(int j=0;j<arr.length();j++){
							Comment comment = new Comment();
							JSONObject jObj = (JSONObject) arr.get(j);
							comment.setId(jObj.getInt("PostingID"));
							comment.setMessage(jObj.getString("PostingContent"));
							comment.setTime(jObj.getString("PostingTime"));
							comment.setUserId(jObj.getInt("UserID"));
							comment.setFatherId(jObj.getInt("FatherID"));
							comment.setNickName(jObj.getString("NickName"));
							comment.setUserName(jObj.getString("UserName"));
							comment.setPortrait(jObj.getString("UserImage"));
							comments.add(comment);
						}
						ec.setComments(comments);
					}
					// Unlike the optional keys above, "issc" is required. If it is missing, getInt
					// throws and no list is returned for the page.
					ec.setCollectionflag(obj.getInt("issc"));
					list.add(ec);
				}
			}
		}
		return list;
	}

	/* (non-Javadoc)
	 * @see com.solvezo.zhenlipai.dao.ExcellentCasesDao#getExcellentCaseById(int, java.lang.String, int)
	 */
	@Override
	public Excellent getExcellentCaseById(int uid, String utoken, int caseid) throws Exception {
		// Reads the case fields straight from the top-level object, with no "status" check. The id
		// is taken from the caseid argument, not from the response. A reply without casename,
		// caseurl, praisenum, plnum or iszan throws.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", uid + "");
		params.put("usertoken", utoken);
		params.put("caseid", caseid+"");
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCaseById_url, params);
		JSONObject jsonObj = new JSONObject(json);
		Excellent ec = new Excellent();
		ec.setId(caseid);
		ec.setHeadLine(jsonObj.getString("casename"));
		ec.setSource(jsonObj.getString("caseurl"));  
		ec.setGoodNum(jsonObj.getInt("praisenum"));
		ec.setCommentNum(jsonObj.getInt("plnum"));
		ec.setGood(jsonObj.getInt("iszan"));
		return ec;
	}

	/**
	 * Returns an ExcellentDetail with no fields set when status is not 0. With status 0, the
	 * fields are copied from the "data" object, and every listed key is required.
	 */
	@Override
	public ExcellentDetail caseDetail(int caseId, int userId, String userToken)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("caseid", caseId + "");
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCase_detail_url, params);
		ExcellentDetail excellentDetail = new ExcellentDetail();
		int status = new JSONObject(json).getInt("status");
		if(status == 0){
			JSONObject object = new JSONObject(json).getJSONObject("data");
			excellentDetail.setPatientName(object.getString("PatientName"));
			excellentDetail.setGender(object.getInt("Gender"));
			excellentDetail.setNumType(object.getInt("PatNumType"));
			excellentDetail.setPhone(object.getString("LinkPhone"));
			excellentDetail.setAddress(object.getString("LinkAdress"));
			excellentDetail.setBingshi(object.getString("BingShi"));
			excellentDetail.setLinchuang(object.getString("LinChuang"));
			excellentDetail.setFuzhu(object.getString("JianCha"));
			excellentDetail.setTeshu(object.getString("TeShu"));
			excellentDetail.setZhenduan(object.getString("ZhenDuan"));
			excellentDetail.setZhiliao(object.getString("ZhiLiao"));
			excellentDetail.setShoushu(object.getString("ShouShu"));
			
			// Builds a map from ItemID to attachment name. If two entries share an ItemID, the
			// later one replaces the earlier. An empty "picdata" leaves the pic map unset.
			JSONArray array = object.getJSONArray("picdata");
			if(array.length() > 0){
				HashMap<Integer, String> picMap = new HashMap<Integer, String>();
				for(int i=0;i<array.length();i++){
					JSONObject obj = (JSONObject) array.get(i);
					int picId = obj.getInt("ItemID");
					String picName = obj.getString("AccesseryName");
					picMap.put(picId, picName);
				}
				excellentDetail.setPic(picMap);
			}
		}
		return excellentDetail;
	}

	/**
	 * Sends the praise flag as "ispraise" and returns the raw server status without interpreting
	 * it. The caller decides what a non-zero value means.
	 */
	@Override
	public int setGood(int caseId, int userId, String userToken, int flag)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("caseid", caseId + "");
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("ispraise", flag + "");
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCase_setGood_url, params);
		return new JSONObject(json).getInt("status");
	}

	/**
	 * Posts a comment. isFirstLevel is forwarded as "isonelevel", and the raw status is returned.
	 */
	@Override
	public int comment(int caseId, int userId, String userToken, String commentMsg, int isFirstLevel)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("caseid", caseId + "");
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("commentmsg", commentMsg);
		params.put("isonelevel", isFirstLevel+"");
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCase_comment_submit, params);
		return new JSONObject(json).getInt("status");
	}
	
	/**
	 * Deletes a comment by commentId within a case. It uses the same "isonelevel" flag as
	 * comment() and returns the raw status.
	 */
	@Override
	public int comment_delete(int userId, String userToken, int caseId, int commentId,int isFirstLevel) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("caseid", caseId + "");
		params.put("commentid", commentId + "");
		params.put("isonelevel", isFirstLevel + "");
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCase_comment_delete, params);
		return new JSONObject(json).getInt("status");
	}

	/**
	 * Fetches all comments of one case as a flat list. Replies are linked to their parent only
	 * through FatherID. GradeNum is optional and becomes "" when absent.
	 */
	@Override
	public ArrayList<ExcellentComment> getComments(int userid, String usertoken,
			int caseid) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("caseid", caseid + "");
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCase_comments_url, params);
		ArrayList<ExcellentComment> list = new ArrayList<ExcellentComment>();
		JSONObject jsonObj = new JSONObject(json);
		int status = jsonObj.getInt("status");
		if (status == 0) {
			JSONArray jsonArr = jsonObj.getJSONArray("data");
			if(jsonArr.length() > 0) {
				for (int i = 0; i < jsonArr.length(); i++) {
					ExcellentComment ec = new ExcellentComment();
					JSONObject jsonObject = (JSONObject) jsonArr.get(i);
					ec.setId(jsonObject.getInt("PostingID"));
					ec.setFatherId(jsonObject.getInt("FatherID"));
					ec.setMessage(jsonObject.getString("PostingContent"));
					ec.setDate(jsonObject.getString("PostingTime"));
					ec.setUserId(jsonObject.getInt("UserID"));
					ec.setNickName(jsonObject.getString("NickName"));
					ec.setPortraits(jsonObject.getString("UserImage"));
					ec.setGradeNum(jsonObject.optString("GradeNum"));
					list.add(ec);
				}
			}
		}
		return list;
	}
	
	@Override
	public List<String> searchDiseareByKeys(int userId, String userToken,String keys) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		// String.valueOf turns a null keys argument into the text "null", so the parameter is
		// never a null value in the map.
		params.put("keywords", String.valueOf(keys));
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCase_getdisease_url, params);
		JSONObject jsonObj = new JSONObject(json);
		List<String> briefDepartInfo = new ArrayList<String>();
		int status = jsonObj.getInt("status");
		if (status == 0) {
			JSONArray arr = jsonObj.getJSONArray("data");
			if(arr.length() > 0){
				for(int i=0;i<arr.length();i++){
					JSONObject obj = (JSONObject) arr.get(i);
					briefDepartInfo.add(obj.getString("DiseaseName"));
				}
			}
		}
		return briefDepartInfo;
	}

	/**
	 * Builds a two-level department tree. Top-level entries are identified by DepID, while
	 * children under "childdep" are identified by MediDepID. Both levels carry DepType as the
	 * activity flag.
	 */
	@Override
	public List<Depart> getDepartsFromHttp(int userId, String userToken) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCase_getDeparts_url, params);
		JSONObject jsonObj = new JSONObject(json);
		List<Depart> briefDepartInfo = new ArrayList<Depart>();
		int status = jsonObj.getInt("status");
		if (status == 0) {
			JSONArray departs = jsonObj.getJSONArray("data");
			if(departs.length() > 0){
				for(int i=0;i<departs.length();i++){
					JSONObject object = (JSONObject) departs.get(i);
					Depart d = new Depart();
					d.setId(object.getInt("DepID"));
					d.setName(object.getString("DepName"));
					int isActivity = object.getInt("DepType");
					d.setIsActivity(isActivity);
					JSONArray subDepts = object.optJSONArray("childdep");
					if(subDepts != null && subDepts.length() > 0){
						List<Depart> children = new ArrayList<Depart>();
						for(int j=0;j<subDepts.length();j++){
							JSONObject subDeptObj = (JSONObject) subDepts.get(j);
							Depart subDepart = new Depart();
							subDepart.setId(subDeptObj.getInt("MediDepID"));
							subDepart.setName(subDeptObj.getString("DepName"));
							subDepart.setIsActivity(subDeptObj.getInt("DepType"));
							children.add(subDepart);
						}
						d.setChildrenDeparts(children);
					}
					// activity departments go to the front of the list
					if(d.getIsActivity() == 1){
						// Each activity department is inserted at index 0, so activity departments
						// end up in reverse server order ahead of the others. For example, server
						// order A(1), B(0), C(1) yields C, A, B.
						briefDepartInfo.add(0, d);
					}else{
						briefDepartInfo.add(d);
					}
				}
			}
		}
		return briefDepartInfo;
	}

	/**
	 * caseId is passed as text unchanged. The result is true only when the server status is 0.
	 */
	@Override
	public boolean deleteMineExcellentCaseById(int userId, String userToken,String caseId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId + "");
		params.put("usertoken", userToken);
		params.put("caseid", caseId);
		String json = HttpDataUtil.getJSONData(UrlConstant.excellentCase_delete_url, params);
		JSONObject jsonObj = new JSONObject(json);
		return jsonObj.getInt("status") == 0;
	}
	
	
	
	
	/*******************************以下方法将优秀案例添加到了收藏*****************************************/

	@Override
	public boolean addExcellentCasesTodb(Excellent excellent, int userId,
			int catalogId) throws Exception {
		// Inserts only when this user has no row for the case yet, which keeps one row per
		// userId/caseId pair. Every value, numbers included, is stored as a string via + "", so a
		// null headline or other text field is saved as the text "null".
		boolean flag = false;
		if (!isExistExcellentCase(userId, excellent.getId())) {
			ContentValues values = new ContentValues();
			values.put("caseId", excellent.getId() + "");
			values.put("userId", userId+ "");
			values.put("catalogId", catalogId + "");
			values.put("headLine", excellent.getHeadLine() + "");
			values.put("message", excellent.getMessage() + "");
			values.put("chartlet", excellent.getChartlet() + "");
			values.put("source", excellent.getSource() + "");
			values.put("goodNum", excellent.getGoodNum() + "");
			values.put("commentNum", excellent.getCommentNum() + "");
			values.put("readers", excellent.getReaders() + "");
			values.put("Good", excellent.getGood() + "");
			values.put("froms", excellent.getFrom() + "");
			long index = db.insert("excellentcases", null, values);
			// A return of -1 from insert is treated as failure, and flag stays false.
			if(index!= -1){
				flag = true;
			}
			isExistExcellentCase(userId, excellent.getId());
		}
		return flag;
	}

	/**
	 * Counts rows matching both userId and caseId. The result is true when the count is above 0,
	 * and false when the cursor has no first row.
	 */
	@Override
	public boolean isExistExcellentCase(int userId, int articalId)
			throws Exception {
		boolean flag = false;
		String sql = "select count(*) from excellentcases where userId=?  and caseId=?";
		String[] params = { String.valueOf(userId), String.valueOf(articalId) };
		Cursor cursor = db.rawQuery(sql, params);
		if (cursor.moveToFirst()) {
			if (cursor.getInt(0) > 0)
				flag = true;
		}
		db.closeCursor(cursor);
		return flag;
	}

	/**
	 * Removes this user's row for the case. The column names and values are passed as matching
	 * arrays, so both must match.
	 */
	@Override
	public void deleteExcellentCasesTodb(Excellent excellent, int userId)
			throws Exception {
		db.delete("excellentcases", new String[] { "userId", "caseId" },
				new String[] { userId + "", excellent.getId() + "" });
	}

	/**
	 * Loads this user's saved cases, ordered by the readers column descending. Numeric columns
	 * were written as decimal strings by addExcellentCasesTodb and are parsed back into integers
	 * here.
	 */
	@Override
	public ArrayList<Excellent> getExcellentCasesFromdb(int userId)
			throws Exception {
		Cursor cursor = db.query("excellentcases", new String[] { "userId" },
				new String[] {userId+""}, null, "readers desc");
		ArrayList<Excellent> list = new ArrayList<Excellent>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Excellent ea = new Excellent();
				ea.setId(new Integer(cursor.getString(cursor.getColumnIndex("caseId"))));
				ea.setHeadLine(cursor.getString(cursor.getColumnIndex("headLine")));
				ea.setMessage(cursor.getString(cursor.getColumnIndex("message")));
				ea.setChartlet(cursor.getString(cursor.getColumnIndex("chartlet")));
				ea.setSource(cursor.getString(cursor.getColumnIndex("source")));
				ea.setGoodNum(new Integer(cursor.getString(cursor.getColumnIndex("goodNum"))));
				ea.setCommentNum(new Integer(cursor.getString(cursor.getColumnIndex("commentNum"))));
				ea.setReaders(new Integer(cursor.getString(cursor.getColumnIndex("readers"))));
				ea.setGood(new Integer(cursor.getString(cursor.getColumnIndex("Good"))));
				ea.setFrom(cursor.getString(cursor.getColumnIndex("froms")));
				list.add(ea);
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	/**
	 * Returns true when the user has at least one saved case. The count is taken over caseId.
	 */
	@Override
	public boolean isExist(int userId) throws Exception {
		String sql = "select count(caseId) from  excellentcases where userId=?";
		String[] params = { userId + "" };
		Cursor cursor = db.rawQuery(sql, params);
		boolean flag = false;
		if (cursor.moveToFirst()) {
			if (cursor.getInt(0) > 0)
				flag = true;
		}
		db.closeCursor(cursor);
		Log.i("flag", "flag= " + flag);
		return flag;
	}

	/**
	 * Parses the search result the same way as getCases, except that the share title, description
	 * and image are not set. keywords and depid are sent exactly as given.
	 */
	@Override
	public List<Excellent> getMedicalSearchData(int userid, String usertoken,
			String keywords, String depid, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("usertoken", usertoken);
		params.put("keywords", keywords);
		params.put("depid", depid);
		params.put("cpage", cpage+"");
		String json = HttpDataUtil.getJSONData(UrlConstant.searchExcellentCases_url, params);
		Log.i("PublishTag","case:"+ json);
		ArrayList<Excellent> list = new ArrayList<Excellent>();
		JSONObject jsonObj = new JSONObject(json);
		int status = jsonObj.getInt("status");
		if (status == 0) {
			JSONArray jsonarray = jsonObj.getJSONArray("data");
			if (jsonarray.length() > 0) {
				for (int i = 0; i < jsonarray.length(); i++) {
					Excellent ec = new Excellent();
					JSONObject obj = (JSONObject) jsonarray.get(i);
					ec.setId(obj.getInt("ID"));
					String title = obj.getString("KeyWords");
					ec.setHeadLine(title);
					String content = obj.getString("Remark");
					ec.setMessage(content);
					String chartlet = obj.getString("picurl");
					ec.setChartlet(chartlet);
					ec.setSource(obj.getString("caseurl"));
					ec.setGoodNum(obj.getInt("prisecount"));
					ec.setCommentNum(obj.getInt("plcount"));
					String readNum = obj.getString("ReadNum");
					if(!"".equals(readNum) && !"null".equals(readNum)){
						ec.setReaders(Integer.parseInt(readNum));
					}else{
						ec.setReaders(0);
					}
					ec.setGood(obj.getInt("ispraise"));
					ec.setFrom(obj.getString("CaseCource"));
					ec.setNickName(obj.optString("NickName", ""));
					ec.setUserImage(obj.optString("UserImage", ""));
					ec.setPublishTime(obj.optString("GetItTime", ""));
					ec.setUserId(obj.optInt("UserID"));
					JSONArray arr = obj.optJSONArray("pinlun");	
					if(arr != null && arr.length()> 0){
						List<Comment> comments = new ArrayList<Comment>();
						for(int j=0;j<arr.length();j++){
							Comment comment = new Comment();
							JSONObject jObj = (JSONObject) arr.get(j);
							comment.setId(jObj.getInt("PostingID"));
							comment.setMessage(jObj.getString("PostingContent"));
							comment.setTime(jObj.getString("PostingTime"));
							comment.setUserId(jObj.getInt("UserID"));
							comment.setFatherId(jObj.getInt("FatherID"));
							comment.setNickName(jObj.getString("NickName"));
							comment.setUserName(jObj.getString("UserName"));
							comment.setPortrait(jObj.getString("UserImage"));
							comments.add(comment);
						}
						ec.setComments(comments);
					}
					ec.setCollectionflag(obj.getInt("issc"));
					list.add(ec);
				}
			}
		}
		return list;
	}

	/**
	 * Adds a history row unconditionally. isExists is the separate check for an identical
	 * userid/depid/keyword row.
	 */
	@Override
	public void insertSearchRecordtoDb(String userid, String mediDepId,
			String keyword) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("depid", mediDepId);
		values.put("keyword", keyword);
		db.insert("excellentcase_searchhistory", null, values);
		
	}

	@Override
	public void deleteSearchRecordFromDb(String userid, String mediDepId,
			String keyword, int mark) throws Exception {
		// A mark of 0 clears the whole history table for every user and ignores the other
		// arguments. Any other mark deletes only rows matching all three values. In both branches,
		// exceptions are printed and swallowed, so callers never see a failure.
		if(mark==0){
			//delete all
			try {
				db.delete("excellentcase_searchhistory", null,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			String[] conditions = { "userid" ,"depid","keyword"};
			String[] conditionValues = { userid ,mediDepId,keyword};
			try {
				db.delete("excellentcase_searchhistory", conditions, conditionValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public List<String> querySearchRecordFromDb(String userid, String mediDepId)
			throws Exception {
		List<String> list = new ArrayList<String>();
		String[] conditions = { "userid" ,"depid"};
		String[] conditionValues = { userid ,mediDepId};
		// Returns this user's keywords for one department, highest id first.
		Cursor cursor = db.query("excellentcase_searchhistory", conditions, conditionValues, null, "id desc");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndex("keyword")));
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	/**
	 * Returns true when at least one row matches all three values. Any exception is printed and
	 * swallowed, and false is returned.
	 */
	@Override
	public boolean isExists(String userId, String mediId, String keyword)
			throws Exception {
		String[] conditions = { "userid" ,"depid","keyword"};
		String[] conditionValues = { userId ,mediId,keyword};
		boolean flag = false;
		try {
			Cursor cursor = db.query("excellentcase_searchhistory", conditions,conditionValues, null, null);
			if(cursor!=null && cursor.getCount()>0){
				flag = true;
			}
			db.closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
