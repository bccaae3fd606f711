/*
 * Declares the case-library calls: department, disease and case lists paged by skip, case detail,
 * scoring, and search records kept per user.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.activity.home.caselib.bean.CaseDetailBean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDisease;

import java.util.ArrayList;
import java.util.List;

/*
 * 病例库
 */
public interface CaseLibBusiness {
	/*从http获得科室数据*/
	public ArrayList<CaselibDept>getCaselibDepListFromHttp(int userId,String token,int deptId) throws Exception;
	/**
	 * depId and diseaseId are Strings here, while caseId in the detail call is an int.
	 */
	public ArrayList<CaselibDisease>getDiseaseListFromHttp(int userId, String session_token,String depId,int skip) throws Exception;
	public ArrayList<Casebean>getCaseBeanListFromHttp(int userId, String session_token,String diseaseId,int skip) throws Exception;
	public CaseDetailBean getCaseDetailBeanFromHttp(int userId, String session_token,int caseId) throws Exception;
	/**
	 * Takes the user and case ids as Strings and the score as a float.
	 */
	public int sendScoreTohttp(String userId,String token, String mCaseId,float score) throws Exception;
	public void insertSearchRecordtoDb(String key,int userid)throws Exception;
	public List<String> querySearchRecordFromDb(int userid)throws Exception;
	/**
	 * isExists takes the key and the user id, and deleting a record also takes its id.
	 */
	public boolean isExists(String key, int userId) throws Exception;
	public void deleteSearchRecordFromDb(int id,String key,int userId) throws  Exception;
}
