/*
 * Business layer for case activity features, including home page data, case and expert lists, case
 * details, likes, shares, comments, view counts and email submission, each forwarded to one
 * CaseActivityDao. Instances come from a synchronized lazy getInstance, but the constructor is
 * public, so code may also build separate instances with their own DAO. Two convenience overloads
 * fill in a default and delegate to their fuller versions: getCases2http supplies a desc of 0 and
 * addCmt2httpV2 supplies the application context.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseDetailInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcHomePageInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcPllst;
import com.solvezo.zhenlipai.common.entites.CaseAcProfessorInfo;
import com.solvezo.zhenlipai.common.entites.CaseLsTitleBean;
import com.solvezo.zhenlipai.dao.CaseActivityDao;
import com.solvezo.zhenlipai.dao.daoImpl.CaseActivityDaoImpl;

import java.util.ArrayList;
import com.solvezo.zhenlipai.activity.init.MyApplication;

public class CaseActivityBusinessImpl implements CaseActivtyBusiness {
	
	/**
	 * Created in the constructor and used by every method; each instance owns its own DAO.
	 */
	private CaseActivityDao caseActivityDao;
	
	/**
	 * Public, unlike the sibling business classes, so callers can bypass getInstance; such
	 * instances are not the shared one.
	 */
	public CaseActivityBusinessImpl(Context context){
		caseActivityDao = new CaseActivityDaoImpl(context);
	}
	/**
	 * Shared instance returned by getInstance; only the Context of the first call is used to build
	 * it.
	 */
	private static CaseActivtyBusiness business;
	
	public static synchronized CaseActivtyBusiness getInstance(Context context){
		if(business == null){
			business = new CaseActivityBusinessImpl(context);
		}
		return business;
	}

	@Override
	public CaseAcHomePageInfo getHomepagInfo2http(int userid, String usertoken)
			throws Exception {
		
		return caseActivityDao.getHomepagInfo2http(userid, usertoken);
	}
	
	@Override
	public CaseAcHomePageInfo getHomepagInfo2httpV2(int userid,
			String usertoken, int activityid) throws Exception {
		
		// Same shape as getHomepagInfo2http with an added activity id, forwarded to the DAO's V2
		// variant.
		return caseActivityDao.getHomepagInfo2httpV2(userid, usertoken, activityid);
	}
	
	
	

	@Override
	public ArrayList<CaseAcCasesInfo> getCases2http(int userid, String usertoken,
			int deptid, int cpage, int desc) throws Exception {
	
		return caseActivityDao.getCases2http(userid, usertoken, deptid, cpage, desc);
	}

	@Override
	public ArrayList<CaseAcCasesInfo> getCases2http(int userid, String usertoken,
			int deptid, int cpage) throws Exception {
		// Defaults desc to 0 and routes through the five-argument overload, so both versions reach
		// the DAO the same way.
		return getCases2http(userid, usertoken, deptid, cpage, 0);
	}

	

	@Override
	public ArrayList<CaseAcProfessorInfo> getProfessors2http(int userId,
			String usertoken, int cpage) throws Exception {
		
		return caseActivityDao.getProfessors2http(userId, usertoken, cpage);
	}

	

	@Override
	public ArrayList<CaseAcFrontierInfo> getFrontiers2http(int userid,
			String usertoken, int deptid, int cpage) throws Exception {
	
		return caseActivityDao.getFrontiers2http(userid, usertoken, deptid, cpage);
	}


	@Override
	public CaseAcCaseDetailInfo getCaseDetail2http(int userid,
			String usertoken, int caseid, int cpage) throws Exception {
		
		return caseActivityDao.getCaseDetail2http(userid, usertoken, caseid, cpage);
	}

	

	@Override
	public int addZan2http(int userid, String usertoken, int docid,int type)
			throws Exception {
		
		// The int result, like the other add and delete calls here, is the DAO's return code
		// passed back unchanged.
		return caseActivityDao.addZan2http(userid, usertoken, docid,type);
	}

	@Override
	public int addShare2http(int userid, String usertoken, int docid)
			throws Exception {
	
		return caseActivityDao.addShare2http(userid, usertoken, docid);
	}

	@Override
	public int addCmt2http(int userid, String usertoken, int docid,
			String content) throws Exception {
		
		return caseActivityDao.addCmt2http(userid, usertoken, docid, content);
	}


	@Override
	public int addCmt2httpV2(int bodyid, String postingcontent, int resuserid,
			String imgid, int replyid, int replytype, Context context)
			throws Exception {
		
		// The Context is forwarded to the DAO alongside the reply identifiers.
		return caseActivityDao.addCmt2httpV2(bodyid, postingcontent, resuserid, imgid, replyid, replytype, context);
	}

	@Override
	public int addCmt2httpV2(int bodyid, String postingcontent, int resuserid,
			String imgid, int replyid, int replytype) throws Exception {
		// Fills in the application Context from MyApplication so callers without one can still
		// post; the seven-argument overload does the work.
		return addCmt2httpV2(bodyid, postingcontent, resuserid, imgid, replyid, replytype, MyApplication.getAppContext());
	}
	
	
	@Override
	public ArrayList<CaseAcPllst> getAllCmts2httpV2(int bodyid, int resuserid,
			String session_token, int replytype, int page, int where) throws Exception {
		
		// Returns the DAO list directly; paging and filtering are driven by page and where.
		return caseActivityDao.getAllCmts2httpV2(bodyid, resuserid, session_token, replytype, page, where);
	}

	@Override
	public int sentEmailAdd2http(String email, String token) throws Exception {
		
		return caseActivityDao.sentEmailAdd2http(email, token);
	}

	@Override
	public int addViewCount2http(int userid, String session_token, int bodyid)
			throws Exception {
		
		return caseActivityDao.addViewCount2http(userid, session_token, bodyid);
	}

	@Override
	public int deleteCommentFromHttp(int bodyid, String imgid, int resuserid, int type, int cid)
			throws Exception {
		
		// Passes the comment id and reply type straight through; no local state is updated after a
		// delete.
		return caseActivityDao.deleteCommentFromHttp(bodyid, imgid, resuserid, type, cid);
	}

	@Override
	public int addCmtsZan2http(int userId, String session_token, int resuserid, int replyid, int operflag)
			throws Exception {
		
		return caseActivityDao.addCmtsZan2http(userId, session_token, resuserid, replyid, operflag);
	}

	@Override
	public MaterialProgress getCaseIndexShow(int bodyid, String imgid, int userid)
			throws Exception {
		return caseActivityDao.getCaseIndexShow(bodyid, imgid, userid);
	}

	@Override
	public CaseLsTitleBean getHomepagTitlehttp(int userid, String usertoken,
			String acid) throws Exception {
		return caseActivityDao.getHomepagTitlehttp(userid, usertoken, acid);
	}

}
