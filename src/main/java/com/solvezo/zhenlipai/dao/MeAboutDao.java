/*
 * Declares, with no logic of its own, the calls for four kinds of notices: likes (zan), forum
 * tips, youxiu tips and system tips. Each kind has a mark-as-read call keyed by user name, an
 * unread count and a sync-time read, both also by user name, and a remote fetch that takes user
 * id, token, sync time and page. Each kind also has an add call that takes the fetched data, a
 * user id and a size and returns a long. Every method declares Exception, so callers must catch or
 * rethrow.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MeAboutForumTips;
import com.solvezo.zhenlipai.common.entites.MeAboutSystemTips;
import com.solvezo.zhenlipai.common.entites.MeAboutYouxiuTips;
import com.solvezo.zhenlipai.common.entites.MessageBean;

import java.util.ArrayList;
import java.util.List;

public interface MeAboutDao {

	void setForumZanReadedToDb(String userName) throws Exception;

	void setForumtipsReadedToDb(String userName) throws Exception;

	void setYouxiuTipReadedToDb(String userName) throws Exception;

	void setSystemTipsReadedToDb(String userName) throws Exception;

	int getNeedreadForumZanNumFromDb(String userName) throws Exception;

	int getNeedreadForumtipsNumFromDb(String userName) throws Exception;

	int getNeedreadYouxiuTipsNumFromDb(String userName) throws Exception;

	int getNeedreadSystemTipsNumFromDb(String userName) throws Exception;

	/**
	 * Likes come back in two shapes for the same four arguments: a MessageBean here, and an
	 * ArrayList of Essay from the next call.
	 */
	MessageBean getZanMessageBeanFromHttp(int userId, String token, String synctime, int page) throws Exception;

	ArrayList<Essay> getZanEssaylistFromHttp(int userId, String token, String synctime, int page) throws Exception;

	List<MeAboutForumTips> getMeAboutForumTipsDataFromWeb(int userId, String token, String synctime,int page)throws Exception;

	List<MeAboutYouxiuTips> getMeAboutYouxiuTipsDataFromWeb(int userId, String token, String synctime,int page)throws Exception;

	List<MeAboutSystemTips> getMeAboutSystemTipsDataFromWeb(int userId, String token, String synctime,int page)throws Exception;

	/**
	 * The unread lists are keyed by the int user id, while the unread counts take the user name.
	 */
	List<MeAboutForumTips> getNeedreadForumtipsFromDb(int userId) throws Exception;
	List<MeAboutSystemTips> getNeedreadSystemTipsFromDb(int userId) throws Exception;
	List<MeAboutYouxiuTips> getNeedreadYouxiuTipsFromDb(int userId) throws Exception;

	/**
	 * Unlike the other add calls, this one takes the whole MessageBean rather than a list of tips.
	 */
	long addForumZanToDb(MessageBean zanMessageBean, int nUserId, int size) throws Exception;

	String getForumZanSynctimeFromDb(String userName) throws Exception;

	long addForumtipsToDb(List<MeAboutForumTips> meAboutForumTipsList, int nUserId, int size) throws Exception;

	String getForumtipsSynctimeFromDb(String userName) throws Exception;

	/**
	 * The total over all kinds takes the int id, not the user name that the per-kind counts use.
	 */
	int getAllTipsNum(int userId) throws Exception;
	String getSystemTipsSynctimeFromDb(String userName) throws Exception;

	String getYouxiuTipsSynctimeFromDb(String userName) throws Exception;

	long addSystemTipsToDb(List<MeAboutSystemTips> meAboutSystemTipsDataList, int nUserId, int size)throws Exception;

	long addYouxiuTipsToDb(List<MeAboutYouxiuTips> meAboutYouxiuTipsDataList, int nUserId, int size)throws Exception;

}
