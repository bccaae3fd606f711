/*
 * Runs Wanfang literature search, search history, download and collection operations through one
 * shared instance backed by a WanfangDaoImpl built from the first Context given to getInstance. A
 * search first records its keyword in local search history, then asks the DAO for results. History
 * is kept per user, searchtype and wftype. Duplicate keywords are skipped, and at 10 or more
 * entries the category is deleted and rewritten without one entry before the new keyword is added.
 * The remaining methods delegate directly to the DAO.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.WanFangBusiness;
import com.solvezo.zhenlipai.common.entites.WanfangCanDownload;
import com.solvezo.zhenlipai.common.entites.WanfangDetial;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.entites.WanfangSearchHistory;
import com.solvezo.zhenlipai.dao.WanfangDao;
import com.solvezo.zhenlipai.dao.daoImpl.WanfangDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class WanFangBusinessImpl implements WanFangBusiness {
	
	private static WanFangBusiness wanFangBusiness;
	private WanfangDao wanfangDao;
	
	private WanFangBusinessImpl(Context context){
		wanfangDao = new WanfangDaoImpl(context);
	}
	
	public static synchronized WanFangBusiness getInstance(Context context) {
		if (wanFangBusiness == null) {
			wanFangBusiness = new WanFangBusinessImpl(context);
		}
		return wanFangBusiness;
	}
	
	@Override
	public ArrayList<WanfangLiterature> getWanfangSearchData(int userId,
			String usertoken, int searchtype, int wftype, String keyword,
			int calltype, int currPage, int startDate,int endDate) throws Exception {
		// Only userId, wftype, searchtype and keyword go into the history entry; paging, date
		// range and calltype are used for the request alone.
		WanfangSearchHistory wfsh = new WanfangSearchHistory();
		wfsh.setUserId(userId);
		wfsh.setWftype(wftype);
		wfsh.setSearchtype(searchtype);
		wfsh.setKeywords(keyword);
		// History is written before the remote search. A search that later fails is still
		// recorded, and an exception while writing history stops the search from running.
		this.insertWanfangSearchHistoryToDb(wfsh);
		// The cast assumes the DAO returns an ArrayList; any other List type would throw
		// ClassCastException here.
		return (ArrayList<WanfangLiterature>) wanfangDao.getWanfangSearchData(userId, usertoken, searchtype, wftype, keyword, calltype, currPage, startDate, endDate);
	}
	//更具类型和用户的到相应的历史记录
	@Override
	public ArrayList<WanfangSearchHistory> getWanfangSearchHistoryFromDb(int userId,int searchtype,int wftype) throws Exception {
		return wanfangDao.getWanfangSearchHistoryFromDb(userId,searchtype,wftype);
	}

	@Override
	public void insertWanfangSearchHistoryToDb(final WanfangSearchHistory wfsh) throws Exception {
		// A null entry is ignored rather than stored.
		if (wfsh == null) {
			return;
		}
		ArrayList<WanfangSearchHistory> listSearchHistory = wanfangDao.getWanfangSearchHistoryFromDb(wfsh.getUserId(), 
					wfsh.getSearchtype(), wfsh.getWftype());
		
		// If this user already has the same keyword for this searchtype and wftype, nothing
		// changes, so a repeated search neither duplicates nor reorders history.
		boolean haschearhistory = wanfangDao.hasHistory(wfsh.getKeywords(), wfsh.getSearchtype(),wfsh.getWftype(),wfsh.getUserId());
		if(haschearhistory){
			return;
		}
		
		// At 10 or more entries the category is rebuilt. All its rows are deleted, then every
		// entry except the last in DAO order is reinserted in reverse order, then the new one is
		// added. With 10 entries the loop runs i = 1..9 and reinserts indexes 8 down to 0,
		// dropping index 9 and ending with 10 entries.
		if(listSearchHistory.size()>=10){
			if (listSearchHistory.size()>0) {
				//先删除这个分类的历史记录
				deleteWanfangSearchHistoryByTypeidToDb(wfsh.getUserId(), wfsh.getSearchtype(),wfsh.getWftype());
				
				for (int i = 1; i < listSearchHistory.size(); i++) {
					// The list is not modified inside the loop, so start equals the original size
					// on every pass.
					int start = listSearchHistory.size();
					wanfangDao.insertWanfangSearchHistoryToDb(listSearchHistory.get((start-i)-1));
				}
			}
		}
		// Inserted last, after any rebuild, so it follows the reinserted entries.
		wanfangDao.insertWanfangSearchHistoryToDb(wfsh);
	}

	@Override
	public void deleteWanfangSearchHistoryByTypeidToDb(int userId,int searchtype,int wftype) throws Exception {
		wanfangDao.deleteWanfangSearchHistoryByTypeidToDb(userId,searchtype,wftype);
	}

	@Override
	public WanfangCanDownload getDownloadPathsFromWeb(int userId,
			String usertoken, WanfangLiterature literature, int calltype)
			throws Exception {
		// The calls from here on are one-to-one delegations; downloaded and collected items are
		// both looked up and removed by userId and fileHash.
		return wanfangDao.getLiteratureDownloadPaths(userId, usertoken, literature, calltype);
	}

	@Override
	public WanfangLiterature getDownLiteratureFromDbById(int userId, String fileHash) throws Exception {
		return wanfangDao.queryDownLiteratureFromDbById(userId, fileHash);
	}

	@Override
	public List<WanfangLiterature> getDownLiteratureFromDb(int userId) throws Exception {
		return wanfangDao.queryDownLoadLiterature(userId);
	}

	@Override
	public void deleteDownLiteratureFromDb(int userId, String fileHash) throws Exception {
		wanfangDao.deleteDownloadLiterature(userId, fileHash);
	}

	@Override
	public void insertDownLiteratureToDb(int userId, WanfangLiterature literature) throws Exception {
		wanfangDao.insertDownloadLiterature(userId, literature);
	}

	@Override
	public void insertCollectLiteratureToDb(int userId, WanfangLiterature literature) throws Exception {
		wanfangDao.insertCollectLiterature(userId, literature);
	}

	@Override
	public List<WanfangLiterature> getCollectLiteratureFromDb(int userId) throws Exception {
		return wanfangDao.queryCollectLiterature(userId);
	}

	@Override
	public void deleteCollectLiteratureFromDb(int userId, String fileHash) throws Exception {
		wanfangDao.deleteCollectLiterature(userId, fileHash);
	}

	@Override
	public WanfangDetial getWanfangDetailDataFromWeb(int userId,String usertoken,int wftype,String fileHash,int calltype) throws Exception {
		return wanfangDao.getWanfangDetailData(userId, usertoken, wftype, fileHash, calltype);
	}

	

	

	@Override
	public boolean isExistLiterature(int userId, String fileHash)
			throws Exception {
		return wanfangDao.isExistLiterature(userId, fileHash);
	}



}
