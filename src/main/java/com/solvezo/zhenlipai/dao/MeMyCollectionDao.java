/*
 * Declares the collection calls: two overloads that add a collection entry, two delete calls, and
 * eight paged getters, one per collected type. Each getter takes user id, user name, page and page
 * size. The Context-taking insert returns a CollectResult, and the other insert and both deletes
 * return an int. Every method declares Exception.
 */
package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.activity.atlas.bean.MedicalCaseEntry;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MyExcellent;
import com.solvezo.zhenlipai.common.entites.OperationBean;

import java.util.List;

public interface MeMyCollectionDao {

	/**
	 * Needs a Context supplied by the caller and returns a CollectResult, where the four-argument
	 * overload below returns a bare int. The three int codes go to the implementation as they are
	 * given.
	 */
	CollectResult insertMyCollectionToWeb(int nUserId, String userName,
										  int nType, int nOperation, int nActionType, Context context)
			throws Exception;

	/**
	 * Collects without an acid, with the DAO's own context, and answers the status (0 done).
	 */
	int insertMyCollectionToWeb(int userId, String token, int collectionId, int dataType)
			throws Exception;

	/**
	 * One nType covers the whole id list, so a single call removes entries of one type only.
	 */
	int deleteMyCollectionToWeb(int nUserId, String userName, List<String> ids,
								int nType) throws Exception;

	/**
	 * Drug deletion takes two separate string id lists plus a size, unlike the general delete.
	 */
	int deleteMyDrugCollectionToWeb(int nUserId, String userName, List<String> cndids, List<String> guideids, int size) throws Exception;

	/**
	 * The getters from here on all page by nPage and nSize and return typed lists.
	 */
	List<OperationBean> getCollectionOperationEncy(int nUserId, String userName, int nPage, int nSize)
			throws Exception;

	List<MedicalCaseEntry> getCollectionEEGCase(int nUserId, String userName, int nPage, int nSize)
			throws Exception;

	List<BasicInformation> getCollectionBasicCase(int nUserId, String userName, int nPage, int nSize)
			throws Exception;

	List<Essay> getCollectionEssay(int nUserId, String userName, int nPage, int nSize)
			throws Exception;

	List<Disease> getCollectionDisease(int nUserId, String userName, int nPage, int nSize)
			throws Exception;

	List<CommonNameDrug> getCollectionDrugs(int nUserId, String userName, int nPage, int nSize)
			throws Exception;

	List<MyExcellent> getCollectionExcellent(int nUserId, String userName, int nPage, int nSize)
			throws Exception;

	List<MediCheckClassify> getCollectionCheck(int nUserId, String userName, int nPage, int nSize)
			throws Exception;

}
