package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The weather city database: city_table (CITY, WEATHER_ID), shipped prebuilt as assets/weather.db
 * (build/make_asset_dbs.py). Each call opens a new read-only handle, which the caller closes; null
 * when the database cannot be read.
 */
public class DBUtilsweather {

	private static final String DB_NAME = "weather.db";
	/** must match the user_version the asset carries */
	private static final int DB_VERSION = 1;

	public static SQLiteDatabase openDatabase(Context context) {
		try {
			return AttestationDBUtils.openAssetDatabase(context, DB_NAME, DB_VERSION);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
