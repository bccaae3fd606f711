/*
 * Business layer for the forum, built as a singleton around one ForumDao that serves both network
 * requests and a local database cache. Most methods forward straight to the DAO. The rest add
 * their own logic: they decide when the first page of essays and the board sections are read from
 * or written to the cache, and they turn JSON status fields into small integer result codes. After
 * a successful server delete they also remove the essay and its comments locally. The
 * board-section cache is refreshed at most once per calendar day, tracked by a date kept in
 * SharedPreferences.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumBean;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.ForumOfferBean;
import com.solvezo.zhenlipai.common.entites.ForumSearchHotKeyListsBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.ForumDao;
import com.solvezo.zhenlipai.dao.daoImpl.ForumDaoImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.solvezo.zhenlipai.activity.init.MyApplication;

public class ForumBusinessImpl implements ForumBusiness {

	/**
	 * Built once from the Context passed to the first getInstance call and shared by every method.
	 */
	private ForumDao fdd;

	private static ForumBusinessImpl fdb = null;

	private ForumBusinessImpl(Context context) {
		fdd = new ForumDaoImpl(context);
	}

	/**
	 * Synchronized lazy creation of the single instance. The Context of later calls is ignored.
	 */
	public static synchronized ForumBusinessImpl getInstance(Context context) {
		if (fdb == null) {
			fdb = new ForumBusinessImpl(context);
		}
		return fdb;
	}

	@Override
	public ArrayList<Essay> getEssaysAll(int userid, int whitchpage,
			String userToken, int flag) throws Exception {
		ArrayList<Essay> essaysList = new ArrayList<Essay>();
		// Three branches, chosen by userid and flag. With a non-zero userid and flag 1, the page
		// is fetched from the network and then replaces the cached essays. With userid 0 and flag
		// 1, only the cached copy is read. Any other flag fetches from the network without
		// touching the cache. In both network branches only the token reaches the DAO, not userid.
		if (userid != 0 && 1 == flag) {
			essaysList = fdd.getEssaysAll(whitchpage, userToken, flag, 0);

			// The cache is cleared and refilled only when the network returned at least one essay,
			// so a null or empty reply leaves the previous cache in place.
			if (essaysList != null && essaysList.size() > 0 && 1 == flag) {
				deleteEssys2Db();
				for (int i = 0; i < essaysList.size(); i++) {
					addEssys2Db(essaysList.get(i));
				}
			}
		} else if (userid == 0 && 1 == flag) {
			essaysList = getEssays2Db();
		} else {
			essaysList = fdd.getEssaysAll(whitchpage, userToken, flag, 0);
		}
		return essaysList;
	}

	@Override
	public Essay getEssayById(int userId, String userToken, int essayId)
			throws Exception {
		return fdd.getEssayById(userId, userToken, essayId);
	}

	@Override
	public int deleteMyEssay2Http(int userId, String userToken, int essayId)
			throws Exception {

		String jsonResult = fdd.deleteMyEssay2Http(userId, userToken, essayId);
		// Status 0 means the server deleted the essay, and only then are its cached comments and
		// the essay itself removed locally. A non-JSON reply throws JSONException.
		int result = new JSONObject(jsonResult).getInt("status");
		if (result == 0) {
			fdd.deleteComments2Db(essayId);
			fdd.deleteMyEssay2Db(essayId);
		}
		return result;
	}

	@Override
	public int commentEssay2Http(int userid, String usertoken, int essayid,
			String username, String usericon, String commenttime, int type,
			String commenttext) throws Exception {
		// An essayid of 0 returns -2 without making a request. Only userid, usertoken, type and
		// commenttext are handed to the DAO.
		if (essayid == 0) {
			return -2; // 参数有误
		}
		// 0为正常评论成功，1为有敏感词，2为服务器错误
		String o = fdd.commentEssay2Http(userid, usertoken, type,
				commenttext);
		if (o != null && o.length() > 0) {
			// The status text goes through Integer.valueOf, so a missing or non-numeric status
			// throws. Any status other than 0 or 1 is reported as 2.
			String status = JSONUtil.getNodeByKey("status", o);
			if (Integer.valueOf(status) == 0) {// 正常评论成功
				return 0;
			} else if (Integer.valueOf(status) == 1) {// 有敏感词
				return 1;
			} else {// 服务器返回错误
				return 2;
			}
		} else {
			return -1;// 服务器返回参数空
		}
	}

	@Override
	public boolean deleteComment2Http(int userId, String userToken,
			int commentId) throws Exception {
		return fdd.deleteComment2Http(userId, userToken, commentId);
	}

	@Override
	public int operaction2Http(int userid, String usertoken, int essayid,
			int type) throws Exception {// 不操作取消赞
		return fdd.operaction2Http(userid, usertoken, essayid, type);
	}

	@Override
	public int operaction_cancel(int userid, String usertoken, int essayid,
			int type) throws Exception {// 取消操作
		return fdd.operaction_cancel(userid, usertoken, essayid, type);
	}

	@Override
	public List<Comment> getbeansById2Http(int userid, String usertoken,
			int postid, int network, int lastid) throws Exception {
		// The network argument is ignored, and this overload simply forwards to the four-argument
		// version.
		return getbeansById2Http(userid, usertoken, postid, lastid);
	}

	@Override
	public List<Comment> getbeansById2Http(int userid, String usertoken,
			int postid, int lastid) throws Exception {
		List<Comment> beans = null;
		String json = fdd.getbeansById2Http(userid, usertoken, postid, lastid);
		// A null reply returns null, while a reply with a non-zero status returns an empty list,
		// so callers can tell the two apart.
		if (json != null) {
			beans = new ArrayList<Comment>();
			String status = JSONUtil.getNodeByKey("status", json);
			if (Integer.valueOf(status) == 0) {// 获取成功
				JSONObject jobj = new JSONObject(json);
				JSONArray jarray = jobj.getJSONArray("data");
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject entity = (JSONObject) jarray.get(i);
					beans.add(new Comment(entity));
					// On every pass the post's cached comments are deleted and the list parsed so
					// far is written back. After the last pass the cache therefore holds exactly
					// the parsed comments, and an empty data array leaves it untouched.
					fdd.deleteComments2Db(postid);
					fdd.addForumDetailComment2Db((ArrayList<Comment>) beans);
				}
			}
		}
		return beans;
	}

	@Override
	public int reportPostBy2gHttp(int postid, int userid, String usertoken,
			int officeid) throws Exception {
		// An officeid of 0 returns -1 without a request. Otherwise officeid serves only as this
		// guard and is not sent.
		if (officeid == 0) {
			return -1;
		} else {
			int status = 0;
			String result = fdd.reportPostBy2gHttp(postid, userid, usertoken);
			// Status 0 and 1 are returned as they are and anything else becomes 2. A missing or
			// non-numeric status throws NumberFormatException.
			status = Integer.valueOf(JSONUtil
					.getNodeByKey("status", result)).intValue();
			if (status == 0) {
				return 0;
			} else if (status == 1) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	@Override
	public ArrayList<BBSSection> getBBSSections(int userid, String usertoken,
			boolean isRefresh) throws Exception {
		// Uses the application-wide SharedPreferenceUtil, so every caller shares the same stored
		// refresh date.
		return getBBSSections(userid, usertoken, isRefresh,
				SharedPreferenceUtil.getInstance(MyApplication.getAppContext()));
	}

	@Override
	public ArrayList<BBSSection> getBBSSections(int userid, String usertoken,
			boolean isRefresh, SharedPreferenceUtil util) throws Exception {
		ArrayList<BBSSection> bbsSectionsFromNet = new ArrayList<BBSSection>();
		// If the saved saveBBSSection date equals today's CalendarUtils.getDate(), the cached
		// sections are returned. For example, the first call on a given day fetches from the
		// network and a second call that day reads the database. Otherwise the DAO is asked over
		// the network, with a null Context.
		if (CalendarUtils.getDate().equals(
				util.loadStrPrefer("saveBBSSection"))) {
			bbsSectionsFromNet = fdd.querySection2Db();
		} else {
			bbsSectionsFromNet = fdd.getBBSSections(null, userid, usertoken);
			// The cached sections are replaced only when the network returned at least one.
			if (bbsSectionsFromNet != null && bbsSectionsFromNet.size() > 0) {
				fdd.deleteSection2Db();
				for (BBSSection bbsSection : bbsSectionsFromNet) {
					fdd.addSection2Db(bbsSection);
				}
			}
			// The date is saved even when the fetch came back empty, so an empty reply is not
			// retried until the date changes. If the DAO throws, this line is skipped and the next
			// call tries again.
			util.save("saveBBSSection",
					CalendarUtils.getDate());
		}

		return bbsSectionsFromNet;
	}

	@Override
	public ArrayList<Essay> getEssaysOfBBSection(int userId, String userToken,
			int sid, int currentPage) throws Exception {
		return fdd.getEssaysOfBBSection(userId, userToken, sid, currentPage);
	}

	@Override
	public ForumBean getForumBean(Context context, int userid,
			String usertoken, int flag, int currentPage) throws Exception {
		ForumBean bean = new ForumBean();
		ArrayList<Essay> essays = new ArrayList<>();
		essays.clear();

		// Any exception from the DAO is swallowed and null is returned. Only the essays are set on
		// the bean, and the Context argument is not used.
		try {
			essays.addAll(fdd.getEssaysAll(userid, usertoken, flag, currentPage));
			bean.setEssays(essays);
			return bean;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public List<Banner> getForumBanners(int userid, String usertoken)
			throws Exception {

		return fdd.getCircleFragmentBanners(userid, usertoken);
	}

	@Override
	public List<BBSSection> getForumBBSSection(Context context, int userid,
			String usertoken) throws Exception {

		return fdd.getBBSSections(context, userid, usertoken);
	}

	@Override
	public ForumOfferBean getForumOfferBean(int userid, String usertoken,
			int currentPage, int flag) throws Exception {
		ForumOfferBean bean = new ForumOfferBean();

		// All three lists must load. If any of the DAO calls throws, the partly filled bean is
		// dropped and null is returned.
		try {
			bean.setbBSSections(fdd.bbssection(userid, usertoken));
			bean.setEssays1(fdd.getpostlst(userid, usertoken, currentPage, flag));
			bean.setEssays2(fdd.getpastpost(userid, usertoken, currentPage,
					flag));

			return bean;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int setForumType2Http(int userid, String usertoken, int opr, int id,
			int type) throws Exception {
		return fdd.setForumType2Http(userid, usertoken, opr, id, type);
	}

	@Override
	public ArrayList<Essay> getEssenceEssayList2Http(int userid,
			String usertoken, int sid, int barCode) throws Exception {
		ArrayList<Essay> essays = new ArrayList<Essay>();
		essays = fdd.getEssenceEssayList2Http(userid, usertoken, sid, barCode);
		return essays;
	}

	@Override
	public int moderatorDeleteEssay2Http(int userid, String usertoken,
			int essayId) throws Exception {
		String jsonResult = fdd.moderatorDeleteEssay2Http(userid, usertoken,
				essayId);
		// Same handling as deleteMyEssay2Http: status 0 also removes the essay and its comments
		// from the local cache.
		int result = new JSONObject(jsonResult).getInt("status");
		if (result == 0) {
			fdd.deleteComments2Db(essayId);
			fdd.deleteMyEssay2Db(essayId);
		}
		return result;
	}

	@Override
	public int rewardCancel(int userId, String userToken, int essayId)
			throws Exception {
		String jsonResult = fdd.rewardCancel(userId, userToken, essayId);
		// Returns the server's status field and changes no local data. A non-JSON reply throws
		// JSONException.
		return new JSONObject(jsonResult).getInt("status");
	}

	@Override
	public int adoption(int userId, String userToken, int essayId, int commentId,
			int types) throws Exception {
		String jsonResult = fdd.adoption(userId, userToken, essayId, commentId,
				types);
		// Returns the status field from the adoption reply as it is.
		return new JSONObject(jsonResult).getInt("status");
	}

	@Override
	public int praise2http(int userid, String usertoken, int essayId,
			int commentType, int praiseType) throws Exception {

		return fdd.praise2http(userid, usertoken, essayId, commentType,
				praiseType);
	}

	@Override
	public int focusUserOrBBSSection(int userid, String usertoken,
			int focusType, int focusId,
			int isCancelFocusBoolean) throws Exception {

		return fdd.focusUserOrBBSSection(userid, usertoken, focusType, focusId,
				isCancelFocusBoolean);
	}

	@Override
	public List<UserLiked> getLikedUserFromHttp(int userid, String usertoken,
			int isAppendToTop, int whitchPage, int page) throws Exception {
		return fdd.getLikedUserFromHttp(userid, usertoken, isAppendToTop,
				whitchPage, page);
	}

	@Override
	public List<VoteBean> userEssayVoteToHttp(int userid, String usertoken,
			int essaysid, int type) throws Exception {
		return fdd.userEssayVoteToHttp(userid, usertoken, essaysid, type);
	}

	@Override
	public List<Essay> getOtherDataFromHttp(int userid, String usertoken,
			int type, int currentPage, int requstDataRowCount) throws Exception {
		return fdd.getOtherDataFromHttp(userid, usertoken, type, currentPage,
				requstDataRowCount);
	}

	@Override
	public BBSSection getBBSSectionById(int userid, String usertoken,
			String secid) throws Exception {
		return fdd.getBBSSectionById(userid, usertoken, secid);
	}

	@Override
	public void addEssys2Db(Essay essay) throws Exception {
		fdd.addEssys2Db(essay);
	}

	@Override
	public void deleteEssys2Db() throws Exception {
		fdd.deleteEssys2Db();
	}

	@Override
	public ArrayList<Essay> getEssays2Db() throws Exception {
		return fdd.getEssays2Db();
	}

	@Override
	public void addForumDetailComment2Db(ArrayList<Comment> beans)
			throws Exception {
		fdd.addForumDetailComment2Db(beans);
	}

	@Override
	public void deleteComment2Db(Comment bean) throws Exception {
		fdd.deleteComment2Db(bean);
	}

	@Override
	public List<Comment> getBeans2Db(Integer postid, int lastid)
			throws Exception {
		return fdd.getBeans2Db(postid, lastid);
	}

	@Override
	public void addSection2Db(BBSSection section) throws Exception {
		fdd.addSection2Db(section);
	}

	@Override
	public void deleteSection2Db() throws Exception {
		fdd.deleteSection2Db();
	}

	@Override
	public int sendDashangToweb(int userid, String usertoken,
			ForumDashangBean bean, Context context) throws Exception {
		return fdd.sendDashangToweb(userid, usertoken, bean, context);
	}

	@Override
	public int sendDashangToweb(int userid, String usertoken,
			ForumDashangBean bean) throws Exception {
		// Supplies the application Context for callers that have none.
		return sendDashangToweb(userid, usertoken, bean, MyApplication.getAppContext());
	}

	@Override
	public ArrayList<DashangUserBean> getShangUsersById2Http(int userid,
			String usertoken, int postid, int lastid, int pager) throws Exception {
		return fdd.getShangUsersById2Http(userid, usertoken, postid, lastid,
				pager);
	}

	@Override
	public void insertSearchKey(String userid, int searchKey) throws Exception {
		// An existing match is deleted before inserting so the same key is not stored twice, and a
		// reused key is written again as a new entry.
		if (fdd.isExistSearchKey(userid, searchKey)) {
			fdd.deleteSearchKey(userid, searchKey);
		}
		fdd.insertSearchKey(userid, searchKey);
	}

	@Override
	public void deleteSearchKey(String userid, int searchKey) throws Exception {
		fdd.deleteSearchKey(userid, searchKey);
	}

	@Override
	public void deleteAllSearchKey(int searchKey) throws Exception {
		// Only the searchKey value reaches the DAO; no user id is passed.
		fdd.deleteAllSearchKey(searchKey);
	}

	@Override
	public List<String> querySearchKeyList(int searchKey) throws Exception {
		// Like deleteAllSearchKey, this query takes no user id, only the searchKey value.
		return fdd.querySearchKeyList(searchKey);
	}

	@Override
	public ForumSearchHotKeyListsBean getForumSearchHotKeyListsBeanFromHttp(
			int userid, String usertoken) throws Exception {
		return fdd.getForumSearchHotKeyListsBeanFromHttp(userid, usertoken);
	}

	@Override
	public ArrayList<Essay> getEssaylistByKeywordFromHttp(int userid,
			String usertoken, String keyword, int lastid, int type)
			throws Exception {
		return fdd.getEssaylistByKeywordFromHttp(userid, usertoken, keyword,
				lastid, type);
	}

	@Override
	public ArrayList<User> getUserlistByKeywordFromHttp(int userid, String usertoken, String keyword, int lastid) throws Exception {
		return fdd.getUserlistByKeywordFromHttp(userid, usertoken, keyword,
				lastid);
	}

	@Override
	public ArrayList<User> getUserlistBySectionLoveFromHttp(int userid,
			String usertoken, int secid, int lastid) throws Exception {
		return fdd.getUserlistBySectionLoveFromHttp(userid, usertoken, secid,
				lastid);
	}

	@Override
	public ArrayList<Essay> getGuanzhuEssaylistFromHttp(int userid,
			String usertoken, int sid, int currentPage) throws Exception {
		return fdd.getGuanzhuEssaylistFromHttp(userid, usertoken, sid,
				currentPage);
	}

	@Override
	public ArrayList<User> getGuanzhuUserlistFromHttp(int userid,
			String usertoken, int lastid, int type) throws Exception {
		return fdd.getGuanzhuUserlistFromHttp(userid, usertoken, lastid, type);
	}

	@Override
	public ArrayList<Essay> getCanyuReplyEssaylistFromHttp(int userid,
			String usertoken, int lastid, int type) throws Exception {
		return fdd.getCanyuReplyEssaylistFromHttp(userid, usertoken, lastid,
				type);
	}

	@Override
	public ArrayList<Essay> getCanyuToupiaoEssaylistFromHttp(int userid,
			String usertoken, int lastid, int type) throws Exception {
		return fdd.getCanyuToupiaoEssaylistFromHttp(userid, usertoken, lastid,
				type);
	}

	@Override
	public ArrayList<Essay> getCanyuZanEssaylistFromHttp(int userid,
			String usertoken, int lastid, int type) throws Exception {
		return fdd.getCanyuZanEssaylistFromHttp(userid, usertoken, lastid, type);
	}

}
