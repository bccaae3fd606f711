/*
 * Implements DutyInterface with two separate back ends. Each of the thirteen String-returning
 * methods builds a new map of fields, always starting with userid as a decimal string and
 * usertoken, then adds its own parameters. It sends the map to a fixed UrlConstant address through
 * HttpDataUtil.getJSONData and returns the result text unparsed. The four history methods read and
 * write the quickduty_searchhistory table through the DBUtils instance taken at construction,
 * matching rows by userid and keyword. The network methods never touch db, so the two halves share
 * no state.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DutyPrincipleSpeedSearch implements DutyInterface{
	/**
	 * Set once in the constructor and used only by insert, delete, query and isExists.
	 */
	private DBUtils db;
	public DutyPrincipleSpeedSearch(Context context){
		// The Context is used only to obtain the database helper and is not kept by this class.
		db = DBUtils.getInstance(context);
	}
	@Override
	public String getSystemListData(int userid,String usertoken) throws Exception {
		// Matches getSystemListData2 except for the target address, so the two return whatever
		// their endpoints produce for the same userid and usertoken.
		String url = UrlConstant.dutyDefault_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		// A userid of 42 becomes the field "42". usertoken is put as given, including null, since
		// HashMap accepts null values.
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	@Override
	public String getSystemListData2(int userid, String usertoken)
			throws Exception {
		String url = UrlConstant.dutyDefault_url2;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	@Override
	public String getSystemDiseaseData(int userid, String usertoken,
			int sid) throws Exception {
		String url = UrlConstant.systemdis_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		valuePairs.put("sid", String.valueOf(sid));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	
	@Override
	public String getDiseaseContentData(int userid, String usertoken,
			int disid) throws Exception {
		String url = UrlConstant.dismsg_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		valuePairs.put("disid", String.valueOf(disid));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	@Override
	public String getkeyWordsSearchData(int userid, String usertoken,
			String keyword,int datatype) throws Exception {
		String url = UrlConstant.dissearch_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		// keyword is passed unchanged, with no trimming or emptiness check, so an empty search is
		// still sent.
		valuePairs.put("keyword", keyword);
		valuePairs.put("datatype", String.valueOf(datatype));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	@Override
	public String getPrincipleListData(int userid, String usertoken,int ordnum)
			throws Exception {
		String url = UrlConstant.appendlst_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		valuePairs.put("ordnum", String.valueOf(ordnum));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	@Override
	public String getPrincipleDetailsData(int userid, String usertoken,
			int appendid) throws Exception {
		String url = UrlConstant.appendmsg_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		valuePairs.put("appendid", String.valueOf(appendid));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	/**
	 * 讨论
	 * */
	@Override
	public String toComments(int userid, String usertoken,int dataid,int datatype,String postingcontent,int fatherid)throws Exception {
		// fatherid is always included, so the caller must supply some value for it even on a
		// comment with no parent.
		String url = UrlConstant.casecomments_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		valuePairs.put("dataid", String.valueOf(dataid));
		valuePairs.put("datatype", String.valueOf(datatype));
		valuePairs.put("postingcontent", postingcontent);
		valuePairs.put("fatherid", String.valueOf(fatherid));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	/**
	 * 删除讨论留言
	 * */
	@Override
	public String deleteComments(int userid, String usertoken, int commentid,
			int datatype) throws Exception {
		String url = UrlConstant.deletecomments_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		valuePairs.put("commentid", String.valueOf(commentid));
		valuePairs.put("datatype", String.valueOf(datatype));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	/**
 	* 收藏
 	* */
	@Override
	public String toCollection(int userid, String usertoken, int collectionid,
			int datatype, int acid) throws Exception {
		String url = UrlConstant.collection_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		valuePairs.put("collectionid", String.valueOf(collectionid));
		valuePairs.put("datatype", String.valueOf(datatype));
		// acid travels alongside collectionid and datatype and is converted the same way, as a
		// decimal string.
		valuePairs.put("acid", String.valueOf(acid));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	
	@Override
	public String hotSearch(int userid, String usertoken) throws Exception {
		String url = UrlConstant.hotSearch_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	
	@Override
	public String supplyMsg(int userid, String usertoken, String disname) throws Exception {
		String url = UrlConstant.supplyMsg_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		// disname is sent as given, with no check for null or empty text.
		valuePairs.put("disname", disname);
		return HttpDataUtil.getJSONData(url, valuePairs);
	}
	@Override
	public String getDiseaseType(int userid, String usertoken,int datatype) throws Exception {
		String url = UrlConstant.getDiseaseType_url;
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("userid", String.valueOf(userid));
		valuePairs.put("usertoken", usertoken);
		valuePairs.put("datatype",String.valueOf(datatype));
		return HttpDataUtil.getJSONData(url, valuePairs);
	}

	@Override
	public void insert(int userid, String keyWord) throws Exception {
		// This method does no duplicate check of its own; isExists is the separate lookup for an
		// existing userid and keyword pair.
		ContentValues values = new ContentValues();
		// userid is stored as an integer value, while query and isExists compare it using its
		// string form.
		values.put("userid",userid);
		values.put("keyword",keyWord);
        db.insert("quickduty_searchhistory", null, values);
	}

	@Override
	public void delete(int userid, String keyword,int flag) throws Exception {
		// Only flag 0 takes this branch, which passes no condition arrays and so is not narrowed
		// by userid or keyword. Any other value, such as 1 or -1, deletes by the userid and
		// keyword pair.
		if(flag==0){
			try {
				db.delete("quickduty_searchhistory", null, null);
			} catch (Exception e) {
				// Failures are printed and swallowed, so despite throws Exception the caller is
				// not told that a delete failed.
				e.printStackTrace();
			}
		}else{
			try {
				// conditions and values are parallel arrays: the column at index i is matched
				// against the value at index i, so the two must stay in the same order.
				String[] conditions = {"userid", "keyword" };
				String[] values = {"" + userid, keyword };
				db.delete("quickduty_searchhistory", conditions, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}

	@Override
	public ArrayList<String> query(int userid) throws Exception {
		ArrayList<String> list = new ArrayList<String>();
		// userid is bound through the ? placeholder rather than joined into the SQL text.
		String rawSQL = "select keyword from quickduty_searchhistory where " + "userid = ?";
		String[] selectionArgs = { String.valueOf(userid) };
		Cursor cursor = db.rawQuery(rawSQL, selectionArgs);
		// A null or empty cursor leaves list empty, so the result is an empty list and never null.
		if (cursor != null && cursor.getCount() > 0) {
			 // The cursor starts before the first row, so the first moveToNext lands on row 0 and
			 // the loop stops after the last row.
			 while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor
						.getColumnIndex("keyword")));
			 }
		 }
		
		// No ORDER BY is given, so keywords come back in whatever order the query yields.
		return list;
	}

	@Override
	public boolean isExists(int id, String keyWord) throws Exception {
		// The id parameter is matched against the userid column.
		String[] conditions = {"userid", "keyword" };
		String[] values = {"" + id, keyWord };
		Cursor cursor = null;
		// flag starts false, so an exception from db.query ends in false, which looks the same as
		// finding no match.
		boolean flag = false;
		try {
			cursor = db.query("quickduty_searchhistory", conditions, values, null, null);
			// Any positive count means present, so a pair stored twice still yields true.
			if(cursor!=null&&cursor.getCount()>0){
				flag =  true;
			}else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return flag;
	}

}
