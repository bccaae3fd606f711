/*
 * Singleton business layer for disease, guide, lecture, drug lookup, live broadcast, sign-up and
 * downloaded-file features, forwarding most calls to one BasicLevelDao created from the first
 * Context passed to getInstance. Two methods change the DAO result: getBroadcastLiveBeanList2http
 * drops broadcasts whose end time has passed while their status still reads 未开播, and isSignUp
 * collapses the DAO status code into 1 or 0. Exceptions from the DAO, and parse errors from the
 * broadcast filter, propagate to the caller.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.common.entites.BasicAtlas;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.common.entites.BasicLecture;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.DepartDiseases;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.MedGuiClin;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicationTestBean;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;
import com.solvezo.zhenlipai.dao.BasicLevelDao;
import com.solvezo.zhenlipai.dao.daoImpl.BasicLevelDaoImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BasicLevelBusinessImpl implements BasicLevelBusiness {

	private static BasicLevelBusiness basicLevelBusiness;
	private BasicLevelDao basicLevelDao;
	
	/**
	 * Private so that getInstance is the only way to build an instance; the DAO it creates is
	 * shared by every method.
	 */
	private BasicLevelBusinessImpl(Context context){
		basicLevelDao = new BasicLevelDaoImpl(context);
	}
	
	/**
	 * Synchronized lazy creation; Contexts passed after the first call are ignored because the
	 * existing instance is returned.
	 */
	public static synchronized BasicLevelBusiness getInstance(Context context){
		
		if(basicLevelBusiness == null){
			
			basicLevelBusiness = new BasicLevelBusinessImpl(context);
		}
		
		return basicLevelBusiness;
	}

	
	@Override
	public Disease getDisease2Http(int userId, String session_token) throws Exception {
		
		return basicLevelDao.getDisease2Http(userId, session_token);
	}

	@Override
	public ArrayList<BasicInformation> getInformation2http(int diseaseID,
			String cpage) throws Exception {
	
		// Paging is passed as a String here, while the other paged methods take an int page
		// number.
		return basicLevelDao.getInformation2http(diseaseID, cpage);
	}

	@Override
	public ArrayList<BasicLecture> getLectures2http(int userId, String session_token)
			throws Exception {
		
		return basicLevelDao.getLcetures2http(userId,session_token);
	}

	
	@Override
	public ArrayList<MedlineHistory> getHistory2db(int userID) throws Exception {
	
		return basicLevelDao.getHistory2db(userID);
	}

	@Override
	public ArrayList<MedlineHistory> getHistoryLike2db(String like)
			throws Exception {
		// Unlike the other history methods, this one takes no user id, only the match text.
		return basicLevelDao.getHistoryLike2db(like);
	}

	@Override
	public void deleteHistory2db(int userID) throws Exception {
		
		basicLevelDao.deleteHistory2db(userID);
	}

	@Override
	public void cleanHistory2db(int userID) throws Exception {
		basicLevelDao.cleanHistory2db(userID);
	}

	@Override
	public boolean historyExist2db(int userID,String history) throws Exception {
		
		return basicLevelDao.historyExist2db(userID, history);
	}

	@Override
	public void addHistory2db(String history,int userID) throws Exception {
		// Argument order differs from historyExist2db: the history text comes first and the user
		// id second.
		basicLevelDao.addHistory2db(history,userID);
	}

	
	
	@Override
	public ArrayList<DepartDiseases> getDepartDiseases2http(int userid,
			String session_token) throws Exception {
		
		return basicLevelDao.getDepartDiseases2http(userid, session_token);
	}

	@Override
	public ArrayList<DepartDiseases> searchDepartDiseases2http(int userid,
			String usertoken, String keyword) throws Exception {
		
		return basicLevelDao.searchDepartDiseases2http(userid, usertoken, keyword);
	}

	@Override
	public MedGuiClin getMedGuidClin2http(int userId, String session_token,Disease disease) throws Exception {
		
		return basicLevelDao.getMedGuidClin2http(userId, session_token, disease);
	}

	@Override
	public List<GuideV2> getMoreGuides2http(int userId, String usertoken,
			int nowPage, Disease disease) throws Exception {
		return basicLevelDao.getMoreGuides2http(userId, usertoken, nowPage, disease);
	}

	@Override
	public ArrayList<ClinicDownload> getMoreClinics2http(int userId,String usertoken,int nowPage, Disease disease )
			throws Exception {
			 
		return basicLevelDao.getMoreClinics2http(userId, usertoken, nowPage, disease);
	}

	
	
	@Override
	public ArrayList<BasicInformation> getCases2http(int userId,String usertoken,int nowPage, Disease disease)
			throws Exception {
		return basicLevelDao.getCases2http(userId, usertoken, nowPage, disease);
	}


	@Override
	public BasicAtlas getAtlas2http(int userId, String usertoken,
			Disease disease) throws Exception {
		return basicLevelDao.getAtlas2http(userId, usertoken, disease);
	}

	

	@Override
	public MedicationTestBean getMedicationTestBeanHttp(String userid,
			String keyword, String judgekind) throws Exception {
		
		return basicLevelDao.getMedicationTestBeanHttp(userid, keyword, judgekind);
	}

	@Override
	public ArrayList<CommonNameDrug> getCommonNameDrugListHttp(String userid,
			String keyword, String at, int cpage) throws Exception {
		
		return basicLevelDao.getCommonNameDrugListHttp(userid, keyword, at, cpage);
	}

	@Override
	public ArrayList<MediCheckClassify> getMediCheckClassifyListHttp(
			String userid, String keyword, String at, int cpage)
			throws Exception {
		return basicLevelDao.getMediCheckClassifyListHttp(userid, keyword, at, cpage);
	}

	@Override
	public ArrayList<BasicLecture> getVideos2http(int userid,
			String usertoken, int cpage, int typelock) throws Exception {
	
		return basicLevelDao.getVideos2http(userid, usertoken, cpage, typelock);
	}

	
	@Override
	public ArrayList<BasicLvOnline> getBroadcastLiveBeanList2http(
			int userid, int cpage) throws Exception {
		
		// The DAO list is filtered in place and returned; a null list from the DAO fails with a
		// NullPointerException in the loop below.
		ArrayList<BasicLvOnline> broadcastLiveBeanList2http = basicLevelDao.getBroadcastLiveBeanList2http(userid, cpage);
		// Entries to drop are collected first and removed after the loop, since removing from the
		// list during the for-each would throw ConcurrentModificationException.
		ArrayList<BasicLvOnline> broadcastLiveBeanList = new ArrayList<BasicLvOnline>();
		
		// Taken once so every broadcast is compared against the same instant.
		Date date = new Date();
		// Each end_time must match this pattern; one malformed value throws ParseException and
		// aborts the whole call rather than skipping that entry.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (BasicLvOnline basicLvOnline : broadcastLiveBeanList2http ) {
			String endTime = basicLvOnline.getEnd_time();
			long time = sdf.parse(endTime).getTime();
			// Drops only stale entries: with an end time one hour ago and status 未开播 the entry is
			// removed, while the same end time with any other status, or a future end time with
			// status 未开播, is kept. The literal is on the left, so a null status yields false and
			// keeps the entry.
			if(time<date.getTime()&&"未开播".equals(basicLvOnline.getStatus())){
				
				broadcastLiveBeanList.add(basicLvOnline);
			}
		}
		// removeAll matches by equals, so any remaining element equal to a collected entry is
		// removed as well.
		broadcastLiveBeanList2http.removeAll(broadcastLiveBeanList);
		
		return broadcastLiveBeanList2http;
	}

	@Override
	public String getOnLineUrl2http(int onlineStreamingId) throws Exception {
		
		return basicLevelDao.getOnLineUrl2http(onlineStreamingId);
	}

	
	@Override
	public int isSignUp(int userid, String usertoken, int activityid)
			throws Exception {
		
		// Maps the DAO code to a flag: 4 becomes 1 and every other value, such as 0 or 2, becomes
		// 0.
		return basicLevelDao.isSignUp(userid, usertoken, activityid) == 4?1:0;
	}

	@Override
	public int signUp(int userid, String usertoken, int activityid,
			String phone) throws Exception {
		
		// Returns the DAO code unchanged, unlike isSignUp.
		return basicLevelDao.signUp(userid, usertoken, activityid, phone);
	}


	@Override
	public int marking(int userid, String usertoken, String signBody)
			throws Exception {
		
		return basicLevelDao.marking(userid, usertoken, signBody);
	}


	@Override
	public List<BasicLvDemand> getDemands2Http(String usertoken,
			int demandType, int cpage) throws Exception {
		
		return basicLevelDao.getDemands2Http(usertoken, demandType, cpage);
	}


	@Override
	public BasicLvDemand getDemand2Http(int demandid) throws Exception {
		
		return basicLevelDao.getDemand2Http(demandid);
	}


	@Override
	public void insertFile2db(BasicLvDemandFile file) throws Exception {
		
		// Together with deleteFile2db and queryFile2db, which key on urlTo, this forwards to the
		// DAO without checks.
		basicLevelDao.insertFile2db(file);
		
	}


	@Override
	public void deleteFile2db(String urlTo) throws Exception {
	
		basicLevelDao.deleteFile2db(urlTo);
	}


	@Override
	public BasicLvDemandFile queryFile2db(String urlTo) throws Exception {
	
		return basicLevelDao.queryFile2db(urlTo);
	}


	@Override
	public List<BasicLvDemandFile> queryFiles2db() throws Exception {
	
		return basicLevelDao.queryFiles2db();
	}

	
}
