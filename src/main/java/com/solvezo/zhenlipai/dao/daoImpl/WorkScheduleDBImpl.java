/*
 * Stores and reads a user's schedule data in local SQLite tables, and pulls schedule data from a
 * server. The tables are dated entries in scheduleRc, shift templates and their per-day
 * assignments in schedulePbMb and schedulePb, name/teacher templates with their
 * period/week/time/place entries in scheduleKcMb and scheduleKc, and downloaded group shifts in
 * scheduleGroupWorks. Most methods turn an entity into ContentValues or column/value arrays for
 * the shared dbUtils, or read a cursor into a list and close it before returning. The network
 * methods call HttpDataUtil; getWorks builds Works lists that insertWorks stores and that
 * getWorks(groupNum) and getSchedulePbsInGroup read back. Child rows point at templates by id, and
 * nothing here cascades deletes, so template deletes need a matching child delete.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.entites.Works;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.WorkScheduleDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements WorkScheduleDB over the DBUtils helper; every table name and column name used below
 * is hard-coded in the method that uses it.
 */
public class WorkScheduleDBImpl implements WorkScheduleDB {
	/**
	 * Shared by every local method; set once in the constructor and never replaced.
	 */
	private DBUtils dbUtils;

	public WorkScheduleDBImpl(Context context) {
		// Gets the helper through its getInstance factory instead of constructing one, using the
		// caller's Context.
		dbUtils = DBUtils.getInstance(context);
	}

	/**
	 * Inserts one scheduleRc row without isOk, so that column takes whatever default the table
	 * gives it until modify sets it.
	 */
	@Override
	public long add(ScheduleRc schedule) {
		ContentValues values = new ContentValues();
		values.put("userId", schedule.getUserId());
		values.put("time", schedule.getTime());
		values.put("date", schedule.getDate());
		values.put("content", schedule.getContent());
		values.put("remind", schedule.getRemind());

		return dbUtils.insert("scheduleRc", "id", values);
	}

