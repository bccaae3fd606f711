/*
 * Business layer for the drug encyclopedia; each method works through one MediEncycloDao built
 * from the first Context passed to getInstance, so every caller shares that DAO. It covers remote
 * drug and article fetches, local drug history, collected drugs, cached drug category groups,
 * saved medication guides, saved MediEycyZixun items and search history. Most methods pass
 * arguments and results through unchanged. The added logic is the one-step typenum shift on three
 * remote searches, duplicate handling when drugs are recorded, and replacing or reading back
 * cached category groups.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.MediTips;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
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
import com.solvezo.zhenlipai.dao.MediEncycloDao;
import com.solvezo.zhenlipai.dao.daoImpl.MediEncycloDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品指南类业务层实现类
 * 
 * @see MediEncycloBusiness
 * 
 */
public class MediEncycloBusinessImpl implements MediEncycloBusiness
{

	/**
	 * Shared singleton; stays null until the first getInstance call and only this class can set
	 * it, so one instance serves the rest of the process.
	 */
	private static MediEncycloBusiness mediEncycloBusiness;

	/**
	 * Assigned once in the constructor; every public method relies on it being set.
	 */
	private MediEncycloDao mediEncycloDao;

	private MediEncycloBusinessImpl(Context context)
	{
		mediEncycloDao = new MediEncycloDaoImpl(context);
	}

	/**
	 * 单例初始化各业务实现.
	 * 
	 */
	public static synchronized MediEncycloBusiness getInstance(Context context)
	{
		// Synchronized lazy creation: concurrent first callers get a single instance, and the
		// Context given on any later call is ignored because the DAO was already built from the
		// first one.
		if (mediEncycloBusiness == null)
		{
			mediEncycloBusiness = new MediEncycloBusinessImpl(context);
		}
		return mediEncycloBusiness;
	}

	@Override
	public ArrayList<CommonNameDrug> getDrugListByTypeIdFromHttp(String userId, String token, String keyWords, int typenum, int page)
			throws Exception
	{

		// The caller's typenum is shifted by one before it reaches the DAO, e.g. 0 is sent as 1
		// and 2 as 3. getHighFrequencySearchDrugsFromHttp and
		// getYikuAndYmtDrugListByTypeIdFromHttp apply the same shift, while the category methods
		// below pass typenum unchanged.
		return mediEncycloDao.getDrugListByTypeIdFromHttp(userId, token, keyWords, typenum + 1, page);
	}

	@Override
	public MediEncycloInstruction getInstructionByCommonidIdFromHttp(String userId, String token, int commonid, String type, int msgtype) throws Exception
	{

		return mediEncycloDao.getInstructionByCommonidIdFromHttp(userId, token, commonid, type, msgtype);
	}

	@Override
	public ArrayList<MediEncycloInteraction> getInteractionListByCndIdFromHttp(String userId, String token, CommonNameDrug commonNameDrug) throws Exception
	{

		return mediEncycloDao.getInteractionListByCndIdFromHttp(userId, token, commonNameDrug);
	}

	// 药品指南(即常用药品)
	@Override
	public void insertJibing(CommonNameDrug cd, int typeId) throws Exception
	{
		// Inserts only when the DAO reports no history row with this common name under typeId, so
		// a repeat leaves the existing row as it was; unlike insert, the duplicate check here goes
		// by name, not by commonNameId.
		if (!mediEncycloDao.hasHistory(cd.getCommonName(), typeId))mediEncycloDao.insert(cd, typeId);
	}

	@Override
	public void insert(CommonNameDrug cd, int typeId) throws Exception
	{

		// Removing the row with the same typeId and commonNameId first makes a repeated insert
		// replace the old entry instead of adding a second one; reversing the two calls would
		// delete the row just written.
		mediEncycloDao.delete(typeId, cd.getCommonNameId());
		mediEncycloDao.insert(cd, typeId);
	}

	@Override
	public void delete(int typenum, int commonid) throws Exception
	{

		mediEncycloDao.delete(typenum, commonid);
	}

	@Override
	public ArrayList<CommonNameDrug> query(int typenum) throws Exception
	{

		return mediEncycloDao.query(typenum);
	}

