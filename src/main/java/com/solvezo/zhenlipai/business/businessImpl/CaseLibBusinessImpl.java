/*
 * Case library business singleton that forwards department, case, detail, score and disease
 * queries to one CaseLibDao, and keeps a per-user search history through insertSearchRecordtoDb.
 * That method combines the DAO's isExists, delete, query and insert calls so that a repeated
 * keyword moves to the top and a new one is added on top, removing the entry at index 9 when ten
 * or more are stored.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.caselib.bean.CaseDetailBean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDisease;
import com.solvezo.zhenlipai.business.CaseLibBusiness;
import com.solvezo.zhenlipai.dao.CaseLibDao;
import com.solvezo.zhenlipai.dao.daoImpl.CaseLibDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class CaseLibBusinessImpl implements CaseLibBusiness {

	private static CaseLibBusiness operationEncyBusiness;
	private CaseLibDao operationEncyDao;
	
	private CaseLibBusinessImpl(Context context){
		operationEncyDao = new CaseLibDaoImpl(context);
	}
	
	/**
	 * Synchronized lazy creation; the Context matters only on the first call.
	 */
	public synchronized static CaseLibBusiness getInstance(Context context){
		if(operationEncyBusiness == null)
			operationEncyBusiness = new CaseLibBusinessImpl(context);
		return operationEncyBusiness;
	}
	@Override
	public ArrayList<CaselibDept> getCaselibDepListFromHttp(int userId, String token,int nec) throws Exception {
		
		return operationEncyDao.getCaselibDepListFromHttp(userId, token, nec);
	}

	@Override
	public ArrayList<Casebean> getCaseBeanListFromHttp(int userId,
			String session_token, String lib, int nsd) throws Exception {
		
		return operationEncyDao.getCaseBeanListFromHttp(userId, session_token, lib, nsd);
	}

	@Override
	public CaseDetailBean getCaseDetailBeanFromHttp(int userId, String session_token,
			int caseId) throws Exception {
	
		return operationEncyDao.getCaseDetailBeanFromHttp(userId, session_token, caseId);
	}

	@Override
	public int sendScoreTohttp(String userid, String imgid, String score,
			float nsd) throws Exception {
		
		return operationEncyDao.sendScoreTohttp(userid, imgid, score, nsd);
	}

	@Override
	public ArrayList<CaselibDisease> getDiseaseListFromHttp(int userId,
			String session_token, String searchwork, int nec) throws Exception {
		
		return operationEncyDao.getDiseaseListFromHttp(userId, session_token, searchwork, nec);
	}

	@Override
	public void insertSearchRecordtoDb(String searchkey,int user_id) throws Exception {
		
		// A null keyword is silently ignored; nothing is written.
		if(searchkey!=null){
			// An existing keyword is deleted and inserted again so it becomes the newest entry;
			// the count stays the same.
			if(isExists(searchkey,user_id)){
//				重复的搜索记录置顶
				operationEncyDao.deleteSearchRecordFromDb(1, searchkey,user_id);
				operationEncyDao.insertSearchRecordtoDb(searchkey,user_id);
			}else if(!isExists(searchkey,user_id)){
//				不重复的，数量控制在10个，最新的展现在最上面
				List<String> querySearchs = querySearchRecordFromDb(user_id);
				// Assumes the query returns newest first, so index 9 is the oldest of the kept
				// ten; with exactly ten stored, one is removed and one inserted, leaving ten.
				if(querySearchs.size()>=10){
					operationEncyDao.deleteSearchRecordFromDb(1, querySearchs.get(9),user_id);//删除最后面的一条
				}
				operationEncyDao.insertSearchRecordtoDb(searchkey,user_id);//最新的放在最前面
			}
		
		}
	}

	@Override
	public void deleteSearchRecordFromDb(int type,String searchkey,int user_id)throws Exception {
		
		operationEncyDao.deleteSearchRecordFromDb(type, searchkey,user_id);
	}

	@Override
	public List<String> querySearchRecordFromDb(int userid) throws Exception {
		
		// Its order is what the cap in insertSearchRecordtoDb relies on.
		return operationEncyDao.querySearchRecordFromDb(userid);
	}

	@Override
	public boolean isExists(String searchkey,int user_id) throws Exception {
		
		return operationEncyDao.isExists(searchkey,user_id);
	}

	

}
