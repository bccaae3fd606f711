/*
 * Declares the data calls for Excellent cases, catalogs, details and comments. Most calls are
 * keyed by an int user id and a String token, while the search-record calls are keyed by a
 * keyword, device id and operator string. Implementations supply all behaviour, and callers must
 * handle or rethrow the checked Exception that each method declares.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.ExcellentComment;
import com.solvezo.zhenlipai.common.entites.ExcellentDetail;

import java.util.ArrayList;
import java.util.List;

public interface ExcellentCasesDao {

	/**
	 * Returns a boolean rather than void, so callers can branch on the outcome; doctor_id and
	 * excellent_type travel alongside the Excellent object instead of inside it.
	 */
	boolean addExcellentCasesTodb(Excellent excellent,int doctor_id, int excellent_type) throws Exception;
	
	void deleteExcellentCasesTodb(Excellent excellent,int doctor_id) throws Exception;
	
	/**
	 * Keyed on case id and doctor id together, whereas isExist further down takes the case id
	 * alone.
	 */
	boolean isExistExcellentCase(int caseid,int doctor_id) throws Exception;
	
	ArrayList<Excellent> getExcellentCasesFromdb(int type) throws Exception;
	
	ArrayList<ExcellentCatalog> getCatalogs(int top_tag, String getCatalogs) throws Exception;
	
	ArrayList<Excellent> getCases(int userid, String token, int case_type, int page) throws Exception;

	ExcellentDetail caseDetail(int userid, int case_id, String token) throws Exception;

	ArrayList<ExcellentComment> getComments(int userid, String token, int case_id) throws Exception;
	
	int setGood(int userid, int case_id, String token, int good) throws Exception; 
	
	/**
	 * The explicit public modifier here and on later methods changes nothing, because interface
	 * methods are implicitly public.
	 */
	public List<String> searchDiseareByKeys(int userid, String token, String keys) throws Exception;
	
	int comment(int userid, int case_id, String token, String content, int type) throws Exception;
	
	public int comment_delete(int userid, String token, int case_id, int commentid  ,int replyuserid) throws Exception;

	public Excellent getExcellentCaseById(int userid, String token, int excellent_id) throws Exception;
	
	public List<Excellent> getMedicalSearchData(int userid, String token, String keys, String deviceid, int type) throws Exception;
	
	 /**
	  * The search-record methods share the keyword, deviceid and operator triple, and only the
	  * delete takes an extra int type.
	  */
	 public void deleteSearchRecordFromDb(String keyword,String deviceid, String operator, int type) throws Exception;
	 
	 public void insertSearchRecordtoDb(String keyword,String deviceid, String operator) throws Exception;
	 
	 public List<String> querySearchRecordFromDb(String operator, String deviceid) throws Exception;
	 
	 public boolean isExist(int caseid) throws Exception;
	
	 /**
	  * Takes caseid as a String, unlike the int case ids used elsewhere in this interface.
	  */
	 boolean deleteMineExcellentCaseById(int userid, String token, String caseid) throws Exception;

	/**
	 * Takes the same three keys as insertSearchRecordtoDb, which lets a caller check for an
	 * existing record before inserting one.
	 */
	boolean isExists(String keys,String deviceid, String operator) throws Exception;
	
	public List<Depart> getDepartsFromHttp(int userid, String token) throws Exception;
}
