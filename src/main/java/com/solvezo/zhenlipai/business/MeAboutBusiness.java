/*
 * Declares the data calls for the "about me" notices: likes, replies, forum notices,
 * excellent-case notices and system notices. Methods named FromWeb fetch from the server. The
 * add...ToDb methods store lists with a needread flag. The rest read unread counts, unread lists
 * and last-sync markers, or mark notices read. Every method declares throws Exception, so each
 * caller must catch or pass on failures.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MeAboutForumTips;
import com.solvezo.zhenlipai.common.entites.MeAboutReply;
import com.solvezo.zhenlipai.common.entites.MeAboutSystemTips;
import com.solvezo.zhenlipai.common.entites.MeAboutYouxiuTips;
import com.solvezo.zhenlipai.common.entites.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * User id types differ by group: web fetches, inserts and unread-list reads take an int. Unread
 * counts, sync markers and mark-as-read calls take a String, so callers convert between the two.
 */
public interface MeAboutBusiness {

	/**
	 * 获取收到的赞列表，并入库
	 */
	public int getMeAboutDataFromWebToDb(int userId, String token)
			throws Exception;

	/**
	 * 获取收到评论(回复)列表
	 */
	public List<MeAboutReply> getMeAboutReplyDataFromWeb(int userId,
			String token, int essayId) throws Exception;

	/**
	 * 获取收到微论坛通告
	 */
	public List<MeAboutForumTips> getMeAboutForumTipsDataFromWeb(int userId,
			String token) throws Exception;

	/**
	 * 获取收到优秀病例通知
	 */
	public List<MeAboutYouxiuTips> getMeAboutYouxiuTipsDataFromWeb(int userId,
			String token) throws Exception;

	/**
	 * 获取收到系统通知
	 */
	public List<MeAboutSystemTips> getMeAboutSystemTipsDataFromWeb(int userId,
			String token) throws Exception;

	/**
	 * 向数据库里插入赞
	 */
	public long addForumZanToDb(MessageBean zanList, int userId, int needread)
			throws Exception;

	/**
	 * 向数据库里插入优秀病例通知
	 */
	public long addYouxiuTipsToDb(List<MeAboutYouxiuTips> youxiuTipslist,
			int userId, int needread) throws Exception;

	/**
	 * 向数据库里插入微论坛通告
	 */
	public long addForumtipsToDb(List<MeAboutForumTips> forumTipslist,
			int userId, int needread) throws Exception;

	/**
	 * 向数据库里插入系统通知
	 */
	public long addSystemTipsToDb(List<MeAboutSystemTips> systemTipslist,
			int userId, int needread) throws Exception;

	/**
	 * 返回需要被阅读的赞的条目
	 */
	public int getNeedreadForumZanNumFromDb(String userId) throws Exception;

	/**
	 * 返回需要被阅读的优秀病例通知的条目
	 */
	public int getNeedreadYouxiuTipsNumFromDb(String userId) throws Exception;

	/**
	 * 返回需要被阅读的系统通知的条目
	 */
	public int getNeedreadSystemTipsNumFromDb(String userId) throws Exception;

	/**
	 * 返回需要被阅读的微论坛通告的条目
	 */
	public int getNeedreadForumtipsNumFromDb(String userId) throws Exception;

	/**
	 * 从数据库里取需要被阅读的回复／评论数据
	 */
	public List<MeAboutReply> getNeedreadReplysFromDb(int userId)
			throws Exception;
	/**
	 * Overload of the unread-reply read with an extra essay id. This matches the essayId parameter
	 * of getMeAboutReplyDataFromWeb, so replies can be fetched and read per essay.
	 */
	public List<MeAboutReply> getNeedreadReplysFromDb(int userId,int essayid)
			throws Exception;
	/**
	 * 从数据库里取需要被阅读的优秀病例通知的条目
	 */
	public List<MeAboutYouxiuTips> getNeedreadYouxiuTipsFromDb(int userId)
			throws Exception;

	/**
	 * 从数据库里取需要被阅读的系统通告
	 */
	public List<MeAboutSystemTips> getNeedreadSystemTipsFromDb(int userId)
			throws Exception;

	/**
	 * 从数据库里取需要被阅读的论坛通知的条目
	 */
	public List<MeAboutForumTips> getNeedreadForumtipsFromDb(int userId)
			throws Exception;

	/**
	 * 从数据库里取需微论坛通知的上次同步的时间标识
	 */
	public String getForumtipsSynctimeFromDb(String userId) throws Exception;

	/**
	 * 从数据库里取优秀病例通知的上次同步的时间标识
	 */
	public String getYouxiuTipsSynctimeFromDb(String userId) throws Exception;

	/**
	 * 从数据库里取系统通知的上次同步的时间标识
	 */
	public String getSystemTipsSynctimeFromDb(String userId) throws Exception;

	/*
	 * 从数据库里取赞的上次同步的时间标识
	 */
	public String getForumZanSynctimeFromDb(String userId) throws Exception;

	/**
	 * 把数据库里的赞都设置为已读
	 */
	public void setForumZanReadedToDb(String userId) throws Exception;

	/**
	 * 把数据库里的微论坛通告都设置为已读
	 */
	public void setForumtipsReadedToDb(String userId) throws Exception;

	/**
	 * 把数据库里的优秀病例通知都设置为已读
	 */
	public void setYouxiuTipReadedToDb(String userId) throws Exception;

	/**
	 * 把数据库里的系统通知都设置为已读
	 */
	public void setSystemTipsReadedToDb(String userId) throws Exception;

	/**
	 * Has no public modifier, but interface methods are implicitly public. It returns a concrete
	 * ArrayList of essays, takes the essay id as a String rather than an int, and takes a page
	 * size.
	 */
	ArrayList<Essay> getZanEssaylistFromHttp(int userId, String token,
			String essayId, int pageSize) throws Exception;
}
