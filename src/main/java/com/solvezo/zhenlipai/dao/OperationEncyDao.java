/*
 * Declares surgery video calls. Remote detail, list, search, score, type, contribution and
 * subscription fetches take a user name and token. A local search-record store is keyed by user
 * name, macaddress and page, or by user id. Every method declares Exception.
 * getOperationDetailBean is overloaded with different arity and return type.
 */
package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.OPerationContributionBean;
import com.solvezo.zhenlipai.common.entites.OPerationContributionDetail;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.OperationDetailBean;
import com.solvezo.zhenlipai.common.entites.OperationSubscribeBean;
import com.solvezo.zhenlipai.common.entites.OperationTypeBean;

import java.util.List;

public interface OperationEncyDao {


	/**
	 * Needs a caller-supplied Context and returns an int.
	 */
	int uploadVideoMsgToHttp(String userName, String userToken,
                             String videoid, String message,Context context) throws Exception;
	OperationDetailBean getOperationDetailBean(String userName,
                                               String userToken, String videoid) throws Exception;
	/**
	 * Pages by synctime, nPage and nSize.
	 */
	List<OperationBean> getOperationBeanList(String userName,
                                             String userToken, String synctime, int nPage, int nSize) throws Exception;
	List<OperationBean> getSearchOperationBeanList(String userName,
                                                   String userToken, String tag,  String synctime) throws Exception;
	/**
	 * The score is sent as a float.
	 */
	int sendScoreTohttp(String userName, String userToken, String videoid,
                        float score) throws Exception;
	List<OperationTypeBean> getOperationTypeListFromHttp(String userName, String userToken, String deptid)
			throws Exception;
	/**
	 * Filters by an inf_ids string and a name, with nPage and nSize paging.
	 */
	List<OperationBean> getOperationListFromHttp(String userName,
												 String userToken, String inf_ids,String name, int nPage, int nSize)throws Exception;
	List<OperationBean> getOperationDeptList(String userName,
                                             String userToken) throws Exception;

	/**
	 * The same userName, macaddress and nPage, plus a user id, pick the records for deletion
	 * below.
	 */
	boolean isExists(String userName, String macaddress, int nPage)
			throws Exception;

	/**
	 * @Title: deleteSearchRecordFromDb
	 * @Description: 删除历史记录
	 */
	void deleteSearchRecordFromDb(int nUserId, String userName, String macaddress, int nPage) throws Exception;

	/**
	 * Insert takes the bean and a user id, and the query below reads back by user id alone.
	 */
	void insertSearchRecordtoDb(OperationBean operationbean, int nUserId) throws Exception;
	List<OperationBean> querySearchRecordFromDb(int userId) throws Exception;
	/**
	 * Takes the list of names and returns an int.
	 */
	int swapSubscribedListPosition(String userName, String usertoken, List<String> names) throws Exception;

	OPerationContributionDetail getContributionDetailBean(String userName, String usertoken, int vid) throws Exception;

	List<OPerationContributionBean> getOPerationContributionBeanList(String userName, String usertoken, String synctime, int nPage) throws Exception;
	/**
	 * Overloads getOperationDetailBean with five arguments and returns an OperationSubscribeBean
	 * instead of an OperationDetailBean.
	 */
	OperationSubscribeBean getOperationDetailBean(String userName, String usertoken, String operationname, int msgid, int size) throws Exception;
}
