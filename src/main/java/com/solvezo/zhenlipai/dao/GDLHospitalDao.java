/*
 * Declares calls for hospital and school ranking lists, three-level hospital and school data,
 * practice hospitals, nominations, scores and supporter lists. Nomination, praise and score calls
 * return a PraiseCommentEtBean. The interface also declares a local copy of the hospital and
 * school lists (with clear, insert and keyword query) and a local search-record store keyed by
 * Strings. Every method declares throws Exception.
 */
package com.solvezo.zhenlipai.dao;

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

public interface GDLHospitalDao {

	
	/**
	 * Returns a single RanklistMainBean, while the variant ending in 1 takes the same arguments
	 * but returns a list of RanklistMainBean1.
	 */
	RanklistMainBean getRankingListMainDataFromHttp(int  userId, String  deviceInfo)throws Exception; 
	
	List<RanklistMainBean1> getRankingListMainDataFromHttp1(int  userId, String deviceInfo)throws Exception; 
	
	PraiseCommentEtBean  praiseCommentsToHttp(int  userId, String  deviceInfo, int  hospitalid,int  top_tag,int  favorite)throws Exception; 
	
	List<All3LevelHospital>  getAll3LevelHospitalDataFromHttp(int  userId, String  deviceInfo)throws Exception; 
	
	List<All3LevelHospital>  getAll3LevelSchoolDataFromHttp(int  userId, String  deviceInfo,int  type)throws Exception; 
	
	PraiseCommentEtBean  nominationRanklistHospitalToHttp(int  userId, String  deviceInfo,String  top_tag)throws Exception; 
	
	
	void deleteAllHoapitalData() throws Exception;
	
    /**
     * Overloaded with the List form below; Java picks the overload from the argument's static
     * type, so passing a List of All3LevelHospital selects the bulk version.
     */
    void insertHospitalData(All3LevelHospital hosp) throws Exception;
	
    void insertHospitalData(List<All3LevelHospital> hospList) throws Exception;
    
    List<All3LevelHospital> queryHospitalData(String keys) throws Exception;
    
    /**
     * The school store has a clear method and a list insert, but no single-item overload like the
     * hospital store has.
     */
    void deleteAllSchoolData() throws Exception;
    
    void insertSchoolData(List<All3LevelHospital> schoolList) throws Exception;
    
    /**
     * Filters by a String keys argument, the same way queryHospitalData does.
     */
    List<All3LevelHospital> querySchoolData(String keys) throws Exception;
	
	PracHospitalMain  getPracHospitalListDataFromHttp(int  userId, String  deviceInfo,int  type,int  r1,int c)throws Exception; 
	
	PracHospitalMain  getRankHospitalListDataFromHttp(int  userId, String  deviceInfo,int  type,int  r1,int c)throws Exception; 

	/**
	 * Takes four int selectors (r, r1, r2, type_que) along with type, more than the practice and
	 * rank list calls above it.
	 */
	PracHospitalMain  getRankHospitalSchoolListDataFromHttp(int  userId, String  deviceInfo,int  type,int  r,int  r1,int r2,int  type_que)throws Exception; 
	
	PracHospital  getHospitalDetialFromHttp(int  userId, String  deviceInfo,int  type,int  type_que)throws Exception; 

	
	/**
	 * Places type between userId and deviceInfo, unlike the other methods here, which pass
	 * deviceInfo second; r, r3, vn and hsid are Strings while r1 and r2 are ints.
	 */
	PraiseCommentEtBean  nominateHospital2Http(int  userId, int  type, String  deviceInfo,String  r,int  r1,int  r2,String r3,String  vn,String  hsid)throws Exception; 

	PraiseCommentEtBean  setHosSchoolScore(int  userId, String  deviceInfo,int  fymain,int  hs_score)throws Exception; 

	/**
	 * Queries by a single String key, whereas insertSearchRecordtoDb stores an AskListBean under
	 * that key.
	 */
	List<AskListBean>  querySearchRecordFromDb(String key) throws Exception;
	
	void insertSearchRecordtoDb(AskListBean ask, String key) throws Exception;
	
	/**
	 * Deletes by userid, token and keyword, while isExists checks by keys and token.
	 */
	void deleteSearchRecordFromDb(int userid,String token,String keyword) throws Exception;
	
	boolean isExists(String keys, String token) throws Exception;
	
	 /**
	  * fymain is a String here, while setHosSchoolScore takes fymain as an int.
	  */
	 List<HosSupporter>   getHosSupporterListFromHttp(int  userId, String  fymain,int  type,int  type_que, int  weixin,String  deviceInfo)throws Exception; 

     List<PracHospital>  searchPracHosFromHttp(int  userId, String  deviceInfo,String  hs_zhiwei, int  type, int  r1)throws Exception; 

     List<PracHospital>  getMynominatedHospitalDataFromHttp(int  userId, String  deviceInfo,int  favorite, int  r1)throws Exception; 

     List<GDLHotSearch>  getPrachosHotsearchFromHttp(int  userId, String  deviceInfo,int  r1)throws Exception; 
}
