package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
import com.solvezo.zhenlipai.common.entites.CaseCreateBean;
import com.solvezo.zhenlipai.common.entites.CaseFiles;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.CourseItemBean;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Case and file storage plus sync with the server. Each method may throw.
 */
public interface CasesBusiness  {
	/**
	 * insert and update have overloads for Cases and for Files. The argument type decides which
	 * one runs.
	 */
	public void insert(Cases cases) throws Exception;
	public void update(Cases cases) throws Exception;
	/**
	 * 更新病例基本信息
	 * @param caseId
	 * @param name
	 * @param job
	 * @throws Exception
	 */
	public void updateCaseInfo(String caseId, String name, String job) throws Exception;
	/**
	 * 更新病例名
	 * @param caseId
	 * @param caseName
	 * @throws Exception
	 */
	public void updateCaseName(String caseId, String caseName) throws Exception;
	/**
	 * 更新病患id
	 * @param caseId
	 * @param patientId
	 * @throws Exception
	 */
	public void updatePatientId(String caseId, String patientId) throws Exception;
	/**
	 * 更新病患id
	 * @param caseId
	 * @throws Exception
	 */
	public void updatePatientIdToNull(String caseId) throws Exception;
	/**
	 * 更新一个病例的同步状态 未同步0 同步中1 已同步2
	 * @param caseId
	 * @param isSynchronization
	 * @throws Exception
	 */
	public void updateSynchronization(String caseId, int isSynchronization) throws Exception;
	/**
	 * 查询一段时间内内的病例
	 * @param userId
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public  List<Cases> getCaseByDate(int userId, String date) throws Exception;
	/**
	 * 删除一段时间内内的病例
	 * @param date
	 * @param userId
	 * @throws Exception
	 */
	public void deleteCasesByDate(String date, int userId, int mflag,int isSynchronized) throws Exception;
	
	/**
	 * 查询病例列表
	 * @param userId
	 * @param patientId
	 * @return
	 * @throws Exception
	 */
	public List<Cases> query(int userId, String patientId, int isSynchronized) throws Exception;
	/**
	 * 查询病例
	 * @param caseId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public Cases queryCase(String caseId, int userId) throws Exception;
	/**
	 * The case of any case type.
	 */
	public Cases queryCase(String caseId) throws Exception;
	/**
	 * 根据用户ID查询云端病例
	 * @param userId
	 * @param fromId
	 * @return
	 * @throws Exception
	 */
	public List<Cases> queryCasesByUserId(int userId, int fromId)throws Exception;	
	/**
	 * 删除一个病例
	 * @param caseId
	 * @throws Exception
	 */
	public void delete(String caseId) throws Exception;
	/**
	 * Files are mostly addressed by guid in the methods below.
	 */
	public void insert(Files files) throws Exception;
	public void update_guid(String guid) throws Exception;  
	/**
	 * uploaded is an int flag stored against the guid.
	 */
	public void update_upload(String guid,int uploaded) throws Exception;
	public void update_identify(String guid) throws Exception;
	/**
	 * isSynchronized narrows the lookup as well as the guid.
	 */
	public Files queryMessage(String guid, int isSynchronized) throws Exception;
	public void update_message(Files files) throws Exception;
	public void deleteFile(String guid) throws Exception;
	/**
	 * Deletes by file path, not by guid.
	 */
	public void deleteFileByPath(String path) throws Exception;
	/**
	 * Deletes by patientId.
	 */
	public void deleteF(String patientId) throws Exception;
	/**
	 * Removes one case's files of a single type.
	 */
	public void deleteFiles(String mCaseId, int type) throws Exception;
	/**
	 * This is not query(int, String, int). This one takes a case id and an isMain flag and returns
	 * Files.
	 */
	public List<Files> query(String mCaseId, boolean isMain)
			throws Exception;

	/**
	 * Every file of the case.
	 */
	public List<Files> query(String mCaseId) throws Exception;

