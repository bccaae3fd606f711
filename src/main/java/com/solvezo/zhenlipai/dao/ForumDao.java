/*
 * Declares forum calls over sections, essays, comments, votes, search keys, banners, reward beans
 * and user lists. Some methods return parsed entity lists, while others return a raw String or an
 * int that the caller has to interpret. Many take an int user id followed by a String first, but
 * the local search-key calls are keyed on a String key and an int uid. Two methods also need an
 * Android Context, and callers must handle the checked Exception that every method declares.
 */
package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.ForumSearchHotKeyListsBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.entites.VoteBean;

import java.util.ArrayList;
import java.util.List;

public interface ForumDao {
	
	ArrayList<BBSSection> bbssection(int userid, String type) throws Exception;
	
	Essay getEssayById(int userid,String as,int key) throws Exception;
	
	void deleteEssys2Db() throws Exception;
	
	void addEssys2Db(Essay essay) throws Exception;
	
	/**
	 * The result is a plain String that the caller parses; postid arrives as a String while type
	 * and price are ints.
	 */
	String getbeansById2Http(int userId,String postid,int type,int price)throws Exception;
	
	/**
	 * Reads Comment records by a boxed Integer key plus an int type; deleteComments2Db clears
	 * records by that same Integer key.
	 */
	List<Comment> getBeans2Db(Integer key,int type) throws Exception;
	
	void deleteComments2Db(Integer key)throws Exception;
	
	void deleteComment2Db(Comment comment) throws Exception;
	
	/**
	 * Takes a whole list in one call, unlike addEssys2Db and addSection2Db, which take one object
	 * per call.
	 */
	void addForumDetailComment2Db(List<Comment> commentList) throws Exception;
	
	ForumSearchHotKeyListsBean getForumSearchHotKeyListsBeanFromHttp(int userid,String token)throws Exception;
	
	String getResultStrByKeywordFromHttp(int userid,String token,String keyword,int type,int fymaisn)throws Exception;
	
	String adoption(int userid,String token,int type,int fymain,int boo)throws Exception;
	
	String deleteMyEssay2Http(int userid,String token,int type)throws Exception;
	
	List<Essay>getOtherDataFromHttp(int userid,String token,int type,int typeque,int word)throws Exception;
	
	ArrayList<Essay> getEssaysOfBBSection(int userid,String token,int sectionid,int page)throws Exception;
	
	ArrayList<Essay> getEssenceEssayList2Http(int userid,String token,int type,int page)throws Exception;
	
	/**
	 * The local section store consists of this single insert, querySection2Db for reading
	 * everything back, and deleteSection2Db with no arguments for clearing it.
	 */
	void addSection2Db(BBSSection bBSSection) throws Exception;
	
	ArrayList<BBSSection> querySection2Db() throws Exception;
	
	/**
	 * Returns an int rather than an entity, so the caller reads the outcome from that number.
	 */
	int praise2http(int userid,String token,int community_type,int type,int page)throws Exception;
	
	boolean deleteComment2Http(int userid,String token,int comment_id)throws Exception;
	
	void deleteMyEssay2Db(int type)throws Exception;
	
	BBSSection getBBSSectionById(int userid,String token,String id) throws Exception;
	
	int operaction_cancel(int userid,String token,int cou,int typo)throws Exception;
	
	int setForumType2Http(int userid,String token,int type,int types,int typeque)throws Exception;
	
	void deleteSection2Db()throws Exception;
	
	List<VoteBean> userEssayVoteToHttp(int userid,String token,int type,int cou)throws Exception;
	
	ArrayList<Essay> getpostlst(int userid,String token,int word,int page)throws Exception;
	
	/**
	 * The first parameter is named response but sits in the position that other methods give the
	 * user id; focusUserOrBBSSection and getShangUsersById2Http follow the same pattern.
	 */
	ArrayList<Essay> getTopEssay(int  response,String  token)throws Exception; 

	int  focusUserOrBBSSection(int response,String  token,int  uid,int  sectionid,int  type)throws Exception; 
	
