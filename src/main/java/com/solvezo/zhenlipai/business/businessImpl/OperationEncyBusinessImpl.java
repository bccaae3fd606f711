/*
 * Singleton that forwards almost every call to OperationEncyDao, returning its results and
 * exceptions unchanged. The one method with its own logic, insertSearchRecordtoDb, maintains a
 * per-user search history in local storage: it uses isExists, querySearchRecordFromDb and the
 * DAO's delete and insert so that a repeated entry is replaced instead of duplicated, and the
 * entry at index 9 of the query result is removed once the history holds ten or more.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.common.entites.OPerationContributionBean;
import com.solvezo.zhenlipai.common.entites.OPerationContributionDetail;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.OperationDetailBean;
import com.solvezo.zhenlipai.common.entites.OperationSubscribeBean;
import com.solvezo.zhenlipai.common.entites.OperationTypeBean;
import com.solvezo.zhenlipai.dao.OperationEncyDao;
import com.solvezo.zhenlipai.dao.daoImpl.OperationEncyDaoImpl;

import java.util.List;

public class OperationEncyBusinessImpl implements OperationEncyBusiness {

	private static OperationEncyBusiness isOperationEncyBusiness;
	private OperationEncyDao operationEncyDao;

	private OperationEncyBusinessImpl(Context context) {
		operationEncyDao = new OperationEncyDaoImpl(context);
	}

	/**
	 * Synchronized lazy creation; only the Context of the first call is used to build the DAO.
	 */
	public synchronized static OperationEncyBusiness getInstance(Context context) {
		if (isOperationEncyBusiness == null) {
			isOperationEncyBusiness = new OperationEncyBusinessImpl(context);
		}
		return isOperationEncyBusiness;
	}

	@Override
	public List<OperationBean> getOperationDeptList(String docid,
			String usertoken) throws Exception {
		return operationEncyDao.getOperationDeptList(docid, usertoken);
	}

	@Override
	public List<OperationBean> getOperationBeanList(String cfushubie,
			String usertoken, String shubielevel, int catid, int pagesize)
			throws Exception {
		return operationEncyDao.getOperationBeanList(cfushubie, usertoken,
				shubielevel, catid, pagesize);
	}

	@Override
	public OperationDetailBean getOperationDetailBean(String cfushubie,
			String usertoken, String id) throws Exception {
		return operationEncyDao.getOperationDetailBean(cfushubie, usertoken, id);
	}

	/**
	 * Overload of getOperationDetailBean told apart by its page index and page size; it returns an
	 * OperationSubscribeBean instead of an OperationDetailBean.
	 */
	@Override
	public OperationSubscribeBean getOperationDetailBean(String cfushubie,
			String usertoken, String shubiewenzhangid, int pageindex,
			int pagesize) throws Exception {
		return operationEncyDao.getOperationDetailBean(cfushubie, usertoken,
				shubiewenzhangid, pageindex, pagesize);
	}

	@Override
	public List<OperationBean> getSearchOperationBeanList(String cfushubie,
			String usertoken, String fushubiename, String key) throws Exception {
		return operationEncyDao.getSearchOperationBeanList(cfushubie,
				usertoken, fushubiename, key);
	}

	@Override
	public int swapSubscribedListPosition(String docid, String usertoken,
			List<String> list) throws Exception {
		return operationEncyDao.swapSubscribedListPosition(docid, usertoken,
				list);
	}

	@Override
	public OPerationContributionDetail getContributionDetailBean(String docid,
			String contributionid, int tagcolor) throws Exception {
		return operationEncyDao.getContributionDetailBean(docid, contributionid,
				tagcolor);
	}

	/**
	 * The Context is passed per call straight to the DAO, separate from the one the DAO was built
	 * with.
	 */
	@Override
	public int uploadVideoMsgToHttp(String actiontype,String userid,
			String videoid, String userare,Context context) throws Exception {
		return operationEncyDao.uploadVideoMsgToHttp(actiontype,userid,videoid, userare,context);
	}

	@Override
	public List<OPerationContributionBean> getOPerationContributionBeanList(String docid,
			String usertoken, String voteid, int page) throws Exception {
		return operationEncyDao.getOPerationContributionBeanList(docid, usertoken, voteid, page);
	}

	@Override
	public int sendScoreTohttp(String usertoken, String docid,
			String fushubieid, float fenshu) throws Exception {
		return operationEncyDao.sendScoreTohttp(usertoken, docid, fushubieid, fenshu);
	}

	@Override
	public List<OperationTypeBean> getOperationTypeListFromHttp(String docid,String usertoken, String flag) throws Exception {
		return operationEncyDao.getOperationTypeListFromHttp(docid,usertoken, flag);
	}

	@Override
	public List<OperationBean> getOperationListFromHttp(String docid,
			String usertoken, String depid, String typename, int pageindex,
			int pagesize) throws Exception {
		return operationEncyDao.getOperationListFromHttp(docid,usertoken,depid,typename,pageindex,pagesize);
	}

	/**
	 * A null bean is ignored. Entries match on type name, type id and user id together; a match is
	 * deleted and then inserted again rather than stored twice.
	 */
	@Override
	public void insertSearchRecordtoDb(OperationBean bean, int userid)
			throws Exception {
		if (bean != null) {
			boolean isExists = isExists(bean.getTypeName(), bean.getTypeID(), userid);
			if (isExists) {
				// Both deletes in this method pass type 1 with the name, id and user that identify
				// a single record.
				operationEncyDao.deleteSearchRecordFromDb(1, bean.getTypeName(),bean.getTypeID(),userid);
				operationEncyDao.insertSearchRecordtoDb(bean,userid);
			} else{
				if(!isExists(bean.getTypeName(), bean.getTypeID(), userid)){
					List<OperationBean> list = querySearchRecordFromDb(userid);
					// Worked cases: with 9 stored entries nothing is deleted and the insert makes
					// 10; with 10, the entry at index 9 is deleted first, so the count stays 10.
					// At most one entry is removed per call.
					if(list.size() >=10){
						operationEncyDao.deleteSearchRecordFromDb(1, list.get(9).getTypeName(),list.get(9).getTypeID(),userid);
					}
					operationEncyDao.insertSearchRecordtoDb(bean,userid);
				}
			}
		}
		
	}

	@Override
	public void deleteSearchRecordFromDb(int type, String typeName,
			String typeID, int userid) throws Exception {
		operationEncyDao.deleteSearchRecordFromDb(type, typeName, typeID, userid);
		
	}

	@Override
	public List<OperationBean> querySearchRecordFromDb(int userid)
			throws Exception {
		return operationEncyDao.querySearchRecordFromDb(userid);
	}

	/**
	 * Also decides, inside insertSearchRecordtoDb, between replacing an entry and adding a new
	 * one.
	 */
	@Override
	public boolean isExists(String typeName, String typeID, int userid)
			throws Exception {
		return operationEncyDao.isExists(typeName, typeID, userid);
	}



}
