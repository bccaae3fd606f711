/*
 * Declares hospital ranking and practice-hospital operations: ranking list data, three-level
 * hospital and school lists, scoring, praise of comments, supporters, hospital nominations, hot
 * searches, hospital detail, and a local search history built on AskListBean. Four methods return
 * a PraiseCommentEtBean rather than an int status. Every method declared may throw Exception.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.NominateHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean1;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;

import java.util.List;

public interface GDLHospitalBusiness {
	/**
	 * Same parameters as the method below; this one returns one RanklistMainBean, the other a list
	 * of RanklistMainBean1.
	 */
	RanklistMainBean getRankingListMainDataFromHttp(int startIndex, String token)throws Exception;
	List<RanklistMainBean1> getRankingListMainDataFromHttp1(int startIndex, String token)throws Exception;
	List<All3LevelHospital> getAll3LevelHospitalDataFromHttp(int startIndex, String token)throws Exception;
	/**
	 * The school form adds a pageSize that the hospital form above lacks.
	 */
	List<All3LevelHospital> getAll3LevelSchoolDataFromHttp(int startIndex, String token, int pageSize)throws Exception;
	PraiseCommentEtBean setHosSchoolScore(int startIndex, String token, int markInform, int score)throws Exception;
	PraiseCommentEtBean praiseCommentsToHttp(int startIndex, String token, int fid,
													int topicId, int isPraise)throws Exception;
	List<HosSupporter> getHosSupporterListFromHttp(int pageId, String token,
														  int tipStr, int pageSize, int maxNum, String keyValue)throws Exception;
	/**
	 * Same parameter list as getPracHospitalListDataFromHttp below; only the name separates the
	 * two listings.
	 */
	PracHospitalMain getRankHospitalListDataFromHttp(int startIndex, String token,
															int itemType, int pageSize, int hinScore)throws Exception;
	PracHospitalMain getPracHospitalListDataFromHttp(int startIndex, String token,
															int itemType, int pageSize, int hinScore)throws Exception;
	List<PracHospital> searchPracHosFromHttp(int startIndex, String token,
													String keyword, int pageSize, int hinScore)throws Exception;
	List<PracHospital> getMynominatedHospitalDataFromHttp(int hosId,
															  String token, int pageSize, int pageNum)throws Exception;
	/**
	 * Takes three separate score ints, hinScore, hinScore2 and hinScore3, after the paging pair.
	 */
	PracHospitalMain getRankHospitalSchoolListDataFromHttp(int startIndex, String token, int pageNum, int pageSize,
																	 int hinScore, int hinScore2, int hinScore3)throws Exception;
	/**
	 * isPraise comes first here, before startIndex, unlike the other methods.
	 */
	PraiseCommentEtBean nominateHospital2Http(int isPraise, int startIndex, String arg,
													 NominateHospital nominateHospital)throws Exception;
	PraiseCommentEtBean nominationRanklistHospitalToHttp(int startIndex, String arg,
																String keyword)throws Exception;
	List<GDLHotSearch> getPrachosHotsearchFromHttp(int startIndex,
														  String token, int pageSize)throws Exception;
	PracHospital getHospitalDetialFromHttp(int startIndex, String token, int pageSize, int hinScore)throws Exception;
	/**
	 * The search history stores an AskListBean, query takes only lrpAccount, and delete takes
	 * pc_type plus two strings.
	 */
	void insertSearchRecordtoDb(AskListBean keyword1, String token)throws Exception;
	List<AskListBean> querySearchRecordFromDb(String lrpAccount)throws Exception;
	void deleteSearchRecordFromDb(int pc_type, String token, String resultkey2)throws Exception;
	/**
	 * Keyword lookups that return All3LevelHospital lists with no token or paging.
	 */
	List<All3LevelHospital> querySchoolData(String keyword)throws Exception;
	List<All3LevelHospital> queryHospitalData(String keyword)throws Exception;

}
