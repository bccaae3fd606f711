/*
 * Declares the operations over Excellent case entries: paged and keyword listing, detail lookup,
 * setGood, commenting and comment deletion, catalogs, a local store of cases kept per doctor id,
 * and a store of search keywords kept per user and account. The int results of setGood, comment
 * and comment_delete are status values whose meaning these declarations leave open. Every method
 * declared may throw Exception, so callers must handle failure themselves.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.ExcellentComment;
import com.solvezo.zhenlipai.common.entites.ExcellentDetail;

import java.util.ArrayList;
import java.util.List;

public interface ExcellentCasesBusiness {
	/**
	 * The two getCases overloads differ only in the third argument, an int pageSize here and a
	 * String keywords below, so a call with a String third argument resolves to the keyword form.
	 */
	ArrayList<Excellent> getCases(int id, String token, int pageSize,
			int pageIndex) throws Exception;
	ArrayList<Excellent> getCases(int id, String token, String keywords,
			int pageIndex) throws Exception;
	ExcellentDetail caseDetail(int caseId , int id, String token)throws Exception;
	int setGood(int caseId,int id,String token,int type)throws Exception;
	int comment(int caseId,int id,String token,String comment,int replyId)throws Exception;
	/**
	 * Here token comes before id, the reverse of the order used by caseDetail, setGood and
	 * comment.
	 */
	int comment_delete(int caseId,String token,int id,int commentId,int type)throws Exception;
	ArrayList<ExcellentCatalog> getCatalogs(int doctorId,String contact)throws Exception;
	ArrayList<ExcellentComment> getComments(int caseId, String token,
			int pageIndex)throws Exception;
	void deleteExcellentCasesTodb(Excellent excellent, int docotorId) throws Exception;
	/**
	 * Returns a boolean, while the matching delete returns void.
	 */
	boolean addExcellentCasesTodb(Excellent excellent, int docotorId, int onlick) throws Exception;
	boolean isExistExcellentCase(int id, int docotorId) throws Exception;
	
	//数据库
	ArrayList<Excellent> getExcellentCasesFromdb(int docotorId) throws Exception;
	boolean deleteMineExcellentCaseById(int id, String token, String userId) throws Exception;
	boolean isExist(int id) throws Exception;
	Excellent getExcellentCaseById(int id, String token, int docotorId) throws Exception;
	void insertSearchRecordtoDb(String resultKey, String userid,
			String lrpAccount) throws Exception;
	boolean isExists(String resultkey, String userid, String lrpAccount) throws Exception;
	List<String> querySearchRecordFromDb(String resultKey, String lrpAccount)  throws Exception;
	/**
	 * Takes an int num in addition to the three keys that insertSearchRecordtoDb and isExists use.
	 */
	void deleteSearchRecordFromDb(String resultkey, String userid,
			String lrpAccount, int num) throws Exception;
	List<String> searchDiseareByKeys(int num, String lrpId, String keys) throws Exception;
	List<Depart> getDepartsFromHttp(int num, String lrpId) throws Exception;

	List<Excellent> getMedicalSearchData(int num, String lrpId, String department, String disease, int page) throws Exception;
}
