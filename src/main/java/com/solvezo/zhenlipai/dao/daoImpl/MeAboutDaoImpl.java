/*
 * Keeps a per-user local cache of notification tips in four tables and refreshes it from one
 * server endpoint. The synctime getters return the sync time stored on the newest row for a kind
 * of tip, or "0" when the cache is empty. The fetch methods accept that value, replace "0" with
 * the current Unix time, parse the response array selected by synctype, and stamp each result with
 * the server's synctime. The add methods then delete the user's rows and insert the new ones with
 * one isreaded flag. getAllTipsNum sums the unread counts, and the set-readed methods flip
 * isreaded to 1 and recount. Praise data is stored as one MessageBean row holding a count and two
 * sync times, and parseReplyEssay turns praise records into Essay objects.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MeAboutForumTips;
import com.solvezo.zhenlipai.common.entites.MeAboutSystemTips;
import com.solvezo.zhenlipai.common.entites.MeAboutYouxiuTips;
import com.solvezo.zhenlipai.common.entites.MessageBean;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MeAboutDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MeAboutDao over the local tables meaboutforumtips, meaboutyouxiutips,
 * meaboutsystemtips and meaboutforumzan and the single endpoint UrlConstant.getMeAboutTips_url.
 * Each kind of tip calls that endpoint with a different synctype.
 */
public class MeAboutDaoImpl implements MeAboutDao{

	/**
	 * Database helper used by every local read and write in this class; the methods that only talk
	 * to the server never touch it.
	 */
	private DBUtils db;
	
