/*
 * Serves the skin-disease screens through one shared instance that forwards literature, guide,
 * disease-list, detail and homepage info requests to a SkinDiseaseDaoImpl built from the Context
 * of the first getInstance call. Most methods pass their arguments straight through and return the
 * DAO's result or exception. The ones with logic are the two insert methods, which skip records
 * whose id is already stored; the id-list deletes, which loop single deletes; and insertNewinfo.
 * insertNewinfo looks up existing rows for the record's infoid and infotype and, past a per-type
 * count, inserts through judgeAddData so that one older group of rows is removed.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.DiseaseRelativeBean;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseAreaDetial;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseType;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;
import com.solvezo.zhenlipai.dao.SkinDiseaseDao;
import com.solvezo.zhenlipai.dao.daoImpl.SkinDiseaseDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class SkinDiseaseBusinessImpl implements SkinDiseaseBusiness{

	/**
	 * Single shared instance created by getInstance; every caller after the first gets this object
	 * and its DAO.
	 */
	private static SkinDiseaseBusiness basicLevelBusiness;
	private SkinDiseaseDao basicLevelDao;
	
	private SkinDiseaseBusinessImpl(Context context) {
		basicLevelDao = new SkinDiseaseDaoImpl(context);
	}
	
	/**
	 * Synchronized so concurrent first calls cannot create two instances; once one exists, the
	 * Context passed to later calls is ignored.
	 */
	public static synchronized SkinDiseaseBusiness getInstance(Context context) {
		if (basicLevelBusiness == null) {
			basicLevelBusiness = new SkinDiseaseBusinessImpl(context);
		}
		return basicLevelBusiness;
	}
	
	/**
	 * 请求皮肤疾病相关文献
	 */
	@Override
	public ArrayList<DiseaseRelatedLiterature> getRelatedLiteratureList(
			String diseaseId, int curPage) throws Exception {
		// curPage goes to the DAO unchanged, so page numbering follows whatever the DAO expects.
		return basicLevelDao.getRelatedLiteratureList(diseaseId, curPage);
	}
	
	/**
	 * 请求皮肤疾病相关指南
	 */
	@Override
	public ArrayList<DiseaseRelatedGuide> getRelatedGuideList(String diseaseId,
			int curPage) throws Exception {
		return basicLevelDao.getRelatedGuideList(diseaseId, curPage);
	}
	
	/**
	 * 请求皮肤疾病相关文献详情
	 */
	@Override
	public DiseaseRelatedLiterature getDiseaseRelatedLiteratureFromhttp(
			String token, String relatedLiteratureId) throws Exception {
		return basicLevelDao.getDiseaseRelatedLiteratureFromhttp(token, relatedLiteratureId);
	}
	
	/**
	 * 收藏或取消收藏相关研究
	 */
	@Override
	public int collectedRelatedLiterature(String usertoken, String diseaseId)
			throws Exception {
		return basicLevelDao.collectedRelatedLiterature(usertoken, diseaseId);
	}
	
	/**
	 * 获得收藏的文献
	 */
	@Override
	public ArrayList<DiseaseRelatedLiterature> getCollectedRelatedLiteratureList(
			String usertoken, int curPage) throws Exception {
		return basicLevelDao.getCollectedRelatedLiteratureList(usertoken, curPage);
	}
	
	/**
	 * 取消收藏文献
	 */
	@Override
	public int deleteCollectedLiteratureByhttp(String usertoken,
			List<String> literatureIds) throws Exception {
		return basicLevelDao.deleteCollectedLiteratureByhttp(usertoken, literatureIds);
	}
	
	/**
	 * 存储相关文献
	 */
	@Override
	public void insertDiseaseRelatedLiterature(DiseaseRelatedLiterature literature) throws Exception {
		// Checking the id first means saving the same literature twice keeps a single stored copy;
		// a null literature fails here with a NullPointerException before any DAO write.
		if(!basicLevelDao.isDiseaseRelatedLiteratureExist(literature.getId())){
			basicLevelDao.insertDiseaseRelatedLiterature(literature);
		}
	}
	
	/**
	 * 删除相关文献
	 */
	@Override
	public void deleteDiseaseRelatedLiterature(String literatureId) throws Exception {
		basicLevelDao.deleteDiseaseRelatedLiterature(literatureId);
	}
	
	/**
	 * 查询数据库相关文献
	 */
	@Override
	public ArrayList<DiseaseRelatedLiterature> queryDiseaseRelatedLiteratures() throws Exception {
		return basicLevelDao.queryDiseaseRelatedLiteratures();
	}
	
	/**
	 * 查询数据库某个相关文献
	 */
	@Override
	public DiseaseRelatedLiterature queryDiseaseRelatedLiterature(String literatureId) throws Exception {
		return basicLevelDao.queryDiseaseRelatedLiterature(literatureId);
	}

	
	/**
	 * 添加相关指南
	 */
	@Override
	public void insertDiseaseRelatedGuide(DiseaseRelatedGuide guide) throws Exception {
		// Same check-then-insert rule as for literature, keyed on the guide id.
		if(!basicLevelDao.isDiseaseRelatedGuideExist(guide.getId())){
			basicLevelDao.insertDiseaseRelatedGuide(guide);
		}
	}
	
	/**
	 * 删除相关指南
	 */
	@Override
	public void deleteDiseaseRelatedGuide(String guideId) throws Exception {
		basicLevelDao.deleteDiseaseRelatedGuide(guideId);
	}
	
	/**
	 * 查询数据库相关指南
	 */
	@Override
	public ArrayList<DiseaseRelatedGuide> queryDiseaseRelatedGuides() throws Exception {
		return basicLevelDao.queryDiseaseRelatedGuides();
	}
	
	/**
	 * 查询数据库某个相关指南
	 */
	@Override
	public DiseaseRelatedGuide queryDiseaseRelatedGuideById(String guideId) throws Exception {
		return basicLevelDao.queryDiseaseRelatedGuideById(guideId);
	}

	/**
	 * 10.文献是否存在
	 */
	@Override
	public boolean isDiseaseRelatedLiteratureExist(String literatureId) throws Exception {
		return basicLevelDao.isDiseaseRelatedLiteratureExist(literatureId);
	}

	/**
	 * 11.指南是否存在
	 */
	@Override
	public boolean isDiseaseRelatedGuideExist(String guidelineId)
			throws Exception {
		return basicLevelDao.isDiseaseRelatedGuideExist(guidelineId);
	}
	
	/**
	 * 12.根据viewid删除数据库相关文献
	 */
	@Override
	public void deleteLiteratureByIdList(List<String> coloumnIds) throws Exception {
		// A null or empty list does nothing. Ids are deleted one call at a time, so if one call
		// throws, the ids before it are already deleted and the rest are not attempted.
		if(coloumnIds != null && coloumnIds.size() > 0){
			for(int i = 0; i < coloumnIds.size(); i++){
				basicLevelDao.deleteDiseaseRelatedLiterature(coloumnIds.get(i));
			}
		}
	}
	
	/**
	 * 13.根据viewid删除数据库相关指南
	 */
	@Override
	public void deleteGuideByIdList(List<String> coloumnIds) throws Exception {
		// Same per-id loop as deleteLiteratureByIdList, using deleteDiseaseRelatedGuide for each
		// id.
		if(coloumnIds != null && coloumnIds.size() > 0){
			for(int i = 0; i < coloumnIds.size(); i++){
				basicLevelDao.deleteDiseaseRelatedGuide(coloumnIds.get(i));
			}
		}
	}
	
	/**
	 * 皮肤疾病大类
	 */
	@Override
	public List<SkinDiseaseType> getDiseaseTypeList() throws Exception {
		return basicLevelDao.getDiseaseTypeList();
	}
	
	/**
	 * 皮肤常见病列表
	 */
	@Override
	public List<SkinDisease> getDiseaseList() throws Exception {
		return basicLevelDao.getDiseaseList();
	}
	
	/**
	 * 皮肤 分类 常见病列表
	 */
	@Override
	public List<SkinDisease> getClassifyDiseaseList(String typeId, String areaId) throws Exception {
		return basicLevelDao.getClassifyDiseaseList(typeId, areaId);
	}
	
	/**
	 * 皮肤 常见病详情获取本地数据
	 */
	@Override
	public SkinDiseaseAreaDetial getClassifyDiseaseDetial(String diseaseId) throws Exception {
		return basicLevelDao.getClassifyDiseaseDetial(diseaseId);
	}
	
	/**
	 * 皮肤 常见病详情获取头图、相关研究、相关指南
	 */
	@Override
	public DiseaseRelativeBean getDiseaseRelativeBeanFromhttp(String diseaseId)
			throws Exception {
		return basicLevelDao.getDiseaseRelativeBeanFromhttp(diseaseId);
	}

	/**
	 * insertNewinfo does not call this; it does its own lookup with getNewInfoList.
	 */
	@Override
	public boolean isExistNewinfo(int infoid, int infotype)
			throws Exception {
		return basicLevelDao.isExistNewinfo(infoid, infotype);
	}

	@Override
	public void insertNewinfo(SkinhomeNewInfo skinhomeNewInfo) throws Exception {
		// Starts empty so that if the lookup throws, the error is only printed and the record is
		// inserted as though no rows existed.
		List<SkinhomeNewInfo> list = new ArrayList<SkinhomeNewInfo>();
		try{
			list = basicLevelDao.getNewInfoList(skinhomeNewInfo.getInfoid(), skinhomeNewInfo.getInfotype());
		}catch(Exception e){
			e.printStackTrace();
		}
		if(list.size()>0){
			int infotype  = skinhomeNewInfo.getInfotype();
			// The row count decides whether pruning runs: types 1 and 3 prune once the lookup
			// returned more than 20 rows, type 2 once it returned more than 1. For example, type 2
			// with 2 rows goes through judgeAddData, while with 1 row it is a plain insert. An
			// infotype other than 1, 2 or 3 with existing rows matches no case, and nothing is
			// inserted.
			switch(infotype){
			case 1:
				if(list.size()>20){
					judgeAddData(skinhomeNewInfo,list);
				}else{
					basicLevelDao.insertNewinfo(skinhomeNewInfo);
				}
				break;
			case 2:
				if(list.size()>1){
					judgeAddData(skinhomeNewInfo,list);
				}else{
					basicLevelDao.insertNewinfo(skinhomeNewInfo);
				}
				break;
			case 3:
				if(list.size()>20){
					judgeAddData(skinhomeNewInfo,list);
				}else{
					basicLevelDao.insertNewinfo(skinhomeNewInfo);
				}
				break;
				
			}
		}else{
			// No rows came back, so the record is stored without any pruning.
			basicLevelDao.insertNewinfo(skinhomeNewInfo);
		}
		
	}

	/**
	 * Inserts before deleting. It removes every row matching the infoid and infotype of the first
	 * entry the DAO returned, unless that entry is the one being inserted.
	 */
	private void judgeAddData(SkinhomeNewInfo skinhomeNewInfo, List<SkinhomeNewInfo> list) throws Exception {
		basicLevelDao.insertNewinfo(skinhomeNewInfo);
		SkinhomeNewInfo skinhomeNewInfo_ =  list.get(0);
		if (skinhomeNewInfo_.getInfoid() != skinhomeNewInfo.getInfoid())
			basicLevelDao.deleteNewinfo(skinhomeNewInfo_.getInfoid(), skinhomeNewInfo_.getInfotype());	
	}

	/**
	 * Removes the rows for this infoid and infotype pair; judgeAddData uses the same DAO call.
	 */
	@Override
	public void deleteNewinfo(int infoid, int infotype) throws Exception {
		basicLevelDao.deleteNewinfo(infoid, infotype);
	}

	

}
