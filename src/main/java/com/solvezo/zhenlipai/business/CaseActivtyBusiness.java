/*
 * Declares the case-contest calls as one contract: paged lists of cases, frontiers and professors,
 * home page data, likes, comments, views, shares and case details. Each call takes ids and usually
 * a session token, and all of them declare Exception. getCases2http and addCmt2httpV2 are
 * overloaded.
 */
package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseDetailInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcHomePageInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcPllst;
import com.solvezo.zhenlipai.common.entites.CaseAcProfessorInfo;
import com.solvezo.zhenlipai.common.entites.CaseLsTitleBean;

import java.util.ArrayList;

public interface CaseActivtyBusiness {
	/**
	 * 获取病例大赛病例
	 * 
	 * @param userId
	 * @param session_token 
	 * @param typeId 0全部类型 1银奖 2美奖  
	 * @param skip  页码
	 * @param limit 页数
	 * @return
	 */
	public  ArrayList<CaseAcCasesInfo> getCases2http(int userId,String session_token,int typeId,int skip,int limit) throws Exception;
	/**
	 * getCases2http with 0 for the last argument.
	 */
	public  ArrayList<CaseAcCasesInfo> getCases2http(int userId,String session_token,int typeId,int skip) throws Exception;
	/**
	 * The V2 form below adds an activityId, as do the case detail, comment list and comment delete
	 * calls.
	 */
	public  CaseAcHomePageInfo getHomepagInfo2http(int userId,String session_token) throws Exception;
	public  CaseAcHomePageInfo getHomepagInfo2httpV2(int userId,String session_token,int activityId) throws Exception;
    /**
     * Looks up by a title string rather than an id.
     */
    public  CaseLsTitleBean getHomepagTitlehttp(int userId,String session_token,String title)throws Exception;
		
	/**
	 * Frontiers are paged by skip and limit, professors by skip only.
	 */
	public  ArrayList<CaseAcFrontierInfo> getFrontiers2http(int userId,String session_token,int skip,int limit) throws Exception;
	public  ArrayList<CaseAcProfessorInfo> getProfessors2http(int userId,String session_token,int skip) throws Exception;
	/**
	 * Takes no user id or token, only the email and number strings.
	 */
	public int sentEmailAdd2http(String email,String number)throws Exception;
	/**
	 * isAdd is an int here and in addCmtsZan2http, which also takes ptId.
	 */
	public int addZan2http(int userId,String session_token,int caseId,int isAdd) throws Exception;
	public  int addCmt2httpV2(int userId,String session_token,int caseId,String desc,int typeId,int baseLevel,Context mContext) throws Exception;
	/**
	 * addCmt2httpV2 with the application context.
	 */
	public  int addCmt2httpV2(int userId,String session_token,int caseId,String desc,int typeId,int baseLevel) throws Exception;
	/**
	 * The older comment form, with no type, level or Context.
	 */
	public  int addCmt2http(int userId,String session_token,int caseId,String desc) throws Exception;
	public  int addViewCount2http(int userId,String session_token,int caseId) throws Exception;
	public  CaseAcCaseDetailInfo getCaseDetail2http(int userId,String session_token,int caseId,int activityId) throws Exception;
    /**
     * curPage comes second, before the token, unlike the other calls where the token follows the
     * user id.
     */
    public  ArrayList<CaseAcPllst> getAllCmts2httpV2(int userId,int curPage,String session_token,int caseId,int pos,int activityId) throws Exception;
	public int deleteCommentFromHttp(int userId,String session_token,int caseId,int comtId,int activityId) throws Exception;
	public int addShare2http(int userId,String session_token,int caseId) throws Exception;
	public int addCmtsZan2http(int userId,String session_token,int caseId,int ptId,int isAdd) throws Exception;
	public MaterialProgress getCaseIndexShow(int userId,String session_token,int caseId) throws Exception;
}