	@Override
	public List<CommonNameDrug> getCollectionDrug()
	{
		return mediEncycloDao.getCollectionDrug();
	}

	@Override
	public void collectionDrug(CommonNameDrug drugBean)
	{
		mediEncycloDao.collectionDrug(drugBean);
	}

	@Override
	public ArrayList<String> getHighFrequencySearchDrugsFromHttp(String userId, String token, int typenum)
			throws Exception
	{

		// Same one-step typenum shift as getDrugListByTypeIdFromHttp.
		return mediEncycloDao.getHighFrequencySearchDrugsFromHttp(userId, token, typenum + 1);
	}

	@Override
	public void deleteDrug(int commonNameId)
	{
		mediEncycloDao.deleteDrug(commonNameId);
	}

	@Override
	public boolean isExist(int id)
	{
		return mediEncycloDao.isExist(id);
	}


	@Override
	public ArrayList<MediEncycloDrugTypeItem> getMediEncycloDrugTypeItemFromHttp(String userId,String token,int typenum,int pId,int stepnum,int groupFirstType)
	throws Exception {
		// typenum goes to the DAO as given, unlike the remote drug searches that add one; the
		// list, null included, is returned unchanged and only its size is logged.
		ArrayList<MediEncycloDrugTypeItem> list = mediEncycloDao.getMediEncycloDrugTypeItemFromHttp(userId, token, typenum, pId, stepnum, groupFirstType);
		if (list!=null&&list.size()>=0) {
			Log.i("XXXX", "list:"+list.size());
		}
		
		return list;
	}

	@Override
	public MediEncycloDrugTypes getMediEncycloDrugTypesFromHttp(String userId,String token)
	throws Exception {
	
		// The DAO's object is returned as it came, null included; the getter calls below do not
		// alter the returned value.
		MediEncycloDrugTypes mediEncycloDrugTypes = mediEncycloDao.getMediEncycloDrugTypesFromHttp(userId,token);
		if (mediEncycloDrugTypes!=null) {
			Log.i("XXXX", "mediEncycloDrugTypes1=null xx");
			mediEncycloDrugTypes.getWesternMedicineList();
			mediEncycloDrugTypes.getChineseMedicineList();
			mediEncycloDrugTypes.getMedicationGroupList();
			
		}
		
		return mediEncycloDrugTypes;
	}


	@Override
	public void insertDrugType(MediEncycloDrugTypeItem cd)throws Exception{
		mediEncycloDao.insertDrugType(cd);
	}
	
	@Override
	public void deleteDrugType(int typenum,int parentId)throws Exception{
		mediEncycloDao.deleteDrugType(typenum, parentId);
	}

	@Override
	public ArrayList<MediEncycloDrugTypeItem>  queryDrugTypes(int typenum,int parentId)throws Exception{
		return mediEncycloDao.queryDrugTypes(typenum, parentId);
	}

	
	@Override
	public MediEncycloDrugTypes queryDrugTypeOne()throws Exception{
		// Builds the result from local cache only; no remote call is made here.
		MediEncycloDrugTypes mediEncycloDrugTypes = new MediEncycloDrugTypes();
		
		// 0: 西药, 1: 中药, 2: 用药分组; 父分类为 0 即第一级
		ArrayList<MediEncycloDrugTypeItem> m1 = mediEncycloDao.queryDrugTypes(0,
				0);
		ArrayList<MediEncycloDrugTypeItem> m2 = mediEncycloDao.queryDrugTypes(1,
				0);
		ArrayList<MediEncycloDrugTypeItem> m3 = mediEncycloDao.queryDrugTypes(2,
				0);
		
		
		// Null is returned only when all three groups are null or empty. For example, m1 empty, m2
		// with 4 items and m3 null still yields an object holding all three lists as read,
		// including the empty and null ones.
		if ((m1!=null&&m1.size()>0)||
				(m2!=null&&m2.size()>0)
				||(m3!=null&&m3.size()>0)) {
			mediEncycloDrugTypes.setWesternMedicineList(m1);
			mediEncycloDrugTypes.setChineseMedicineList(m2);
			mediEncycloDrugTypes.setMedicationGroupList(m3);
		}else {
			mediEncycloDrugTypes =null;
		}
		
		return mediEncycloDrugTypes;
	}
	