	/**
	 * The search-key methods all take the int uid; insert, delete and isExistSearchKey also take
	 * the String key, which lets a caller test for a duplicate before inserting.
	 */
	void  insertSearchKey(String  key,int  uid)throws Exception; 
	
	void  deleteSearchKey(String  key,int  uid)throws Exception; 
	
	List<String>  querySearchKeyList(int  uid)throws Exception; 
	
	boolean  isExistSearchKey(String  key,int  uid)throws Exception; 
	
	/**
	 * Clears by uid alone, with no key argument.
	 */
	void  deleteAllSearchKey(int  uid)throws Exception; 
	
	ArrayList<Essay> getEssays2Db() throws Exception;
	
	public String moderatorDeleteEssay2Http(int userid,String token,int community_type)throws Exception;
	
	public String commentEssay2Http(int userid,String token,int type,String content)throws Exception;
	
	List<Banner> getCircleFragmentBanners(int  userId,String  deviceInfo)throws Exception; 
	
	/**
	 * One of only two methods here that take an Android Context, so it cannot be called without
	 * one; the reward data arrives as a ForumDashangBean and the result is an int.
	 */
	int sendDashangToweb(int  userId,String  token,ForumDashangBean mForumDashangBean,Context context)throws Exception; 
	
	/**
	 * This method and the next three share the same parameter shape (userId, deviceInfo, type,
	 * page) and each returns an ArrayList of Essay, with page selecting the slice.
	 */
	ArrayList<Essay> getCanyuReplyEssaylistFromHttp(int  userId,String  deviceInfo,int  type, int  page)throws Exception; 
	
	ArrayList<Essay> getCanyuToupiaoEssaylistFromHttp(int  userId,String  deviceInfo,int  type,int  page)throws Exception; 
	
	ArrayList<Essay> getCanyuZanEssaylistFromHttp(int  userId,String  deviceInfo,int  type,int  page)throws Exception; 
	
	ArrayList<Essay> getGuanzhuEssaylistFromHttp(int  userId,String  deviceInfo,int  type,int  page)throws Exception; 
	
	ArrayList<Essay> getEssaysAll(int  userId,String  deviceInfo,int  typeSwitch,int  type)throws Exception; 
	
	/**
	 * Takes the Context first, ahead of userId, unlike every other user-keyed method in this
	 * interface.
	 */
	ArrayList<BBSSection> getBBSSections(Context context,int  userId,String   deviceInfo) throws Exception;
	
	/**
	 * These three User-list calls differ only in their third argument: an int type, a String
	 * keyword, or an int sectionid.
	 */
	ArrayList<User> getGuanzhuUserlistFromHttp(int  userId,String  deviceInfo,int  type, int  page)throws Exception; 
	
	ArrayList<User> getUserlistByKeywordFromHttp(int  userId,String  deviceInfo,String  keyword, int  page)throws Exception; 
		
	ArrayList<User> getUserlistBySectionLoveFromHttp(int  userId,String  deviceInfo,int  sectionid, int  page)throws Exception; 
	
	ArrayList<Essay> getEssaylistByKeywordFromHttp(int  userId,String  deviceInfo,String  keyword, int  type, int  page)throws Exception; 
	
	ArrayList<Essay> getpastpost(int  userId,String  deviceInfo,int  type, int  page)throws Exception; 

	/**
	 * Takes two ints and a String reason, with no token or device string.
	 */
	String  reportPostBy2gHttp(int  userId, int  essayId,String  reason)throws Exception; 

	/**
	 * Unlike most paged calls here, this one also takes page_size alongside page.
	 */
	List<UserLiked> getLikedUserFromHttp(int  userId,String  deviceInfo,int  type, int  page,int  page_size)throws Exception; 
	
	  String  rewardCancel(int  userId,String  deviceInfo,int  fymain)throws Exception; 

	   ArrayList<DashangUserBean>  getShangUsersById2Http(int response,String  token,int  fymain,int  page,int  page_size)throws Exception; 

	   int  operaction2Http(int  userId,String  deviceInfo,int  id,int  type)throws Exception; 
  
}