	/**
	 * The case's files in its eight item groups: entry i holds the pictures, videos and recordings
	 * (types 0 to 2) of item i + 1. Remarks (type 3) are read with queryMessage.
	 */
	public ArrayList<CaseFiles> getCaseFiles(String mCaseId) throws Exception;

	public List<CasesItemInfo> queryCasesItemInfo(int userId, String caseId, int caseType) throws Exception;
	
	/**
	 * No modifier is written, but interface methods are public anyway.
	 */
	int picidentify(String guid, String mCaseId,String mCodeInfo)throws Exception;
	/**
	 * Builds upload parameters for the given cases for one user.
	 */
	public List<UploadParam> getFilesCloud(List<Cases> mCasesList, User user, ExcellentCaseUploadParam p)  throws Exception;
	/**
	 * getFilesCloud for ordinary cases, without an excellent-case parameter.
	 */
	public List<UploadParam> getFilesCloud(List<Cases> mCasesList, User user)  throws Exception;
	public String synchronizationMessage(UploadParam upParams)  throws Exception;
	/**
	 * Same input as synchronizationMessage, for the excellent-case path.
	 */
	public String synMsg_excellent(UploadParam upParams)  throws Exception;
	public List<UploadParam> getFilesPC(List<Files> filesList, User user)  throws Exception;
	public boolean casepicResult(int mcaseid,String guid,String mCodeinfo,SharedPreferenceUtil sp)  throws Exception;
	/**
	 * Returns nothing. Results go out through the Context and the SharedPreferenceUtil passed in.
	 */
	public void getServiceCases(Context context, int cloudid,String token,String medicaltype,SharedPreferenceUtil sp)  throws Exception;
	public void updateCases_upload(String guid, int i)  throws Exception;
	/**
	 * The user id is a String here, not an int.
	 */
	public List<Cases> getCasesByCaseTag(String uesrId, String keyword) throws Exception;
	public List<CasesInfo> getCasesInfoByCaseTag(String uesrId, String keyword) throws Exception;
	/**
	 * patientId is an int here, but a String in query.
	 */
	public List<CasesInfo> queryCasesInfos(int userId, int patientId, int isSynchronized) throws Exception;
	/**
	 * size limits how many matches come back.
	 */
	public List<CasesInfo> queryCasesInfos(int userId, String keyword, int size, int isSynchronized) throws Exception;
	public CasesInfo queryCasesInfo(int userId, String caseId, int isSynchronized) throws Exception;
	public Files getFile(String path) throws Exception;
	/**
	 * Filters by tag as well as patient and sync state.
	 */
	public List<CasesInfo> queryCasesInfosByKey(String tag, int userId, int patientId, int isSynchronized) throws Exception;
	public List<String> queryCaseTagList(int userId) throws Exception;
	/*根据病患ID判断对应的病例列表是否符合删除标准*/
	public boolean isHasCaseByPatientId(String patientId) throws Exception;
	/*编辑删除Case与标签之间的关联关系*/
	void updateCaseTaglist(String mcaseid,String labelList) throws Exception;
	/*删除标签*/
	void deleteCaseTag(String labels, int mcaseid) throws Exception;
	/*添加标签*/
	void insertCaseTag(String mcaseid, int item)throws Exception;
	/*任意一段时间计算病例*/
	List<CourseItemBean> getCourseItemBeanListFromHttp(int userId, String session_token) throws Exception;
	/*病例引入创建标签的时候-生成标签到服务器*/
	CaseTagBean addTagToHttp(int userId, String session_token, String tagName) throws Exception;
	/*获取服务器上的tag*/
	List<CaseTagBean> getTagListFromHttp(int userId, String session_token) throws Exception;
	/*修改标签*/
	CaseTagBean editTagToHttp(int userId, String session_token, String tagName, int tagId) throws Exception;
	/*删除标签*/
	int deleteTagToHttp(int userId, String sessiontoken, int tagId) throws Exception;
	/*
	 * 获取上传病例对应的基础信息 配置的问题
	 */
	CaseCreateBean getCaseCreateBeanFromHttp(int userId, String session_token) throws Exception;

}
