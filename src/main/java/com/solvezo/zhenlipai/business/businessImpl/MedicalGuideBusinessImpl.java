/*
 * Business layer for medical guides that routes each call through one MedicalGuideDao built from
 * the first Context given to getInstance. Catalogs and saved articles are sorted by the pinyin
 * first letters of their names before being returned. queryArticles also prunes saved articles
 * whose local file is gone, from the database and from the result. The guide v2 methods pass
 * straight through, apart from checkGuideLocalType, which turns a missing record into 0, and
 * changeGuide, which deletes or updates a saved guide according to its current local type.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.GuideFramer;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.GuideV2Office;
import com.solvezo.zhenlipai.common.entites.MedicalGuideArticle;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.dao.MedicalGuideDao;
import com.solvezo.zhenlipai.dao.daoImpl.MedicalGuideDaoImpl;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MedicalGuideBusinessImpl implements MedicalGuideBusiness
{

	/**
	 * Singleton, created on the first getInstance call and kept for the rest of the process.
	 */
	private static MedicalGuideBusiness guideBusiness;

	private MedicalGuideDao guideDao;

	private MedicalGuideBusinessImpl(Context context)
	{
		guideDao = new MedicalGuideDaoImpl(context);
	}

	/**
	 * 单例初始化各业务实现.
	 * 
	 */
	public static synchronized MedicalGuideBusiness getInstance(Context context)
	{
		// Synchronized so concurrent first calls build one instance; later Context arguments are
		// ignored.
		if (guideBusiness == null)
		{
			guideBusiness = new MedicalGuideBusinessImpl(context);
		}
		return guideBusiness;
	}

	@Override
	public ArrayList<ExcellentCatalog> getCatalogs(int userid, String token)
			throws Exception
	{
		ArrayList<ExcellentCatalog> excellentCatalogs = guideDao.getCatalogs(
				userid, token);
		// A null or empty result is returned as is; otherwise the list is sorted in place.
		if (excellentCatalogs != null && excellentCatalogs.size() > 0)
		{
			Collections.sort(excellentCatalogs, new Comparator<ExcellentCatalog>()
			{
				@Override
				public int compare(ExcellentCatalog lhs, ExcellentCatalog rhs)
				{
					// Names are reduced to their pinyin first letters and compared with a
					// Chinese-locale Collator, so ordering follows those initials, not the raw
					// characters; names with equal initials keep their DAO order because
					// Collections.sort is stable.
					String pinyin1 = PingYinUtil.converterToFirstSpell(lhs
							.getName());
					String pinyin2 = PingYinUtil.converterToFirstSpell(rhs
							.getName());
					return Collator.getInstance(Locale.CHINESE).compare(pinyin1,
							pinyin2);
				}
			});
		}

		return excellentCatalogs;
	}

	@Override
	public ArrayList<MedicalGuideDownload> searchDownloads(int userId, String token, String keyword) throws Exception
	{
		// Calls the same DAO search as the five-argument overload, with -1 and an empty string in
		// the positions that overload fills with pageSize and region.
		return guideDao.searchDownloads(userId, token, -1, "", keyword);
	}

	@Override
	public ArrayList<MedicalGuideDownload> getDownloads(int userId, String token, int sectionId, int page) throws Exception
	{
		// Reaches the same DAO method as the five-argument getDownloads, with an empty string in
		// its fourth position.
		return guideDao.getDownloads(userId, token, sectionId, "", page);
	}

	@Override
	public ArrayList<MedicalGuideDownload> searchDownloads(int catalogid, String token, int pageSize,
			String region, String title) throws Exception
	{

		return guideDao.searchDownloads(catalogid, token, pageSize, region, title);
	}

	@Override
	public ArrayList<MedicalGuideDownload> getDownloads(int catalogId, String timestamp, int scope, String token, int pageSize)
			throws Exception
	{

		return guideDao.getDownloads(catalogId, timestamp,scope, token, pageSize);
	}

	@Override
	public boolean competence(int userid) throws Exception
	{
		return guideDao.competence(userid);
	}

	@Override
	public int accumulation2Http(int userid, String token, int groupid)
			throws Exception
	{

		return guideDao.accumulation2Http(userid, token, groupid);
	}

	@Override
	public void insertArticle(MedicalGuideArticle article) throws Exception
	{
		guideDao.insertArticle(article);
	}

	@Override
	public void deleteArticle(MedicalGuideArticle article) throws Exception
	{
		guideDao.deleteArticle(article);
	}

	@Override
	public ArrayList<MedicalGuideArticle> queryArticles() throws Exception
	{
		ArrayList<MedicalGuideArticle> articles = guideDao.queryArticles();
		// articles must be non-null here, since size() is called without a check.
		if (articles.size() > 0)
		{
			// 本地文件已不存在的文章从库中删除
			List<MedicalGuideArticle> deleteArticles = new ArrayList<MedicalGuideArticle>();
			// Each article whose file no longer exists is deleted from the database and collected
			// in deleteArticles, then removed from articles after the loop; removing from articles
			// while iterating it would throw ConcurrentModificationException.
			for (MedicalGuideArticle saveArticleItem : articles)
			{
				File file = new File(saveArticleItem.getPath());
				if (!file.exists())
				{
					deleteArticle(saveArticleItem);
					deleteArticles.add(saveArticleItem);
				}
			}
			articles.removeAll(deleteArticles);
		}
		
		// Sorted by the pinyin initials of the section name, equal initials keeping their stored
		// order; an empty list passes through.
		Collections.sort(articles, new Comparator<MedicalGuideArticle>()
		{
			public int compare(MedicalGuideArticle o1, MedicalGuideArticle o2)
			{
				String pinyin1 = PingYinUtil.converterToFirstSpell(o1
						.getSectionName());
				String pinyin2 = PingYinUtil.converterToFirstSpell(o2
						.getSectionName());
				return Collator.getInstance(Locale.CHINESE).compare(pinyin1,
						pinyin2);
			}
		});
		
		return articles;
	}

	@Override
	public MedicalGuideArticle queryArticle(String token) throws Exception
	{
		return guideDao.queryArticle(token);
	}
	
	@Override
	public ArrayList<MedicalGuideArticle> searchArticles(String keyword)
			throws Exception {
		return guideDao.searchArticles(keyword);
	}

	/*
	 * --------------------------guidev2 接口------------------------
	 */
	@Override
	public List<GuideFramer> getGuideFramerFromHttp(int gederid, String phoneNO, int secondDroupId) throws Exception {
		return guideDao.getGuideFramerFromHttp(gederid, phoneNO, secondDroupId);
	}

	@Override
	public List<GuideV2Office> getGuidev2OfficeFromHttp(int gederid, String phoneNO) throws Exception {
		return guideDao.getGuidev2OfficeFromHttp(gederid, phoneNO);
	}

	@Override
	public List<GuideV2> getGuideV2sFromHttp(int gederid, String phoneNO, int sectionid, String manual,
			int secondDroupId) throws Exception {
		return guideDao.getGuideV2sFromHttp(gederid, phoneNO, sectionid, manual, secondDroupId);
	}

	@Override
	public List<GuideV2> searchGuideV2s(int gederid, String phoneNO, String manual, int secondDroupId)
			throws Exception {
		return guideDao.searchGuideV2s(gederid, phoneNO, manual, secondDroupId);
	}

	@Override
	public List<GuideV2> getGuideV2sByIds(int gederid, String phoneNO, String ids) throws Exception {
		return guideDao.getGuideV2sByIds(gederid, phoneNO, ids);
	}

	@Override
	public void insertGuideV2(GuideV2 guideV2) throws Exception {
		guideDao.insertGuideV2(guideV2);
	}

	@Override
	public void deleteGuideV2(int userid, int guideId) throws Exception {
		guideDao.deleteGuideV2(userid, guideId);
	}

	@Override
	public void updateGuideLocalType(int userid, int guideId, GuideV2 guideV2) throws Exception {
		guideDao.updateGuideLocalType(userid, guideId, guideV2);
	}

	@Override
	public GuideV2 queryGuideV2(int guideId, int gederid) throws Exception {
		return guideDao.queryGuideV2(guideId, gederid);
	}

	@Override
	public List<GuideV2> queryGuideV2List(int guideId, int gederid) throws Exception {
		return guideDao.queryGuideV2List(guideId, gederid);
	}

	@Override
	public int checkGuideLocalType(int gederid, int userid) throws Exception {
		// Stays 0 when the DAO finds no guide; otherwise it becomes the stored guide's local type.
		int localType = 0;
		GuideV2 guideV2= guideDao.queryGuideV2(gederid, userid);
		
		if(guideV2!=null){
			localType=guideV2.getLocalType();
		}
		
		return localType;
	}

	@Override
	public void changeGuide(int userid, GuideV2 guideV2, int newlocaltype) throws Exception {
		  // Local types 1 and 2 delete the saved guide, 3 switches it to newlocaltype and saves
		  // the change, and any other value does nothing; newlocaltype is read only in case 3. For
		  // example, a guide with local type 3 and newlocaltype 1 is updated to 1, not deleted.
		  // guideV2 must not be null.
		  switch (guideV2.getLocalType())
	        {
	            case 1:
	                guideDao.deleteGuideV2(userid, guideV2.getGuideId());
	                break;
	            case 2:
	                guideDao.deleteGuideV2(userid, guideV2.getGuideId());
	                break;
	            case 3:
	                guideV2.setLocalType(newlocaltype);
	                guideDao.updateGuideLocalType(userid, guideV2.getGuideId(), guideV2);
	                break;
	        }
	}

}
