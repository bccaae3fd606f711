/*
 * Declares the search and basic-level service calls as one contract, grouped by the banner
 * comments. The groups are disease, atlas, case, guide and clinic searches keyed by a Disease or a
 * data_id; a keyword history stored per data_id; online classroom lists and sign-up; service
 * demands with their file records keyed by path; and medication-check and drug searches. Many
 * calls take a user id and session token, and all of them declare Exception.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.BasicAtlas;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.common.entites.BasicLecture;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.DepartDiseases;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.MedGuiClin;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicationTestBean;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索操作
 */
public interface BasicLevelBusiness {
	/**
	 * 获取热门分类
	 * @param userId
	 * @param session_token
	 * @return
	 */
	public Disease getDisease2Http(int userId,String session_token) throws Exception;
	/**
	 * 搜索-案例书
	 * @param userId
	 * @param session_token
	 * @param disease
	 * @return
	 */
	public BasicAtlas getAtlas2http(int userId,String session_token,Disease disease) throws Exception;
	/**
	 * 搜索-更多案例
	 * @param userId
	 * @param session_token
	 * @param page
	 * @param disease
	 * @return
	 */
	public ArrayList<BasicInformation> getCases2http(int userId,String session_token,int page,Disease disease) throws Exception;
	/**
	 * Returns the same type as getCases2http but takes no page or Disease.
	 */
	public ArrayList<BasicInformation> getInformation2http(int userId,String session_token) throws Exception;
	/**
	 * 搜索-指南
	 */
	public MedGuiClin getMedGuidClin2http(int userId,String session_token,Disease disease) throws Exception;
	/**
	 * Takes only the user id and token; searchDepartDiseases2http returns the same type for a key
	 * string.
	 */
	public ArrayList<DepartDiseases> getDepartDiseases2http(int userId,String session_token) throws Exception;
	/**
	 * Pairs a data_id with a Disease, as getMoreGuides2http does.
	 */
	public ArrayList<ClinicDownload> getMoreClinics2http(int userId,String session_token,int data_id,Disease disease) throws Exception;
	public ArrayList<DepartDiseases> searchDepartDiseases2http(int userId,String session_token,String key) throws Exception;
	/**
	 * Takes keywords and then data_id, while historyExist2db takes them in the reverse order; the
	 * types differ, so a swapped call fails to compile.
	 */
	public void addHistory2db(String keywords,int data_id)throws  Exception;
	public boolean historyExist2db(int data_id,String keywords) throws Exception;
	/**
	 * History is read by data_id here and by keywords alone in getHistoryLike2db.
	 */
	public ArrayList<MedlineHistory> getHistory2db(int data_id) throws Exception;
	public ArrayList<MedlineHistory> getHistoryLike2db(String keywords) throws Exception;
	/**
	 * deleteHistory2db removes by row id, while cleanHistory2db takes a data_id.
	 */
	public void deleteHistory2db(int id)throws Exception;
	public void cleanHistory2db(int data_id)throws Exception;
	/**
	 * 获取更多指南
	 * @param userId
	 * @param session_token
	 * @param data_id
	 * @param disease
	 * @return
	 */
	public List<GuideV2> getMoreGuides2http(int userId,String session_token,int data_id,Disease disease) throws Exception;
	//************************* 网络课堂 ***************************
	public String getOnLineUrl2http(int liveId) throws Exception;
	/**
	 * 获取直播列表
	 * @return
	 */
    public ArrayList<BasicLvOnline> getBroadcastLiveBeanList2http(int userId,int role) throws Exception;
	/**
	 * Needs the user role and a data_id besides the id and token, unlike getLectures2http.
	 */
	public ArrayList<BasicLecture> getVideos2http(int userId,String session_token,int user_role,int data_id) throws Exception;
	public ArrayList<BasicLecture> getLectures2http(int userId,String session_token) throws Exception;
	/**
	 * Both calls return int rather than boolean, and signUp also takes the class name.
	 */
	public int isSignUp(int userId,String session_token,int classId) throws Exception;
	public int signUp(int userId,String session_token,int classId,String className) throws Exception;
	
	//************************* 一线服务 ***************************
	public List<BasicLvDemand> getDemands2Http(String session_token,int user_role,int data_id) throws Exception;
	/**
	 * Takes only the demand id, with no user id or token, unlike getDemands2Http above.
	 */
	public BasicLvDemand getDemand2Http(int demondId) throws Exception;
	/**
	 * Takes spc_tp_id and spc_tp on either side of the token and returns an int.
	 */
	public int marking(int spc_tp_id,String session_token,String spc_tp) throws Exception;
	/**
	 * 创建云端文件
	 * @param f
	 * @throws Exception
	 */
	public void insertFile2db(BasicLvDemandFile f)throws Exception;
	/**
	 * 删除云端文件
	 * @param path
	 * @throws Exception
	 */
	public void deleteFile2db(String path)throws Exception;
	/**
	 * 查询本地文件
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public BasicLvDemandFile queryFile2db(String path)throws Exception;
	/**
	 * 查询本地文件
	 * @return
	 * @throws Exception
	 */
	public List<BasicLvDemandFile> queryFiles2db()throws Exception;

	//************************* 一线服务 ***************************
	//临床案例搜索
	public ArrayList<MediCheckClassify> getMediCheckClassifyListHttp(String key, String diseaseId, String sessionToken, int userId) throws Exception;

	/**
	 * Takes its ids as Strings and no user id, unlike the two list searches around it.
	 */
	public MedicationTestBean getMedicationTestBeanHttp(String medicationTestId, String diseaseId, String sessionToken) throws Exception;

	//常用药搜索
	public ArrayList<CommonNameDrug> getCommonNameDrugListHttp(String key, String diseaseId, String sessionToken, int userId) throws Exception;

}