	@Override
	public void insertDrugTypeList(ArrayList<MediEncycloDrugTypeItem> cd)throws Exception{
		// A null or empty list changes nothing. Otherwise one cached group is replaced: old rows
		// are cleared once, then every item is inserted in list order.
		if (cd!=null&&cd.size()>0) {
			Log.i("XXXX", "insertDrugTypeList !=null xx");
			for (int i = 0; i < cd.size(); i++) {
				Log.i("XXXX", "insertDrugTypeList !=null xx"+i);
				MediEncycloDrugTypeItem item = cd.get(i);
				// The group cleared is taken from the first item alone, so all items are expected
				// to share its typenum and drug father id; items of any other group are added
				// without their old rows being removed. For example, three items with typenum 1
				// and father id 7 clear group (1, 7) and then write three rows.
				if (i==0) {
					mediEncycloDao.deleteDrugType(item.getTypenum(), item.getDrugFatherID());
					Log.i("XXXX", "typenum,..."+item.getTypenum()+"fatherid:."+item.getDrugFatherID());
				}
				mediEncycloDao.insertDrugType(item);	
			}
		}
	}

	@Override
	public ArrayList<CommonNameDrug> getDrugListByTypeFromHttp(String userId,String token,int ingredientid,int typetype,int  secondDroupId) throws Exception {
		return mediEncycloDao.getDrugListByTypeFromHttp( userId,token, ingredientid, typetype, secondDroupId);
	}




	@Override
	public ArrayList<MediEncycloMedicationGuide> getMedicationGuideListFromHttp(String userId, String token,String drugid, int pagenum)
	throws Exception {
		return mediEncycloDao.getMedicationGuideListFromHttp(userId, token, drugid, pagenum);
	}

	@Override
	public String queryMedicationGuidePath2db(String userId, String guideId)	throws Exception {
		return mediEncycloDao.queryMedicationGuidePath2db(userId, guideId);
	}

	@Override
	public void insertMedicationGuide2db(String userId, MediEncycloMedicationGuide cd) throws Exception {
		mediEncycloDao.insertMedicationGuide2db(userId, cd);
	}

	@Override
	public void deleteMedicationGuide2db(String userId,String guideId) throws Exception {
		
		mediEncycloDao.deleteMedicationGuide2db(userId, guideId);
	}

	@Override
	public ArrayList<MediEncycloMedicationGuide> queryMedicationGuideList2db(String userId)
			throws Exception {
		
		return mediEncycloDao.queryMedicationGuideList2db(userId);
	}

	@Override
	public boolean  competence(int userId) throws Exception{
		return mediEncycloDao.competence(userId);
	}

	@Override
	public ArrayList<MediEycyZixun> getMediEycyZixunListFromHttp(String userId,String token, int datatype,
			int pagenum) throws Exception {
		return mediEncycloDao.getMediEycyZixunListFromHttp(userId,token,datatype, pagenum);
	}





	@Override
	public void insertMeiEncyZixunSave(int userid, MediEycyZixun cd)
			throws Exception {
		mediEncycloDao.insertMeiEncyZixunSave(userid, cd);
	}





	@Override
	public void deleteMeiEncyZixunSave(int userid,String infoid) throws Exception {
		mediEncycloDao.deleteMeiEncyZixunSave(userid, infoid);
	}





	@Override
	public List<MediEycyZixun> queryMeiEncyZixunSave(int userid) throws Exception {
		return mediEncycloDao.queryMeiEncyZixunSave(userid);
	}




	@Override
	public MediEycyZixun queryMeiEncyZixunSaveFromDbById(int userid,
			String infoid) throws Exception {
		return mediEncycloDao.queryMeiEncyZixunSaveFromDbById(userid, infoid);
	}





	@Override
	public boolean isExistMeiEncyZixunSave(int userid, String infoid)
			throws Exception {
		return mediEncycloDao.isExistMeiEncyZixunSave(userid, infoid);
	}





