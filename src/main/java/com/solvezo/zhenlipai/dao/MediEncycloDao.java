/*
 * Declares the drug encyclopedia calls. Remote fetches take a user name and token, and most of
 * them page by page number, id or count. Local stores hold drug types, search history, collected
 * drugs, saved zixun items and medication guides. Stored rows are keyed in mixed ways: some by int
 * user id, some by user name, and some by no user at all. Four collection methods declare no
 * checked exception, and every other method declares Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.MediTips;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypes;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstruction;
import com.solvezo.zhenlipai.common.entites.MediEncycloInteraction;
import com.solvezo.zhenlipai.common.entites.MediEncycloMedicationGuide;
import com.solvezo.zhenlipai.common.entites.MediEycySearchYikuAndYmtDrug;
import com.solvezo.zhenlipai.common.entites.MediEycyYmtDrug;
import com.solvezo.zhenlipai.common.entites.MediEycyZixun;

import java.util.ArrayList;
import java.util.List;

public interface MediEncycloDao {

	/**
	 * The zixun and Ymt drug lists both page by page and size and return ArrayList.
	 */
	ArrayList<MediEycyZixun> getMediEycyZixunListFromHttp(String username,
                                                          String strToken, int page, int size) throws Exception;

	ArrayList<MediEycyYmtDrug> getMediEycyYmtDrugListFromHttp(String username,
                                                              String strToken, int page, int size) throws Exception;

	/**
	 * Takes no paging arguments and returns a single MediEncycloDrugTypes holder.
	 */
	MediEncycloDrugTypes getMediEncycloDrugTypesFromHttp(String username,
                                                         String strToken) throws Exception;
	void insertDrugType(MediEncycloDrugTypeItem drugObject) throws Exception;

	/**
	 * Stored type items are filtered by both typeid and state.
	 */
	ArrayList<MediEncycloDrugTypeItem> queryDrugTypes(int typeid, int state)throws Exception;

	/**
	 * Pages by lastid and predrugid together with a backmode code, not by a page number.
	 */
	ArrayList<MediEncycloDrugTypeItem> getMediEncycloDrugTypeItemFromHttp(String username, String strToken, int state, int lastid, int predrugid, int backmode) throws Exception;

	void deleteDrugType(int userid, int typeid) throws Exception;

	/**
	 * Filters on the keyword string, with page and size.
	 */
	ArrayList<MediEycySearchYikuAndYmtDrug>  getYikuAndYmtDrugListByTypeIdFromHttp(String message, String token, String keyword, int page, int size) throws Exception;

	ArrayList<CommonNameDrug> getDrugListByTypeIdFromHttp(String message, String token, String gennricid, int page, int size) throws Exception;

	/**
	 * Returns a single instruction for an int productid, a realkw string and a page.
	 */
	MediEncycloInstruction getInstructionByCommonidIdFromHttp(String message, String token, int productid, String realkw, int page) throws Exception;

	/**
	 * Interactions are fetched by passing the whole CommonNameDrug.
	 */
	ArrayList<MediEncycloInteraction> getInteractionListByCndIdFromHttp(String message, String token, CommonNameDrug commonNameDrug) throws Exception;

	/**
	 * The existence check takes a string. The history read and delete-all calls below take no user
	 * argument.
	 */
	boolean isYmtSearchHistoryExist(String token) throws Exception;

	void insertYmtSearchHistory(MediEycyYmtDrug drug)throws Exception;

	List<MediEycyYmtDrug> getYmtSearchHistory()throws Exception;

	void deleteAllYmtSearchHistory()throws Exception;

	/**
	 * This method and the next three declare no checked exception, unlike the rest of the
	 * interface.
	 */
	void collectionDrug(CommonNameDrug cndDrug);

	void deleteDrug(int id);

	boolean isExist(int id);
	
	List<CommonNameDrug> getCollectionDrug();
	
	List<CommonNameDrug> searchCollectionDrug(String key)throws Exception;

	/**
	 * Takes a token and a state.
	 */
	boolean hasHistory(String token, int state)throws Exception;

	/**
	 * A second set of stored drug calls, keyed by int user id, beside the collection calls above
	 * that take no user.
	 */
	ArrayList<CommonNameDrug> query(int userid)throws Exception;

	void insert(CommonNameDrug cndDrug, int userid)throws Exception;

	void delete(int userid, int drugid)throws Exception;

	/**
	 * Takes two string tokens and no paging.
	 */
	List<InstructionDrug> getTop30DrugFromHttp(String token, String usertoken)throws Exception;

	/**
	 * The count argument bounds the fetch. The type-list, hot-drug and tips fetches below also
	 * take no page number.
	 */
	ArrayList<String> getHighFrequencySearchDrugsFromHttp(String username, String usertoken, int count)throws Exception;

	ArrayList<CommonNameDrug> getDrugListByTypeFromHttp(String username, String token, int type, int msgid, int count)throws Exception;

	List<InstructionDrug> getHotSerachDrugsFromHttp(String username, String usertoken, int count)throws Exception;

	List<MediTips> getTipsDataFromHttp(String username, String usertoken)throws Exception;

	/**
	 * Pages by page number only.
	 */
	ArrayList<InstructionDrug> getNewDrugListFromHttp(String message, String token, int page)throws Exception;

	/**
	 * Saved zixun items are keyed by int user id plus a string key or id.
	 */
	void insertMeiEncyZixunSave(int usedid, MediEycyZixun mediEycyZixun)throws Exception;

	boolean isExistMeiEncyZixunSave(int usedid, String key)throws Exception;

	List<MediEycyZixun> queryMeiEncyZixunSave(int usedid)throws Exception;

	List<MediEycyZixun> searchMeiEncyZixunSave(int usedid, String key)throws Exception;

	void deleteMeiEncyZixunSave(int usedid, String key)throws Exception;

	MediEycyZixun queryMeiEncyZixunSaveFromDbById(int usedid, String id)throws Exception;

	/**
	 * Takes an int user id and answers a boolean. MedicalGuideDao declares the same signature.
	 */
	boolean competence(int userid)throws Exception;

	/**
	 * The fourth argument is an int, whereas the other calls pass tokens as strings.
	 */
	ArrayList<InstructionDrug> getInstructionDrugByCndIdFromHttp(String message, String strToken, CommonNameDrug mCommonNameDrug, int userToken)throws Exception;

	/**
	 * Interactions for an instruction drug take the whole InstructionDrug.
	 */
	ArrayList<MediEncycloInteraction> getInteractionListByDrugIdFromHttp(String message, String strToken, InstructionDrug mInstructionDrug)throws Exception;

	/**
	 * The existence check is keyed by int id and guide id, but insert, delete and the lookups
	 * below are keyed by a user-name string.
	 */
	boolean isExistMedicationGuide(int usedid, String guideid)throws Exception;
	void insertMedicationGuide2db(String username, MediEncycloMedicationGuide medicationGuide)throws Exception;
	ArrayList<MediEncycloMedicationGuide> queryMedicationGuideList2db(String message)throws Exception;

	void deleteMedicationGuide2db(String guideid, String username)throws Exception;

	MediEncycloMedicationGuide queryMedicationGuideByGuideID2db(String guideid, String username)throws Exception;

	/**
	 * Returns only a stored path string for the guide.
	 */
	String queryMedicationGuidePath2db(String guideid, String username)throws Exception;

	void updateMedicationGuide(int userid, MediEncycloMedicationGuide mMediEncycloMedicationGuide)throws Exception;

	ArrayList<MediEncycloMedicationGuide> searchMedicationGuideList2db(String message, String keyword) throws Exception;

	/**
	 * Remote guide search takes a key and an int msdgid.
	 */
	ArrayList<MediEncycloMedicationGuide> getMedicationGuideListFromHttp(String message, String userToken, String key, int msdgid)throws Exception;
}
