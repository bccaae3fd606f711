/*
 * Stores and reads search keywords in the local separate_searchhistory table, keyed by user id and
 * type id, through DBUtils. insertSearchRecordtoDb does not check for repeats, so isExists is the
 * way to test for an existing keyword, type and user combination. A typeId of 0 switches delete
 * and query to broader forms. Exceptions in delete and isExists are printed and not rethrown.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.dao.SearchDao;

import java.util.ArrayList;
import java.util.List;

public class SearchDaoImpl implements SearchDao {
	private DBUtils db;
	public static String EnglishName = "";


	public SearchDaoImpl(Context mContext) {
		db = DBUtils.getInstance(mContext);
	}

	@Override
	public void insertSearchRecordtoDb(SearchHistoryBean bean, int userId)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("keyword", bean.getKeyword());
		values.put("typeid", bean.getType());
		db.insert("separate_searchhistory", null, values);
	}

	@Override
	public void deleteSearchRecordFromDb(int typeId, String modelName,
			int modelId, int userId) throws Exception {
		// With typeId 0, every record of this user under type modelId is removed whatever its
		// keyword. Otherwise only the row whose keyword equals modelName is removed.
		if (typeId == 0) {
			try {
				db.delete("separate_searchhistory", new String[] { "typeid",
						"userid" },
						new String[] { String.valueOf(modelId),
								String.valueOf(userId) });
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				db.delete("separate_searchhistory", new String[] { "keyword",
						"typeid", "userid" }, new String[] { modelName,
						String.valueOf(modelId), String.valueOf(userId) });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public List<SearchHistoryBean> querySearchRecordFromDb(int userId, int typeId)
			throws Exception {
		List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
		Cursor cursor;

		// typeId 0 passes no filter, so rows of every user and type come back and userId is not
		// applied. Both branches return the highest id first.
		if (typeId == 0) {
			cursor = db.query(
					"separate_searchhistory",
					null,
					null,
					null,
					"id desc");

		} else {
			cursor = db.query("separate_searchhistory", new String[] { "userid",
					"typeid" },
					new String[] { String.valueOf(userId),
							String.valueOf(typeId) }, null, "id desc");
		}
		// No rows gives an empty list, never null.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				SearchHistoryBean bean = new SearchHistoryBean();
				bean.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
				bean.setType(cursor.getInt(cursor.getColumnIndex("typeid")));
				list.add(bean);
			}
		}
		db.closeCursor(cursor);

		return list;
	}

	@Override
	public boolean isExists(String keyword, int typeId, int userId)
			throws Exception {
		boolean isExists = false;

		try {
			Cursor cursor = db.query("separate_searchhistory",
					new String[] { "keyword", "typeid", "userid" },
					new String[] { keyword, String.valueOf(typeId),
							String.valueOf(userId) }, null, null);
			// Keyword, type and user must all match. Any exception leaves the answer false.
			if (cursor != null && cursor.getCount() > 0) {
				isExists = true;
			}
			db.closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExists;

	}
}
