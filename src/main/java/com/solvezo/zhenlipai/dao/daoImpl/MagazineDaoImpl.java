/*
 * Data access for magazines and their articles, over the network and in a local database. It
 * builds form parameter maps for the server's subscription, listing, search and read-count
 * endpoints and sends them through HttpDataUtil.getJSONData. It keeps local copies in the tables
 * magazinetype, allArticleById, myArticles, myArtLookedOrShou and magazine_searchhistory through
 * DBUtils. Some methods return the server's JSON string unparsed, while subscriptionlst,
 * getarticlelst and getMagzineSearchData turn article objects into Magazine instances.
 * subscriptionlst also replaces the cached myArticles rows for four sections numbered 1 to 4, and
 * subscriptionlst2db reads them back under the same map keys without the network.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MagazineDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineDaoImpl implements MagazineDao {
	/**
	 * Shared database helper from DBUtils.getInstance; every local read and write in this class
	 * goes through it, and each cursor it returns is handed to db.closeCursor after reading.
	 */
	private DBUtils db;

	public MagazineDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}

	/**
	 * Sends calltype 0 and subtype 0 to the subscription endpoint and returns the reply string
	 * unparsed. cancelSubscibe posts the same fields with subtype 1, so subtype is the only field
	 * that differs between the two calls.
	 */
	@Override
	public String subscibe(String userId, String userToken, String magazineId)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("magazinetypeid", "" + magazineId);
		params.put("calltype", "0");
		params.put("subtype", "0");
		return HttpDataUtil.getJSONData(UrlConstant.subscription_url, params);
	}

	/**
	 * Mirror of subscibe with subtype 1; a change to the parameter names must be made in both
	 * methods to keep them aligned.
	 */
	@Override
	public String cancelSubscibe(String userId, String userToken,
			String magazineId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("magazinetypeid", "" + magazineId);
		params.put("calltype", "0");
		params.put("subtype", "1");
		return HttpDataUtil.getJSONData(UrlConstant.subscription_url, params);
	}

	/**
	 * Requests the full magazine type list and returns the reply as is; addMagType2Db is the
	 * method that stores parsed types in the local magazinetype table.
	 */
	@Override
	public String magazinetypelst(String userId, String userToken)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("calltype", "0");
		return HttpDataUtil.getJSONData(UrlConstant.magazinetypelst_url, params);
	}

	/**
	 * Same request as magazinetypelst plus the updatetime value, passed through unchanged as a
	 * string; the JSON reply is returned raw.
	 */
	@Override
	public String magazinetypelstupdate(String userId, String userToken,
			String updatetime) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("updatetime", updatetime);
		params.put("calltype", "0");
		return HttpDataUtil.getJSONData(UrlConstant.magazinetypelstupdate_url,
				params);
	}

	/**
	 * Fetches one page of subscribed articles and splits them into four sections. Each section
	 * array goes to getList2Json with a fixed section number (toutiao 1, zixun 2, xeushu 3,
	 * zimeiti 4), which also rewrites that section's cached myArticles rows for the user. The map
	 * keys, including the spelling xeushu, must stay in step with subscriptionlst2db. A null or
	 * empty reply returns null instead of a map.
	 */
	@Override
	public HashMap<String, List<Magazine>> subscriptionlst(String userId,
			String userToken, int cpage) throws Exception {
		HashMap<String, List<Magazine>> myarticles = new HashMap<String, List<Magazine>>();
		List<Magazine> toutiaoArticle = new ArrayList<Magazine>();
		List<Magazine> zixunArticle = new ArrayList<Magazine>();
		List<Magazine> xueshuArticle = new ArrayList<Magazine>();
		List<Magazine> zimeitiArticle = new ArrayList<Magazine>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("calltype", "0");
		params.put("cpage", "" + cpage);

		String jsonData = HttpDataUtil.getJSONData(
				UrlConstant.subscriptionlst_url, params);

		// getJSONArray throws JSONException when a key is missing or not an array. A reply lacking
		// one of the four sections therefore aborts the whole call, and sections parsed before it
		// keep their new cache rows.
		if (jsonData != null && jsonData.length() > 0) {
			JSONObject obj = new JSONObject(jsonData);
			JSONArray toutiaoarr = obj.getJSONArray("toutiao");
			if (!"".equals(toutiaoarr) && toutiaoarr != null) {
				toutiaoArticle = getList2Json(toutiaoarr, userId, 1);
				myarticles.put("toutiao", toutiaoArticle);
			} else {
				myarticles.put("toutiao", null);
			}
			JSONArray zixunarr = obj.getJSONArray("zixun");
			if (!"".equals(zixunarr) && zixunarr != null) {
				zixunArticle = getList2Json(zixunarr, userId, 2);
				myarticles.put("zixun", zixunArticle);
			} else {
				myarticles.put("zixun", null);
			}
			JSONArray xeushuarr = obj.getJSONArray("xeushu");
			if (!"".equals(xeushuarr) && xeushuarr != null) {
				xueshuArticle = getList2Json(xeushuarr, userId, 3);
				myarticles.put("xeushu", xueshuArticle);
			} else {
				myarticles.put("xeushu", null);
			}
			JSONArray zimiteiarr = obj.getJSONArray("zimeiti");
			if (!"".equals(zimiteiarr) && zimiteiarr != null) {
				zimeitiArticle = getList2Json(zimiteiarr, userId, 4);
				myarticles.put("zimeiti", zimeitiArticle);
			} else {
				myarticles.put("zimeiti", null);
			}
			return myarticles;
		}
		return null;
	}

	/**
	 * Requests one page of a magazine's articles and returns the raw JSON string; the overload at
	 * the end of the class posts the same fields plus smalltype to the same endpoint.
	 */
	@Override
	public String getAllArticleById(String userId, String userToken,
			String magazineId, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("calltype", "0");
		params.put("cpage", "" + cpage);
		params.put("magazinetypeid", magazineId);
		return HttpDataUtil.getJSONData(UrlConstant.allArticleById_url, params);
	}

	/**
	 * Posts the user, token and article id with calltype 0 to the read-count endpoint and returns
	 * the reply string.
	 */
	@Override
	public String artcleReadingCount2Http(String userId, String userToken,
			String artcleId, String readNum) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("articleid", "" + artcleId);
		params.put("calltype", "0");
		return HttpDataUtil.getJSONData(UrlConstant.articleReadingCount_url,
				params);
	}

	/**
	 * Turns a section array into Magazine objects and, as a side effect, replaces the cached
	 * myArticles rows for this user and section number daohangNum. Every field but plcount is
	 * required. The first item missing one raises JSONException, which ends the loop, so only
	 * items before it are returned and cached. Example: five items where the third lacks
	 * ArticleUrl give a list of two. PerID is read as an int and stored as text.
	 */
	private ArrayList<Magazine> getList2Json(JSONArray jsonArr, String userId,
			int daohangNum) {
		ArrayList<Magazine> magazionArticles = new ArrayList<Magazine>();
		try {
			for (int i = 0; i < jsonArr.length(); i++) {
				Magazine magazineArt = new Magazine();
				String artID = ((JSONObject) jsonArr.get(i))
						.getString("ArticleID");
				String artTitle = ((JSONObject) jsonArr.get(i))
						.getString("ArticleTitle");
				String artNum = ((JSONObject) jsonArr.get(i))
						.getString("ArticleNum");
				String artUrl = ((JSONObject) jsonArr.get(i))
						.getString("ArticleUrl");
				String artPicPath = ((JSONObject) jsonArr.get(i))
						.getString("ArticlePicPath");
				String artOrigLink = ((JSONObject) jsonArr.get(i))
						.getString("Article_OriginalLink");
				String artPublishTime = ((JSONObject) jsonArr.get(i))
						.getString("Article_PublishTime");
				String typeType = ((JSONObject) jsonArr.get(i))
						.getString("TypeType");
				int perID = ((JSONObject) jsonArr.get(i)).getInt("PerID");
				String perName = ((JSONObject) jsonArr.get(i))
						.getString("TypeName");
				magazineArt.setArcleId(artID);
				magazineArt.setMagazineId("" + perID);
				magazineArt.setTitle(artTitle);
				magazineArt.setReadCount(artNum);
				magazineArt.setArticleUrl(artUrl);
				magazineArt.setArticlePicPath(artPicPath);
				magazineArt.setOriginalLink(artOrigLink);
				magazineArt.setArticlePublishTime(artPublishTime);
				magazineArt.setTypeType(typeType);
				magazineArt.setMagazineName(perName);
				String pinglunCount = "";
				// plcount is optional; when it is absent or an empty string, the comment count
				// stays unset on the Magazine and the item is still added.
				try {
					pinglunCount = ((JSONObject) jsonArr.get(i))
							.getString("plcount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (pinglunCount != null && !pinglunCount.equals("")) {
					magazineArt.setPinglunCount(pinglunCount);
				}
				magazionArticles.add(magazineArt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The cache is touched only when at least one item parsed, so an empty or wholly
			// malformed section keeps its previous rows. Delete runs before insert so the section
			// holds only this page's items. Failures here are printed, not passed on, and the
			// caller still gets the parsed list.
			if (magazionArticles.size() > 0) {
				delMyArticle(userId, daohangNum);
				addMyArticle2Db(magazionArticles, userId, daohangNum);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return magazionArticles;

	}

	/**
	 * Parses one page of a type's articles when the reply's status is 0. Any other status, or a
	 * null or empty reply, yields an empty list rather than null. Unlike getList2Json, no catch
	 * wraps the loop, so a missing required field or status throws out of the method. Nothing is
	 * written to the database.
	 */
	@Override
	public List<Magazine> getarticlelst(String userId, String userToken,
			int magazineId, int cpage) throws Exception {
		List<Magazine> magazionArticles = new ArrayList<Magazine>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("typeid", "" + magazineId);
		params.put("cpage", "" + cpage);
		String jsonData = HttpDataUtil.getJSONData(UrlConstant.getarticlelst_url, params);
		if(jsonData==null || "".equals(jsonData)) return magazionArticles;
			JSONObject obj = new JSONObject(jsonData);
			if(obj.getInt("status")==0){
				JSONArray jsonArr = obj.getJSONArray("data");
				for (int i=0;i<jsonArr.length();i++) {
					Magazine magazineArt = new Magazine();
					// The loop bound keeps i inside the array, so opt does not yield null for a
					// missing index; an element that is not an object fails the cast.
					JSONObject temp = (JSONObject) jsonArr.opt(i);
					String artID = temp.getString("ArticleID");
					String artTitle = temp.getString("ArticleTitle");
					String artNum = temp.getString("ArticleNum");
					String artUrl = temp.getString("ArticleUrl");
					String artPicPath = temp.getString("ArticlePicPath");
					String artOrigLink = temp.getString("Article_OriginalLink");
					String artPublishTime = temp.getString("Article_PublishTime");
					String typeType = temp.getString("TypeType");
					String perID = temp.getString("PerID");
					String perName = temp.getString("TypeName");
					magazineArt.setArcleId(artID);
					magazineArt.setMagazineId(perID);
					magazineArt.setTitle(artTitle);
					magazineArt.setReadCount(artNum);
					magazineArt.setArticleUrl(artUrl);
					magazineArt.setArticlePicPath(artPicPath);
					magazineArt.setOriginalLink(artOrigLink);
					magazineArt.setArticlePublishTime(artPublishTime);
					magazineArt.setTypeType(typeType);
					magazineArt.setMagazineName(perName);
					// plcount and ArticleSummary are optional per item; each missing one is
					// printed and leaves that field unset, while the item is still added.
					String pinglunCount = "";
					try {
						pinglunCount = temp.getString("plcount");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (pinglunCount != null && !pinglunCount.equals("")) {
						magazineArt.setPinglunCount(pinglunCount);
					}
					try {
						magazineArt.setMagazineInfo(temp.getString("ArticleSummary"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					magazionArticles.add(magazineArt);
				}
			}
			return magazionArticles;
	
	}

	/**
	 * Replaces the whole magazinetype table with the given list. A null or empty list leaves the
	 * table untouched, so an empty answer does not wipe the cached types. Rows are inserted one at
	 * a time after the delete.
	 */
	@Override
	public void addMagType2Db(ArrayList<Magazine> magTypes) throws Exception {
		if (magTypes != null && magTypes.size() > 0) {
			// 先删除旧数据
			db.delete("magazinetype", null, null);
			for (Magazine mag : magTypes) {
				ContentValues values = new ContentValues();
				values.put("typeID", mag.getMagazineId());
				values.put("typeName", mag.getMagazineName());
				values.put("subscriptions", mag.getSubscriptions());
				values.put("isSubscription", mag.getIsSubscription());
				values.put("typeType", mag.getTypeType());
				values.put("magazineLogo", mag.getMagazineLogo());
				db.insert("magazinetype", null, values);
			}
		}
	}

	/**
	 * Reads every cached magazine type. It returns null only when the helper gives no cursor, and
	 * an empty table gives an empty list. isSubscription is read as an int, the other columns as
	 * strings.
	 */
	@Override
	public ArrayList<Magazine> getMagazineTypes() throws Exception {
		Cursor cursor = db
				.query("magazinetype", null, null, null, null);
		ArrayList<Magazine> mags = null;
		if (cursor != null) {
			mags = new ArrayList<Magazine>();
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Magazine mag = new Magazine();
					mag.setMagazineId(cursor.getString(cursor
							.getColumnIndex("typeID")));
					mag.setMagazineName(cursor.getString(cursor
							.getColumnIndex("typeName")));
					mag.setSubscriptions(cursor.getString(cursor
							.getColumnIndex("subscriptions")));
					mag.setIsSubscription(cursor.getInt(cursor
							.getColumnIndex("isSubscription")));
					mag.setTypeType(cursor.getString(cursor
							.getColumnIndex("typeType")));
					mag.setMagazineLogo(cursor.getString(cursor
							.getColumnIndex("magazineLogo")));
					mags.add(mag);
				}
			}
		}
		db.closeCursor(cursor);
		return mags;
	}

	@Override
	public void delMagTypeTable() throws Exception {
		db.delete("magazinetype", null, null);
	}

	/**
	 * Writes the subscription flag and subscriber count to the row whose typeID equals the
	 * magazine id. True means at least one row changed, false that no row matched.
	 */
	@Override
	public boolean updateMagType(Magazine updateMag) throws Exception {
		ContentValues values = new ContentValues();
		values.put("isSubscription", updateMag.getIsSubscription());
		values.put("subscriptions", updateMag.getSubscriptions());
		String where[] = { "typeID" };
		String whereArgs[] = { updateMag.getMagazineId() };
		int updateNum = db
				.update("magazinetype", values, where, whereArgs);
		return updateNum > 0;
	}

	/**
	 * Same update keyed by typeName; if several types share a name, all of them change and the
	 * result is still true.
	 */
	@Override
	public boolean updateMagTypeByName(Magazine updateMag) throws Exception {
		ContentValues values = new ContentValues();
		values.put("isSubscription", updateMag.getIsSubscription());
		values.put("subscriptions", updateMag.getSubscriptions());
		String where[] = { "typeName" };
		String whereArgs[] = { updateMag.getMagazineName() };
		int updateNum = db
				.update("magazinetype", values, where, whereArgs);
		return updateNum > 0;
	}

	/**
	 * Appends one allArticleById row per article without clearing earlier rows, so reloading a
	 * magazine's list needs delArticleByIdTable for that perID first, or duplicate rows build up.
	 */
	@Override
	public void addArticleById2Db(ArrayList<Magazine> magArticles)
			throws Exception {
		for (Magazine mag : magArticles) {
			ContentValues values = new ContentValues();
			values.put("articleTitle", mag.getTitle());
			values.put("artReadCount", mag.getReadCount());
			values.put("articleUrl", mag.getArticleUrl());
			values.put("articlePicPath", mag.getArticlePicPath());
			values.put("article_OriginalLink", mag.getOriginalLink());
			values.put("article_PublishTime", mag.getArticlePublishTime());
			values.put("perID", mag.getMagazineId());
			values.put("typeName", mag.getMagazineName());
			values.put("articleId", mag.getArcleId());
			db.insert("allArticleById", null, values);
		}
	}

	/**
	 * The argument is matched against the perID column, not an article id, and rows come back
	 * ordered by article_PublishTime descending. The result is null when no cursor is returned,
	 * otherwise a possibly empty list.
	 */
	@Override
	public ArrayList<Magazine> getArticles(int articleId) throws Exception {
		Cursor cursor = db
				.query("allArticleById",
						new String[] { "perID" },
						new String[] { String.valueOf(articleId) }, null,
						"article_PublishTime desc");

		ArrayList<Magazine> articles = null;
		if (cursor != null) {
			articles = new ArrayList<Magazine>();
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Magazine mag = new Magazine();
					mag.setTitle(cursor.getString(cursor
							.getColumnIndex("articleTitle")));
					mag.setReadCount(cursor.getString(cursor
							.getColumnIndex("artReadCount")));
					mag.setArticleUrl(cursor.getString(cursor
							.getColumnIndex("articleUrl")));
					mag.setArticlePicPath(cursor.getString(cursor
							.getColumnIndex("articlePicPath")));
					mag.setOriginalLink(cursor.getString(cursor
							.getColumnIndex("article_OriginalLink")));
					mag.setArticlePublishTime(cursor.getString(cursor
							.getColumnIndex("article_PublishTime")));
					mag.setMagazineId(cursor.getString(cursor
							.getColumnIndex("perID")));
					mag.setMagazineName(cursor.getString(cursor
							.getColumnIndex("typeName")));
					mag.setArcleId(cursor.getString(cursor
							.getColumnIndex("articleId")));
					articles.add(mag);
				}
			}
		}
		db.closeCursor(cursor);
		return articles;
	}

	/**
	 * Deletes every cached article whose perID equals the argument.
	 */
	@Override
	public void delArticleByIdTable(int articleId) throws Exception {
		db.delete("allArticleById", new String[] { "perID" },
				new String[] { String.valueOf(articleId) });
	}

	/**
	 * Stores one myArticles row per article under the user and source number userComeFrom, which
	 * is 1 to 4 when called from getList2Json. A single ContentValues is reused. That works only
	 * because every key is put again on each pass, so a field set for some articles only would
	 * carry stale values into later rows.
	 */
	@Override
	public void addMyArticle2Db(List<Magazine> mArticles, String userId,
			int userComeFrom) throws Exception {
		ContentValues values = new ContentValues();
		for (Magazine ma : mArticles) {
			values.put("userId", userId);
			values.put("articleTitle", ma.getTitle());
			values.put("artReadCount", ma.getReadCount());
			values.put("articleUrl", ma.getArticleUrl());
			values.put("articlePicPath", ma.getArticlePicPath());
			values.put("article_OriginalLink", ma.getOriginalLink());
			values.put("article_PublishTime", ma.getArticlePublishTime());
			values.put("daohangNum", userComeFrom); // 来源
			values.put("typeType", ma.getTypeType());
			values.put("perID", ma.getMagazineId());
			values.put("typeName", ma.getMagazineName());
			db.insert("myArticles", null, values);
		}
	}

	/**
	 * Reads back a user's cached articles for one source number, newest publish time first. It
	 * never returns null, which is why subscriptionlst2db checks only the size. Article id and
	 * comment count are not written by addMyArticle2Db, so those fields stay unset here.
	 */
	@Override
	public ArrayList<Magazine> getMyArticles(String userId, int userComeFrom)
			throws Exception {
		Cursor cursor = db
				.query("myArticles",
						new String[] { "userId", "daohangNum" },
						new String[] { userId, "" + userComeFrom }, null,
						"article_PublishTime desc");

		ArrayList<Magazine> articles = new ArrayList<Magazine>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Magazine mag = new Magazine();
				mag.setTitle(cursor.getString(cursor
						.getColumnIndex("articleTitle")));
				mag.setReadCount(cursor.getString(cursor
						.getColumnIndex("artReadCount")));
				mag.setArticleUrl(cursor.getString(cursor
						.getColumnIndex("articleUrl")));
				mag.setArticlePicPath(cursor.getString(cursor
						.getColumnIndex("articlePicPath")));
				mag.setOriginalLink(cursor.getString(cursor
						.getColumnIndex("article_OriginalLink")));
				mag.setArticlePublishTime(cursor.getString(cursor
						.getColumnIndex("article_PublishTime")));
				mag.setTypeType(cursor.getString(cursor
						.getColumnIndex("typeType")));
				mag.setMagazineId(cursor.getString(cursor
						.getColumnIndex("perID")));
				mag.setMagazineName(cursor.getString(cursor
						.getColumnIndex("typeName")));
				articles.add(mag);
			}
		}
		db.closeCursor(cursor);
		return articles;
	}

	/**
	 * Removes all cached rows for the user and source number; getList2Json calls it right before
	 * addMyArticle2Db so a section never mixes old and new pages.
	 */
	@Override
	public void delMyArticle(String userId, int userComeFrom) throws Exception {
		db.delete("myArticles", new String[] { "userId", "daohangNum" },
				new String[] { userId, "" + userComeFrom });
	}

	/**
	 * Records a user's article under the loodedOrShou flag, keeping at most one row per user,
	 * article and flag. A new row is inserted, then the read count is rewritten if a flag-1 row
	 * exists for the article. An existing row only gets its read count rewritten. The article id
	 * must be a numeric string, and on the insert path the read count too, or Integer.valueOf
	 * throws NumberFormatException.
	 */
	@Override
	public void addArtLookedOrShou(Magazine mag, int userId, int loodedOrShou)
			throws Exception {
		boolean isLooked = isExistArt(userId,
				Integer.valueOf(mag.getArcleId()), loodedOrShou);
		if (!isLooked) {
			ContentValues values = new ContentValues();
			values.put("userId", "" + userId);
			values.put("isNum", "" + loodedOrShou);
			values.put("artcleId", mag.getArcleId());
			values.put("articleTitle", mag.getTitle());
			values.put("artReadCount", Integer.valueOf(mag.getReadCount()));
			values.put("articleUrl", mag.getArticleUrl());
			values.put("articlePicPath", mag.getArticlePicPath());
			values.put("article_OriginalLink", mag.getOriginalLink());
			values.put("article_PublishTime", mag.getArticlePublishTime());
			values.put("typeType", mag.getTypeType());
			values.put("perID", mag.getMagazineId());
			values.put("typeName", mag.getMagazineName());
			db.insert("myArtLookedOrShou", null, values);
			// updateReadCount matches on user and article only, so this copies the count onto
			// every flag's row for the article. Example: flag 2 for article 15 inserts a row, and
			// if a flag-1 row for 15 exists, both rows then hold this read count. With flag 1 the
			// row just inserted makes the check true, so the update always runs.
			boolean hasRecord = isExistArt(userId, Integer.valueOf(mag
					.getArcleId()), 1);
			if (hasRecord) {
				updateReadCount(userId, mag);
			}
		} else {
			updateReadCount(userId, mag);
		}
	}

	/**
	 * limit picks the query rather than a row count. With 0, raw SQL returns ten rows from offset
	 * startIndex, so startIndex 20 gives the 21st to 30th newest. With 1 it returns all rows for
	 * the user and flag. Any other value also requires typeType to equal magazineType. The SQL
	 * string concatenates only int values. The result is null when no cursor was produced.
	 */
	@Override
	public ArrayList<Magazine> getArtLookedOrShous(int userId,
			int loodedOrShou, int startIndex, int limit, int magazineType)
			throws Exception {
		Cursor cursor = null;
		String sql;
		if (limit == 0) {
			sql = "select * from myArtLookedOrShou where userId = " + userId
					+ " and isNum  = " + loodedOrShou
					+ " order by article_PublishTime desc limit " + startIndex
					+ ",10";
			cursor = db.rawQuery(sql, null);
		} else {
			if (limit == 1) {
				cursor = db.query("myArtLookedOrShou", new String[] { "userId",
						"isNum" }, new String[] { String.valueOf(userId),
						String.valueOf(loodedOrShou) }, null,
						"article_PublishTime desc");
			} else {
				cursor = db.query("myArtLookedOrShou", new String[] { "userId",
						"isNum", "typeType" }, new String[] {
						String.valueOf(userId), String.valueOf(loodedOrShou),
						String.valueOf(magazineType) }, null,
						"article_PublishTime desc");

			}
		}
		ArrayList<Magazine> articles = null;
		if (cursor != null) {
			articles = new ArrayList<Magazine>();
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Magazine mag = new Magazine();
					mag.setArcleId(cursor.getString(cursor
							.getColumnIndex("artcleId")));
					mag.setTitle(cursor.getString(cursor
							.getColumnIndex("articleTitle")));
					mag.setReadCount(cursor.getString(cursor
							.getColumnIndex("artReadCount")));
					mag.setArticleUrl(cursor.getString(cursor
							.getColumnIndex("articleUrl")));
					mag.setArticlePicPath(cursor.getString(cursor
							.getColumnIndex("articlePicPath")));
					mag.setOriginalLink(cursor.getString(cursor
							.getColumnIndex("article_OriginalLink")));
					mag.setArticlePublishTime(cursor.getString(cursor
							.getColumnIndex("article_PublishTime")));
					mag.setTypeType(cursor.getString(cursor
							.getColumnIndex("typeType")));
					mag.setMagazineId(cursor.getString(cursor
							.getColumnIndex("perID")));
					mag.setMagazineName(cursor.getString(cursor
							.getColumnIndex("typeName")));
					articles.add(mag);
				}
			}
		}
		db.closeCursor(cursor);
		return articles;
	}

	/**
	 * Removes only the row for the given flag, so a record of the same article under a different
	 * flag stays.
	 */
	@Override
	public void delArtLookedOrShous(int userId, int articleId, int loodedOrShou)
			throws Exception {
		db
				.delete("myArtLookedOrShou", new String[] { "userId",
						"artcleId", "isNum" }, new String[] {
						String.valueOf(userId), String.valueOf(articleId),
						String.valueOf(loodedOrShou) });
	}

	/**
	 * True when the user already has a row for this article id and flag; addArtLookedOrShou relies
	 * on it to avoid inserting a second row.
	 */
	@Override
	public boolean isExistArt(int userId, int articleId, int loodedOrShou)
			throws Exception {
		boolean hasRecord = false;
		String[] columns = { "userId", "artcleId", "isNum" };
		String[] columnsvalues = { String.valueOf(userId),
				String.valueOf(articleId), String.valueOf(loodedOrShou) };
		Cursor cursor = db.query("myArtLookedOrShou", columns, columnsvalues,
				null, null);
		if (cursor.getCount() > 0) {
			hasRecord = true;
		}
		db.closeCursor(cursor);
		return hasRecord;
	}

	/**
	 * Sets artReadCount on every myArtLookedOrShou row for the user and article, whatever its
	 * isNum flag.
	 */
	@Override
	public void updateReadCount(int userId, Magazine updateMag) throws Exception {
		ContentValues values = new ContentValues();
		values.put("artReadCount", updateMag.getReadCount());
		String where[] = { "userId", "artcleId" };
		String whereArgs[] = { String.valueOf(userId),
				String.valueOf(updateMag.getArcleId()) };
		db.update("myArtLookedOrShou", values, where, whereArgs);
	}

	/**
	 * Offline counterpart of subscriptionlst that reads cached myArticles for sections 1 to 4
	 * under the same keys, xeushu included. An empty section maps to null, never to an empty list,
	 * so each value needs a null check before use.
	 */
	@Override
	public HashMap<String, List<Magazine>> subscriptionlst2db(String userId,
			String userToken, int cpage) throws Exception {
		HashMap<String, List<Magazine>> myarticles = new HashMap<String, List<Magazine>>();
		List<Magazine> toutiaoArticle = new ArrayList<Magazine>();
		List<Magazine> zixunArticle = new ArrayList<Magazine>();
		List<Magazine> xueshuArticle = new ArrayList<Magazine>();
		List<Magazine> zimeitiArticle = new ArrayList<Magazine>();

		toutiaoArticle = getMyArticles(userId, 1);
		if (toutiaoArticle != null && toutiaoArticle.size() > 0) {
			myarticles.put("toutiao", toutiaoArticle);
		} else {
			myarticles.put("toutiao", null);
		}
		zixunArticle = getMyArticles(userId, 2);
		if (zixunArticle != null && zixunArticle.size() > 0) {
			myarticles.put("zixun", zixunArticle);
		} else {
			myarticles.put("zixun", null);
		}
		xueshuArticle = getMyArticles(userId, 3);
		if (xueshuArticle != null && xueshuArticle.size() > 0) {
			myarticles.put("xeushu", xueshuArticle);
		} else {
			myarticles.put("xeushu", null);
		}
		zimeitiArticle = getMyArticles(userId, 4);
		if (zimeitiArticle != null && zimeitiArticle.size() > 0) {
			myarticles.put("zimeiti", zimeitiArticle);
		} else {
			myarticles.put("zimeiti", null);
		}
		return myarticles;
	}

	/**
	 * Looks up a cached magazine type by its typeName, not by id. Only subscriptions and
	 * isSubscription are filled in. If several rows share the name, the last one read wins, and no
	 * match returns null.
	 */
	@Override
	public Magazine getSubscription2DBById(String magTypeName) throws Exception {
		String[] columns = { "typeName" };
		String[] columnsvalues = { String.valueOf(magTypeName) };
		Cursor cursor = db.query("magazinetype", columns, columnsvalues, null,
				null);
		Magazine mag = null;
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				mag = new Magazine();
				mag.setSubscriptions(cursor.getString(cursor
						.getColumnIndex("subscriptions")));
				mag.setIsSubscription(cursor.getInt(cursor
						.getColumnIndex("isSubscription")));
			}
		}
		db.closeCursor(cursor);
		return mag;
	}

	/**
	 * Searches articles by keyword within a type and logs the raw reply. Status 0 parses the data
	 * array; any other status, or a null or empty reply, gives an empty list. ArticleSummary is
	 * required here and plcount is not read. One catch wraps the whole loop, so the first
	 * malformed item stops parsing and only earlier items are returned. Nothing is cached.
	 */
	@Override
	public List<Magazine> getMagzineSearchData(int userId, String userToken,
			String searchArg, String magazineId, int cpage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("usertoken", userToken);
		params.put("keywords", searchArg);
		params.put("typeid", magazineId);
		params.put("cpage", String.valueOf(cpage));
		String jsonData = HttpDataUtil.getJSONData(
				UrlConstant.magazinesearchlst_url, params);
		Log.i("PublishTag", "case:" + jsonData);
		List<Magazine> magazionArticles = new ArrayList<Magazine>();
		if (jsonData == null || "".equals(jsonData)) return magazionArticles;
		JSONObject obj = new JSONObject(jsonData);
		
		if (obj.getInt("status") == 0) {
			JSONArray jsonArr = obj.getJSONArray("data");
			if (jsonArr.length() > 0) {
				try {
					for (int i = 0; i < jsonArr.length(); i++) {
						Magazine magazineArt = new Magazine();
						String artID = ((JSONObject) jsonArr.get(i))
								.getString("ArticleID");
						String artTitle = ((JSONObject) jsonArr.get(i))
								.getString("ArticleTitle");
						String artNum = ((JSONObject) jsonArr.get(i))
								.getString("ArticleNum");
						String artUrl = ((JSONObject) jsonArr.get(i))
								.getString("ArticleUrl");
						String artPicPath = ((JSONObject) jsonArr.get(i))
								.getString("ArticlePicPath");
						String artOrigLink = ((JSONObject) jsonArr.get(i))
								.getString("Article_OriginalLink");
						String artPublishTime = ((JSONObject) jsonArr.get(i))
								.getString("Article_PublishTime");
						String typeType = ((JSONObject) jsonArr.get(i))
								.getString("TypeType");
						int perID = ((JSONObject) jsonArr.get(i)).getInt("PerID");
						String perName = ((JSONObject) jsonArr.get(i))
								.getString("TypeName");
						String summary = ((JSONObject) jsonArr.get(i))
								.getString("ArticleSummary");
						magazineArt.setArcleId(artID);
						magazineArt.setMagazineId("" + perID);
						magazineArt.setTitle(artTitle);
						magazineArt.setReadCount(artNum);
						magazineArt.setArticleUrl(artUrl);
						magazineArt.setArticlePicPath(artPicPath);
						magazineArt.setOriginalLink(artOrigLink);
						magazineArt.setArticlePublishTime(artPublishTime);
						magazineArt.setTypeType(typeType);
						magazineArt.setMagazineName(perName);
						magazineArt.setMagazineInfo(summary);
						magazionArticles.add(magazineArt);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return magazionArticles;
	}

	/**
	 * Adds a search history row with no duplicate check; isExists is the method that tells whether
	 * the same user, type and keyword are already stored.
	 */
	@Override
	public void insertSearchRecordtoDb(String userId, String magazineId,
			String searchArg) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("typeid", magazineId);
		values.put("keyword", searchArg);
		db.insert("magazine_searchhistory", null, values);
	}

	/**
	 * index 0 empties the whole search history table for every user and type. Any other value
	 * deletes only rows matching user, type and keyword. Database errors are printed and
	 * swallowed, so the caller cannot tell a failed delete from a successful one.
	 */
	@Override
	public void deleteSearchRecordFromDb(String userId, String magazineId,
			String searchArg, int index) throws Exception {
		if (index == 0) {
			try {
				db.delete("magazine_searchhistory", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				String[] columns = { "userid", "typeid", "keyword" };
				String[] columnsvalues = { userId, magazineId, searchArg };
				db.delete("magazine_searchhistory", columns, columnsvalues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the stored keywords for a user and type in descending id order, or an empty list
	 * when none match.
	 */
	@Override
	public List<String> querySearchRecordFromDb(String userId, String magazineId)
			throws Exception {
		List<String> keywords = new ArrayList<String>();
		String[] columns = { "userid", "typeid" };
		String[] columnsvalues = { userId, magazineId };
		Cursor cursor = db.query("magazine_searchhistory", columns,
				columnsvalues, null, "id desc");
		if(cursor!=null && cursor.getCount()>0) {
			while (cursor.moveToNext()) {
				String searchkeyword = cursor.getString(cursor.getColumnIndex("keyword"));
				keywords.add(searchkeyword);
			}
		}
		db.closeCursor(cursor);
		return keywords;
	}

	/**
	 * An exception during the query is printed and reported as false, the same answer as no match.
	 */
	@Override
	public boolean isExists(String userId, String magazineId, String text)
			throws Exception {
		boolean isExists = false;
		String[] columns = { "userid", "typeid", "keyword" };
		String[] columnsvalues = { userId, magazineId, text };
		try {
			Cursor cursor = db.query("magazine_searchhistory", columns,
					columnsvalues, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				isExists = true;
			}
			db.closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExists;
	}

	/**
	 * Fetches the small type names of a magazine type from each item's SmallType field. A null
	 * reply or a non-zero status returns null, while status 0 with an empty data array returns an
	 * empty list. An empty reply string reaches new JSONObject, which throws JSONException for it.
	 */
	@Override
	public List<String> getOrthopedicsArticleTypeList(String userId,
			String userToken, String typeId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("magazinetypeid", typeId);
		String jsonData = HttpDataUtil.getJSONData(
				UrlConstant.getArticleSmallType_url, params);
		if(jsonData!=null){
			JSONObject obj = new JSONObject(jsonData);
			if(obj.getInt("status")==0){
				List<String> typeName = new ArrayList<String>();
				JSONArray jsonArr = obj.getJSONArray("data");
				if(jsonArr.length()>0){
					for (int i=0;i<jsonArr.length();i++) {
						typeName.add(((JSONObject) jsonArr.get(i))
								.getString("SmallType"));
					}
				}
				return typeName;
			}
		}
		return null;
	}

	/**
	 * Overload of getAllArticleById that adds smalltype to the request, with pageCount sent as
	 * cpage; the reply string is returned unparsed.
	 */
	@Override
	public String getAllArticleById(String userId, String userToken,
			String tempTypeId, String smalltype, int pageCount)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("usertoken", userToken);
		params.put("calltype", "0");
		params.put("cpage", "" + pageCount);
		params.put("smalltype", smalltype);
		params.put("magazinetypeid", tempTypeId);
		return HttpDataUtil.getJSONData(UrlConstant.allArticleById_url, params);
	}

}
