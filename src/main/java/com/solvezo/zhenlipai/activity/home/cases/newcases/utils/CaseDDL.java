/*
 * Holds the SQLite schema for locally stored cases and their attached files, as CREATE TABLE IF
 * NOT EXISTS statements paired with their table names. Both tables carry caseguid and itemid
 * columns, and both isupload flags default to -1.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

/** 
 * Des：newcase_table表:医案表 newcase_ddl    newcasefile_table表:附件表  newcasefile_ddl
 */
public class CaseDDL {
	public static final String newcase_ddl = "CREATE TABLE if not exists [new_case]("
			+ "[id] INTEGER PRIMARY KEY,"
			+ "[userid] INT DEFAULT 0,"//医生ID
			+ "[caseguid] VARCHAR,"//医案GUID
			+ "[patguid] VARCHAR,"//患者GUID
			+ "[itemid] INT DEFAULT 0,"//项目ID
			+ "[itemname] VARCHAR,"//项目名称
			+ "[itemremark] VARCHAR,"//病史
			+ "[weight] VARCHAR,"//检查结果（问题描述）
			+ "[casename] VARCHAR,"//医案名称
			+ "[vivsittime] VARCHAR,"//就诊时间
			+ "[isupload] INT DEFAULT (-1),"//是否上传
			+ "[ctype] INTEGER DEFAULT (-1)"//远程,离线状态，默认远程
			+ ");";

	public static final String newcase_table = "new_case";

	/**
	 * Because of IF NOT EXISTS, running this on a database that already has the table changes
	 * nothing.
	 */
	public static final String newcasefile_ddl = "CREATE TABLE if not exists [newcase_file](" +
			"[id] INTEGER PRIMARY KEY," +
			"[caseguid] VARCHAR," +
			"[itemid] INT DEFAULT 0," +
			"[picguid] VARCHAR," +
			"[filepath] VARCHAR," +
			"[filetype] INT DEFAULT (- 1)," +//filetype 1图片 2附件 3语音
			"[vivsittime] VARCHAR," +
			"[isupload] INT DEFAULT (-1))";

	public static final String newcasefile_table = "newcase_file";
}
