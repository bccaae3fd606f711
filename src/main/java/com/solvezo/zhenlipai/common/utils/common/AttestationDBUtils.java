package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 认证资料库：省份、城市、医院、院校、科室。
 * The data ships prebuilt as assets/attestation.db (build/make_asset_dbs.py); it is copied to
 * the app's database folder on first use, and again when DB_VERSION is raised. Every query answers
 * an empty list when the database cannot be read.
 */
public class AttestationDBUtils {

	private static final String DB_NAME = "attestation.db";
	/** must match the user_version the asset carries */
	private static final int DB_VERSION = 1;

	private static SQLiteDatabase database;

	private static synchronized SQLiteDatabase open(Context context) throws Exception {
		if (database == null || !database.isOpen()) {
			database = openAssetDatabase(context, DB_NAME, DB_VERSION);
		}
		return database;
	}

	/**
	 * Opens, read-only, the prebuilt database that assets hold under name, copying it to the app's
	 * database folder first when no copy is there or the copy's user_version is below version.
	 */
	static SQLiteDatabase openAssetDatabase(Context context, String name, int version) throws Exception {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		File file = app.getDatabasePath(name);
		synchronized (AttestationDBUtils.class) {
			if (!file.exists() || readVersion(file) < version) {
				copyAsset(app, name, file);
			}
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	private static int readVersion(File file) {
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			return db.getVersion();
		} catch (Exception e) {
			return -1;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	private static void copyAsset(Context context, String name, File file) throws Exception {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		File tmp = new File(file.getPath() + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(name);
			out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
		if (file.exists()) {
			file.delete();
		}
		if (!tmp.renameTo(file)) {
			throw new IllegalStateException("cannot place " + file);
		}
	}

	/**
	 * Rows of a query as id/name maps.
	 */
	private static ArrayList<HashMap<String, String>> queryMaps(Context context, String sql, String[] args) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		try {
			cursor = open(context).rawQuery(sql, args);
			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", String.valueOf(cursor.getInt(0)));
				map.put("name", cursor.getString(1));
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private static ArrayList<String> queryNames(Context context, String sql, String[] args) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = open(context).rawQuery(sql, args);
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** 省份：maps with "id" and "name" */
	public static ArrayList<HashMap<String, String>> queryProvinces(Context context) {
		return queryMaps(context, "SELECT id, name FROM province ORDER BY id", null);
	}

	/** 城市：maps with "id" and "name" */
	public static ArrayList<HashMap<String, String>> queryCitys(Context context, int provinceId) {
		return queryMaps(context, "SELECT id, name FROM city WHERE province_id = ? ORDER BY id",
				new String[] { String.valueOf(provinceId) });
	}

	/** 城市的医院名称 */
	public static ArrayList<String> queryHospitals(Context context, int cityId) {
		return queryNames(context, "SELECT name FROM hospital WHERE city_id = ? ORDER BY id",
				new String[] { String.valueOf(cityId) });
	}

	/** 省份的院校名称 */
	public static ArrayList<String> queryColleges(Context context, int provinceId) {
		return queryNames(context, "SELECT name FROM college WHERE province_id = ? ORDER BY id",
				new String[] { String.valueOf(provinceId) });
	}

	/** 科室名称 */
	public static ArrayList<String> querySections(Context context) {
		return queryNames(context, "SELECT name FROM section ORDER BY id", null);
	}
}