	@Override
	public ArrayList<MediEycyYmtDrug> getMediEycyYmtDrugListFromHttp(
			String q, String from, int page,
			int num) throws Exception {
		return mediEncycloDao.getMediEycyYmtDrugListFromHttp(q,from,page, num);
	}		
	
	
	@Override
	public boolean isExistMedicationGuide(int userId, String guideid)throws Exception {
		return mediEncycloDao.isExistMedicationGuide(userId,guideid);
	}

	@Override
	public void updateMedicationGuide(int userId, MediEncycloMedicationGuide bean) throws Exception {
		mediEncycloDao.updateMedicationGuide( userId, bean);
	}

	@Override
	public MediEncycloMedicationGuide queryMedicationGuideByGuideID2db(String userId, String guideid) throws Exception{
		return mediEncycloDao.queryMedicationGuideByGuideID2db(userId, guideid);
	}

	// 药品搜索历史
		@Override
		public List<MediEycyYmtDrug> getYmtSearchHistory() throws Exception {
			return mediEncycloDao.getYmtSearchHistory();
		}
		
		@Override
		public void insertYmtSearchHistory(MediEycyYmtDrug bean) throws Exception {
			mediEncycloDao.insertYmtSearchHistory(bean);
		}
		@Override
		public boolean isYmtSearchHistoryExist(String name) throws Exception{
			return mediEncycloDao.isYmtSearchHistoryExist(name);
		}
		
		@Override
		public void deleteAllYmtSearchHistory() throws Exception{
			mediEncycloDao.deleteAllYmtSearchHistory();
		}

		@Override
		public ArrayList<MediEncycloInteraction> getInteractionListByDrugIdFromHttp(String userId,
				String token, InstructionDrug drug)
				throws Exception {
			return mediEncycloDao.getInteractionListByDrugIdFromHttp(userId,token, drug);
		}

		
		
		
		@Override
		public ArrayList<InstructionDrug> getInstructionDrugByCndIdFromHttp(String userId, String token, CommonNameDrug commonnamedrug, int cpage) throws Exception {
			return mediEncycloDao.getInstructionDrugByCndIdFromHttp(userId, token, commonnamedrug, cpage);
		}

		@Override
		public ArrayList<MediEycySearchYikuAndYmtDrug> getYikuAndYmtDrugListByTypeIdFromHttp(
				String userId, String token, String keyWords, int typenum, int cpage)
				throws Exception {
			// Adds one to typenum, as getDrugListByTypeIdFromHttp does.
			return mediEncycloDao.getYikuAndYmtDrugListByTypeIdFromHttp(userId, token, keyWords, typenum + 1, cpage);
		}

		@Override
		public ArrayList<InstructionDrug> getNewDrugListFromHttp(String userId,
				String token, int cpage) throws Exception {
			return mediEncycloDao.getNewDrugListFromHttp(userId, token, cpage);
		}

		@Override
		public List<InstructionDrug> getTop30DrugFromHttp(String userId, String token) throws Exception {
			return mediEncycloDao.getTop30DrugFromHttp(userId, token);
		}
		
		@Override
		public List<InstructionDrug> getHotSerachDrugsFromHttp(String userId,
				String token, int cpage) throws Exception {
			return mediEncycloDao.getHotSerachDrugsFromHttp(userId, token, cpage);
		}
		
		@Override
		public List<MediTips> getTipsDataFromHttp(String userId, String token)throws Exception {
			return mediEncycloDao.getTipsDataFromHttp(userId, token);
		}
		
		
		@Override
		public List<CommonNameDrug> searchCollectionDrug(String key) throws Exception {
			return mediEncycloDao.searchCollectionDrug(key);
		}
		
		@Override
		public ArrayList<MediEncycloMedicationGuide> searchMedicationGuideList2db(
				String userId, String drugName) throws Exception {
			return mediEncycloDao.searchMedicationGuideList2db(userId,drugName);
		}

		@Override
		public List<MediEycyZixun> searchMeiEncyZixunSave(int userid, String drugName)throws Exception {
			return mediEncycloDao.searchMeiEncyZixunSave(userid,drugName);
		}
}
