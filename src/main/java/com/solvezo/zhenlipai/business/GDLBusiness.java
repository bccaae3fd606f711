/*
 * Declares the GDL operations: doctor and department listings, province and city data, claims,
 * evaluations, skills, nominations, dynamics, visitor data, hot searches, and a locally stored
 * search history. Most methods take a leading int and a String token, but several give those
 * positions other names (num, fid, minPrice, llosint, resultCounts), so callers should go by
 * position. getBDSearchDataByType is the only method that needs an Android Context. Every method
 * declared may throw Exception.
 */
package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLBestdepBean;
import com.solvezo.zhenlipai.common.entites.GDLDongtai;
import com.solvezo.zhenlipai.common.entites.GDLDynamicItemBean;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.GDLHomeBean;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.common.entites.GDLMeBean;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorBean;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.GDLdepDetialBean;
import com.solvezo.zhenlipai.common.entites.GdladdSkillResultBean;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public interface GDLBusiness {
	GDLHomeBean getDoctors2Http(int doctorId,String token,int page, int sectionId, int pageSize)throws Exception;
	List<Department> getDepartments2Http(int doctorId,String token)throws Exception;
	/**
	 * Grade-filtered and hospital-filtered forms of getDepartments2Http, each adding one int.
	 */
	List<Department> getGradeDepartments2Http(int doctorId, String token, int grade)throws Exception;
	List<Department> getHospitalDeps2Http(int doctorId, String token, int depId)throws Exception;
	ArrayList<ProvinceCity> getProvinceCitys2http(int num, String lrpId)throws Exception;
	/**
	 * Returns one GDLMeBean for a keyword search, paged by limitNum and page, not a list.
	 */
	GDLMeBean getSearchClaims2Http(int fid, String token, String keyword, int lissint, int limitNum, int page)throws Exception;
	List<GDL> getClaims2Http(int fid, String token, int limitNum, int page, int offset, int minPrice)throws Exception;
	GDL getDoctor2Http(int fid, String token,int nodeId)throws Exception;
	/**
	 * Takes the claim images as a List of String, unlike introduction, which takes its images as
	 * one String.
	 */
	int claimDoctor2Http(int fid, String token, int activityId, List<String> claimImages)throws Exception;
	List<GDLEvaluation> getEvaluations2Http(int num,String arg, int doctorId, int page)throws Exception;
	int deleteEvaluation(int doctorId, String token, int evaluationId)throws Exception;
	/**
	 * skillIds is a bracketed list such as "[3,5]"; isAnonymous is 1 for an anonymous evaluation.
	 */
	int addEvaluation(int userId, String token, int doctorId, String content, String skillIds, int isAnonymous)throws Exception;
	int evaluationLike(int userId, String token, int evaluationId, int like)throws Exception;
	/**
	 * Returns a GdladdSkillResultBean rather than an int status; the last int is named i.
	 */
	GdladdSkillResultBean addSkill2Http(int userId, String token, int doctorId, String gdlStrView, int i)throws Exception;

	int deleteSkill2Http(int minPrice, String token, int docoterId, int skillId)throws Exception;
	/**
	 * Returns a KeyMapBean for the given doctorId.
	 */
	KeyMapBean canYouAddSkill2Http(int num, String lrpId, int doctorId)throws Exception;
	int recognized2Http(int userId, String token, int doctorId, int isLike, int docoterId)throws Exception;
	int introduction(int userId, String token, int doctorId, String content, String images)throws Exception;
	List<GDLSkill> getBDdepSkills2Http(int resultCount, String userId, int doctorId)throws Exception;
	List<GDL> getBDdepSkillDoctors2Http(int docoterId, String token, int doctorId, String resultKey, int resultCounts)throws Exception;
	GDLBestdepBean getBDhsOrdep2Http(int userId, String token, int doctorId, String resultKey, int resultCounts)throws Exception;
	GDLdepDetialBean getBDdepDetial2Http(int llosint, String token, int page,String gdlStrView, int minPrice, int type)throws Exception;
	/**
	 * One method covers both values of isEdit and takes the whole GDLNomination.
	 */
	int nomination2Http(int resultCounts, String arg, GDLNomination nomination, boolean isEdit)throws Exception;
	List<GDLNomination> getNominations2Http(int userId, String token, int page, int pageSize)throws Exception;
	/**
	 * Deletion takes nominationStatus alongside nominationId.
	 */
	int deleteNomination2Http(int userId, String token, int nominationId, int nominationStatus)throws Exception;
	/**
	 * The V2 form returns GDLDynamicItemBean items, takes its second argument as a String named
	 * minPrice, and takes a hosDepId where this one has page.
	 */
	List<GDL> getNewDynamicList2Http(int userId, String token, int page, int pageSize)throws Exception;
	List<GDLDynamicItemBean> getNewDynamicList2HttpV2(int userId, String minPrice, int hosDepId, int pageSize)throws Exception;
	GDLMyVisitorBean getMyVisitorDataFromHttp(int userId, String token, int page, int pageSize, int sort)throws Exception;
	List<Contact> getSkillUserlist2Http(int userId, String token, int skillId, int page)throws Exception;
	/**
	 * Same parameter list as the V2 form below; the two differ only by name.
	 */
	List<GDLDongtai> getDongtaiData2Http(int userId, String token)throws Exception;
	List<GDLDongtai> getDongtaiData2HttpV2(int userId, String token)throws Exception;
	List<GDLHotSearch> getHotSearch2Http(int userId, String token)throws Exception;
	/**
	 * Returns a raw List, so callers must cast its elements themselves.
	 */
	List getBDSearchDataByType(Context context, int startIndex, String token,
									  String keyword, int scope, int pageSize) throws Exception;
	/**
	 * The search-history store: insert takes a whole SearchHistoryBean, the existence check takes
	 * keyword, type and userId, and query and delete take only ints.
	 */
	void insertBDSearchRecordtoDb(SearchHistoryBean searchHistoryBean,
										 int leftdoctorId) throws Exception;
	boolean isExistsBDdata(String keyword, int type, int userId)
			throws Exception;
	List<SearchHistoryBean> queryBDSearchRecordFromDb(int num,
																				   int userId) throws Exception;
	void deleteBDSearchRecordFromDb(int num, int type, int text2)
			throws Exception;
}
