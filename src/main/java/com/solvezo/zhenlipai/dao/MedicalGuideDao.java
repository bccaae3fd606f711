/*
 * Declares guide calls of three kinds. Local GuideV2 rows are stored and queried by user id and
 * guide id. Local articles are stored by article id. Remote fetches are keyed by pid and cid, with
 * timeline, sync-time and backMode arguments. Every method declares Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.GuideFramer;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.GuideV2Office;
import com.solvezo.zhenlipai.common.entites.MedicalGuideArticle;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;

import java.util.ArrayList;
import java.util.List;

public interface MedicalGuideDao {

	void insertGuideV2(GuideV2 guideV2) throws Exception;

	/**
	 * The new localtype is passed apart from the GuideV2 it applies to.
	 */
	void updateGuideLocalType(int userId, int localtype, GuideV2 guideV2)
			throws Exception;

	void deleteGuideV2(int userId, int guideid) throws Exception;

	List<GuideV2> queryGuideV2List(int userId, int guidetype) throws Exception;

	GuideV2 queryGuideV2(int userid, int guideid) throws Exception;

	void insertArticle(MedicalGuideArticle article) throws Exception;

	/**
	 * Deletion takes the whole article, while the single lookup below takes its string id.
	 */
	void deleteArticle(MedicalGuideArticle article) throws Exception;

	MedicalGuideArticle queryArticle(String articleId) throws Exception;

	ArrayList<MedicalGuideArticle> queryArticles() throws Exception;

	ArrayList<MedicalGuideArticle> searchArticles(String condition)
			throws Exception;

	/**
	 * backMode appears on this fetch, the GuideV2 list fetch, the search and getDownloads.
	 */
	List<GuideFramer> getGuideFramerFromHttp(int pid, String cid, int backMode)
			throws Exception;

	List<GuideV2> getGuideV2sFromHttp(int pid, String cid,
			int guideStatusIdTimeline, String gtypeIdTimeline, int backMode)
			throws Exception;

	/**
	 * The guide ids travel as one string, not as a list.
	 */
	List<GuideV2> getGuideV2sByIds(int pid, String username, String guideIds)
			throws Exception;

	boolean competence(int userid) throws Exception;

	List<GuideV2> searchGuideV2s(int userId, String strToken,
			String keywords, int backMode) throws Exception;

	/**
	 * Returns an int result for the given accumulationId.
	 */
	int accumulation2Http(int userId, String userToken,
			int accumulationId) throws Exception;

	/**
	 * Pages by pidTimeline and strSynctime.
	 */
	ArrayList<MedicalGuideDownload> getDownloads(int pid, String cid,
			int pidTimeline, String strSynctime, int backMode) throws Exception;

	/**
	 * Adds gtypeIdTimeline to the getDownloads arguments but drops backMode.
	 */
	ArrayList<MedicalGuideDownload> searchDownloads(int pid, String cid,
			int pidTimeline, String gtypeIdTimeline, String strSynctime)
			throws Exception;

	ArrayList<ExcellentCatalog> getCatalogs(int pid, String cid)
			throws Exception;

	List<GuideV2Office> getGuidev2OfficeFromHttp(int pid, String cid)
			throws Exception;
}