	/**
	 * The Context is used only to obtain the DBUtils handle; nothing else from it is kept.
	 */
	public MeAboutDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}
	
	/**
	 * Returns every cached forum tip of the user, read or unread, newest first because rows are
	 * ordered by id descending. The query passes userId as its filter column with the id as its
	 * only value. An empty list comes back when there are no rows or the cursor is null.
	 */
	@Override
	public List<MeAboutForumTips> getNeedreadForumtipsFromDb(int  userid) throws Exception{
		List<MeAboutForumTips> tipslist = new ArrayList<MeAboutForumTips>();
		String[] columns = { "userId"};
		String[] values = { "" + userid };
		Cursor cursor = db.query("meaboutforumtips", columns,
				values, null, "id desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {

				// time and id are read only for the log lines at the end of the loop; the tip
				// takes its synctime from a separate read below.
				String time = cursor.getString(cursor.getColumnIndex("synctime"));
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				MeAboutForumTips tips = new MeAboutForumTips();
				tips.setMyNickname(cursor.getString(cursor.getColumnIndex("myNickname")));
				tips.setMyPostMsg(cursor.getString(cursor.getColumnIndex("myPostMsg")));
				tips.setPostid(cursor.getInt(cursor.getColumnIndex("postid")));
				tips.setPostingCentent(cursor.getString(cursor.getColumnIndex("postingCentent")));
				tips.setPostingTime(cursor.getString(cursor.getColumnIndex("postingTime")));
				tips.setReplyNickname(cursor.getString(cursor.getColumnIndex("replyNickname")));
				tips.setReplyUserid(cursor.getInt(cursor.getColumnIndex("replyUserid")));
				tips.setReplyUserimg(cursor.getString(cursor.getColumnIndex("replyUserimg")));
				tips.setReplyUsername(cursor.getString(cursor.getColumnIndex("replyUsername")));
				tips.setSynctime(cursor.getString(cursor.getColumnIndex("synctime")));
				tipslist.add(tips);
				Log.i("time", "getNeedreadForumtipsFromDb time " + time);
				Log.i("id ", "getNeedreadForumtipsFromDb id " + id);
			}
		}
		// Runs on both paths, including the null-cursor one, so closeCursor receives whatever
		// query returned.
		db.closeCursor(cursor);
		return tipslist;
	}

	/**
	 * Same read as the forum version against meaboutyouxiutips with the same column names and
	 * fields copied, so both tables must keep an identical reply layout.
	 */
	@Override
	public List<MeAboutYouxiuTips> getNeedreadYouxiuTipsFromDb(int  userid) throws Exception{
		List<MeAboutYouxiuTips> tipslist = new ArrayList<MeAboutYouxiuTips>();
		String[] columns = {"userId"};
		String[] values = {"" + userid };
		Cursor cursor = db.query("meaboutyouxiutips", columns,
				values, null, "id desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {

				String time = cursor.getString(cursor.getColumnIndex("synctime"));
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				MeAboutYouxiuTips tips = new MeAboutYouxiuTips();
				tips.setMyNickname(cursor.getString(cursor.getColumnIndex("myNickname")));
				tips.setMyPostMsg(cursor.getString(cursor.getColumnIndex("myPostMsg")));
				tips.setPostid(cursor.getInt(cursor.getColumnIndex("postid")));
				tips.setPostingCentent(cursor.getString(cursor.getColumnIndex("postingCentent")));
				tips.setPostingTime(cursor.getString(cursor.getColumnIndex("postingTime")));
				tips.setReplyNickname(cursor.getString(cursor.getColumnIndex("replyNickname")));
				tips.setReplyUserid(cursor.getInt(cursor.getColumnIndex("replyUserid")));
				tips.setReplyUserimg(cursor.getString(cursor.getColumnIndex("replyUserimg")));
				tips.setReplyUsername(cursor.getString(cursor.getColumnIndex("replyUsername")));
				tips.setSynctime(cursor.getString(cursor.getColumnIndex("synctime")));
				tipslist.add(tips);
				Log.i("time", "getNeedreadYouxiuTipsFromDb time " + time);
				Log.i("id ", "getNeedreadYouxiuTipsFromDb id " + id);
			}
		}
		db.closeCursor(cursor);
		return tipslist;
	}

	/**
	 * Reads the user's system tips newest first; these rows carry push fields such as systemid,
	 * pushTitle, pushType and msgType instead of the reply fields of the other two tables.
	 */
	@Override
	public List<MeAboutSystemTips> getNeedreadSystemTipsFromDb(int  userid) throws Exception{
		List<MeAboutSystemTips> tipslist = new ArrayList<MeAboutSystemTips>();
		String[] columns = { "userId"};
		String[] values = { "" + userid };
		Cursor cursor = db.query("meaboutsystemtips", columns,
				values, null, "id desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {

				String time = cursor.getString(cursor.getColumnIndex("synctime"));
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				MeAboutSystemTips tips = new MeAboutSystemTips();
				tips.setSystemid(cursor.getInt(cursor.getColumnIndex("systemid")));
				tips.setPushTitle(cursor.getString(cursor.getColumnIndex("pushTitle")));
				// pushUserid is stored and read as text, unlike the integer ids elsewhere in this
				// row.
				tips.setPushUserid(cursor.getString(cursor.getColumnIndex("pushUserid")));
				tips.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
				tips.setPushType(cursor.getInt(cursor.getColumnIndex("pushType")));
				tips.setPushDetail(cursor.getString(cursor.getColumnIndex("pushDetail")));
				tips.setMsgType(cursor.getInt(cursor.getColumnIndex("msgType")));
				tips.setSynctime(cursor.getString(cursor.getColumnIndex("synctime")));
				tipslist.add(tips);
				Log.i("time", " getNeedreadSystemTipsFromDb" + time);
				Log.i("id", "id getNeedreadSystemTipsFromDb" + id);
			}
		}
		db.closeCursor(cursor);
		return tipslist;
	}

	/**
	 * Counts the user's forum tips whose isreaded flag is still 0. count(*) always yields exactly
	 * one row, so moveToFirst only fails when the cursor is null, and then 0 is returned. userid
	 * is a String here because it goes straight into the rawQuery bind arguments.
	 */
	@Override
	public int getNeedreadForumtipsNumFromDb(String userid) throws Exception{
		int num=0;
		Cursor cursor = db.rawQuery("select count(*) from meaboutforumtips where isreaded=? and userid=?",
				new String[] { "0" ,userid});
		if (cursor != null && cursor.moveToFirst())
			num = cursor.getInt(0);
		db.closeCursor(cursor);
		return num;
	}

	/**
	 * Same unread count as the forum version, taken from meaboutyouxiutips.
	 */
	@Override
	public int getNeedreadYouxiuTipsNumFromDb(String userid) throws Exception{
		int num=0;
		Cursor cursor = db.rawQuery("select count(*) from meaboutyouxiutips where isreaded=? and userid=?",
				new String[] { "0" ,userid});
		if (cursor != null && cursor.moveToFirst())
			num = cursor.getInt(0);
		db.closeCursor(cursor);
		return num;
	}

	/**
	 * Same unread count as the forum version, taken from meaboutsystemtips.
	 */
	@Override
	public int getNeedreadSystemTipsNumFromDb(String userid) throws Exception{
		int num=0;
		Cursor cursor = db.rawQuery("select count(*) from meaboutsystemtips where isreaded=? and userid=?",
				new String[] { "0" ,userid});
		if (cursor != null && cursor.moveToFirst())
			num = cursor.getInt(0);
		db.closeCursor(cursor);
		return num;
	}

	/**
	 * Replaces the user's cached forum tips with the given list: all of the user's rows are
	 * deleted first, then each tip is inserted carrying the same isreaded flag. A null or empty
	 * list deletes nothing, so the old cache stays intact. synchronized keeps one call's delete
	 * and inserts from interleaving with another call on this same instance.
	 */
	@Override
	public synchronized long addForumtipsToDb(List<MeAboutForumTips> forumstips, int userid,int isreaded) throws Exception {
		
		// Starts at -1 and is overwritten by each insert, so the caller receives only the result
		// of the last insert, or -1 when the list was null or empty.
		long result=-1;
		if(forumstips!=null&&forumstips.size()>0){
			db.delete("meaboutforumtips", new String[] {"userid"}, new String[] { "" + userid });
			for(MeAboutForumTips tips:forumstips){
				ContentValues values = new ContentValues();
				values.put("userid", userid);
				values.put("myNickname", tips.getMyNickname());
				values.put("myPostMsg", tips.getMyPostMsg());
				values.put("replyUserid", tips.getReplyUserid());
				values.put("postingCentent", tips.getPostingCentent());
				values.put("postingTime", tips.getPostingTime());
				values.put("replyNickname", tips.getReplyNickname());
				values.put("replyUsername", tips.getReplyUsername());
				values.put("replyUserimg", tips.getReplyUserimg());
				values.put("postid", tips.getPostid());
				values.put("isreaded", isreaded);
				values.put("synctime", tips.getSynctime());
				result= db.insert("meaboutforumtips", null, values);
				Log.i("addForumtipsToDb", "result:"+result);
				
			}
		}
		return result;
	}

	/**
	 * Same replace-then-insert as addForumtipsToDb for meaboutyouxiutips, but it returns the sum
	 * of all insert results, starting from 0. For example, two inserts returning 5 and 6 yield 11,
	 * and an empty list yields 0.
	 */
	@Override
	public synchronized long addYouxiuTipsToDb(List<MeAboutYouxiuTips> forumstips, int userid,int isreaded) throws Exception {
		
		long result=0;
		if(forumstips!=null&&forumstips.size()>0){
			db.delete("meaboutyouxiutips", new String[] {"userid"}, new String[] { "" + userid });
			for(MeAboutYouxiuTips tips:forumstips){
				ContentValues values = new ContentValues();
				values.put("userid", userid);
				values.put("myNickname", tips.getMyNickname());
				values.put("myPostMsg", tips.getMyPostMsg());
				values.put("replyUserid", tips.getReplyUserid());
				values.put("postingCentent", tips.getPostingCentent());
				values.put("postingTime", tips.getPostingTime());
				values.put("replyNickname", tips.getReplyNickname());
				values.put("replyUsername", tips.getReplyUsername());
				values.put("replyUserimg", tips.getReplyUserimg());
				values.put("postid", tips.getPostid());
				values.put("isreaded", isreaded);
				values.put("synctime", tips.getSynctime());
				long result1= db.insert("meaboutyouxiutips", null, values);
				result=result+result1;
			}
		}
		return result;
	}

	/**
	 * Replaces the user's cached system tips the same way and, like the youxiu version, returns
	 * the summed insert results.
	 */
	@Override
	public synchronized long addSystemTipsToDb(List<MeAboutSystemTips> forumstips, int userid,int isreaded) throws Exception {
		
		long result=0;
		if(forumstips!=null&&forumstips.size()>0){
			db.delete("meaboutsystemtips", new String[] {"userid"}, new String[] { "" + userid });
			for(MeAboutSystemTips tips:forumstips){
				ContentValues values = new ContentValues();
				values.put("userid", userid);
				values.put("systemid", tips.getSystemid());
				values.put("pushTitle", tips.getPushTitle());
				values.put("pushUserid", tips.getPushUserid());
				values.put("pushTime", tips.getPushTime());
				values.put("pushType", tips.getPushType());
				values.put("pushDetail", tips.getPushDetail());
				values.put("msgType", tips.getMsgType());
				values.put("isreaded", isreaded);
				values.put("synctime", tips.getSynctime());
				long result1= db.insert("meaboutsystemtips", null, values);
				result=result+result1;
			}
		}
		return result;
	}

	/**
	 * Returns the synctime stored on the user's newest forum tip (highest id), or "0" when there
	 * is none. The fetch methods stamp every tip of one response with the same synctime, so the
	 * newest row stands for the whole stored batch. A returned "0" is the value
	 * getMeAboutForumTipsDataFromWeb swaps for the current time.
	 */
	@Override
	public String getForumtipsSynctimeFromDb(String userid) throws Exception {
		String[] columns = { "userId"};
		String[] values = { "" + userid };
		Cursor cursor = db.query("meaboutforumtips", columns,
				values, new String[] {"synctime","id"}, "id desc");
		String time = "0";
		if (cursor != null && cursor.moveToFirst()) {
			time = cursor.getString(cursor.getColumnIndex("synctime"));
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			Log.i("time", " getForumtipsSynctimeFromDb" + time);
			Log.i("id", "id getForumtipsSynctimeFromDb" + id);

		}
		db.closeCursor(cursor);
		return time;
	}

	/**
	 * Same lookup as the forum version against meaboutyouxiutips, giving "0" when the user has no
	 * rows.
	 */
	@Override
	public String getYouxiuTipsSynctimeFromDb(String userid) throws Exception {
		String[] columns = { "userId"};
		String[] values = { "" + userid };
		Cursor cursor = db.query("meaboutyouxiutips", columns,
				values, new String[] {"synctime","id"}, "id desc");
		String time = "0";
		if (cursor != null && cursor.moveToFirst()) {
			time = cursor.getString(cursor.getColumnIndex("synctime"));
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			Log.i("time", " getYouxiuTipsSynctimeFromDb" + time);
			Log.i("id", "id getYouxiuTipsSynctimeFromDb" + id);

		}
		db.closeCursor(cursor);
		return time;
	}

	/**
	 * Same lookup as the forum version against meaboutsystemtips, giving "0" when the user has no
	 * rows.
	 */
	@Override
	public String getSystemTipsSynctimeFromDb(String userid) throws Exception {
		String[] columns = { "userId"};
		String[] values = { "" + userid };
		Cursor cursor = db.query("meaboutsystemtips", columns,
				values, new String[] {"synctime","id"}, "id desc");
		String time = "0";
		if (cursor != null && cursor.moveToFirst()) {
			time = cursor.getString(cursor.getColumnIndex("synctime"));
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			Log.i("time", " getSystemTipsSynctimeFromDb" + time);
			Log.i("id", "id getSystemTipsSynctimeFromDb" + id);

		}
		db.closeCursor(cursor);
		return time;
	}

	/**
	 * Sets isreaded from 0 to 1 for the user's forum tips. The filter pairs userId with the id and
	 * isreaded with "0", so rows already read are left as they are. getAllTipsNum then recomputes
	 * and logs the four unread counts; its total is not returned.
	 */
	@Override
	public void setForumtipsReadedToDb(String userid) throws NumberFormatException, Exception{
		
		ContentValues values = new ContentValues();
		values.put("isreaded", "1");
		String[] columns = {"userId","isreaded"};
		String[] value = { userid,"0"};
		db.update("meaboutforumtips", values, columns,value);
		Log.i("setForumtipsReadedToDb", "setForumtipsReadedToDb ");
		// new Integer parses the string id, so a non-numeric userid throws NumberFormatException
		// here, after the update has already been applied.
		getAllTipsNum(new Integer(userid));
	}

	/**
	 * Marks the user's youxiu tips read the same way, then logs the recounted totals.
	 */
	@Override
	public void setYouxiuTipReadedToDb(String userid)throws NumberFormatException,Exception {
		
		ContentValues values = new ContentValues();
		values.put("isreaded", "1");
		String[] columns = {"userId","isreaded"};
		String[] value = { userid,"0"};
		db.update("meaboutyouxiutips", values, columns,value);
		Log.i("setYouxiuTipReadedToDb", "setYouxiuTipReadedToDb ");
		getAllTipsNum(new Integer(userid));
		
	}

	/**
	 * Marks the user's system tips read the same way, then logs the recounted totals.
	 */
	@Override
	public void setSystemTipsReadedToDb(String userid)throws NumberFormatException,Exception {
		
		ContentValues values = new ContentValues();
		values.put("isreaded", "1");
		String[] columns = {"userId","isreaded"};
		String[] value = { userid,"0"};
		db.update("meaboutsystemtips", values, columns,value);
		Log.i("setSystemTipsReadedToDb", "setSystemTipsReadedToDb ");
		getAllTipsNum(new Integer(userid));
		
	}

	/**
	 * Sums the unread counts of all four kinds for the user. Three of them are counts of rows with
	 * isreaded 0, while the zan part is the msgnum stored on the unread zan row. For example, 2
	 * forum, 1 youxiu, 0 system and a zan msgnum of 5 give 8.
	 */
	@Override
	public int getAllTipsNum(int userid) throws Exception {
		
		int noreadnum1 = getNeedreadForumtipsNumFromDb(userid+"");
		int noreadnum3 = getNeedreadSystemTipsNumFromDb(userid+"");
		int noreadnum2= getNeedreadYouxiuTipsNumFromDb(userid+"");
		int noreadnum4= getNeedreadForumZanNumFromDb(userid+"");
		Log.i("noreadnum1 synctype ", "noreadnum1:"+noreadnum1);
		Log.i("noreadnum2 synctype ", "noreadnum2:"+noreadnum2);
		Log.i("noreadnum3 synctype ", "noreadnum3:"+noreadnum3);
		Log.i("noreadnum4 synctype ", "noreadnum4:"+noreadnum4);
		return noreadnum1+noreadnum2+noreadnum3+noreadnum4;
	}

	/**
	 * Fetches forum tips and flattens them into a list. The luntan array holds one object per
	 * post, each with a myreplylst array, and one tip is built per reply. Each tip copies the
	 * post's nickname, message and postid plus the reply's own fields, so posts with 2 and 3
	 * replies give 5 tips. The list stays empty unless status is 0 and synctype is 0.
	 */
	@Override
	public List<MeAboutForumTips> getMeAboutForumTipsDataFromWeb(int userid,
			String usertoken, String syncdate, int synctype) throws Exception {
		
		// "0" is what the synctime getters return for an empty cache; it is replaced by the
		// current Unix time in seconds, so 1700000000123 ms becomes "1700000000".
		if("0".equals(syncdate)){
			syncdate="" + System.currentTimeMillis()/ 1000;
		}
		HashMap<String, String> parmsMap = new HashMap<String, String>();
		parmsMap.put("userid", String.valueOf(userid));
		parmsMap.put("usertoken", usertoken);
		parmsMap.put("syncdate", String.valueOf(syncdate));
		parmsMap.put("synctype", String.valueOf(synctype));
		List<MeAboutForumTips> forumstips= new ArrayList<MeAboutForumTips>();
		String url_result = UrlConstant.getMeAboutTips_url;
		// Ensures a single '?' before the uid parameter: a base ending in "tips" becomes
		// "tips?_u_i_d=42" for user 42, and a base already ending in '?' does not get a second
		// one.
		if (!url_result.endsWith("?")) {
			url_result = url_result + "?";
		}
		url_result = url_result + "_u_i_d=" + userid;
		String stringdata = HttpDataUtil.getJSONData(url_result, parmsMap);

		if (stringdata != null && !"".equals(stringdata)) {

			// Parsing and the status read sit outside the try, so a body that is not JSON or lacks
			// status throws to the caller instead of yielding an empty list.
			JSONObject dataJsonObj = new JSONObject(stringdata);
			int status = dataJsonObj.getInt("status");
			Log.i("status:"+status, "synctype:"+synctype);
			// The same endpoint serves every kind of tip, and synctype picks which array is read:
			// 0 for luntan here, 1 for youxiu and 2 for system.
			if (status == 0&&synctype==0) {
				// Any JSON error inside this block, such as a missing key in one reply, ends
				// parsing silently. Tips already added stay in the returned list, so a failure
				// part way through yields a partial result.
				try {
					JSONArray tipsArray =new JSONObject(stringdata).getJSONArray("luntan");
					if (tipsArray.length() > 0) {
						
						for(int i=0;i<tipsArray.length();i++){
							
							// The top-level synctime is re-read for every post and stamped on
							// every tip, so all tips from one response share it.
							String synctime = "" + (new JSONObject(stringdata).getString("synctime"));
							Log.i("synctime"+i+" :"+synctime, ":"+synctime);
							JSONObject dataJsonObject = (JSONObject) tipsArray.get(i);
							JSONArray mypostsArray = dataJsonObject.getJSONArray("myreplylst");
							for(int j=0;j<mypostsArray.length();j++){
								
								JSONObject mypostsJsonObject = (JSONObject) mypostsArray.get(j);
								MeAboutForumTips tips= new MeAboutForumTips();
								tips.setMyNickname(dataJsonObject.getString("mynickname"));
								tips.setMyPostMsg(dataJsonObject.getString("mypostmsg"));
								tips.setPostid(dataJsonObject.getInt("postid"));
								Log.i(dataJsonObject.getString("mynickname")+dataJsonObject.getString("mypostmsg"), ""+dataJsonObject.getString("mypostmsg"));
								Log.i(mypostsJsonObject.getString("NickName")+mypostsJsonObject.getString("PostingContent"), ""+mypostsJsonObject.getString("PostingContent"));
								tips.setPostingCentent(mypostsJsonObject.getString("PostingContent"));
								tips.setPostingTime(mypostsJsonObject.getString("PostingTime"));
								tips.setReplyNickname(mypostsJsonObject.getString("NickName"));
								tips.setReplyUserid(mypostsJsonObject.getInt("UserID"));
								tips.setReplyUserimg(mypostsJsonObject.getString("UserImage"));
								tips.setReplyUsername(mypostsJsonObject.getString("UserName"));
								tips.setSynctime(synctime);
								forumstips.add(tips);
								Log.i(mypostsJsonObject.getString("NickName")+mypostsJsonObject.getString("PostingTime"), ""+mypostsJsonObject.getString("PostingTime"));
							}
						}
					}
				} catch (Exception e) {
				}
			}
		} 
		return forumstips;
	}

	/**
	 * Same request and reply flattening as the forum fetch, reading the youxiu array and only when
	 * status is 0 and synctype is 1.
	 */
	@Override
	public List<MeAboutYouxiuTips> getMeAboutYouxiuTipsDataFromWeb(int userid,
			String usertoken, String syncdate, int synctype) throws Exception {
		
		if("0".equals(syncdate)){
			syncdate="" + System.currentTimeMillis()/ 1000;
		}
		HashMap<String, String> parmsMap = new HashMap<String, String>();
		parmsMap.put("userid", String.valueOf(userid));
		parmsMap.put("usertoken", usertoken);
		parmsMap.put("syncdate", String.valueOf(syncdate));
		parmsMap.put("synctype", String.valueOf(synctype));
		List<MeAboutYouxiuTips> forumstips=new ArrayList<MeAboutYouxiuTips>();
		String url_result = UrlConstant.getMeAboutTips_url;
		if (!url_result.endsWith("?")) {
			url_result = url_result + "?";
		}
		url_result = url_result + "_u_i_d=" + userid;
		String stringdata = HttpDataUtil.getJSONData(url_result, parmsMap);

		if (stringdata != null && !"".equals(stringdata)) {

			JSONObject dataJsonObj = new JSONObject(stringdata);
			int status = dataJsonObj.getInt("status");
			Log.i("status:"+status, "synctype:"+synctype);
			if (status == 0&&synctype==1) {
				try {
					JSONArray tipsArray =new JSONObject(stringdata).getJSONArray("youxiu");
					if (tipsArray.length() > 0) {
						
						for(int i=0;i<tipsArray.length();i++){
							
							String synctime = "" + (new JSONObject(stringdata).getString("synctime"));
							Log.i("addYouxiuTipsToDb", "synctime:"+synctime);
							JSONObject dataJsonObject = (JSONObject) tipsArray.get(i);
							JSONArray mypostsArray = dataJsonObject.getJSONArray("myreplylst");
							for(int j=0;j<mypostsArray.length();j++){
								
								JSONObject mypostsJsonObject = (JSONObject) mypostsArray.get(j);
								MeAboutYouxiuTips tips= new MeAboutYouxiuTips();
								tips.setMyNickname(dataJsonObject.getString("mynickname"));
								tips.setMyPostMsg(dataJsonObject.getString("mypostmsg"));
								tips.setPostid(dataJsonObject.getInt("postid"));
								Log.i(dataJsonObject.getString("mynickname")+dataJsonObject.getString("mypostmsg"), ""+dataJsonObject.getString("mypostmsg"));
								Log.i(mypostsJsonObject.getString("NickName")+mypostsJsonObject.getString("PostingContent"), ""+mypostsJsonObject.getString("PostingContent"));
								tips.setPostingCentent(mypostsJsonObject.getString("PostingContent"));
								tips.setPostingTime(mypostsJsonObject.getString("PostingTime"));
								tips.setReplyNickname(mypostsJsonObject.getString("NickName"));
								tips.setReplyUserid(mypostsJsonObject.getInt("UserID"));
								tips.setReplyUserimg(mypostsJsonObject.getString("UserImage"));
								tips.setReplyUsername(mypostsJsonObject.getString("UserName"));
								tips.setSynctime(synctime);
								forumstips.add(tips);
								Log.i(mypostsJsonObject.getString("NickName")+mypostsJsonObject.getString("PostingTime"), ""+mypostsJsonObject.getString("PostingTime"));
							}
						}
					}
				} catch (Exception e) {
				}
			}
		} 
		return forumstips;
	}

	/**
	 * Fetches system tips, reading the system array only when status is 0 and synctype is 2. It
	 * makes one tip per array element, since these entries have no nested reply list.
	 */
	@Override
	public List<MeAboutSystemTips> getMeAboutSystemTipsDataFromWeb(int userid,
			String usertoken, String syncdate, int synctype) throws Exception {
		
		if("0".equals(syncdate)){
			syncdate="" + System.currentTimeMillis()/ 1000;
		}
		HashMap<String, String> parmsMap = new HashMap<String, String>();
		parmsMap.put("userid", String.valueOf(userid));
		parmsMap.put("usertoken", usertoken);
		parmsMap.put("syncdate", String.valueOf(syncdate));
		parmsMap.put("synctype", String.valueOf(synctype));
		List<MeAboutSystemTips> forumstips=new ArrayList<MeAboutSystemTips>();
		String url_result = UrlConstant.getMeAboutTips_url;
		if (!url_result.endsWith("?")) {
			url_result = url_result + "?";
		}
		url_result = url_result + "_u_i_d=" + userid;
		String stringdata = HttpDataUtil.getJSONData(url_result, parmsMap);
		if (stringdata != null && !"".equals(stringdata)) {

			JSONObject dataJsonObj = new JSONObject(stringdata);
			int status = dataJsonObj.getInt("status");
			Log.i("status:"+status, "synctype:"+synctype);
			if (status == 0&&synctype==2) {
				try {
					JSONArray tipsArray =new JSONObject(stringdata).getJSONArray("system");
					if (tipsArray.length() > 0) {
						
						for(int i=0;i<tipsArray.length();i++){
							
							// The response-wide synctime is stamped on every system tip, as in the
							// other fetches.
							String synctime = "" + (new JSONObject(stringdata).getString("synctime"));
							Log.i("addSystemTipsToDb"+i, "synctime:"+synctime);
							JSONObject dataJsonObject = (JSONObject) tipsArray.get(i);
							MeAboutSystemTips tips= new MeAboutSystemTips();
							tips.setSystemid(dataJsonObject.getInt("SystemID"));
							tips.setPushTitle(dataJsonObject.getString("PushTitle"));
							tips.setPushUserid(dataJsonObject.getString("PushUserID"));
							tips.setPushTime(dataJsonObject.getString("PushTime"));
							tips.setPushType(dataJsonObject.getInt("PushType"));
							tips.setPushDetail(dataJsonObject.getString("PushDetail"));
							tips.setMsgType(dataJsonObject.getInt("MsgType"));
							tips.setSynctime(synctime);
							forumstips.add(tips);
						}
					}
				} catch (Exception e) {
				}
			}
		} 
		return forumstips;
	}
	
	/**
	 * Builds the same request as the tip fetches and returns the raw body. Unlike them, it does
	 * not replace a "0" sync time, so syncTime is sent exactly as given; getZanMessageBeanFromHttp
	 * performs that substitution before calling.
	 */
	private String getZAnDataFromHttp(int userId,String userToken,String syncTime,int syncType ) throws Exception{
		
		HashMap<String, String> parmsMap = new HashMap<String, String>();
		parmsMap.put("userid", String.valueOf(userId));
		parmsMap.put("usertoken", userToken);
		parmsMap.put("syncdate", String.valueOf(syncTime));
		parmsMap.put("synctype", String.valueOf(syncType));
		String url_result = UrlConstant.getMeAboutTips_url;
		if (!url_result.endsWith("?")) {
			url_result = url_result + "?";
		}
		url_result = url_result + "_u_i_d=" + userId;
		return HttpDataUtil.getJSONData(url_result, parmsMap);
	}
	
	/**
	 * Turns the response's mypraise array into Essay objects through parseReplyEssay, marking each
	 * with top 1. An empty body, unparseable JSON, a status other than 0, or a missing mypraise
	 * array each give an empty list.
	 */
	@Override
	public ArrayList<Essay> getZanEssaylistFromHttp(int userId,String userToken,String syncTime,int syncType ) throws Exception {
		
		ArrayList<Essay> essayList = new ArrayList<Essay>();
		String stringdata =getZAnDataFromHttp( userId, userToken, syncTime, syncType );
		if (stringdata != null && !"".equals(stringdata)) {
			// -1 means no status was read; it remains when parsing fails, and since it is not 0
			// the list stays empty.
			int status = -1;
			try {
				JSONObject dataJsonObj = new JSONObject(stringdata);
				status = dataJsonObj.getInt("status");

			} catch (Exception e) {

			}
			Log.i("forummyfocus_url", "status.."+status);
			if (status == 0) {
				JSONArray essayArray = null;
				try {
					JSONObject dataJsonObj = new JSONObject(stringdata);
					essayArray = dataJsonObj.getJSONArray("mypraise");
					Log.i("forummyfocus_url", " essayArrayList size.."+essayArray.length());

				} catch (Exception e) {

				}
				if (essayArray != null && essayArray.length() > 0) {
					for (int index = 0; index < essayArray.length(); index++) {

						 
						{
							// This runs outside any try, so a non-object element or an exception
							// from parseReplyEssay, such as one for a missing mypost, propagates
							// and discards the essays gathered so far.
							JSONObject object_r = (JSONObject) essayArray.get(index);
							essayList.add(parseReplyEssay(object_r, 1));
						}
					}
				}else{
					Log.i("forummyfocus_url", " ..1");
				}

			}else{
				Log.i("forummyfocus_url", " ..2");
			}
		}else{
			Log.i("forummyfocus_url", " ..3");
		}
		return essayList;
	
	}
	
	/**
	 * Builds one Essay from a praise record: the record itself becomes the first Comment and its
	 * mypost object supplies the essay fields. Almost every field is read in its own try, so a
	 * missing or mistyped key leaves just that field unset and parsing continues. top is copied
	 * onto the essay at the end.
	 */
	@SuppressWarnings("deprecation")
	public static Essay parseReplyEssay(JSONObject object_r, int top) throws Exception {
		Essay essay = new Essay();
		ArrayList<Comment> comments = new ArrayList<Comment>();

		// This first comment describes the praise itself, so its time comes from PraiseTime rather
		// than a posting time.
		Comment comment = new Comment();
		try {

			comment.setPortrait(object_r.getString("UserImage"));
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			Log.i("NickName", "" + object_r.getString("NickName"));
			comment.setNickName(object_r.getString("NickName"));
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			comment.setTime(object_r.getString("PraiseTime"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			comment.setMessage(object_r.getString("PostingContent"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			comment.setUserId(object_r.getInt("UserID"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			comment.setId(object_r.getInt("PostingID"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		comments.add(comment);

		// mypost is the one required key: getJSONObject sits outside any try, so without it the
		// method throws and no Essay is returned.
		JSONObject object = object_r.getJSONObject("mypost");
		try {

			essay.setEssayId(object.getInt("PostingID"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			Log.i("PostingTitle", "" + object.getString("PostingTitle"));
			essay.setHeadLine(object.getString("PostingTitle"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			String numString = object.getString("PostViewNum");
			// The view count can arrive as the text "null", which is stored as an empty string
			// instead.
			essay.setReadedNum(("null".equals(numString)) ? "" : numString);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {

			essay.setResource(object.getString("HospitalName"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			essay.setMessage(object.getString("PostingContent"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			// If picdata is missing, the array stays null and the length call below throws. The
			// outer catch then skips setChartlet and setAudioDuration together.
			JSONArray image_urlArray = null;
			try {
				image_urlArray = object.getJSONArray("picdata");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			int duration = 0;
			if (image_urlArray.length() > 0) {
				String actress = "";
				// Joins the PicUrl values with commas and no trailing comma, since every element
				// except the last is followed by one. One picture gives "a" and three give
				// "a,b,c".
				for (int image_url_size = 0; image_url_size < image_urlArray.length(); image_url_size++) {

					JSONObject image_urlonj = (JSONObject) image_urlArray.get(image_url_size);
					if (image_urlArray.length() == 1) {
						actress = image_urlonj.getString("PicUrl");
					}else if(image_url_size==0){
						actress=actress+image_urlonj.getString("PicUrl")+",";
					}else if(image_url_size!=(image_urlArray.length()-1)){
						actress=actress+image_urlonj.getString("PicUrl")+",";
					}else{
						actress=actress+image_urlonj.getString("PicUrl");
					}

					// AudioDuration is read for every picture, and empty, "null" and "0" values
					// are skipped, so the last remaining value wins; "15" followed by "0" gives
					// 15. A missing key or non-numeric value throws into the outer catch, which
					// also loses the chartlet.
					String duration_str = image_urlonj.getString("AudioDuration");

					if (duration_str != null && !"".equals(duration_str) && !"null".equals(duration_str)) {
						if (!"0".equals(duration_str)) {
							duration = Integer.parseInt(duration_str);
						}
					}

				}
				essay.setChartlet(actress);
				essay.setAudioDuration(duration);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {

			essay.setGood(object.getInt("PraiseNum"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			essay.setBad(object.getInt("SunNum"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			essay.setOperation(object.getInt("istie"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			essay.setCommentNum(object.getInt("PingLunNum"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			essay.setUserId(object.getInt("UserID"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			essay.setNickName(object.getString("NickName"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {
			essay.setPortrait(object.getString("UserImage"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			essay.setTime(object.getString("PostingTime"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			essay.setLocation(object.getString("Postinglocation"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			essay.setDevice(object.getString("DeviceType"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			essay.setIsReward(object.getInt("IsReward"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			essay.setBlongDep(object.getString("BlongDep"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			essay.setIsFinish(object.getInt("IsaDopt"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {

			essay.setAllDashangNum(object.getInt("paycount"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {
			// When present, otherpinglun becomes a second Comment after the praise comment. If the
			// key is absent, getJSONObject throws and only the praise comment remains.
			JSONObject dataObj = object.getJSONObject("otherpinglun");
			Log.i("PostingTitle", "" + object.getString("otherpinglun"));
			if (dataObj != null) {
				Comment c = new Comment();
				try {

					c.setPortrait(dataObj.getString("UserImage"));
				} catch (Exception e1) {

					e1.printStackTrace();
				}
				try {

					c.setNickName(dataObj.getString("NickName"));
				} catch (JSONException e) {

					e.printStackTrace();
				}

				try {
					c.setTime(dataObj.getString("PostingTime"));
				} catch (JSONException e) {

					e.printStackTrace();
				}

				try {
					c.setMessage(dataObj.getString("PostingContent"));
				} catch (JSONException e) {

					e.printStackTrace();
				}

				try {
					c.setFatherId(dataObj.getInt("FatherID"));
				} catch (JSONException e) {

					e.printStackTrace();
				}

				try {
					c.setId(dataObj.getInt("PostingID"));
				} catch (JSONException e) {

					e.printStackTrace();
				}

				try {
					c.setUserId(dataObj.getInt("UserID"));
				} catch (JSONException e) {

					e.printStackTrace();
				}

				try {
					c.setUserId(dataObj.getInt("UserID"));
				} catch (JSONException e) {

					e.printStackTrace();
				}

				comments.add(c);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// The comments list is attached even when only the praise comment was built.
		essay.setComments(comments);
		try {
			// Each payuserlst element is passed whole to the DashangUserBean constructor. The list
			// is set only when non-empty, and any failure drops the entire list.
			JSONArray dataArray = object.getJSONArray("payuserlst");
			if (dataArray.length() > 0) {
				DashangUserBean dashangUserBean = null;
				ArrayList<DashangUserBean> dashangUserList = new ArrayList<DashangUserBean>();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject dashangUserObject = (JSONObject) dataArray.get(i);
					dashangUserBean = new DashangUserBean(dashangUserObject);
					dashangUserList.add(dashangUserBean);
				}
				essay.setDashangUserBeans(dashangUserList);

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {

			essay.setCollectionflag(object.getInt("issc"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {

			// This field and the three after it arrive as strings and are parsed with
			// Integer.valueOf. A non-numeric value such as "null" is caught as
			// NumberFormatException and leaves the field unset.
			essay.setTopPost(Integer.valueOf(object.getString("TopPost")));
		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {

			essay.setIsEssence(Integer.valueOf(object.getString("IsEssence")));
		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {

			essay.setDashangNum(Integer.valueOf(object.getString("excptcount")));
		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {

			essay.setYiShang(Integer.valueOf(object.getString("isexcpt")));
		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {

			essay.setIsfocus(object.getInt("isfocus"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {
			// Each vote option keeps its id, name and percentage as strings, each read in its own
			// try, so an option missing a key is still added with that field unset. An empty array
			// sets no list.
			JSONArray voteArray = object.getJSONArray("voteopts");
			
			if (voteArray.length() > 0) {
				VoteBean votebean = null;
				ArrayList<VoteBean> voteList=new ArrayList<VoteBean>();
				for (int i = 0; i < voteArray.length(); i++) {
					JSONObject dataJsonObj=(JSONObject)voteArray.get(i);
					votebean=new VoteBean();
					try {
						votebean.setVoteId(dataJsonObj.getString("OptionID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {

						votebean.setVoteTitle(dataJsonObj.getString("OptionName"));
					} catch (JSONException e) {

						e.printStackTrace();
					}
					try {

						votebean.setVotePercent(dataJsonObj.getString("percentage"));
					} catch (JSONException e) {

						e.printStackTrace();
					}
					voteList.add(votebean);
				}
				essay.setVoteList(voteList);

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		try {

			essay.setVotejoincount(object.getInt("votejoincount"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {

			// isjoinvote also arrives as a string and is parsed to an int, with the same
			// NumberFormatException handling.
			essay.setIsjoinvote(Integer.parseInt(object.getString("isjoinvote")));
		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {

			essay.setPosttype(object.getInt("posttype"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// top is whatever the caller passed; getZanEssaylistFromHttp always passes 1.
		essay.setTop(top);
		return essay;
	}

	/**
	 * Marks the user's zan row read the same way as the tip tables, then logs the recomputed
	 * totals. Once isreaded is 1, the zan msgnum no longer counts toward getAllTipsNum, and
	 * getForumZanSynctimeFromDb returns synctime instead of origsynctime.
	 */
	@Override
	public void setForumZanReadedToDb(String userid) throws Exception {
		
		ContentValues values = new ContentValues();
		values.put("isreaded", "1");
		String[] columns = {"userId","isreaded"};
		String[] value = { userid,"0"};
		db.update("meaboutforumzan", values, columns,value);
		Log.i("setForumZanReadedToDb", "setForumZanReadedToDb ");
		getAllTipsNum(new Integer(userid));
		
	}

	/**
	 * Returns the sync time for the next zan fetch from the user's newest zan row: "0" when there
	 * is none, origsynctime while the row is unread, and synctime once it is read. Repeated
	 * fetches made before the row is marked read therefore all start from the same origin time.
	 */
	@Override
	public String getForumZanSynctimeFromDb(String userid) throws Exception {
		
		String[] columns = { "userId"};
		String[] values = { "" + userid };
		Cursor cursor = db.query("meaboutforumzan", columns,
				values, null, "id desc");
		// Stays null when the user has no zan row, which selects the "0" result below.
		MessageBean messagebean =null;
		if (cursor != null && cursor.moveToFirst()) {
			messagebean = new MessageBean();
			String time = cursor.getString(cursor.getColumnIndex("synctime"));
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			Log.i("time", " getForumZanSynctimeFromDb" + time);
			Log.i("id", "id getForumZanSynctimeFromDb" + id);
			messagebean.setOrigSyctime(cursor.getString(cursor.getColumnIndex("origsynctime")));
			messagebean.setMsgNum(cursor.getInt(cursor.getColumnIndex("msgnum")));
			messagebean.setSyctime(cursor.getString(cursor.getColumnIndex("synctime")));
			messagebean.setIsReaded(cursor.getInt(cursor.getColumnIndex("isreaded")));

		}
		db.closeCursor(cursor);
		if(messagebean==null){
			return "0";
		}else{
			if(messagebean.getIsReaded()==0){
				return messagebean.getOrigSyctime();
			}else{
				return messagebean.getSyctime();
			}
		}
		
	}

	/**
	 * Deletes the user's zan rows and inserts one row holding the bean's origsynctime, synctime
	 * and msgnum with the given flag, so this method leaves at most one row per user. A null bean
	 * deletes nothing and returns 0; otherwise the insert result is returned.
	 */
	@Override
	public long addForumZanToDb(MessageBean ftips, int userid, int isreaded) throws Exception {
		
		long result=0;
		if(ftips!=null){
			db.delete("meaboutforumzan", new String[] {"userid"}, new String[] { "" + userid });
			ContentValues values = new ContentValues();
			values.put("userid", userid);
			values.put("origsynctime", ftips.getOrigSyctime());
			values.put("msgnum", ftips.getMsgNum());
			values.put("isreaded", isreaded);
			values.put("synctime", ftips.getSyctime());
			result= db.insert("meaboutforumzan", null, values);
		}
		return result;
		
	}

	/**
	 * Returns the msgnum of the user's unread zan row rather than a row count, or 0 when no unread
	 * row exists. Only the first matching row is read.
	 */
	@Override
	public int getNeedreadForumZanNumFromDb(String userid) throws Exception {
		
		int num=0;
		Cursor cursor = db.rawQuery("select msgnum from meaboutforumzan where isreaded=? and userid=?",
				new String[] { "0" ,userid});
		if (cursor != null && cursor.moveToFirst())
			num = cursor.getInt(0);
		db.closeCursor(cursor);
		return num;
		
	}

	/**
	 * Fetches zan data and reduces it to a MessageBean: origSyctime records the time the request
	 * was made from, synctime is the server's, and msgNum is the size of mypraise. It returns null
	 * when the body is empty or the status is not 0; passing that null to addForumZanToDb leaves
	 * the stored row unchanged.
	 */
	@Override
	public MessageBean getZanMessageBeanFromHttp(int userId, String userToken,
			String syncTime, int syncType) throws Exception {
		
		if("0".equals(syncTime)){
			// The substitution happens before the request, so the substituted current time, not
			// "0", is what origSyctime records.
			syncTime=""+System.currentTimeMillis() / 1000;
		}
		String stringdata =getZAnDataFromHttp( userId, userToken, syncTime, syncType );
		MessageBean messagebean=null;
		if (stringdata != null && !"".equals(stringdata)) {
			int status = -1;
			try {
				JSONObject dataJsonObj = new JSONObject(stringdata);
				status = dataJsonObj.getInt("status");

			} catch (Exception e) {

			}
			Log.i("MessageBean", "status.."+status);
			if (status == 0) {
				JSONArray essayArray = null;
				messagebean=new MessageBean();
				messagebean.setOrigSyctime(syncTime);
				try {
					JSONObject dataJsonObj = new JSONObject(stringdata);
					// If synctime is missing, the exception is printed and the bean keeps no
					// server synctime, while origSyctime is still set.
					String synctime = dataJsonObj.getString("synctime");
					if(synctime!=null){
						messagebean.setSyctime(synctime);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
				try {
					JSONObject dataJsonObj = new JSONObject(stringdata);
					essayArray = dataJsonObj.getJSONArray("mypraise");
					Log.i("MessageBean", " essayArrayList size.."+essayArray.length());

				} catch (Exception e) {

				}
				// A missing mypraise array leaves msgNum unset, while an empty array sets it to 0.
				if (essayArray != null) {
					
					messagebean.setMsgNum(essayArray.length());
					
				}else{
					Log.i("MessageBean", " ..1");
				}

			}else{
				Log.i("MessageBean", " ..2");
			}
		}else{
			Log.i("MessageBean", " ..3");
		}
		return messagebean;
	}

	

}