	/**
	 * Returns the rows matching both date and userId, sorted by the time column; an empty list,
	 * never null, when nothing matches.
	 */
	@Override
	public List<ScheduleRc> getSchedules(String date, String userId) {
		String[] column = { "date", "userId" };
		String[] value = { date, userId };
		Cursor cursor = dbUtils
				.query("scheduleRc", column, value, null, "time");
		List<ScheduleRc> list = new ArrayList<ScheduleRc>();
		// A null or empty cursor skips mapping, and the list stays empty.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ScheduleRc item = new ScheduleRc();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setTime(cursor.getString(cursor.getColumnIndex("time")));
				item.setDate(cursor.getString(cursor.getColumnIndex("date")));
				item.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				item.setRemind(cursor.getInt(cursor.getColumnIndex("remind")));
				item.setIsOk(cursor.getInt(cursor.getColumnIndex("isOk")));
				list.add(item);
			}
		}
		// Closes the cursor on both the empty and the filled path; closeCursor is also reached
		// when the cursor is null.
		dbUtils.closeCursor(cursor);
		return list;
	}

	/**
	 * Rewrites every editable column, isOk included, of the row whose id equals item.getId();
	 * userId is left untouched.
	 */
	@Override
	public void modify(ScheduleRc item) throws Exception {
		ContentValues values = new ContentValues();
		values.put("date", item.getDate());
		values.put("time", item.getTime());
		values.put("content", item.getContent());
		values.put("remind", item.getRemind());
		values.put("isOk", item.getIsOk());

		// The id is turned into text with + "" because the helper takes string arrays for the
		// where values.
		dbUtils.update("scheduleRc", values, new String[] { "id" },
				new String[] { item.getId() + "" });
	}

	@Override
	public void delete(int id) throws Exception {
		String[] column = { "id" };
		String[] value = { id + "" };
		dbUtils.delete("scheduleRc", column, value);
	}

	/**
	 * Returns a 0/1 flag, not the count: 3 matching rows still give 1, no rows give 0.
	 */
	@Override
	public int isExist(String date, String userId) throws Exception {
		String[] value = { date, userId };
		Cursor cursor = dbUtils
				.rawQuery(
						"select count(id) from scheduleRc where date=? and userId=?",
						value);
		int num = 0;
		// count() always yields one row, so moveToFirst only fails on an empty cursor, and num
		// stays 0 in that case.
		if (cursor.moveToFirst()) {
			num = cursor.getInt(0);
		}
		dbUtils.closeCursor(cursor);

		return num > 0 ? 1 : 0;
	}

	/**
	 * Links a user and a date to a shift template by its schedulePbMbId; the shift name and remark
	 * live on the template and are not stored here.
	 */
	@Override
	public long addSchedulePb(SchedulePb schedule) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userId", schedule.getUserId());
		values.put("date", schedule.getDate());
		values.put("schedulePbMbId", schedule.getSchedulePbMbId());

		return dbUtils.insert("schedulePb", "id", values);
	}

	@Override
	public List<SchedulePb> getSchedulePbs(String date, String userId)
			throws Exception {

		// The inner join drops any schedulePb row whose template no longer exists; b.id is not
		// selected, so the id column read below is the schedulePb row id.
		String sql = "select a.*,b.[name],b.[remark] from schedulePb as a, schedulePbMb as b where a.[date] = ? and a.[userId] = ? and a.[schedulePbMbId] = b.[id]";
		String[] value = { date, userId };
		Cursor cursor = dbUtils.rawQuery(sql, value);
		List<SchedulePb> list = new ArrayList<SchedulePb>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				SchedulePb item = new SchedulePb();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setDate(cursor.getString(cursor.getColumnIndex("date")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				item.setSchedulePbMbId(cursor.getInt(cursor.getColumnIndex("schedulePbMbId")));
				list.add(item);
			}
		}
		dbUtils.closeCursor(cursor);
		return list;
	}
	/**
	 * Reads downloaded group shifts for one user and day, mapping workDate to date and workName to
	 * name so they fit the same SchedulePb shape as local shifts.
	 */
	@Override
	public List<SchedulePb> getSchedulePbsInGroup(String date, String userId)
			throws Exception {

		// Column names and values are paired by position, so userId must stay first in both
		// arrays.
		String[] column = { "userId", "workDate" };
		String[] value = { userId, date };
		Cursor cursor = dbUtils.query("scheduleGroupWorks", column, value, null, null);
		List<SchedulePb> list = new ArrayList<SchedulePb>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				SchedulePb item = new SchedulePb();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setDate(cursor.getString(cursor.getColumnIndex("workDate")));
				item.setName(cursor.getString(cursor.getColumnIndex("workName")));
				item.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				list.add(item);
			}
		}
		dbUtils.closeCursor(cursor);
		return list;
	}

	@Override
	public void deletePbForDay(String date, String userId) throws Exception {
		String[] column = { "date", "userId" };
		String[] value = { date, userId };

		dbUtils.delete("schedulePb", column, value);
	}

	/**
	 * Lists a user's shift templates, newest updateTime first; each template comes back as a
	 * SchedulePb with id, name, times and remark but no date.
	 */
	@Override
	public List<SchedulePb> getSchedulePbmbs(String userId) throws Exception {
		String[] column = { "userId" };
		String[] value = { userId };

		Cursor cursor = dbUtils.query("schedulePbMb", column, value, null,
				"updateTime desc");
		List<SchedulePb> list = new ArrayList<SchedulePb>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				SchedulePb item = new SchedulePb();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setStartTime(cursor.getString(cursor
						.getColumnIndex("startTime")));
				item.setEndTime(cursor.getString(cursor
						.getColumnIndex("endTime")));
				item.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				list.add(item);
			}
		}
		dbUtils.closeCursor(cursor);
		return list;
	}

	/**
	 * updateTime comes from the caller and decides this template's place in getSchedulePbmbs.
	 */
	@Override
	public long addSchedulePbMb(SchedulePb item) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userId", item.getUserId());
		values.put("name", item.getName());
		values.put("startTime", item.getStartTime());
		values.put("endTime", item.getEndTime());
		values.put("updateTime", item.getUpdateTime());
		values.put("remark", item.getRemark());

		return dbUtils.insert("schedulePbMb", "id", values);
	}

	/**
	 * Removes only the template; its schedulePb rows stay and vanish from getSchedulePbs because
	 * of the join, unless deletePbForMbId is also called with the same id.
	 */
	@Override
	public void deletePbMb(int id) throws Exception {
		String[] column = { "id" };
		String[] value = { id + "" };

		dbUtils.delete("schedulePbMb", column, value);
	}

	/**
	 * Deletes every day assignment for one template id, across all users and dates.
	 */
	@Override
	public void deletePbForMbId(int id) throws Exception {
		String[] column = { "schedulePbMbId" };
		String[] value = { id + "" };

		dbUtils.delete("schedulePb", column, value);
	}

	/**
	 * Updates the template found by id; userId is not rewritten.
	 */
	@Override
	public void updatePbMb(SchedulePb item) throws Exception {
		ContentValues values = new ContentValues();
		values.put("name", item.getName());
		values.put("startTime", item.getStartTime());
		values.put("endTime", item.getEndTime());
		values.put("updateTime", item.getUpdateTime());
		values.put("remark", item.getRemark());

		dbUtils.update("schedulePbMb", values, new String[] { "id" },
				new String[] { item.getId() + "" });
	}

	/**
	 * Matches period with LIKE '% period %', so the stored period must hold the value with a space
	 * on each side: period 2 matches a stored " 1 2 3 " but not " 12 ".
	 */
	@Override
	public List<ScheduleKc> getScheduleKcs(int userId, String period)
			throws Exception {

		// Joins on scheduleKcMbId, so entries whose template row is missing are left out, and name
		// and teacher come from the template.
		String sql = "select a.*,b.[name],b.[teacher] from scheduleKc as a, scheduleKcMb as b where a.[period] like ? and a.[userId] = ? and a.[scheduleKcMbId] = b.[scheduleKcMbId]";
		String[] value = { "% " + period + " %", userId + "" };
		Cursor cursor = dbUtils.rawQuery(sql, value);
		List<ScheduleKc> list = new ArrayList<ScheduleKc>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ScheduleKc item = new ScheduleKc();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setScheduleKcMbId(cursor.getInt(cursor
						.getColumnIndex("scheduleKcMbId")));
				item.setPeriod(cursor.getString(cursor.getColumnIndex("period")));
				item.setWeek(cursor.getString(cursor.getColumnIndex("week")));
				item.setTime(cursor.getString(cursor.getColumnIndex("time")));
				item.setPlace(cursor.getString(cursor.getColumnIndex("place")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setTeacher(cursor.getString(cursor.getColumnIndex("teacher")));
				list.add(item);
			}
		}
		dbUtils.closeCursor(cursor);

		return list;
	}

	/**
	 * With isRelate true, returns the entries of one template joined with its name and teacher;
	 * with false, reads scheduleKc alone, newest id first, and name and teacher stay unset.
	 */
	@Override
	public List<ScheduleKc> getScheduleKcs(int scheduleKcMbId, boolean isRelate)
			throws Exception {
		List<ScheduleKc> list = new ArrayList<ScheduleKc>();
		Cursor cursor = null;
		// The join branch has no ORDER BY, so its row order is whatever SQLite returns.
		if (isRelate) {
			String sql = "select a.*,b.[name],b.[teacher] from scheduleKc as a, scheduleKcMb as b where a.[scheduleKcMbId] = ? and a.[scheduleKcMbId] = b.[scheduleKcMbId]";
			String[] value = { scheduleKcMbId + "" };
			cursor = dbUtils.rawQuery(sql, value);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ScheduleKc item = new ScheduleKc();
					item.setId(cursor.getInt(cursor.getColumnIndex("id")));
					item.setScheduleKcMbId(cursor.getInt(cursor
							.getColumnIndex("scheduleKcMbId")));
					item.setPeriod(cursor.getString(cursor
							.getColumnIndex("period")));
					item.setWeek(cursor.getString(cursor.getColumnIndex("week")));
					item.setTime(cursor.getString(cursor.getColumnIndex("time")));
					item.setPlace(cursor.getString(cursor
							.getColumnIndex("place")));
					item.setName(cursor.getString(cursor.getColumnIndex("name")));
					item.setTeacher(cursor.getString(cursor
							.getColumnIndex("teacher")));
					list.add(item);
				}
			}
		} else {
			String[] column = { "scheduleKcMbId" };
			String[] value = { scheduleKcMbId + "" };
			cursor = dbUtils.query("scheduleKc", column, value, null,
					"id desc");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ScheduleKc item = new ScheduleKc();
					item.setId(cursor.getInt(cursor.getColumnIndex("id")));
					item.setScheduleKcMbId(cursor.getInt(cursor
							.getColumnIndex("scheduleKcMbId")));
					item.setPeriod(cursor.getString(cursor
							.getColumnIndex("period")));
					item.setWeek(cursor.getString(cursor.getColumnIndex("week")));
					item.setTime(cursor.getString(cursor.getColumnIndex("time")));
					item.setPlace(cursor.getString(cursor
							.getColumnIndex("place")));
					list.add(item);
				}
			}
		}
		// One close covers both branches because cursor is assigned in each of them.
		dbUtils.closeCursor(cursor);

		return list;
	}

	/**
	 * Passes scheduleKcMbId as the helper's second argument, while the other inserts in this file
	 * pass "id" there.
	 */
	@Override
	public long addScheduleKcMb(ScheduleKc item) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userId", item.getUserId());
		values.put("name", item.getName());
		values.put("teacher", item.getTeacher());

		return dbUtils.insert("scheduleKcMb", "scheduleKcMbId", values);
	}

	/**
	 * scheduleKcMbId may be 0 here; updateKcMbId later moves entries with id 0 onto a real
	 * template id.
	 */
	@Override
	public long addScheduleKc(ScheduleKc item) throws Exception {
		ContentValues values = new ContentValues();
		values.put("userId", item.getUserId());
		values.put("scheduleKcMbId", item.getScheduleKcMbId());
		values.put("period", item.getPeriod());
		values.put("week", item.getWeek());
		values.put("time", item.getTime());
		values.put("place", item.getPlace());

		return dbUtils.insert("scheduleKc", "id", values);
	}

	@Override
	public void deleteKcForMbId(int scheduleKcMbId) throws Exception {
		String[] column = { "scheduleKcMbId" };
		String[] value = { scheduleKcMbId + "" };
		dbUtils.delete("scheduleKc", column, value);
	}

	/**
	 * Moves every scheduleKc row whose scheduleKcMbId is 0 onto newId, for all users. This lets
	 * entries be saved before their template and linked once addScheduleKcMb returns the new id.
	 * Any rows left at 0 from an earlier unfinished edit are moved as well.
	 */
	@Override
	public void updateKcMbId(int newId) throws Exception {
		ContentValues values = new ContentValues();
		values.put("scheduleKcMbId", newId);

		dbUtils.update("scheduleKc", values,
				new String[] { "scheduleKcMbId" }, new String[] { 0 + "" });

	}

	/**
	 * Deletes a single entry by its own id; the template row stays.
	 */
	@Override
	public void deleteKcForId(int id) throws Exception {
		String[] column = { "id" };
		String[] value = { id + "" };
		dbUtils.delete("scheduleKc", column, value);
	}

	@Override
	public void updateKc(ScheduleKc item) throws Exception {
		ContentValues values = new ContentValues();
		values.put("period", item.getPeriod());
		values.put("week", item.getWeek());
		values.put("time", item.getTime());
		values.put("place", item.getPlace());

		dbUtils.update("scheduleKc", values, new String[] { "id" },
				new String[] { item.getId() + "" });
	}

	/**
	 * Deletes only the template row; deleteKcForMbId removes its entries, which the joined queries
	 * would otherwise drop.
	 */
	@Override
	public void deleteKcMbForMbId(int scheduleKcMbId) throws Exception {
		String[] column = { "scheduleKcMbId" };
		String[] value = { scheduleKcMbId + "" };

		dbUtils.delete("scheduleKcMb", column, value);
	}

	/**
	 * Looks the template up by its scheduleKcMbId, the key used by the joins above.
	 */
	@Override
	public void updateKcMb(ScheduleKc item) throws Exception {
		ContentValues values = new ContentValues();
		values.put("name", item.getName());
		values.put("teacher", item.getTeacher());

		dbUtils.update("scheduleKcMb", values,
				new String[] { "scheduleKcMbId" },
				new String[] { item.getScheduleKcMbId() + "" });
	}

	/**
	 * Returns a user's entries dated before the given date, latest date first and latest time
	 * first within a day.
	 */
	@Override
	public List<ScheduleRc> getScheduleds(String date, String userId)
			throws Exception {

		// Runs raw SQL on the readable database itself instead of through dbUtils.rawQuery, but
		// still closes the cursor through dbUtils.
		SQLiteDatabase db = dbUtils.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from scheduleRc where userId = ? and date < ? order by date desc,time desc",
						new String[] { userId, date });
		List<ScheduleRc> list = new ArrayList<ScheduleRc>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ScheduleRc item = new ScheduleRc();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setTime(cursor.getString(cursor.getColumnIndex("time")));
				item.setDate(cursor.getString(cursor.getColumnIndex("date")));
				item.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				item.setRemind(cursor.getInt(cursor.getColumnIndex("remind")));
				item.setIsOk(cursor.getInt(cursor.getColumnIndex("isOk")));
				list.add(item);
			}
		}
		dbUtils.closeCursor(cursor);

		return list;
	}

	/**
	 * Same period LIKE match as the two-argument version, with week added as an exact match, so
	 * one period number on one week value.
	 */
	@Override
	public List<ScheduleKc> getScheduleKcs(String period, String week,
			String userId) throws Exception {

		String sql = "select a.*,b.[name],b.[teacher] from scheduleKc as a, scheduleKcMb as b where a.[period] like ? and a.[week] = ? and a.[userId] = ? and a.[scheduleKcMbId] = b.[scheduleKcMbId]";
		// userId is already a String here, so + "" leaves it unchanged.
		String[] value = { "% " + period + " %", week, userId + "" };
		Cursor cursor = dbUtils.rawQuery(sql, value);
		List<ScheduleKc> list = new ArrayList<ScheduleKc>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ScheduleKc item = new ScheduleKc();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setScheduleKcMbId(cursor.getInt(cursor
						.getColumnIndex("scheduleKcMbId")));
				item.setPeriod(cursor.getString(cursor.getColumnIndex("period")));
				item.setWeek(cursor.getString(cursor.getColumnIndex("week")));
				item.setTime(cursor.getString(cursor.getColumnIndex("time")));
				item.setPlace(cursor.getString(cursor.getColumnIndex("place")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setTeacher(cursor.getString(cursor.getColumnIndex("teacher")));
				list.add(item);
			}
		}
		dbUtils.closeCursor(cursor);

		return list;
	}

	/**
	 * Checks for an entry at the same time, date and userId; like isExist it gives a 0/1 flag,
	 * which a caller can use to reject a duplicate before add.
	 */
	@Override
	public int isExistRcForDateTime(ScheduleRc schedule) throws Exception {
		String[] value = { schedule.getTime(), schedule.getDate(),
				schedule.getUserId() + "" };
		Cursor cursor = dbUtils
				.rawQuery(
						"select count(id) from scheduleRc where time=? and date=? and userId=?",
						value);

		int num = 0;
		if (cursor.moveToFirst()) {
			num = cursor.getInt(0);
		}
		dbUtils.closeCursor(cursor);

		return num > 0 ? 1 : 0;
	}

	/**
	 * Sends the user's id, token and last update stamp to the update endpoint. On status 0 it
	 * returns a map with the server's "group" and "schedule" values; on any other status it
	 * returns null, so callers must check for null. A missing key or non-JSON reply throws out of
	 * the method.
	 */
	@Override
	public HashMap<String, String> isUpdate(int userid, String usertoken,
			String updatetime) throws Exception {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("updatetime", updatetime);

		String result = HttpDataUtil.getJSONData(
				UrlConstant.isUpdate_url, params);

		HashMap<String, String> map = null;
		// The reply is parsed again for each field read; every parse reads the same string.
		int status = new JSONObject(result).getInt("status");
		if (status == 0) {
			map = new HashMap<String, String>();
			String scheduleTime = "";
			scheduleTime = new JSONObject(result).getString("schedule");
			String groupTime = "";
			groupTime = new JSONObject(result).getString("group");
			map.put("group", groupTime);
			map.put("schedule", scheduleTime);
		}
		return map;
	}

	/**
	 * Downloads group shift data and joins each schedulelst entry to its shift in scheduletemplst
	 * by SchedulingID. It returns null unless status is 0. Each Works carries the caller's
	 * groupNum, since the server fields read here have none.
	 */
	@Override
	public ArrayList<Works> getWorks(int userid, String usertoken, int groupNum, SharedPreferenceUtil spu)
			throws Exception {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		//1表示班次和排班表数据 
		params.put("datatype", "1");
		String result = HttpDataUtil.getJSONData(UrlConstant.groupWorks_url,
				params);

		ArrayList<Works> map = null;
		int status = new JSONObject(result).getInt("status");
		if (status == 0) {
			map = new ArrayList<Works>();
			JSONArray scheduelList = new JSONObject(result)
					.getJSONArray("schedulelst");
			JSONArray scheduletemplst = new JSONObject(result)
			.getJSONArray("scheduletemplst");
			String updateTime = new JSONObject(result).getString("updatetime");
			// The server's updatetime is saved under pbUpdateTime before the list is built, so a
			// later JSON error in the loop still leaves the new stamp saved.
			spu.save("pbUpdateTime", updateTime);
			// Entries with no matching template are never added: 5 schedule entries of which 3
			// share a SchedulingID with some template give a list of 3. The cost is entries times
			// templates.
			for(int i = 0;i<scheduelList.length();i++){
				
				Works works=new Works();
				works.setGroupNum(groupNum);
				works.setUserId(scheduelList.getJSONObject(i).getInt("UserID"));
				works.setUserName(scheduelList.getJSONObject(i).getString("UserName"));
				works.setWorkDate(scheduelList.getJSONObject(i).getString("Schedulingdate"));
				// take the shift details from the first template with the same SchedulingID
				for(int j= 0;j<scheduletemplst.length();j++){
					if(scheduelList.getJSONObject(i).getInt("SchedulingID")!=scheduletemplst.getJSONObject(j).getInt("SchedulingID")){
						continue;
					}
					works.setWorkName(scheduletemplst.getJSONObject(j).getString("ShiftName"));
					works.setStartTime(scheduletemplst.getJSONObject(j).getString("StartTime"));
					works.setEndTime(scheduletemplst.getJSONObject(j).getString("EndTime"));
					works.setRemark(scheduletemplst.getJSONObject(j).getString("Remark"));
					// Adding inside the match, followed by break, keeps each entry in the list at
					// most once.
					map.add(works);
					break;
				}
			}
		}
		return map;
	}

	/**
	 * userId -1 clears the whole group; any other value clears only that user's rows in the group.
	 */
	@Override
	public void deleteWorks(int groupNum, int userId ) throws Exception {
		String[] column=null;
		String[] value=null;
		if(userId!=-1){
			column = new String[] { "groupNum","userId" };
			value = new String[] { String.valueOf(groupNum),String.valueOf(userId)};
		}else{
			column = new String[] { "groupNum" };
			value = new String[] { String.valueOf(groupNum)};
		}
		
		dbUtils.delete("scheduleGroupWorks", column, value);
	}

	/**
	 * A null list is a no-op. Each Works is inserted on its own, so a failure partway leaves the
	 * earlier rows stored. Calling deleteWorks first avoids duplicate rows for the same group.
	 */
	@Override
	public void insertWorks(ArrayList<Works> worksList) throws Exception {
		if(worksList==null){
			return;
		}
		for(Works works:worksList){
			ContentValues values = new ContentValues();
			values.put("groupNum", works.getGroupNum());
			values.put("userId", works.getUserId());
			values.put("userName", works.getUserName());
			values.put("workDate", works.getWorkDate());
			values.put("workName", works.getWorkName());
			values.put("startTime", works.getStartTime());
			values.put("endTime", works.getEndTime());
			values.put("remark", works.getRemark());
	
			// The null second argument differs from the other inserts in this file, which pass an
			// id column.
			dbUtils.insert("scheduleGroupWorks", null, values);
		}
		
	}

	/**
	 * Reads back all stored shifts of one group. It returns an empty list when there are none and
	 * null only when the helper returns no cursor, unlike the other readers, which always return a
	 * list.
	 */
	@Override
	public ArrayList<Works> getWorks(int groupNum) throws Exception {
		ArrayList<Works> list=null;
		String[] column = { "groupNum" };
		String[] value = { String.valueOf(groupNum)};
		Cursor cursor = dbUtils.query("scheduleGroupWorks", column, value, null,
				null);
		if(cursor!=null){
			list = new ArrayList<Works>();
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Works works=new Works();
					works.setGroupNum(cursor.getInt(cursor.getColumnIndex("groupNum")));
					works.setUserId( cursor.getInt(cursor
							.getColumnIndex("userId")));
					works.setUserName(cursor.getString(cursor
							.getColumnIndex("userName")));
					works.setWorkDate(cursor.getString(cursor
							.getColumnIndex("workDate")));
					works.setWorkName(cursor.getString(cursor
							.getColumnIndex("workName")));
					works.setStartTime(cursor.getString(cursor
							.getColumnIndex("startTime")));
					works.setEndTime(cursor.getString(cursor
							.getColumnIndex("endTime")));
					works.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
					list.add(works);
				}
			}
		}
		dbUtils.closeCursor(cursor);
		return list;
	}
}
