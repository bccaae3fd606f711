/*
 * Singleton that forwards most calls to an OrthopedicsDao held as basicLevelDao, returning results
 * and exceptions unchanged. Its own logic guards local writes: literature and guide records are
 * inserted only when the DAO reports no existing record, and the id-list deletes repeat the DAO's
 * single-record delete. insertNewinfo reads the stored rows for the new item's infoid and infotype
 * and, past a per-type count, inserts through judgeAddData, which may also delete the row at the
 * head of that list.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.OrthopedicsBusiness;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.DiseaseRelativeBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsActivityBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsHomeBean;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseAreaDetial;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseType;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;
import com.solvezo.zhenlipai.dao.OrthopedicsDao;
import com.solvezo.zhenlipai.dao.daoImpl.OrthopedicsDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class OrthopedicsBusinessImpl implements OrthopedicsBusiness {
	
	private static OrthopedicsBusiness basicLevelBusiness;
	private OrthopedicsDao basicLevelDao;
	private OrthopedicsBusinessImpl(Context context){
		basicLevelDao = new OrthopedicsDaoImpl(context);
	}
	/**
	 * Synchronized lazy creation; the Context of the first call builds the DAO and later ones are
	 * ignored.
	 */
	public static synchronized OrthopedicsBusiness getInstance(Context context){
		if(basicLevelBusiness == null){
			basicLevelBusiness = new OrthopedicsBusinessImpl(context);
		}
		return basicLevelBusiness;
	}

	@Override
	public ArrayList<DiseaseRelatedLiterature> getRelatedLiteratureList(
			String id, int pagesize) throws Exception {
		return basicLevelDao.getRelatedLiteratureList(id, pagesize);
	}

	@Override
	public ArrayList<DiseaseRelatedGuide> getRelatedGuideList(String id,
			int pagesize) throws Exception {
		return basicLevelDao.getRelatedGuideList(id, pagesize);
	}

	@Override
	public DiseaseRelatedLiterature getDiseaseRelatedLiteratureFromhttp(
			String userid, String id) throws Exception {
		return basicLevelDao.getDiseaseRelatedLiteratureFromhttp(userid, id);
	}

	@Override
	public int collectedRelatedLiterature(String userid, String id)
			throws Exception {
		return basicLevelDao.collectedRelatedLiterature(userid, id);
	}

	@Override
	public ArrayList<DiseaseRelatedLiterature> getCollectedRelatedLiteratureList(
			String userid, int pagesize) throws Exception {
		return basicLevelDao.getCollectedRelatedLiteratureList(userid, pagesize);
	}

	@Override
	public int deleteCollectedLiteratureByhttp(String userid, List<String> idlist)
			throws Exception {
		return basicLevelDao.deleteCollectedLiteratureByhttp(userid, idlist);
	}

	/**
	 * Takes docid and usertoken, unlike the literature fetches above that take only ids and page
	 * sizes.
	 */
	@Override
	public List<OrthopedicsActivityBean> getActivitiesDataFromHttp(String docid,String usertoken) throws Exception {
		return basicLevelDao.getActivitiesDataFromHttp(docid, usertoken);
	}

	@Override
	public void insertDiseaseRelatedLiterature(String type_guid,
			DiseaseRelatedLiterature b) throws Exception {
		// Existence is checked on type guid and id together, so the same id under another type
		// guid is still inserted; an existing record is left as it is, not updated.
		if(!basicLevelDao.isDiseaseRelatedLiteratureExist(type_guid, b.getId()))
			basicLevelDao.insertDiseaseRelatedLiterature(type_guid, b);		
	}

	@Override
	public void deleteDiseaseRelatedLiterature(String type_guid, String id)
			throws Exception {
		basicLevelDao.deleteDiseaseRelatedLiterature(type_guid, id);
	}

	@Override
	public ArrayList<DiseaseRelatedLiterature> queryDiseaseRelatedLiteratures(
			String type_guid) throws Exception {
		return basicLevelDao.queryDiseaseRelatedLiteratures(type_guid);
	}

	@Override
	public DiseaseRelatedLiterature queryDiseaseRelatedLiterature(
			String type_guid, String id) throws Exception {
		return basicLevelDao.queryDiseaseRelatedLiterature(type_guid, id);
	}

	@Override
	public void insertDiseaseRelatedGuide(DiseaseRelatedGuide b)
			throws Exception {
		// Guides are matched by id alone before inserting.
		if(!basicLevelDao.isDiseaseRelatedGuideExist(b.getId()))
			basicLevelDao.insertDiseaseRelatedGuide(b);
	}

	@Override
	public void deleteDiseaseRelatedGuide(String id) throws Exception {
		basicLevelDao.deleteDiseaseRelatedGuide(id);
	}

	@Override
	public ArrayList<DiseaseRelatedGuide> queryDiseaseRelatedGuides()
			throws Exception {
		return basicLevelDao.queryDiseaseRelatedGuides();
	}

	@Override
	public DiseaseRelatedGuide queryDiseaseRelatedGuideById(String id)
			throws Exception {
		return basicLevelDao.queryDiseaseRelatedGuideById(id);
	}

	@Override
	public boolean isDiseaseRelatedLiteratureExist(String type_guid, String id)
			throws Exception {
		return basicLevelDao.isDiseaseRelatedLiteratureExist(type_guid, id);
	}

	@Override
	public boolean isDiseaseRelatedGuideExist(String id) throws Exception {
		return basicLevelDao.isDiseaseRelatedGuideExist(id);
	}

	@Override
	public void deleteLiteratureByIdList(String type_guid, List<String> idlist)
			throws Exception {
		// A null or empty list does nothing. Each id costs one DAO delete; if one throws, the loop
		// stops and the ids before it stay deleted.
		if(idlist != null && idlist.size() > 0){
			for(int i = 0;i<idlist.size();i++){
				basicLevelDao.deleteDiseaseRelatedLiterature(type_guid, idlist.get(i));
			}
		}
	}

	@Override
	public void deleteGuideByIdList(List<String> idlist) throws Exception {
		// Same rules as deleteLiteratureByIdList, without a type guid.
		if(idlist != null && idlist.size() > 0){
			for(int i = 0;i<idlist.size();i++){
				basicLevelDao.deleteDiseaseRelatedGuide(idlist.get(i));
			}
		}
	}

	/**
	 * Takes no arguments; what it reads is up to the DAO.
	 */
	@Override
	public List<SkinDiseaseType> getDiseaseTypeList() throws Exception {
		return basicLevelDao.getDiseaseTypeList();
	}

	@Override
	public List<SkinDisease> getDiseaseList() throws Exception {
		return basicLevelDao.getDiseaseList();
	}

	@Override
	public List<SkinDisease> getClassifyDiseaseList(String docid,String topid)
			throws Exception {
		return basicLevelDao.getClassifyDiseaseList(docid,topid);
	}

	@Override
	public SkinDiseaseAreaDetial getClassifyDiseaseDetial(String docid)
			throws Exception {
		return basicLevelDao.getClassifyDiseaseDetial(docid);
	}

	@Override
	public DiseaseRelativeBean getDiseaseRelativeBeanFromhttp(String docid)
			throws Exception {
		return basicLevelDao.getDiseaseRelativeBeanFromhttp(docid);
	}
	
	/**
	 * Not consulted by insertNewinfo, which reads the matching rows through getNewInfoList
	 * instead.
	 */
	@Override
	public boolean isExistNewinfo(int infoid, int infotype) throws Exception {
		return basicLevelDao.isExistNewinfo(infoid, infotype);
	}
	@Override
	public void insertNewinfo(SkinhomeNewInfo b) throws Exception {

		List<SkinhomeNewInfo> list = new ArrayList<SkinhomeNewInfo>();
		// If the read throws, the error is printed and list remains the empty list made above, so
		// b is then inserted directly.
		try {
			list = basicLevelDao.getNewInfoList(b.getInfoid(),b.getInfotype());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(list.size() > 0){
			// Thresholds by infotype: 1 and 3 hand off to judgeAddData above 20 listed rows, 2
			// above 1. For infotype 2, two listed rows go to judgeAddData while one row leads to a
			// plain insert. Any other infotype with a non-empty list matches no case, and b is not
			// inserted.
			switch (b.getInfotype()) {
			case 1://超过20条时插入新数据并删除一条旧数据
				if(list.size() > 20){
					judgeAddData(b,list);
				}else{
					basicLevelDao.insertNewinfo(b);
				}
				break;
			case 2://超过1条时插入新数据并删除一条旧数据
				if(list.size() > 1){
					judgeAddData(b,list);
				}else{
					basicLevelDao.insertNewinfo(b);
				}
				break;
			case 3://超过20条时插入新数据并删除一条旧数据
				if(list.size() > 20){
					judgeAddData(b,list);
				}else{
					basicLevelDao.insertNewinfo(b);
				}
				break;
			}
		}else{//当查询数据库不存在infoid和infotype的数据时，直接添加进数据库
			basicLevelDao.insertNewinfo(b);
		}
		
	}
	/**
	 * b is inserted first, then a delete runs keyed by list.get(0)'s infoid and infotype. The list
	 * was read before this insert; it holds b only when b was kept before, and b's own row is not
	 * deleted. The caller guarantees the list is non-empty.
	 */
	private void judgeAddData(SkinhomeNewInfo b,List<SkinhomeNewInfo> list) throws Exception{
		// The insert runs before the delete, so a failing delete leaves b stored and the old row
		// in place, and the exception reaches insertNewinfo's caller.
		basicLevelDao.insertNewinfo(b);
		SkinhomeNewInfo temp = list.get(0);
		// At most one row is removed per call, however far the list is over its threshold.
		if(temp.getInfoid() != b.getInfoid())
			basicLevelDao.deleteNewinfo(temp.getInfoid(),temp.getInfotype());//删除列表中的第一条
	}

	/**
	 * The same DAO delete that judgeAddData uses to drop a head row.
	 */
	@Override
	public void deleteNewinfo(int infoid, int infotype) throws Exception {
		basicLevelDao.deleteNewinfo(infoid, infotype);
	}
	@Override
	public List<OrthopedicsArticleBean> getOrthopedicsArticleBeanList(int catid, int pageindex, int pagesize) throws Exception {
		return basicLevelDao.getOrthopedicsArticleBeanList(catid,pageindex, pagesize);
	}
	@Override
	public OrthopedicsArticleBean getOrthopedicsArticleBeanDetail(int docid) throws Exception {
		return basicLevelDao.getOrthopedicsArticleBeanDetail(docid);
	}
	/**
	 * Passes docid and usertoken unchanged, like the other web fetches here.
	 */
	@Override
	public OrthopedicsHomeBean getOrthopedicsHomeBean(String docid, String usertoken) throws Exception {
		return basicLevelDao.getOrthopedicsHomeBean(docid,usertoken);
	}
}
