/*
 * Turns forum operations into HTTP calls and local database rows on behalf of ForumDao. Most
 * network methods put userid, usertoken and call-specific fields into a HashMap. They pass it with
 * a UrlConstant endpoint to HttpDataUtil.getJSONData and return one of three things: the raw
 * response text, its integer "status", or entities built by the shared parsers. Those parsers
 * (parseEssays, parseOtherEssays, parseEssay, parseReplyEssay, parseZanEssay) treat status 0 as
 * success, and a missing field leaves the entity's default instead of stopping the parse. The *2Db
 * and search-history methods keep essays, comments, sections and search keys in local tables
 * through one DBUtils instance. getBBSSections also caches its response per day in
 * SharedPreferences, and sendDashangToweb copies reward feedback into the RankBean singleton.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.CommentPicBean;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.ForumSearchHotKeyListsBean;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ForumDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ForumDao implementation whose only state is the database helper. Network methods keep no state
 * between calls, so an instance can serve any number of requests in any order.
 */
public class ForumDaoImpl implements ForumDao {
	/**
	 * Shared DBUtils handle taken once in the constructor. Only the local-table methods (essay,
	 * comment, bbsection, ForumsearchHistory) use it; HTTP methods never touch it.
	 */
	private DBUtils db;

	/**
	 * Needs a Context only to obtain the DBUtils singleton; no network or cache work happens here.
	 */
	public ForumDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}

	/**
	 * Fetches one page of the general post list. The dataType integer is forwarded unchanged as
	 * "datatype". The raw response is logged under the "result" tag and parsed with remarks 0, so
	 * every returned Essay gets top set to 0. A non-zero status gives an empty list. A response
	 * that is not JSON, or that has no status, makes parseEssays throw out of this method.
	 */
	@Override
	public ArrayList<Essay> getEssaysAll(int userid, String usertoken,
			int cpage, int dataType) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(cpage));
		params.put("datatype", "" + dataType);
		String esssayJson = HttpDataUtil.getJSONData(
				UrlConstant.getpostlst_url, params);
		Log.i("result", "getEssaysAll:" + esssayJson);
		return parseEssays(esssayJson, 0);
	}

	/**
	 * Loads one post by id from the "data" object of the response and parses it with remarks 1.
	 * Unlike the list calls there is no status check. If "data" is absent or not an object,
	 * getJSONObject throws JSONException to the caller.
	 */
	@Override
	public Essay getEssayById(int userid, String usertoken, int postingid)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("postingid", String.valueOf(postingid));
		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.getEssayById_forEbf, params);
		JSONObject jsonObject = new JSONObject(jsondata);
		return parseEssay(jsonObject.getJSONObject("data"), 1);
	}

	/**
	 * Returns the server's raw JSON unchanged, so the caller must read the status itself; nothing
	 * local is removed here (see deleteMyEssay2Db for that).
	 */
	@Override
	public String deleteMyEssay2Http(int userId, String token, int postingId)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", token);
		params.put("postingid", String.valueOf(postingId));
		return HttpDataUtil.getJSONData(UrlConstant.deleteMyEssay_url, params);
	}

	/**
	 * Posts a reply to a post: fatherId is sent under the "postingid" key and the reply text as
	 * "postingcontent". The raw response string is returned without inspection.
	 */
	@Override
	public String commentEssay2Http(int userId, String token, int fatherId,
			String comment) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", token);
		params.put("postingid", String.valueOf(fatherId));
		params.put("postingcontent", comment);
		return HttpDataUtil.getJSONData(UrlConstant.comment_url, params);
	}

	/**
	 * Returns true only when the response's "status" equals 0. A missing status or non-JSON body
	 * throws JSONException instead of returning false.
	 */
	@Override
	public boolean deleteComment2Http(int userId, String token, int commentId)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", token);
		params.put("commentid", String.valueOf(commentId));

		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.comment_delete, params);
		JSONObject jsonObject = new JSONObject(jsondata);
		return jsonObject.getInt("status") == 0 ? true : false;
	}

	/**
	 * Sends a per-post operation selected by postType (forwarded as "posttype") and returns the
	 * server's status code as is. A missing status field throws.
	 */
	@Override
	public int operaction2Http(int userId, String token, int postingId,
			int postType) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", token);
		params.put("postingid", String.valueOf(postingId));
		params.put("posttype", String.valueOf(postType));
		String jsonData = HttpDataUtil.getJSONData(
				UrlConstant.userZanOrSun_url, params);
		JSONObject jsonObject = new JSONObject(jsonData);
		return jsonObject.getInt("status");
	}

	/**
	 * Same four parameters as operaction2Http but aimed at the cancel endpoint. Callers use the
	 * pair to apply and undo an operation, and each returns the raw status integer.
	 */
	@Override
	public int operaction_cancel(int userId, String token, int postingId,
			int postType) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", token);
		params.put("postingid", String.valueOf(postingId));
		params.put("posttype", String.valueOf(postType));
		String jsonData = HttpDataUtil.getJSONData(
				UrlConstant.forum_operaction_cancel_url, params);
		JSONObject jsonObject = new JSONObject(jsonData);
		return jsonObject.getInt("status");
	}

	/**
	 * Requests a page of comments for a post. Note the post id goes out under "postid" rather than
	 * the "postingid" key used by most other calls. The raw JSON page is returned for the caller
	 * to parse.
	 */
	@Override
	public String getbeansById2Http(int userId, String token,
			int essayId, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", token);
		params.put("postid", String.valueOf(essayId));
		params.put("cpage", String.valueOf(cpage));
		return HttpDataUtil.getJSONData(UrlConstant.commentByPositid_url,
				params);
	}

	/**
	 * Reports a post; only the post id and credentials are sent, and the response text is passed
	 * back unparsed.
	 */
	@Override
	public String reportPostBy2gHttp(int essayId, int userId, String token)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("postingid", String.valueOf(essayId));
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", token);
		return HttpDataUtil.getJSONData(UrlConstant.reportPost_url, params);
	}

	/**
	 * Returns forum sections, using a once-per-day cache in SharedPreferences before going to the
	 * network. The cached JSON is reused only when the stored "getBBSSectionsTime" string equals
	 * CalendarUtils.getDate(). Example: a value cached under today's date is reused all day, and
	 * the first call with a different date string triggers a fresh request. A null context skips
	 * the cache read entirely.
	 */
	@Override
	public ArrayList<BBSSection> getBBSSections(Context context, int userid,
			String usertoken) throws Exception {
		String bbssectionsJson = "";
		if (context != null) {
			String datestr = CalendarUtils.getDate();
			String lastcachetime = SharedPreferenceUtil.getInstance(context)
					.loadStrPrefer("getBBSSectionsTime");
			if (datestr.equals(lastcachetime)) {// 判断缓存的日期是不是今天，如果不是，重新请求网络
				bbssectionsJson = SharedPreferenceUtil.getInstance(context)
						.loadStrPrefer("getBBSSectionsData");
			}
		}
		// A network request happens whenever no cached JSON was picked up above, i.e. the text is
		// still the empty string.
		if ("".equals(bbssectionsJson)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			params.put("usertoken", usertoken);
			bbssectionsJson = HttpDataUtil.getJSONData(
					UrlConstant.getBBSections, params);
			// 存入缓存的sharedpreference
			if (new JSONObject(bbssectionsJson).optInt("status", -1) == 0) {
				SharedPreferenceUtil.getInstance(context).save(
						"getBBSSectionsTime", CalendarUtils.getDate());
				SharedPreferenceUtil.getInstance(context).save(
						"getBBSSectionsData", bbssectionsJson);
			}
		}
		ArrayList<BBSSection> bbssections = new ArrayList<BBSSection>();
		JSONObject jsonObject = null;
		// 将json解析到list中
		jsonObject = new JSONObject(bbssectionsJson);
		// Here status is read with getInt, so a body lacking it throws out of the method, unlike
		// the optInt check used for caching.
		int status = jsonObject.getInt("status");
		if (status == 0) {
			JSONArray ja = jsonObject.getJSONArray("data");
			JSONObject jo = null;
			// Each field below has its own try block, so one missing key (say SectionPic) leaves
			// that property at its default while the rest of the section is still filled and
			// added.
			if (ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					BBSSection bbssection = new BBSSection();
					jo = (JSONObject) ja.get(i);
					try {
						bbssection.setId(jo.getInt("SectionID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						bbssection.setName(jo.getString("SectionName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// postcount is the one field not wrapped: if it is missing, getString throws
					// JSONException out of the method and no list is returned at all.
					bbssection.setNum(jo.getString("postcount"));

					try {
						bbssection.setPic(jo.getString("SectionPic"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection.setSectionImg(jo.getString("SectionImg"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection.setPlcount(jo.getString("plcount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection.setPostandback(jo.getString("postandback"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection.setIsfocus(jo.getInt("isfocus"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Moderators arrive as a "moderator" array. UserID is sent as text and
					// converted with Integer.valueOf, so a non-numeric id is caught and the user
					// is still added without an id. A missing array leaves the list empty.
					List<User> moderators = new ArrayList<User>();
					try {
						JSONArray jsonArray = jo.getJSONArray("moderator");
						for (int j = 0; j < jsonArray.length(); j++) {
							User user = new User();
							JSONObject jsonObject2 = null;
							try {
								jsonObject2 = (JSONObject) jsonArray.get(j);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserID(Integer.valueOf(jsonObject2
										.getString("UserID")));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setName(jsonObject2
										.getString("NickName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserImg(jsonObject2
										.getString("UserImage"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							moderators.add(user);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The moderator list is always set, possibly empty, so callers can iterate it
					// without a null check.
					bbssection.setModerators(moderators);
					bbssections.add(bbssection);
				}
			}
		}

		return bbssections;
	}

	@Override
	public ArrayList<Essay> getEssaysOfBBSection(int userid, String usertoken,
			int sectionid, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(cpage));
		params.put("sectionid", String.valueOf(sectionid));
		String esssayJson = HttpDataUtil.getJSONData(
				UrlConstant.getEssaysOfBBSection, params);
		return parseEssays(esssayJson, 1);
	}

	/**
	 * Older section-list call with no caching and no per-field guards. Any missing SectionID,
	 * SectionName, ModeratorID or SectionPic throws and aborts the whole list. The num slot is
	 * filled from ModeratorID here, whereas getBBSSections fills it from postcount.
	 */
	@Override
	public ArrayList<BBSSection> bbssection(int userid, String usertoken)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		String bbssectionsJson = HttpDataUtil.getJSONData(
				UrlConstant.bbssection_url, params);
		ArrayList<BBSSection> bbssections = new ArrayList<BBSSection>();
		JSONObject jsonObject = null;
		// 将json解析到list中
		jsonObject = new JSONObject(bbssectionsJson);
		int status = jsonObject.getInt("status");
		if (status == 0) {
			JSONArray ja = jsonObject.getJSONArray("data");
			JSONObject jo = null;
			if (ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					BBSSection bbssection = new BBSSection();
					jo = (JSONObject) ja.get(i);
					bbssection.setId(jo.getInt("SectionID"));
					bbssection.setName(jo.getString("SectionName"));
					bbssection.setNum(jo.getString("ModeratorID"));
					bbssection.setPic(jo.getString("SectionPic"));
					bbssections.add(bbssection);
				}
			}
		}

		return bbssections;
	}

	/**
	 * Page of posts for one section, parsed with remarks 0 so the top flag on each Essay is 0.
	 */
	@Override
	public ArrayList<Essay> getpostlst(int userid, String usertoken,
			int sectionid, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(cpage));
		params.put("sectionid", String.valueOf(sectionid));
		String esssayJson = HttpDataUtil.getJSONData(UrlConstant.postlst_url,
				params);
		return parseEssays(esssayJson, 0);
	}

	/**
	 * Same request shape as getpostlst but against the past-post endpoint; results also carry top
	 * 0.
	 */
	@Override
	public ArrayList<Essay> getpastpost(int userid, String usertoken,
			int sectionid, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(cpage));
		params.put("sectionid", String.valueOf(sectionid));
		String esssayJson = HttpDataUtil.getJSONData(
				UrlConstant.getpastpost_url, params);
		return parseEssays(esssayJson, 0);
	}

	/**
	 * No paging parameters: the endpoint returns the whole set. Parsing with remarks 1 marks every
	 * returned Essay with top 1, which separates them from lists parsed with 0.
	 */
	@Override
	public ArrayList<Essay> getTopEssay(int userid, String usertoken)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		String esssayJson = HttpDataUtil.getJSONData(
				UrlConstant.getTopEssay_url, params);
		return parseEssays(esssayJson, 1);
	}

	/**
	 * flag is sent as "datatype" and cancle as "operatetype". The returned value is the server
	 * status, and a missing status throws.
	 */
	@Override
	public int setForumType2Http(int userid, String usertoken, int postingId,
			int flag, int cancle) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("postingid", String.valueOf(postingId));
		params.put("datatype", String.valueOf(flag));
		params.put("operatetype", String.valueOf(cancle));
		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.setForumType_url, params);

		JSONObject jsonObject = new JSONObject(jsondata);
		return jsonObject.getInt("status");
	}

	/**
	 * Page of posts for a section from the essence endpoint, parsed with remarks 1 like
	 * getTopEssay.
	 */
	@Override
	public ArrayList<Essay> getEssenceEssayList2Http(int userid,
			String usertoken, int cpage, int sectionId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(cpage));
		params.put("sectionid", String.valueOf(sectionId));
		String esssayJson = HttpDataUtil.getJSONData(
				UrlConstant.getEssenceEssayList_url, params);
		return parseEssays(esssayJson, 1);
	}

	/**
	 * Same parameters as deleteMyEssay2Http but a different endpoint; the raw response is returned
	 * for the caller to check.
	 */
	@Override
	public String moderatorDeleteEssay2Http(int userId, String userToken,
			int postingId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("postingid", String.valueOf(postingId));
		return HttpDataUtil.getJSONData(UrlConstant.moderatorDeleteEssay_url,
				params);
	}

	/**
	 * Sends only the post id and credentials; the caller gets the raw JSON reply.
	 */
	@Override
	public String rewardCancel(int userId, String userToken, int postingId)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("postingid", String.valueOf(postingId));
		return HttpDataUtil.getJSONData(UrlConstant.rewardCancel_url, params);
	}

	/**
	 * Marks a comment as adopted: adoptUserId is sent as "adoptuid" and adoptCommentId as
	 * "adoptcid", alongside the post id. Returns the raw response.
	 */
	@Override
	public String adoption(int userId, String userToken, int adoptUserId,
			int postingId, int adoptCommentId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("adoptuid", String.valueOf(adoptUserId));
		params.put("postingid", String.valueOf(postingId));
		params.put("adoptcid", String.valueOf(adoptCommentId));
		return HttpDataUtil.getJSONData(UrlConstant.adoptionComment_url, params);
	}

	/**
	 * The target id goes out as "dataid", pingLunSunType as "datatype" and operType as "opertype".
	 * The server status is returned directly and throws if absent.
	 */
	@Override
	public int praise2http(int userId, String userToken, int postingId,
			int pingLunSunType, int operType) throws Exception {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("dataid", String.valueOf(postingId));
		params.put("datatype", String.valueOf(pingLunSunType));
		params.put("opertype", String.valueOf(operType));

		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.praiseComment_url, params);
		JSONObject jsonObject = new JSONObject(jsondata);
		return jsonObject.getInt("status");
	}

	/**
	 * Builds carousel banners. Picture_describe feeds the url property and Picture_Img the pic
	 * property. Each item sits in its own try block catching Exception, so an item missing any of
	 * the five keys is skipped while the others are kept. A non-zero status or missing "data"
	 * gives an empty list.
	 */
	@Override
	public List<Banner> getCircleFragmentBanners(int userId, String usertoken)
			throws Exception {
		List<Banner> banners = new ArrayList<Banner>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userId);
		params.put("usertoken", usertoken);
		String jsonData = HttpDataUtil.getJSONData(
				UrlConstant.getCircleFragmentBanner_url, params);
		JSONObject jsonObject = new JSONObject(jsonData);
		if (jsonObject.getInt("status") == 0) {
			JSONArray jsonArray = null;
			try {
				jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						// jsonObject is reused as the loop item; nothing after the loop reads it,
						// so overwriting the outer response object is harmless here.
						jsonObject = (JSONObject) jsonArray.opt(i);
						Banner banner = new Banner();
						banner.setUrl(jsonObject
								.getString("Picture_describe"));
						banner.setPic(jsonObject.getString("Picture_Img"));
						banner.setIntro(jsonObject.getString("ActivityMsg"));
						banner.setJumpUrl(jsonObject.getString("JumpUrl"));
						banner.setJumpType(jsonObject.getString("JumpType"));
						banners.add(banner);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return banners;
	}

	/**
	 * Follows or unfollows a user or section, depending on the focusType and opertype integers
	 * forwarded unchanged. Returns -1 when the body is not valid JSON or lacks status, instead of
	 * throwing.
	 */
	@Override
	public int focusUserOrBBSSection(int userId, String usertoken, int focusId,
			int focusType, int opertype) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", usertoken);
		params.put("focusid", String.valueOf(focusId));
		params.put("focustype", String.valueOf(focusType));
		params.put("opertype", String.valueOf(opertype));
		String jsonData = HttpDataUtil.getJSONData(
				UrlConstant.focusUserOrBBSSection_url, params);
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			return jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Collects users tied to a post from two arrays in one response. "data" entries carry reward
	 * details (PayNum, PayDate, PostCoutent). "collection" entries carry HospitalName instead.
	 * Both arrays are read in separate try blocks, so a failure in one does not prevent the other.
	 */
	@Override
	public List<UserLiked> getLikedUserFromHttp(int userId, String usertoken,
			int postingId, int pingLunSunType, int cpage) throws Exception {
		List<UserLiked> userLikes = new ArrayList<UserLiked>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", usertoken);
		params.put("dataid", String.valueOf(postingId));
		params.put("datatype", String.valueOf(pingLunSunType));
		params.put("cpage", String.valueOf(cpage));
		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.getLikedUser_url, params);
		try {
			JSONObject jsonObject = new JSONObject(jsondata);
			if (jsonObject.getInt("status") == 0) {
				// Ids from the "data" array are remembered so the "collection" pass can skip them.
				// Example: data holds users 5 and 7, collection holds 7 and 9. The result is 5, 7,
				// 9, and user 7 keeps its reward fields from data.
				ArrayList<Integer> likeUserIds = new ArrayList<Integer>();

				JSONArray jsonArray = null;
				JSONObject jsonObject2 = null;
				try {
					jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						UserLiked userliked = new UserLiked();
						jsonObject2 = (JSONObject) jsonArray.get(i);
						userliked.setUserID((jsonObject2
								.getInt("UserID")));
						userliked.setUserName((jsonObject2
								.getString("UserName")));
						userliked.setName((jsonObject2
								.getString("NickName")));
						userliked.setUserImg((jsonObject2
								.getString("UserImage")));
						userliked.setDashangNum(jsonObject2
								.getInt("PayNum"));
						userliked.setDashangDate(jsonObject2
								.getString("PayDate"));
						userliked.setCommentStr(jsonObject2
								.getString("PostCoutent"));
						// IsCertification arrives as text and goes through Integer.parseInt. A
						// NumberFormatException is not one of the caught types, so it leaves the
						// method.
						userliked.setAttestation(Integer.parseInt(jsonObject2
								.getString("IsCertification")));
						userLikes.add(userliked);
						likeUserIds.add(jsonObject2.getInt("UserID"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					jsonArray = jsonObject.getJSONArray("collection");
					for (int i = 0; i < jsonArray.length(); i++) {
						UserLiked likeUser = new UserLiked();
						jsonObject2 = (JSONObject) jsonArray.get(i);
						likeUser.setUserID((jsonObject2
								.getInt("UserID")));
						likeUser.setUserName((jsonObject2
								.getString("UserName")));
						likeUser.setName((jsonObject2
								.getString("NickName")));
						likeUser.setUserImg((jsonObject2
								.getString("UserImage")));
						likeUser.setHospitalName((jsonObject2
								.getString("HospitalName")));
						likeUser.setAttestation(Integer.parseInt(jsonObject2
								.getString("IsCertification")));
						// Duplicates are decided only by user id, and only against the "data" ids;
						// two identical entries inside "collection" would both be added.
						if (!likeUserIds.contains(likeUser.getUserID())) {
							userLikes.add(likeUser);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return userLikes;
	}

	/**
	 * Casts a vote: datatype is sent as "postid" and option as "optid". The response lists every
	 * option with its title, percentage and isVote flag.
	 */
	@Override
	public List<VoteBean> userEssayVoteToHttp(int userId, String usertoken,
			int datatype, int option) throws Exception {
		List<VoteBean> votes = new ArrayList<VoteBean>();
		int temp = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", usertoken);
		params.put("postid", String.valueOf(datatype));
		params.put("optid", String.valueOf(option));
		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.userEssayVote_url, params);

		try {
			JSONObject jsonObject = new JSONObject(jsondata);
			if (jsonObject.getInt("status") == 0) {
				// The total voter count ("usernum") is read once per response and stored only on
				// the first VoteBean. Example: three options with usernum 40 yields 40 on
				// votes.get(0) and the default on the other two.
				temp = jsonObject.getInt("usernum");
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					VoteBean voteBean = new VoteBean();
					JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
					voteBean.setVoteId((jsonObject2.getString("OptionID")));
					voteBean.setVoteTitle((jsonObject2
							.getString("OptionName")));
					voteBean.setVotePercent(jsonObject2
							.getString("percentage"));
					voteBean.setIsVote(jsonObject2.getInt("isVote"));
					votes.add(voteBean);
				}
				if (votes.size() > 0) {
					votes.get(0).setVotePeopleNum(temp);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return votes;
	}

	/**
	 * Loads another user's content: postingId is sent as "seluserid". For datatype 2 or 3 the
	 * response goes to parseOtherEssays, which picks a reply or Zan parser. Any other value uses
	 * parseEssays with remarks 0.
	 */
	@Override
	public List<Essay> getOtherDataFromHttp(int userId, String usertoken,
			int postingId, int datatype, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", usertoken);
		params.put("seluserid", String.valueOf(postingId));
		params.put("datatype", String.valueOf(datatype));
		params.put("cpage", String.valueOf(cpage));
		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.getOtherData_url, params);
		Log.i("result", "getOtherEssayData:" + jsondata);
		if (datatype == 2 || datatype == 3) {
			return parseOtherEssays(jsondata, datatype);
		} else {
			return parseEssays(jsondata, 0);
		}
	}

	/**
	 * Fetches one section's details. Returns null when status is non-zero, when "data" is an empty
	 * object, or when the body cannot be parsed. The final catch swallows JSONException without
	 * logging. Unlike getBBSSections, postcount is also guarded here, so a missing key never
	 * aborts the section.
	 */
	@Override
	public BBSSection getBBSSectionById(int userid, String usertoken,
			String sectionId) throws Exception {
		BBSSection bbssection = null;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("sectionid", sectionId);

		String bbssectionsJson = HttpDataUtil.getJSONData(
				UrlConstant.getBBSSectionInfoById_url, params);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(bbssectionsJson);
			if (jsonObject.getInt("status") == 0) {
				jsonObject = jsonObject.getJSONObject("data");
				// An empty "data" object leaves bbssection null, so callers must handle null as
				// well as a filled section.
				if (jsonObject.length() > 0) {
					bbssection = new BBSSection();
					try {
						bbssection.setId(jsonObject.getInt("SectionID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						bbssection.setName(jsonObject.getString("SectionName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection.setNum(jsonObject.getString("postcount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection.setPic(jsonObject.getString("SectionPic"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection
								.setSectionImg(jsonObject
										.getString("SectionImg"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						bbssection
								.setPlcount(jsonObject
										.getString("plcount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection
								.setPostandback(jsonObject
										.getString("postandback"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						bbssection.setIsfocus(jsonObject
								.getInt("isfocus"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					List<User> moderators = new ArrayList<User>();
					try {
						JSONArray jsonArray = jsonObject
								.getJSONArray("moderator");
						for (int i = 0; i < jsonArray.length(); i++) {
							User user = new User();
							JSONObject jsonObject2 = null;
							try {
								jsonObject2 = (JSONObject) jsonArray.get(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserID(Integer.valueOf(jsonObject2
										.getString("UserID")));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setName(jsonObject2
										.getString("NickName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserImg(jsonObject2
										.getString("UserImage"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							moderators.add(user);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bbssection.setModerators(moderators);

				}
			}
		} catch (JSONException e) {
		}

		return bbssection;
	}

	/**
	 * Parses the "postlst" array for the datatype 2 and 3 cases of getOtherDataFromHttp. Null or
	 * empty input gives an empty list, but a non-JSON body or missing status throws. Any other
	 * dataType also yields an empty list. Each item is parsed with remarks 1 and silently skipped
	 * if it throws.
	 */
	private ArrayList<Essay> parseOtherEssays(String essaysJson, int dataType)
			throws Exception {
		ArrayList<Essay> essays = new ArrayList<Essay>();
		if (essaysJson != null && !"".equals(essaysJson)) {
			if (new JSONObject(essaysJson).getInt("status") == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(essaysJson)
							.getJSONArray("postlst");
				} catch (JSONException e) {
				}
				// 2 routes to parseReplyEssay, which needs a nested "zhutie" object, and 3 to
				// parseZanEssay, which reads the post from the item itself.
				if (dataType == 2) {
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							try {
								Essay essay = parseReplyEssay(
										(JSONObject) jsonArray.get(i), 1);
								essays.add(essay);
							} catch (Exception e) {
							}
						}
					}
				} else if (dataType == 3) {
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							try {
								Essay essay = parseZanEssay(
										(JSONObject) jsonArray.get(i), 1);
								essays.add(essay);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
		return essays;
	}

	/**
	 * Builds an Essay from one post object and is shared by every list and detail path. Every
	 * field is read inside its own try, so absent keys leave Essay defaults rather than failing
	 * the parse. remarks is stored as the top flag at the end. Most blocks swallow errors
	 * silently; only a few near the end print stack traces.
	 */
	public static Essay parseEssay(JSONObject essayJsonObject, int remarks)
			throws Exception {
		Essay essay = new Essay();

		try {
			essay.setEssayId(essayJsonObject.getInt("PostingID"));
		} catch (JSONException e) {
		}
		try {
			essay.setHeadLine(essayJsonObject.getString("PostingTitle"));
		} catch (JSONException e) {
		}
		try {
			String readNum = essayJsonObject.getString("PostViewNum");
			// The literal text "null" is replaced by an empty string so a JSON null view count
			// never reaches the UI as the word null.
			essay.setReadedNum("null".equals(readNum) ? "" : readNum);
		} catch (JSONException e) {
		}
		try {
			essay.setResource(essayJsonObject.getString("HospitalName"));
		} catch (JSONException e) {
		}
		try {
			essay.setMessage(essayJsonObject.getString("PostingContent"));
		} catch (JSONException e) {
		}
		JSONArray photoJsonArray = null;
		try {
			photoJsonArray = essayJsonObject.getJSONArray("picdata");
		} catch (JSONException e) {
		}
		// Joins the picture urls into one comma-separated string. Example: three entries a, b, c
		// build "a,", then "a,b,", then "a,b,c"; a single entry gives just "a". If "picdata" is
		// missing, photoJsonArray is null, the length call throws, and the catch leaves chartlet
		// and audioDuration unset.
		try {
			if (photoJsonArray.length() > 0) {
				int dur = 0;
				String picurl = "";
				for (int num = 0; num < photoJsonArray.length(); num++) {
					JSONObject object = (JSONObject) photoJsonArray.get(num);
					if (photoJsonArray.length() == 1) {
						picurl = object.getString("PicUrl");
					} else if (num == 0) {
						picurl = object.getString("PicUrl") + ",";
					} else if (num != photoJsonArray.length() - 1) {
						picurl += object.getString("PicUrl") + ",";
					} else {
						picurl += object.getString("PicUrl");
					}
					// The duration is taken from the last entry whose AudioDuration is not empty,
					// "null" or "0". The whole loop shares one try, so an entry lacking PicUrl or
					// AudioDuration leaves both chartlet and duration unset.
					String durStr = object.getString("AudioDuration");
					if (durStr != null && !"".equals(durStr)
							&& !"null".equals(durStr) && !"0".equals(durStr)) {
						dur = Integer.parseInt(durStr);
					}
				}
				essay.setChartlet(picurl);
				essay.setAudioDuration(dur);
			}
		} catch (Exception e) {
		}
		try {
			essay.setGood(essayJsonObject.getInt("PraiseNum"));
		} catch (JSONException e) {
		}
		try {
			essay.setBad(essayJsonObject.getInt("SunNum"));
		} catch (JSONException e) {
		}
		try {
			essay.setOperation(essayJsonObject.getInt("istie"));
		} catch (JSONException e) {
		}
		try {
			essay.setCommentNum(essayJsonObject.getInt("PingLunNum"));
		} catch (JSONException e) {
		}
		try {
			essay.setUserId(essayJsonObject.getInt("UserID"));
		} catch (JSONException e) {
		}
		try {
			essay.setNickName(essayJsonObject.getString("NickName"));
		} catch (JSONException e) {
		}
		try {
			essay.setPortrait(essayJsonObject.getString("UserImage"));
		} catch (JSONException e) {
		}
		try {
			essay.setGradeNum(essayJsonObject.getString("GradeNum"));
		} catch (JSONException e) {
		}
		try {
			essay.setTime(essayJsonObject.getString("PostingTime"));
		} catch (JSONException e) {
		}
		try {
			essay.setDoctorTitle(essayJsonObject
					.getString("DoctorTitle"));
		} catch (JSONException e) {
		}
		try {
			essay.setLocation(essayJsonObject
					.getString("Postinglocation"));
		} catch (JSONException e) {
		}
		try {
			essay.setDevice(essayJsonObject.getString("DeviceType"));
		} catch (JSONException e) {
		}
		try {
			essay.setIsReward(essayJsonObject.getInt("IsReward"));
		} catch (JSONException e) {
		}
		try {
			essay.setBlongDep(essayJsonObject.getString("BlongDep"));
		} catch (JSONException e) {
		}
		try {
			essay.setIsFinish(essayJsonObject.getInt("IsaDopt"));
		} catch (JSONException e) {
		}
		try {
			essay.setAllDashangNum(essayJsonObject.getInt("paycount"));
		} catch (JSONException e) {
		}
		// The "twopldata" array becomes the essay's preview comments with portrait, nickname,
		// time, text and user id. No parent or comment id is read here, and comments are set only
		// when the array is non-empty.
		try {
			JSONArray json = essayJsonObject.getJSONArray("twopldata");
			if (json.length() > 0) {
				ArrayList<Comment> comments = new ArrayList<Comment>();
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = (JSONObject) json.get(i);
					Comment comment = new Comment();

					try {
						comment.setPortrait(jsonObject
								.getString("UserImage"));
					} catch (Exception e) {
					}
					try {
						comment.setNickName(jsonObject
								.getString("NickName"));
					} catch (JSONException e) {
					}
					try {
						comment.setTime(jsonObject
								.getString("PostingTime"));
					} catch (JSONException e) {
					}
					try {
						comment.setMessage(jsonObject
								.getString("PostingContent"));
					} catch (JSONException e) {
					}
					try {
						comment.setUserId(jsonObject
								.getInt("UserID"));
					} catch (JSONException e) {
					}
					comments.add(comment);

				}
				essay.setComments(comments);
			}
		} catch (JSONException e1) {
		}
		try {
			// Each reward entry is handed whole to the DashangUserBean constructor. Any exception
			// from one entry drops the entire list, because the catch surrounds the loop.
			JSONArray json = essayJsonObject.getJSONArray("payuserlst");// 最近打赏用户
			if (json.length() > 0) {
				ArrayList<DashangUserBean> dashangUserBeans = new ArrayList<DashangUserBean>();
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = (JSONObject) json.get(i);
					dashangUserBeans.add(new DashangUserBean(jsonObject));
				}
				essay.setDashangUserBeans(dashangUserBeans);
			}
		} catch (Exception e) {
		}
		try {
			essay.setCollectionflag(essayJsonObject.getInt("issc"));
		} catch (JSONException e) {
		}
		// These flags are read as text and converted with Integer.valueOf, so a missing key or
		// non-numeric text leaves that flag at its default.
		try {
			essay.setTopPost(Integer.valueOf(essayJsonObject
					.getString("TopPost")));
		} catch (NumberFormatException | JSONException e1) {
		}
		try {
			essay.setIsEssence(Integer.valueOf(essayJsonObject
					.getString("IsEssence")));
		} catch (NumberFormatException | JSONException e1) {
		}
		try {
			essay.setIsHot(Integer.valueOf(essayJsonObject
					.getString("IsHot")));
		} catch (NumberFormatException | JSONException e1) {
		}
		try {
			essay.setSectionId(Integer.valueOf(essayJsonObject
					.getString("PostSection")));
		} catch (NumberFormatException | JSONException e1) {
		}
		try {
			essay.setDashangNum(Integer.valueOf(essayJsonObject
					.getString("excptcount")));
		} catch (NumberFormatException | JSONException e1) {
		}
		try {
			essay.setYiShang(Integer.valueOf(essayJsonObject
					.getString("isexcpt")));
		} catch (NumberFormatException | JSONException e1) {
		}
		try {
			essay.setIsfocus(essayJsonObject.getInt("isfocus"));
		} catch (JSONException e1) {
		}
		// Vote options are copied without the per-user isVote flag, which only userEssayVoteToHttp
		// reads. A missing array leaves the vote list unset.
		try {
			JSONArray json = essayJsonObject.getJSONArray("voteopts");
			if (json.length() > 0) {
				ArrayList<VoteBean> votes = new ArrayList<VoteBean>();
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = (JSONObject) json.get(i);
					VoteBean vote = new VoteBean();
					try {
						vote.setVoteId(jsonObject
								.getString("OptionID"));
					} catch (JSONException e) {
					}
					try {
						vote.setVoteTitle(jsonObject
								.getString("OptionName"));
					} catch (JSONException e) {
					}
					try {
						vote.setVotePercent(jsonObject
								.getString("percentage"));
					} catch (JSONException e) {
					}
					votes.add(vote);
				}
				essay.setVoteList(votes);
			}
		} catch (Exception e) {
		}
		try {
			essay.setVotejoincount(essayJsonObject
					.getInt("votejoincount"));
		} catch (JSONException e) {
		}
		// From here on, failures print stack traces, unlike the silent catches above, so a post
		// without these fields fills the log.
		try {
			essay.setIsjoinvote(Integer.parseInt(essayJsonObject
					.getString("isjoinvote")));
		} catch (NumberFormatException | JSONException e) {
			e.printStackTrace();
		}

		try {
			essay.setPosttype(essayJsonObject.getInt("posttype"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setUserIsCertification(Integer.parseInt(essayJsonObject
					.getString("IsCertification")));
		} catch (NumberFormatException | JSONException e) {
			e.printStackTrace();
		}
		try {
			// Builds the list from "collectpay" only when the array is non-empty. UserID is parsed
			// from text; a NumberFormatException escapes the inner catch, and the outer catch then
			// drops the whole list. Example: two valid entries produce a list of three whose last
			// id is -1.
			JSONArray json = essayJsonObject.getJSONArray("collectpay");
			if (json.length() > 0) {
				ArrayList<UserLiked> userLikeds = new ArrayList<UserLiked>();
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = (JSONObject) json.get(i);
					UserLiked userLiked = new UserLiked();

					try {
						userLiked.setUserID(Integer.parseInt(jsonObject
								.getString("UserID")));
					} catch (JSONException e) {
					}
					try {
						userLiked.setUserDataType(jsonObject
								.getInt("DataType"));
					} catch (JSONException e) {
					}
					try {
						userLiked.setUserName(jsonObject
								.getString("UserName"));
					} catch (JSONException e) {
					}
					try {
						userLiked.setName(jsonObject
								.getString("NickName"));
					} catch (JSONException e) {
					}
					try {
						userLiked.setUserImg(jsonObject
								.getString("UserImage"));
					} catch (JSONException e) {
					}
					userLikeds.add(userLiked);
				}
				// Trailing placeholder entry with id -1
				UserLiked userLiked = new UserLiked();
				userLiked.setUserID(-1);
				userLikeds.add(userLiked);
				essay.setUserLikeds(userLikeds);
			}
		} catch (Exception e) {
		}
		try {
			essay.setSectionName(essayJsonObject
					.getString("SectionName"));
		} catch (JSONException e) {
		}
		// Set last so the caller's flag always wins; callers pass 0 for the general and section
		// lists and 1 for top, essence, search and detail results.
		essay.setTop(remarks);
		return essay;
	}

	/**
	 * Common list path: null or empty text gives an empty list. A non-JSON body or missing status
	 * throws to the caller, a non-zero status gives an empty list, and a missing "postlst" is
	 * logged and also gives an empty list.
	 */
	private ArrayList<Essay> parseEssays(String essaysJson, int remarks)
			throws Exception {
		ArrayList<Essay> essays = new ArrayList<Essay>();
		if (essaysJson != null && !"".equals(essaysJson)) {
			if (new JSONObject(essaysJson).getInt("status") == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(essaysJson)
							.getJSONArray("postlst");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each item is wrapped so one malformed post is logged and skipped while
						// the rest of the page is still returned.
						try {
							Log.i("result", "parseEssays:"
									+ jsonArray.get(i).toString());
							JSONObject object = (JSONObject) jsonArray.get(i);
							// Logs only; a post without "payuserlst" just prints a stack trace and
							// parsing continues.
							try {
								Log.i("result",
										"payuserlst:"
												+ object.getJSONArray(
														"payuserlst")
														.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Essay essay = parseEssay(
									(JSONObject) jsonArray.get(i), remarks);
							essays.add(essay);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return essays;
	}

	/**
	 * Persists a subset of Essay fields; read count, location, votes, reward data and the rest are
	 * not stored. Essays read back with getEssays2Db therefore lack them. The operation value is
	 * stored in the column named "if".
	 */
	@Override
	public void addEssys2Db(Essay essay) throws Exception {
		ContentValues contentValues = new ContentValues();
		contentValues.put("essayId", essay.getEssayId());
		contentValues.put("headline", essay.getHeadLine());
		contentValues.put("message", essay.getMessage());
		contentValues.put("chartlet", essay.getChartlet());
		contentValues.put("audioDuration", essay.getAudioDuration());
		contentValues.put("good", essay.getGood());
		contentValues.put("bad", essay.getBad());
		contentValues.put("comments", essay.getCommentNum());
		contentValues.put("if", essay.getOperation());
		contentValues.put("userId", essay.getUserId());
		contentValues.put("nickName", essay.getNickName());
		contentValues.put("portrait", essay.getPortrait());
		contentValues.put("time", essay.getTime());
		db.insert("essay", null, contentValues);
	}

	/**
	 * Passing null selection and arguments to DBUtils.delete clears the essay table.
	 */
	@Override
	public void deleteEssys2Db() throws Exception {
		db.delete("essay", null, null);
	}

	/**
	 * Column and value arrays are passed in parallel, so here the essayId column is matched
	 * against the given id.
	 */
	@Override
	public void deleteMyEssay2Db(int essayId) throws Exception {
		String[] columnName = { "essayId" };
		String[] value = { String.valueOf(essayId) };
		db.delete("essay", columnName, value);
	}

	/**
	 * Reads every cached essay row back into Essay objects using the same column names addEssys2Db
	 * writes. closeCursor runs even when the cursor is null or empty, and an empty table yields an
	 * empty list.
	 */
	@Override
	public ArrayList<Essay> getEssays2Db() throws Exception {
		ArrayList<Essay> essays = new ArrayList<Essay>();
		Cursor cursor = db.query("essay", null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Essay essay = new Essay();
				essay.setEssayId(cursor.getInt(cursor.getColumnIndex("essayId")));
				essay.setHeadLine(cursor.getString(cursor
						.getColumnIndex("headline")));
				essay.setMessage(cursor.getString(cursor
						.getColumnIndex("message")));
				essay.setChartlet(cursor.getString(cursor
						.getColumnIndex("chartlet")));
				essay.setAudioDuration(cursor.getInt(cursor
						.getColumnIndex("audioDuration")));
				essay.setGood(cursor.getInt(cursor.getColumnIndex("good")));
				essay.setBad(cursor.getInt(cursor.getColumnIndex("bad")));
				essay.setOperation(cursor.getInt(cursor.getColumnIndex("if")));
				essay.setCommentNum(cursor.getInt(cursor
						.getColumnIndex("comments")));
				essay.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				essay.setNickName(cursor.getString(cursor
						.getColumnIndex("nickName")));
				essay.setPortrait(cursor.getString(cursor
						.getColumnIndex("portrait")));
				essay.setTime(cursor.getString(cursor.getColumnIndex("time")));
				essays.add(essay);
			}
		}
		db.closeCursor(cursor);
		return essays;
	}

	/**
	 * Inserts one row per comment; an empty list inserts nothing. The comment's own id is stored
	 * in the "essayId" column and its parent in "fatherId". getBeans2Db and deleteComment2Db rely
	 * on that mapping.
	 */
	@Override
	public void addForumDetailComment2Db(List<Comment> comments)
			throws Exception {
		for (Comment comment : comments) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("message", comment.getMessage());
			contentValues.put("userId", comment.getUserId());
			contentValues.put("nickName", comment.getNickName());
			contentValues.put("portrait", comment.getPortrait());
			contentValues.put("fatherId", comment.getFatherId());
			contentValues.put("time", comment.getTime());
			contentValues.put("essayId", comment.getId());
			db.insert("comment", null, contentValues);
		}
	}

	/**
	 * Removes the row whose "essayId" column equals the comment's id, matching how
	 * addForumDetailComment2Db stored it.
	 */
	@Override
	public void deleteComment2Db(Comment comment) throws Exception {
		String[] commenColumnName = { "essayId" };
		String[] commentValue = { String.valueOf(comment.getId()) };
		db.delete("comment", commenColumnName, commentValue);
	}

	/**
	 * Reads cached comments for one parent ordered by the time text, newest first. cpage is placed
	 * as the SQLite LIMIT offset with a row count of 10. Example: cpage 2 skips two rows and
	 * returns rows three to twelve. The parent id is bound as a parameter.
	 */
	@Override
	public List<Comment> getBeans2Db(Integer essayId, int cpage)
			throws Exception {
		List<Comment> comments = new ArrayList<Comment>();
		String orderBy = "time desc";
		String limit = cpage + " , 10";
		String sql = "select * from comment where fatherId = ? order by " + orderBy
				+ " limit " + limit;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(essayId) });
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Comment comment = new Comment();
				comment.setMessage(cursor.getString(cursor
						.getColumnIndex("message")));
				comment.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				comment.setNickName(cursor.getString(cursor
						.getColumnIndex("nickName")));
				comment.setPortrait(cursor.getString(cursor
						.getColumnIndex("portrait")));
				comment.setFatherId(cursor.getInt(cursor
						.getColumnIndex("fatherId")));
				comment.setTime(cursor.getString(cursor.getColumnIndex("time")));
				comment.setId(cursor.getInt(cursor.getColumnIndex("essayId")));
				comments.add(comment);
			}
		}
		db.closeCursor(cursor);
		return comments;
	}

	/**
	 * Deletes every cached comment whose fatherId matches, i.e. all comments of one post.
	 */
	@Override
	public void deleteComments2Db(Integer essayId) throws Exception {
		db.delete("comment", new String[] { "fatherId" },
				new String[] { "" + essayId });
	}

	/**
	 * Only the section id and name are stored; other BBSSection properties are not persisted.
	 */
	@Override
	public void addSection2Db(BBSSection bbsSection) throws Exception {
		ContentValues contentValues = new ContentValues();
		contentValues.put("sectionId", bbsSection.getId());
		contentValues.put("sectionName", bbsSection.getName());
		db.insert("bbsection", null, contentValues);
	}

	/**
	 * Null selection clears the whole bbsection table.
	 */
	@Override
	public void deleteSection2Db() throws Exception {
		db.delete("bbsection", null, null);
	}

	/**
	 * Rebuilds sections with just id and name, so moderators, counts and images are absent from
	 * the result.
	 */
	@Override
	public ArrayList<BBSSection> querySection2Db() throws Exception {
		ArrayList<BBSSection> sections = new ArrayList<BBSSection>();
		Cursor cursor = db.query("bbsection", null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				BBSSection bbsSection = new BBSSection();
				bbsSection.setId(cursor.getInt(cursor
						.getColumnIndex("sectionId")));
				bbsSection
						.setName(cursor.getString(cursor
								.getColumnIndex("sectionName")));
				sections.add(bbsSection);
			}
		}
		db.closeCursor(cursor);
		return sections;
	}

	/**
	 * Sends a reward and returns the server status. getIsCommonDaShang selects "1" or "0" for
	 * dataitem. Optional "gradealert" and "staralert" blocks are copied into the RankBean
	 * singleton, and a local broadcast may follow. A missing status throws before any of that.
	 */
	@Override
	public int sendDashangToweb(int userId, String usertoken,
			ForumDashangBean forumDashangBean, Context context) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", usertoken);
		params.put("dataid", "" + forumDashangBean.getDataid());
		params.put("benefitid", "" + forumDashangBean.getBenefitid());
		params.put("paynum", "" + forumDashangBean.getPaynum());
		params.put("datatype", "" + forumDashangBean.getDatatype());
		if (forumDashangBean.getIsCommonDaShang()) {
			params.put("dataitem", "1");
		} else {
			params.put("dataitem", "0");
		}
		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.forumDaShang_url, params);
		JSONObject jsonObject = new JSONObject(jsondata);
		int resStatus = jsonObject.getInt("status");

		jsonObject = new JSONObject(jsondata);
		if (jsonObject.has("gradealert")) {
			JSONObject gradeAlertObject = new JSONObject(jsondata)
					.getJSONObject("gradealert");
			if (gradeAlertObject != null) {
				// upalert and updata are read with optString and parsed again, which accepts them
				// as nested objects rendered to text. Missing inner keys become empty strings.
				if (gradeAlertObject.has("upalert")) {
					JSONObject upAlertObject = new JSONObject(
							gradeAlertObject.optString("upalert"));
					RankBean.getInstance().setUpmsg(
							upAlertObject.optString("upmsg"));
					if (upAlertObject.has("updata")) {
						JSONObject upDataObject = new JSONObject(
								upAlertObject.optString("updata"));
						RankBean.getInstance().setLegalRightName(
								upDataObject.optString("LegalRightName"));
						RankBean.getInstance().setRankTitle(
								upDataObject.optString("RankTitle"));
					}
				}
			}
		}
		// opt* reads give 0 or "" for absent star fields. RankBean is never reset here, so values
		// from an earlier response remain when this one lacks the blocks.
		if (jsonObject.has("staralert")) {
			JSONObject starAlertObject = new JSONObject(jsondata)
					.getJSONObject("staralert");
			if (starAlertObject != null) {
				RankBean.getInstance().setStar(
						starAlertObject.optInt("star"));
				RankBean.getInstance().setAchieveid(
						starAlertObject.optInt("achieveid"));
				RankBean.getInstance().setAchieve(
						starAlertObject.optString("achieve"));
				RankBean.getInstance().setMsg(
						starAlertObject.optString("msg"));

			}
		}

		// The RANKLEVEL action is sent when RankBean holds a non-zero star or a non-empty upmsg.
		// Since the singleton keeps earlier values, the check reflects its current state, not only
		// this response.
		if (RankBean.getInstance().getStar() != 0
				|| !"".equals(RankBean.getInstance().getUpmsg())) {
			Intent pushIntent = new Intent();
			pushIntent.setAction("com.example.broadcast." + "RANKLEVEL");
			LocalBroadcastManager.getInstance(context)
					.sendBroadcast(pushIntent);
		}
		return resStatus;
	}

	/**
	 * Loads a page of reward users as DashangUserBean objects. The "..3", "..2" and "..1" logs
	 * mark, in that order, an empty response, a non-zero or unreadable status, and an empty or
	 * missing "data" array. All three return an empty list.
	 */
	@Override
	public ArrayList<DashangUserBean> getShangUsersById2Http(int userId,
			String usertoken, int postingId, int datatype, int cpage)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", usertoken);
		params.put("dataid", String.valueOf(postingId));
		params.put("datatype", String.valueOf(datatype));
		params.put("cpage", String.valueOf(cpage));

		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.shangUsersByPositid_url, params);
		ArrayList<DashangUserBean> ShangUserBeanList = new ArrayList<DashangUserBean>();
		if (jsondata != null && !"".equals(jsondata)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsondata);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			Log.i("status", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray ja = null;
				try {
					jsonObject = new JSONObject(jsondata);
					ja = jsonObject.getJSONArray("data");
					Log.i("DashangUserBean", " list size.." + ja.length());
				} catch (Exception e) {
				}
				if (ja != null && ja.length() > 0) {
					// No per-item guard: an entry that is not an object, or that the
					// DashangUserBean constructor rejects, throws out of the method.
					for (int i = 0; i < ja.length(); i++) {
						jsonObject = (JSONObject) ja.get(i);
						ShangUserBeanList.add(new DashangUserBean(jsonObject));
					}
				} else {
					Log.i("DashangUserBean", " ..1");
				}
			} else {
				Log.i("DashangUserBean", " ..2");
			}
		} else {
			Log.i("DashangUserBean", " ..3");
		}
		return ShangUserBeanList;
	}

	/**
	 * The user id is stored as text so lookups elsewhere compare it as a string value.
	 */
	@Override
	public void insertSearchKey(String keyStr, int userId) throws Exception {
		ContentValues contentValues = new ContentValues();
		contentValues.put("searchkey", keyStr);
		contentValues.put("userId", "" + userId);
		db.insert("ForumsearchHistory", null, contentValues);
	}

	/**
	 * Deletes only rows matching both the key text and the user, leaving the same key for other
	 * users.
	 */
	@Override
	public void deleteSearchKey(String keyStr, int userId) throws Exception {
		String[] columnName = { "searchkey", "userId" };
		String[] value = { keyStr, "" + userId };
		db.delete("ForumsearchHistory", columnName, value);
	}

	/**
	 * Clears one user's history by matching the userId column alone.
	 */
	@Override
	public void deleteAllSearchKey(int userId) throws Exception {
		String[] columnName = { "userId" };
		String[] value = { "" + userId };
		db.delete("ForumsearchHistory", columnName, value);
	}

	/**
	 * Returns one user's stored keys; rows with a null searchkey are skipped, and no ordering is
	 * requested here.
	 */
	@Override
	public List<String> querySearchKeyList(int userId) throws Exception {
		String[] columnName = { "userId" };
		String[] value = { "" + userId };
		List<String> list = new ArrayList<String>();
		Cursor cursor = db.query("ForumsearchHistory", columnName, value, null,
				null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String keyStr = cursor.getString(cursor
						.getColumnIndex("searchkey"));
				if (keyStr != null) {
					list.add(keyStr);
				}
			}
		}
		db.closeCursor(cursor);
		return list;
	}

	/**
	 * Any exception during the query is printed and reported as false, so a failure looks the same
	 * as "not present".
	 */
	@Override
	public boolean isExistSearchKey(String keyStr, int userId) throws Exception {
		String[] columnName = { "searchkey", "userId" };
		String[] value = { keyStr, "" + userId };
		boolean isExist = false;
		Cursor cursor = null;
		try {
			cursor = db.query("ForumsearchHistory", columnName, value, null,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.closeCursor(cursor);
		return isExist;
	}

	/**
	 * Returns null unless status is 0. If status is 0 but "data" is missing, getJSONObject throws
	 * out of the method. The "activity", "user" and "post" arrays fill three separate string
	 * lists; a missing or empty one leaves that list unset.
	 */
	@Override
	public ForumSearchHotKeyListsBean getForumSearchHotKeyListsBeanFromHttp(
			int userId, String usertoken) throws Exception {
		ForumSearchHotKeyListsBean hotKeyListsBean = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", usertoken);
		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.forumhotsearch_url, params);
		if (jsondata != null && !"".equals(jsondata)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsondata);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			Log.i("status", "status.." + resStatus);
			if (resStatus == 0) {
				jsonObject = new JSONObject(jsondata)
						.getJSONObject("data");
				if (jsonObject != null) {
					hotKeyListsBean = new ForumSearchHotKeyListsBean();
					JSONArray jsonArray = null;
					try {
						jsonArray = jsonObject
								.getJSONArray("activity");
						Log.i("HotKeyListsBean", " postlist size.."
								+ jsonArray.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (jsonArray != null && jsonArray.length() > 0) {
						ArrayList<String> hotKeyList = new ArrayList<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							hotKeyList.add(jsonArray.getString(i));
						}
						hotKeyListsBean.setActivityKeyList(hotKeyList);
					} else {
						Log.i("HotKeyListsBean", " ..1");
					}
					// Resetting to null matters: if the next getJSONArray throws, the previous
					// array would otherwise still be held and be copied into the wrong list.
					jsonArray = null;
					try {
						jsonArray = jsonObject
								.getJSONArray("user");
						Log.i("HotKeyListsBean", " postlist size.."
								+ jsonArray.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (jsonArray != null && jsonArray.length() > 0) {
						ArrayList<String> hotKeyList = new ArrayList<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							hotKeyList.add(jsonArray.getString(i));
						}
						hotKeyListsBean.setUserKeyList(hotKeyList);
					} else {
						Log.i("HotKeyListsBean", " ..1");
					}
					jsonArray = null;
					try {
						jsonArray = jsonObject
								.getJSONArray("post");
						Log.i("HotKeyListsBean", " postlist size.."
								+ jsonArray.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (jsonArray != null && jsonArray.length() > 0) {
						ArrayList<String> hotKeyList = new ArrayList<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							hotKeyList.add(jsonArray.getString(i));
						}
						hotKeyListsBean.setEssayKeyList(hotKeyList);
					} else {
						Log.i("HotKeyListsBean", " ..1");
					}
				}

			} else {
				Log.i("HotKeyListsBean ", " ..2");
			}
		} else {
			Log.i("HotKeyListsBean ", " ..3");
		}
		return hotKeyListsBean;
	}

	/**
	 * Shared search request; the essay and user search methods call it and parse the raw text it
	 * returns.
	 */
	@Override
	public String getResultStrByKeywordFromHttp(int userid, String usertoken,
			String keyword, int searchtype, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("keyword", keyword);
		params.put("searchtype", String.valueOf(searchtype));
		params.put("cpage", String.valueOf(cpage));

		return HttpDataUtil.getJSONData(UrlConstant.forumSearch_url,
				params);
	}

	/**
	 * Search results are read from "data", not "postlst", and parsed with remarks 1. Unlike
	 * parseEssays, the loop has no per-item catch, so an entry that is not an object throws out of
	 * the method.
	 */
	@Override
	public ArrayList<Essay> getEssaylistByKeywordFromHttp(int userid,
			String usertoken, String keyword, int searchtype, int cpage)
			throws Exception {
		String resultstr = getResultStrByKeywordFromHttp(userid, usertoken,
				keyword, searchtype, cpage);
		ArrayList<Essay> essays = new ArrayList<Essay>();
		if (resultstr != null && !"".equals(resultstr)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(resultstr);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			Log.i("status", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(resultstr)
							.getJSONArray("data");
					Log.i("essayArrayList", " essayArrayList size.."
							+ jsonArray.length());
				} catch (Exception e) {
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Essay essay = parseEssay((JSONObject) jsonArray.get(i),
								1);
						essays.add(essay);
					}
				} else {
					Log.i("essayArrayList", " ..1");
				}

			} else {
				Log.i("essayArrayList", " ..2");
			}

		} else {
			Log.i("essayArrayList", " ..3");
		}
		return essays;
	}

	/**
	 * searchtype is fixed at 2 for this call. Each user field is read in its own try so a missing
	 * key leaves a default; an empty or failed response returns an empty list.
	 */
	@Override
	public ArrayList<User> getUserlistByKeywordFromHttp(int userid,
			String usertoken, String keyword, int cpage) throws Exception {
		String resultstr = getResultStrByKeywordFromHttp(userid, usertoken,
				keyword, 2, cpage);
		ArrayList<User> users = new ArrayList<User>();
		if (resultstr != null && !"".equals(resultstr)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(resultstr);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			Log.i("userArrayList", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(resultstr)
							.getJSONArray("data");
					Log.i("userArrayList",
							" userArrayList size.." + jsonArray.length());
				} catch (Exception e) {
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = (JSONObject) jsonArray.get(i);
							User user = new User();
							try {
								user.setUserID(jsonObject
										.getInt("UserID"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserImg(jsonObject
										.getString("UserImage"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserName(jsonObject
										.getString("UserName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setName(jsonObject
										.getString("NickName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setAttestation(jsonObject
										.getInt("IsCertification"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							users.add(user);
					}
				} else {
					Log.i("userArrayList", " ..1");
				}

			} else {
				Log.i("userArrayList", " ..2");
			}

		} else {
			Log.i("userArrayList", " ..3");
		}
		return users;
	}

	/**
	 * Lists users following a section; channelId is sent as "focusid". The response's total
	 * "focuscount" is copied as text into every user's msg. Example: focuscount 37 with three
	 * users gives each msg "37". A missing count gives "0".
	 */
	@Override
	public ArrayList<User> getUserlistBySectionLoveFromHttp(int userid,
			String usertoken, int channelId, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("focusid", "" + channelId);
		params.put("cpage", String.valueOf(cpage));

		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.forumfocuslist_url, params);
		ArrayList<User> users = new ArrayList<User>();
		if (jsondata != null && !"".equals(jsondata)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsondata);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			int focuscount = 0;
			try {
				focuscount = new JSONObject(jsondata)
						.getInt("focuscount");
			} catch (Exception e) {
			}
			Log.i("userArrayList", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(jsondata)
							.getJSONArray("data");
					Log.i("userArrayList",
							" userArrayList size.." + jsonArray.length());
				} catch (Exception e) {
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = (JSONObject) jsonArray.get(i);
							User user = new User();
							try {
								user.setUserID(jsonObject
										.getInt("UserID"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserImg(jsonObject
										.getString("UserImage"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserName(jsonObject
										.getString("UserName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setName(jsonObject
										.getString("NickName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setHospitalName(jsonObject
										.getString("HospitalName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setAttestation(jsonObject
										.getInt("IsCertification"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							user.setMsg(focuscount + "");
							users.add(user);
					}
				} else {
					Log.i("userArrayList", " ..1");
				}

			} else {
				Log.i("userArrayList", " ..2");
			}

		} else {
			Log.i("userArrayList", " ..3");
		}
		return users;
	}

	/**
	 * Uses the same endpoint as getGuanzhuUserlistFromHttp; only the datatype value forwarded by
	 * the caller separates the two. Items come from "data" and are parsed with remarks 1 without a
	 * per-item guard.
	 */
	@Override
	public ArrayList<Essay> getGuanzhuEssaylistFromHttp(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("datatype", String.valueOf(datatype));
		params.put("cpage", String.valueOf(cpage));

		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.forummyfocus_url, params);
		ArrayList<Essay> essays = new ArrayList<Essay>();
		if (jsondata != null && !"".equals(jsondata)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsondata);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			Log.i("forummyfocus_url", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(jsondata)
							.getJSONArray("data");
					Log.i("forummyfocus_url",
							" essayArrayList size.." + jsonArray.length());
				} catch (Exception e) {
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Essay essay = parseEssay((JSONObject) jsonArray.get(i),
								1);
						essays.add(essay);
					}
				} else {
					Log.i("forummyfocus_url", " ..1");
				}

			} else {
				Log.i("forummyfocus_url", " ..2");
			}

		} else {
			Log.i("forummyfocus_url", " ..3");
		}
		return essays;
	}

	/**
	 * Same endpoint as the essay variant, reading users from "data". The total "datacount" is
	 * copied as text into every user's msg, and each user also gets isfocus and GradeNum when
	 * present.
	 */
	@Override
	public ArrayList<User> getGuanzhuUserlistFromHttp(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("datatype", String.valueOf(datatype));
		params.put("cpage", String.valueOf(cpage));

		String jsondata = HttpDataUtil.getJSONData(
				UrlConstant.forummyfocus_url, params);
		ArrayList<User> users = new ArrayList<User>();
		if (jsondata != null && !"".equals(jsondata)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsondata);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			int datacount = 0;
			try {
				datacount = new JSONObject(jsondata)
						.getInt("datacount");
			} catch (Exception e) {
			}
			Log.i("userArrayList", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(jsondata)
							.getJSONArray("data");
					Log.i("userArrayList",
							" userArrayList size.." + jsonArray.length());
				} catch (Exception e) {
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = (JSONObject) jsonArray.get(i);
							User user = new User();
							try {
								user.setUserID(jsonObject
										.getInt("UserID"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserImg(jsonObject
										.getString("UserImage"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setUserName(jsonObject
										.getString("UserName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setName(jsonObject
										.getString("NickName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							try {
								user.setHospitalName(jsonObject
										.getString("HospitalName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							try {
								user.setAttestation(jsonObject
										.getInt("IsCertification"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								user.setMyfocusFlag(jsonObject
										.getInt("isfocus"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							try {
								user.setGradeNum(jsonObject
										.getString("GradeNum"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							user.setMsg(datacount + "");
							users.add(user);
					}
				} else {
					Log.i("userArrayList", " ..1");
				}

			} else {
				Log.i("userArrayList", " ..2");
			}

		} else {
			Log.i("userArrayList", " ..3");
		}
		return users;
	}

	/**
	 * Common request for the three Canyu lists below; they differ only in which parser reads each
	 * "postlst" entry.
	 */
	private String getCanyuDatalistFromHttp(int userid, String usertoken,
			int datatype, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("datatype", String.valueOf(datatype));
		params.put("cpage", String.valueOf(cpage));

		return HttpDataUtil.getJSONData(
				UrlConstant.forum_myparticipate_url, params);

	}

	/**
	 * Each entry goes through parseReplyEssay with remarks 1. An entry without a "zhutie" object
	 * throws out of this method, because there is no per-item catch here.
	 */
	@Override
	public ArrayList<Essay> getCanyuReplyEssaylistFromHttp(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
		String jsondata = getCanyuDatalistFromHttp(userid, usertoken, datatype,
				cpage);
		ArrayList<Essay> essays = new ArrayList<Essay>();
		if (jsondata != null && !"".equals(jsondata)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsondata);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			Log.i("forummyfocus_url", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(jsondata)
							.getJSONArray("postlst");
					Log.i("forummyfocus_url",
							" essayArrayList size.." + jsonArray.length());
				} catch (Exception e) {
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Essay essay = parseReplyEssay(
								(JSONObject) jsonArray.get(i), 1);
						essays.add(essay);
					}
				} else {
					Log.i("forummyfocus_url", " ..1");
				}

			} else {
				Log.i("forummyfocus_url", " ..2");
			}

		} else {
			Log.i("forummyfocus_url", " ..3");
		}
		return essays;
	}

	/**
	 * Entries are plain posts, so the general parseEssay is used with remarks 1.
	 */
	@Override
	public ArrayList<Essay> getCanyuToupiaoEssaylistFromHttp(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
		String jsondata = getCanyuDatalistFromHttp(userid, usertoken, datatype,
				cpage);
		ArrayList<Essay> essays = new ArrayList<Essay>();
		if (jsondata != null && !"".equals(jsondata)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsondata);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			Log.i("forummyfocus_url", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(jsondata)
							.getJSONArray("postlst");
					Log.i("forummyfocus_url",
							" essayArrayList size.." + jsonArray.length());
				} catch (Exception e) {
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Essay essay = parseEssay((JSONObject) jsonArray.get(i),
								1);
						essays.add(essay);
					}
				} else {
					Log.i("forummyfocus_url", " ..1");
				}

			} else {
				Log.i("forummyfocus_url", " ..2");
			}

		} else {
			Log.i("forummyfocus_url", " ..3");
		}
		return essays;
	}

	/**
	 * Entries go through parseZanEssay, which takes the post from the entry itself and the single
	 * comment from "praisepost".
	 */
	@Override
	public ArrayList<Essay> getCanyuZanEssaylistFromHttp(int userid,
			String usertoken, int datatype, int cpage) throws Exception {
		String jsondata = getCanyuDatalistFromHttp(userid, usertoken, datatype,
				cpage);
		ArrayList<Essay> essays = new ArrayList<Essay>();
		if (jsondata != null && !"".equals(jsondata)) {
			int resStatus = -1;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsondata);
				resStatus = jsonObject.getInt("status");
			} catch (Exception e) {
			}
			Log.i("forummyfocus_url", "status.." + resStatus);
			if (resStatus == 0) {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(jsondata)
							.getJSONArray("postlst");
					Log.i("forummyfocus_url",
							" essayArrayList size.." + jsonArray.length());
				} catch (Exception e) {
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Essay essay = parseZanEssay(
								(JSONObject) jsonArray.get(i), 1);
						essays.add(essay);
					}
				} else {
					Log.i("forummyfocus_url", " ..1");
				}

			} else {
				Log.i("forummyfocus_url", " ..2");
			}

		} else {
			Log.i("forummyfocus_url", " ..3");
		}
		return essays;
	}

	/**
	 * Takes a reply object: its own fields become the first Comment, and the post it answers is
	 * read from the nested "zhutie" object. Fields such as GradeNum, DoctorTitle, IsHot,
	 * PostSection, IsCertification, collectpay and SectionName are not read, so they keep
	 * defaults.
	 */
	public static Essay parseReplyEssay(JSONObject jsonObject, int remarks)
			throws Exception {
		Essay essay = new Essay();
		ArrayList<Comment> comments = new ArrayList<Comment>();
		Comment comment = new Comment();

		JSONArray photoJsonArray = null;
		try {
			photoJsonArray = jsonObject.getJSONArray("picdata");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reply pictures become CommentPicBean entries on the comment; they are set only when
		// "picdata" has at least one entry.
		List<CommentPicBean> commentPics = new ArrayList<CommentPicBean>();
		try {
			if (photoJsonArray != null && photoJsonArray.length() > 0) {
				for (int i = 0; i < photoJsonArray.length(); i++) {
					JSONObject object = (JSONObject) photoJsonArray.get(i);
					CommentPicBean picBean = new CommentPicBean();
					picBean.setPicUrl(object.getString("PicUrl"));
					commentPics.add(picBean);
				}
				comment.setPicBeans(commentPics);

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			comment.setPortrait(jsonObject.getString("UserImage"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			comment.setTime(jsonObject.getString("PostingTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			comment.setMessage(jsonObject.getString("PostingContent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			comment.setUserId(jsonObject.getInt("UserID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			comment.setFatherId(jsonObject.getInt("FatherID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			comment.setId(jsonObject.getInt("PostingID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			comment.setUserId(jsonObject.getInt("UserID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is added first, so index 0 of the essay's comments is always the reply itself.
		comments.add(comment);

		// Not guarded: a missing or non-object "zhutie" throws JSONException out of the method.
		// parseOtherEssays catches it per item, whereas getCanyuReplyEssaylistFromHttp lets it
		// propagate.
		JSONObject essayJsonObject = jsonObject.getJSONObject("zhutie");

		try {
			essay.setEssayId(essayJsonObject.getInt("PostingID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setHeadLine(essayJsonObject.getString("PostingTitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			String readNum = essayJsonObject.getString("PostViewNum");
			essay.setReadedNum("null".equals(readNum) ? "" : readNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setResource(essayJsonObject.getString("HospitalName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setMessage(essayJsonObject.getString("PostingContent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray photoJsonArray1 = null;
		try {
			photoJsonArray1 = essayJsonObject.getJSONArray("picdata");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same url joining as parseEssay, on the post's own "picdata". A missing array leaves
		// photoJsonArray1 null, and the catch leaves chartlet unset.
		try {
			if (photoJsonArray1.length() > 0) {
				int dur = 0;
				String picurl = "";
				for (int num = 0; num < photoJsonArray1.length(); num++) {
					JSONObject object = (JSONObject) photoJsonArray1.get(num);
					if (photoJsonArray1.length() == 1) {
						picurl = object.getString("PicUrl");
					} else if (num == 0) {
						picurl = object.getString("PicUrl") + ",";
					} else if (num != photoJsonArray1.length() - 1) {
						picurl += object.getString("PicUrl") + ",";
					} else {
						picurl += object.getString("PicUrl");
					}
					String durStr = object.getString("AudioDuration");
					if (durStr != null && !"".equals(durStr)
							&& !"null".equals(durStr) && !"0".equals(durStr)) {
						dur = Integer.parseInt(durStr);
					}
				}
				essay.setChartlet(picurl);
				essay.setAudioDuration(dur);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			essay.setGood(essayJsonObject.getInt("PraiseNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setBad(essayJsonObject.getInt("SunNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setOperation(essayJsonObject.getInt("istie"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setCommentNum(essayJsonObject.getInt("PingLunNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setUserId(essayJsonObject.getInt("UserID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setNickName(essayJsonObject.getString("NickName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setPortrait(essayJsonObject.getString("UserImage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setTime(essayJsonObject.getString("PostingTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setLocation(essayJsonObject
					.getString("Postinglocation"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setDevice(essayJsonObject.getString("DeviceType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setIsReward(essayJsonObject.getInt("IsReward"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setBlongDep(essayJsonObject.getString("BlongDep"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setIsFinish(essayJsonObject.getInt("IsaDopt"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setAllDashangNum(essayJsonObject.getInt("paycount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Other replies from "otherpinglun" are appended after the first comment. They carry
		// parent and comment ids, unlike the preview comments built in parseEssay.
		try {
			JSONArray json1 = essayJsonObject.getJSONArray("otherpinglun");
			if (json1.length() > 0) {
				for (int k = 0; k < json1.length(); k++) {
					JSONObject jsonObject1 = (JSONObject) json1.get(k);
					Comment comment1 = new Comment();
					try {
						comment1.setPortrait(jsonObject1.getString("UserImage"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						comment1.setNickName(jsonObject1.getString("NickName"));

					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						comment1.setTime(jsonObject1.getString("PostingTime"));

					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						comment1.setMessage(jsonObject1
								.getString("PostingContent"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						comment1.setFatherId(jsonObject1
								.getInt("FatherID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						comment1.setId(jsonObject1
								.getInt("PostingID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						comment1.setUserId(jsonObject1.getInt("UserID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						comment1.setUserId(jsonObject1.getInt("UserID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					comments.add(comment1);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Always set, with at least the one reply comment, even when "otherpinglun" is absent.
		essay.setComments(comments);
		try {
			JSONArray json = essayJsonObject.getJSONArray("payuserlst");// 最近打赏用户
			if (json.length() > 0) {
				ArrayList<DashangUserBean> dashangUserBeans = new ArrayList<DashangUserBean>();
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject1 = (JSONObject) json.get(i);
					dashangUserBeans.add(new DashangUserBean(jsonObject1));
				}
				essay.setDashangUserBeans(dashangUserBeans);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			essay.setCollectionflag(essayJsonObject.getInt("issc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setTopPost(Integer.valueOf(essayJsonObject
					.getString("TopPost")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			essay.setIsEssence(Integer.valueOf(essayJsonObject
					.getString("IsEssence")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			essay.setDashangNum(Integer.valueOf(essayJsonObject
					.getString("excptcount")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			essay.setYiShang(Integer.valueOf(essayJsonObject
					.getString("isexcpt")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			essay.setIsfocus(essayJsonObject.getInt("isfocus"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray json = essayJsonObject.getJSONArray("voteopts");
			if (json.length() > 0) {
				ArrayList<VoteBean> votes = new ArrayList<VoteBean>();
				for (int l = 0; l < json.length(); l++) {
					JSONObject jsonObject1 = (JSONObject) json.get(l);
					VoteBean vote = new VoteBean();
					try {
						vote.setVoteId(jsonObject1
								.getString("OptionID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						vote.setVoteTitle(jsonObject1
								.getString("OptionName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						vote.setVotePercent(jsonObject1
								.getString("percentage"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					votes.add(vote);
				}
				essay.setVoteList(votes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			essay.setVotejoincount(essayJsonObject
					.getInt("votejoincount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setIsjoinvote(Integer.parseInt(essayJsonObject
					.getString("isjoinvote")));
		} catch (NumberFormatException | JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setPosttype(essayJsonObject.getInt("posttype"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		essay.setTop(remarks);
		return essay;
	}

	/**
	 * Takes the post straight from the given object and turns the nested "praisepost" object into
	 * a single Comment. Like parseReplyEssay, it skips fields such as GradeNum, DoctorTitle,
	 * collectpay and SectionName.
	 */
	public static Essay parseZanEssay(JSONObject jsonObject, int remarks)
			throws Exception {
		Essay essay = new Essay();

		try {
			essay.setEssayId(jsonObject.getInt("PostingID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setHeadLine(jsonObject.getString("PostingTitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			String readNum = jsonObject.getString("PostViewNum");
			essay.setReadedNum("null".equals(readNum) ? "" : readNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setResource(jsonObject.getString("HospitalName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setMessage(jsonObject.getString("PostingContent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray photoJsonArray = null;
		try {
			photoJsonArray = jsonObject.getJSONArray("picdata");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same url joining and duration rule as parseEssay; a missing "picdata" leaves the picture
		// fields unset.
		try {
			if (photoJsonArray.length() > 0) {
				int dur = 0;
				String picurl = "";
				for (int num = 0; num < photoJsonArray.length(); num++) {
					JSONObject object = (JSONObject) photoJsonArray.get(num);
					if (photoJsonArray.length() == 1) {
						picurl = object.getString("PicUrl");
					} else if (num == 0) {
						picurl = object.getString("PicUrl") + ",";
					} else if (num != photoJsonArray.length() - 1) {
						picurl += object.getString("PicUrl") + ",";
					} else {
						picurl += object.getString("PicUrl");
					}
					String durStr = object.getString("AudioDuration");
					if (durStr != null && !"".equals(durStr)
							&& !"null".equals(durStr) && !"0".equals(durStr)) {
						dur = Integer.parseInt(durStr);
					}
				}
				essay.setChartlet(picurl);
				essay.setAudioDuration(dur);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			essay.setGood(jsonObject.getInt("PraiseNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setBad(jsonObject.getInt("SunNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setOperation(jsonObject.getInt("istie"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setCommentNum(jsonObject.getInt("PingLunNum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setUserId(jsonObject.getInt("UserID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setNickName(jsonObject.getString("NickName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setPortrait(jsonObject.getString("UserImage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setTime(jsonObject.getString("PostingTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setLocation(jsonObject
					.getString("Postinglocation"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setDevice(jsonObject.getString("DeviceType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setIsReward(jsonObject.getInt("IsReward"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setBlongDep(jsonObject.getString("BlongDep"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setIsFinish(jsonObject.getInt("IsaDopt"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setAllDashangNum(jsonObject.getInt("paycount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing "praisepost" makes getJSONObject throw, which is caught, so the essay then has
		// no comments list at all rather than an empty one.
		try {
			JSONObject praiseJsonObject = jsonObject.getJSONObject("praisepost");
			if (praiseJsonObject != null) {
				ArrayList<Comment> comments = new ArrayList<Comment>();
				Comment comment = new Comment();
				try {
					comment.setPortrait(praiseJsonObject
							.getString("UserImage"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					comment.setNickName(praiseJsonObject
							.getString("NickName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					comment.setTime(praiseJsonObject
							.getString("PostingTime"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					comment.setMessage(praiseJsonObject
							.getString("PostingContent"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					comment.setUserId(praiseJsonObject.getInt("UserID"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				comments.add(comment);
				essay.setComments(comments);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray json = jsonObject.getJSONArray("payuserlst");// 最近打赏用户
			if (json.length() > 0) {
				ArrayList<DashangUserBean> dashangUserBeans = new ArrayList<DashangUserBean>();
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject1 = (JSONObject) json.get(i);
					dashangUserBeans.add(new DashangUserBean(jsonObject1));
				}
				essay.setDashangUserBeans(dashangUserBeans);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			essay.setCollectionflag(jsonObject.getInt("issc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setTopPost(Integer.valueOf(jsonObject
					.getString("TopPost")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			essay.setIsEssence(Integer.valueOf(jsonObject
					.getString("IsEssence")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			essay.setDashangNum(Integer.valueOf(jsonObject
					.getString("excptcount")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			essay.setYiShang(Integer.valueOf(jsonObject
					.getString("isexcpt")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			essay.setIsfocus(jsonObject.getInt("isfocus"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONArray json = jsonObject.getJSONArray("voteopts");
			if (json.length() > 0) {
				ArrayList<VoteBean> votes = new ArrayList<VoteBean>();
				for (int l = 0; l < json.length(); l++) {
					JSONObject jsonObject1 = (JSONObject) json.get(l);
					VoteBean vote = new VoteBean();
					try {
						vote.setVoteId(jsonObject1
								.getString("OptionID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						vote.setVoteTitle(jsonObject1
								.getString("OptionName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						vote.setVotePercent(jsonObject1
								.getString("percentage"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					votes.add(vote);
				}
				essay.setVoteList(votes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			essay.setVotejoincount(jsonObject
					.getInt("votejoincount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setIsjoinvote(Integer.parseInt(jsonObject
					.getString("isjoinvote")));
		} catch (NumberFormatException | JSONException e) {
			e.printStackTrace();
		}
		try {
			essay.setPosttype(jsonObject.getInt("posttype"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// remarks is applied last, as in the other parsers, so every Zan result carries the
		// caller's top flag.
		essay.setTop(remarks);
		return essay;
	}
}
