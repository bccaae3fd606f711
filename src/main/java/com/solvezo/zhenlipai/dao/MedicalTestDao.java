/*
 * Declares medical test calls. A local store of MediCheckClassify search records sits beside
 * remote fetches of classify lists, hot searches, a BBS section, detail items, branches and
 * department names. Every method declares Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicalDetailItem;
import com.solvezo.zhenlipai.common.entites.MedicalTBranch;

import java.util.List;

public interface MedicalTestDao {


	/**
	 * Deletion is keyed by user id, type and action type, yet the query below takes no arguments.
	 */
	void deleteSearchRecordFromDb(int nUserId, int nType, int nActionType) throws Exception;

	List<MediCheckClassify> querySearchRecordFromDb()throws Exception;

	/**
	 * Existence is keyed by user id and type only.
	 */
	boolean isExists(int nUserId, int nType) throws Exception;

	void insertSearchRecordtoDb(MediCheckClassify medicheckclassify)throws Exception;

	List<MediCheckClassify> getMedicalSearchData(int nUserId, String userName, String gennricid, int nLaunchId) throws Exception;

	/**
	 * Takes user name and token rather than a user id.
	 */
	List<MediCheckClassify> getMediCheckClassifyList(String userName, String userToken, String gennricid, int nType) throws Exception;

	BBSSection getMedicalTBBSSectionData(int nUserId, String userName) throws Exception;

	List<MediCheckClassify> getMedicalTHotSearchData(int nUserId, String userName) throws Exception;

	/**
	 * Detail items are selected by skuId together with nType.
	 */
	List<MedicalDetailItem> getMedicalDetailData(int nUserId, String userName, int skuId, int nType) throws Exception;

    List<MedicalTBranch> getMedicalTBranchFromHttp(int nUserId, String userName)throws Exception;

	/**
	 * Departments come back as plain strings.
	 */
	List<String> getDepDataFromHttp(int nUserId, String userName)throws Exception;
}
