/*
 * Declares GDL data calls for doctor lists, evaluations, skills, nominations, departments,
 * visitors and dynamic feeds, which return GDL entities or dedicated beans. It also declares a
 * local search-history store keyed by an operator and type. Several reads come in paired variants
 * with different result types, such as getNewDynamicList2Http and its V2 form. Write-style calls
 * like addEvaluation, deleteEvaluation and claimDoctor2Http return an int for the caller to
 * interpret, and every method declares throws Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLBDsearchDataBean;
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

public interface GDLDao {

	/**
	 * Returns List of GDL and takes an int r, whereas the V2 variant returns GDLDynamicItemBean
	 * items and takes favorite instead.
	 */
	public List<GDL> getNewDynamicList2Http(int userid, String token,int type,int r) throws Exception;
	
	public GDLHomeBean getDoctors2http(int userid, String token,int type,int r1,int c) throws Exception;
	
	/**
	 * Takes both page and pageSize, unlike getEvaluations2Http, which takes only page.
	 */
	public List<GDL> getClaims2Http(int userid, String token,int type,int r,int page,int pageSize) throws Exception;
	
	public List<GDLHotSearch> getHotSearch2Http(int userid, String token) throws Exception;
	
	public List<GDLEvaluation>  getEvaluations2Http(int userid, String token,int type,int page) throws Exception;

	/**
	 * The first parameter is named response in the user-id position, and name is the only String
	 * beside the token; addSkill2Http uses the same naming.
	 */
	public GDLMeBean getSearchClaims2Http(int response,String token,String name,int type,int page,int type_que)throws Exception; 

	public KeyMapBean  canYouAddSkill2Http(int  userId, String  token, int  fymain)throws Exception; 

	public List<Contact>  getSkillUserlist2Http(int  userId, String  token, int  fymain,int  type)throws Exception; 

	/**
	 * The outcome comes back wrapped in a GdladdSkillResultBean rather than the int that
	 * deleteSkill2Http returns.
	 */
	public GdladdSkillResultBean addSkill2Http(int response,String  token,int  type,String  skillname,int  fymain)throws Exception; 

	public GDLMyVisitorBean  getMyVisitorDataFromHttp(int  userId, String  token,int  type,int favorite,int count)throws Exception; 

	public List<Department>  getDepartments2Http(int  userId, String  token)throws Exception; 

	public GDLBestdepBean  getBDhsOrdep2Http(int  userId, String  token,int  type,String  key_num,int  level)throws Exception; 
	
	public List<GDLSkill>  getBDdepSkills2Http(int  userId, String  token,int  type)throws Exception; 

	public GDLdepDetialBean  getBDdepDetial2Http(int  userId, String  token,int  fymain,String  order_q ,int  type,int type_title)throws Exception; 

	public List<GDL>  getBDdepSkillDoctors2Http(int  userId, String  token,int  r,String  hs_zhiwei ,int  type)throws Exception; 

	/**
	 * Takes neither user id nor token, only an int type and a String fs.
	 */
	public ArrayList<ProvinceCity>  getProvinceCitys2http(int  type, String  fs)throws Exception; 

	public List<Department>  getHospitalDeps2Http(int  userId, String  token,int  type)throws Exception; 

	public List<Department>  getGradeDepartments2Http(int  userId, String  token,int  type)throws Exception; 
	
	public GDLBDsearchDataBean  getBDsearchData2Http(int  userId, String  token, String  type,int  fymain,int  type_que)throws Exception; 

	public List<GDLNomination>  getNominations2Http(int  userId, String  token, int  type,int  word)throws Exception; 

	public  List<GDLDynamicItemBean>  getNewDynamicList2HttpV2(int  userId, String  token, int  type,int  favorite)throws Exception; 

	public  GDL  getDoctor2Http(int  userId, String  token,int  sort)throws Exception; 
	
	/**
	 * Has the same parameters and result type as getDongtaiData2HttpV2; only the method name tells
	 * the two apart.
	 */
	public  List<GDLDongtai> getDongtaiData2Http(int  userId, String  token)throws Exception; 

	public  List<GDLDongtai> getDongtaiData2HttpV2(int  userId, String  token)throws Exception; 

	/**
	 * Takes operator as a String, while queryBDSearchRecordFromDb and isExistsBDdata take operator
	 * as an int.
	 */
	public void deleteBDSearchRecordFromDb(int userid, String operator, int type, int numtype) throws Exception;
	 
	/**
	 * Takes a whole SearchHistoryBean plus a type, while the query and the existence check use
	 * only scalar keys.
	 */
	public void insertBDSearchRecordtoDb(SearchHistoryBean shb,int type) throws Exception;
	
	public List<SearchHistoryBean> queryBDSearchRecordFromDb(int operator, int numtype) throws Exception;
	
	public boolean isExistsBDdata(String keys,int operator,int type) throws Exception;
	
	/**
	 * Sends content and field as Strings with the target doctorId; the int result is what callers
	 * branch on.
	 */
	int introduction(int userid,String token,int doctorId,String content, String field) throws Exception;
	
	int recognized2Http(int userid,String token,int doctorId,int id,int type) throws Exception;

	int  claimDoctor2Http(int  userId,String  token,int  fymain,String  hospitaln)throws Exception;


	/*评价*/
	int addEvaluation(int userid,String token,int doctorId,String content, String num, int type) throws Exception;

	/**
	 * Identifies the evaluation by evaId alone, with no doctor id.
	 */
	int deleteEvaluation(int userid,String token,int evaId) throws Exception;

	  int  deleteSkill2Http(int  userId,String  token,int  fymain,int  type)throws Exception; 
	
	  int  evaluationLike(int  userId,String  token,int  fymain,int  type)throws Exception;

	  	/**
	  	 * The boolean nm is passed along with the String name; the int result is left for the
	  	 * caller to interpret.
	  	 */
	  	public int nomination2Http(int userid,String token,String name,boolean nm) throws Exception;

	  	public int deleteNomination2Http(int userid,String token,int wordid,int type) throws Exception;
	
}
