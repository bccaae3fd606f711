/*
 * Owns the app's single local SQLite file, ZhenLipai.db. It defines every table when the file is
 * first created, migrates older schema versions one step at a time, and offers synchronized
 * insert, delete, update and query helpers over one shared connection. getInstance must run first:
 * it builds the one helper and opens a writable connection into the static db field. Every helper
 * method uses that field and reopens it if it finds it closed. Opening the connection is what
 * makes the platform call onCreate for a new file, or onUpgrade when the stored version is below
 * DATABASE_VERSION. Where clauses are built either with bound ? arguments or as quoted text from
 * createSQL, escapeValue and del_SQL.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.DbSqlConstant;

import java.util.List;

/**
 * 数据库操作工具类
 *
 */
public class DBUtils extends SQLiteOpenHelper {

	/**
	 * Log tag for the creation and close messages; it evaluates to the simple class name, DBUtils.
	 */
	public final static String TAG = DBUtils.class.getSimpleName();
	/* 数据库版本 */
	public final static int DATABASE_VERSION =54;


	/**
	 * The one connection shared by every helper method. getInstance sets it, and any method that
	 * finds it closed replaces it, for example after closeDatabase or close(SQLiteDatabase).
	 * Helper methods read and replace it only inside synchronized (this).
	 */
	private static SQLiteDatabase db;

	/**
	 * The single instance. Once getInstance creates it, nothing here resets it to null, so later
	 * calls get this same object whatever context they pass.
	 */
	private static DBUtils mDBUtils;

	/**
	 * Lazily builds the singleton while holding the class lock, so two threads racing on the first
	 * call cannot create two helpers. If the context is null before any instance exists, the
	 * method returns null and creates nothing. The first successful call also opens the database,
	 * which runs onCreate or onUpgrade synchronously on the calling thread before the instance is
	 * returned.
	 */
	public static synchronized DBUtils getInstance(Context context) {
		if (mDBUtils == null && context != null) {
			mDBUtils = new DBUtils(context);
			// The helper methods call db.isOpen() without a null check, so db has to be filled
			// before any of them runs; opening it here ties that to instance creation.
			db = mDBUtils.getWritableDatabase();
		}
		return mDBUtils;
	}

	/**
	 * 创建数据库
	 *
	 * @param applicationContext
	 */
	private DBUtils(Context applicationContext) {
		// Only getInstance can reach this private constructor. The version passed here is compared
		// with the version stored in the file to decide whether onCreate, onUpgrade or neither
		// runs on open. A null factory means the default cursor factory is used.
		super(applicationContext, "ZhenLipai.db", null, DATABASE_VERSION);
	}

	/**
	 * Runs once for a file that has no tables yet, and again from onUpgrade after the drop list
	 * has removed the tables. Several tables, such as scheduleKc, patient, contact and the exam
	 * tables, are created without if not exists, so this method expects them to be absent; that
	 * holds for a fresh file and after the drops. A column added to a table here also needs an
	 * alter table step in onUpgrade for files already at an older version. Without one, a fresh
	 * install and an upgraded file end up with different columns.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// All CREATE statements share one transaction nested in the helper's own, so creation is
		// all-or-nothing and SQLite commits everything in a single write instead of one per
		// statement.
		db.beginTransaction();
		try {
			/* 创建当前用户表 */
			db.execSQL("CREATE TABLE if not exists [users] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] INT DEFAULT 0," +
					"[username] VARCHAR," +
					"[password] VARCHAR," +
					"[userheadImg] VARCHAR," +
					"[usernichen] VARCHAR," +
					"[userfullname] VARCHAR," +
					"[usertype] INT DEFAULT 0," +
					"[sex] INT DEFAULT 1," +
					"[jobtitle] VARCHAR," +
					"[userdep] VARCHAR," +
					"[address] VARCHAR," +
					"[useremail] VARCHAR," +
					"[userphone] VARCHAR," +
					"[userwebChat] VARCHAR," +
					"[userinter] VARCHAR," +
					"[attestation] INT DEFAULT -1," +
					"[nominationStatus] INT DEFAULT 0," +
					"[nominationStatus2] VARCHAR," +
					"[invitationCode] VARCHAR," +
					"[vipmsg] VARCHAR," +
					"[isVip] INT DEFAULT 0," +
					"[showbatch] INT DEFAULT 0," +//0没结业，1已结业
					"[gradeNum] VARCHAR," +
					"[rankTitle] VARCHAR," +
					"[startNum] VARCHAR," +
					"[hospitalname] VARCHAR," +
					"[userSource] VARCHAR," +
					"[birthday] VARCHAR," +//生日
					"[isidcard] VARCHAR," +//是否上传身份证（Y/N）
					"[isbank] VARCHAR" +//是否添加银行卡（Y/N）
					")");
			/* 创建日程任务表 */
			db.execSQL("CREATE TABLE if not exists [scheduleRc] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] INTEGER," +
					"[time] TIME," +//日程时间
					"[date] DATE," +//日期
					"[content] VARCHAR," +//提醒事项内容
					"[remind] INT DEFAULT 0," +//是否开启提醒（开=1/关=0）
					"[isOk] INT DEFAULT 0" +//是否已完成提醒事项（开=1/关=0）
					")");
			/* 创建排班明细表 */
			db.execSQL("CREATE TABLE if not exists [schedulePb] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[userId] INTEGER," +
					"[date] DATE," +
					"[schedulePbMbId] INTEGER" +
					");");
			/* 创建排班模板表 */
			db.execSQL("CREATE TABLE if not exists [schedulePbMb] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[userId] INTEGER," +
					"[name] VARCHAR," +
					"[startTime] VARCHAR," +
					"[endTime] VARCHAR," +
					"[updateTime] DATETIME," +
					"[remark] VARCHAR" +
					");");
			/* 创建课程表 */
			db.execSQL("CREATE TABLE [scheduleKc] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] INTEGER," +
					"[scheduleKcMbId] INTEGER," +
					"[period] VARCHAR," +
					"[week] VARCHAR," +
					"[time] VARCHAR," +
					"[place] VARCHAR" +
					");");
			/* 创建课程模板表 */
			db.execSQL("CREATE TABLE [scheduleKcMb] (" +
					"[scheduleKcMbId] INTEGER PRIMARY KEY," +
					"[userId] INTEGER," +
					"[name] varchar," +
					"[teacher] VARCHAR" +
					");");
			/* 创建我的病人(患者)表 */
			db.execSQL("CREATE TABLE [patient] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[userId] INT," +
					"[createDate] datetime," +
					"[patientId] VARCHAR," +
					"[faceCode] VARCHAR," +
					"[name] VARCHAR," +
					"[pinyin] VARCHAR," +
					"[sex] INT DEFAULT 1," +
					"[birthday] VARCHAR," +
					"[weixin] VARCHAR," +
					"[qq] VARCHAR," +
					"[tel] VARCHAR," +
					"[email] VARCHAR," +
					"[address] VARCHAR," +
					"[num] VARCHAR," +
					"[other] VARCHAR," +
					"[department] VARCHAR," +
					"[headImgPath] VARCHAR,"+//头像本地路径
					"[maritalstatus] INT DEFAULT 0" +//婚姻状况
					");");
			/* 创建病历表 */
			db.execSQL("CREATE TABLE if not exists [cases] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[caseId] varchar(100)," +
					"[name] varchar(100)," +
					"[createDate] datetime," +
					"[patientId] varchar(100)," +
					"[userId] integer," +
					"[upload] integer default 0," +//病历上传状态  0 未上传  1上传中  2 已上传
					"[caseType] integer default 0," + //病历类型  0 自己添加的 1 OCR获取
					"[synchronization] integer default 0" + //病历是否同步
					");");

			/* 创建病历附件表 */
			db.execSQL("CREATE TABLE if not exists [files] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[guid] varchar(100)," +
					"[name] varchar(100)," +
					"[filepath] varchar(100)," +
					"[itemId] integer," +//病历项id  0 诊断  1 手术  2 门诊  3 病理  4 检验检查  5 治疗护理  6  其他  7 只存缩略图
					"[type] varchar(100)," +//文件类型  jpg  mp3 ......
					"[upload] integer," +//是否上传   0 没有上传  1 上传成功  -1 上传失败  -2 久远未动的假上传中
					"[message] varchar," +//上传失败的原因
					"[caseId] varchar(100)" +//病历id
					");");
			/**
			 * 最新热点列表
			 */
			String hotnews = "CREATE TABLE if not exists [hostnews] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[articleUrl] VARCHAR," +
					"[title] VARCHAR," +
					"[articlePicPath] VARCHAR," +
					"[originalLink] VARCHAR" +
					");";
			// hostnews, like magazinetype and allArticleById below, has no user column, so its
			// rows form one list per device and are shared by whichever user is signed in.
			db.execSQL(hotnews);
			/**
			 * 杂志分类表
			 */
			String magazinetype = "CREATE TABLE if not exists [magazinetype] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[typeID] VARCHAR," +
					"[typeName] VARCHAR," +
					"[subscriptions] VARCHAR," +
					"[isSubscription] INTEGER," +
					"[typeType] VARCHAR," +
					"[magazineLogo] VARCHAR" +
					");";
			// magazinetype stores isSubscription as an INTEGER flag next to the text subscriptions
			// column. With no userId column, subscription state here is held per device, not per
			// user.
			db.execSQL(magazinetype);

			/**
			 * 通过分类id获取文章列表
			 */
			String allArticleById="CREATE TABLE if not exists [allArticleById] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[articleTitle] VARCHAR," +
					"[artReadCount] VARCHAR," +
					"[articleUrl] VARCHAR," +
					"[articlePicPath] VARCHAR," +
					"[article_OriginalLink] VARCHAR," +
					"[article_PublishTime] VARCHAR," +
					"[perID] VARCHAR," +
					"[articleId] VARCHAR," +
					"[typeName] VARCHAR" +
					");";
			// allArticleById keeps typeName and perID as text on each row, so the article list for
			// one category can be read back with a single condition on either column.
			db.execSQL(allArticleById);
			/**
			 * 我的文章表
			 */
			String myArticles="CREATE TABLE if not exists [myArticles] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[userId] VARCHAR," +
					"[articleTitle] VARCHAR," +
					"[artReadCount] VARCHAR," +
					"[articleUrl] VARCHAR," +
					"[articlePicPath] VARCHAR," +
					"[article_OriginalLink] VARCHAR," +
					"[article_PublishTime] VARCHAR," +
					"[daohangNum] VARCHAR," +
					"[typeType] VARCHAR," +
					"[perID] VARCHAR," +
					"[typeName] VARCHAR" +
					");";
			// myArticles carries a text userId, so several users' articles can share this table; a
			// read for one user needs a userId condition.
			db.execSQL(myArticles);
			/**
			 * 浏览或收藏
			 */
			String myArtLookedOrShou="CREATE TABLE if not exists [myArtLookedOrShou] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[userId] VARCHAR," +
					"[isNum]  VARCHAR," +//0或1，0表示浏览，1表示收藏
					"[artcleId] VARCHAR," +
					"[articleTitle] VARCHAR," +
					"[artReadCount] VARCHAR," +
					"[articleUrl] VARCHAR," +
					"[articlePicPath] VARCHAR," +
					"[article_OriginalLink] VARCHAR," +
					"[article_PublishTime] VARCHAR," +
					"[typeType] VARCHAR," +
					"[perID] VARCHAR," +
					"[typeName] VARCHAR" +
					");";
			// Browsed and favourited articles share this table and are told apart only by isNum. A
			// read for one kind needs an isNum condition as well as a userId condition.
			db.execSQL(myArtLookedOrShou);
			/**
			 * OCR 病历表（表名：ocrcases）
			 */
			db.execSQL("CREATE TABLE [ocrcases] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[fileId] VARCHAR," +
					"[userId] VARCHAR," +
					"[fileName] VARCHAR," +
					"[filePath] VARCHAR," +
					"[fileTime] DATETIME," +
					"[ocrResult] VARCHAR," +
					"[fileRemark] VARCHAR," +
					"[caseId] INTEGER DEFAULT 0," +
					"[groupId] INTEGER DEFAULT 0," +
					"[fileState] INTEGER DEFAULT 0," + /* 0（尚未上传）/1（上传中）/2（上传成功）/-1（上传失败） */
					"[isRead] INTEGER DEFAULT 0," + /* 0（未读）/1/（已读） */
					"[fileSize] INTEGER" + /* 图片大小/文件大小 */
					");");
			/** OCR分组表（表名： ocrgroupcases ） */
			db.execSQL("CREATE TABLE [ocrgroupcases] (" +
					"[iD] INTEGER PRIMARY KEY," +
					"[groupId] VARCHAR," +
					"[userId] VARCHAR," +
					"[groupName] VARCHAR," +
					"[groupTime] DATETIME" +
					");");
			/* 创建共享日程分组表 */
			db.execSQL("CREATE TABLE if not exists [scheduleGroup] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[groupId] INTEGER," +
					"[num] INTEGER," +
					"[name] VARCHAR," +
					"[greateTime] VARCHAR," +
					"[userId] INTEGER," +
					"[userPortrait] VARCHAR," +
					"[userName] VARCHAR," +
					"[joinTime] VARCHAR," +
					"[isLeader] INTEGER" +
					");");
			/* 创建共享日程分组表成员表 */
			db.execSQL("CREATE TABLE if not exists [scheduleGroupWorks] (" +
					"[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[groupNum] INTEGER," +
					"[userId] INTEGER," +
					"[userName] INTEGER," +
					"[workDate] VARCHAR," +
					"[workName] VARCHAR," +
					"[startTime] VARCHAR," +
					"[endTime] VARCHAR," +
					"[remark] VARCHAR" +
					");");
			/**
			 * 好友列表(表名：contact)
			 */
			db.execSQL("CREATE TABLE [contact] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] VARCHAR," +
					"[imUserId] VARCHAR," +
					"[imUserName] VARCHAR," +
					"[imNoteName] VARCHAR," +
					"[imNickName] VARCHAR," +
					"[imUserImage] VARCHAR," +
					"[userType] VARCHAR," +//0普通用户  1 专业用户  2 临时用户 3大V
					"[hospitalName] VARCHAR," +
					"[partmentName] VARCHAR," +
					"[doctorTitle] VARCHAR," +
					"[isNoDisturb] VARCHAR," +//1开 0关
					"[isTop] VARCHAR," +//1开 0关
					"[isAttestation] INTEGER DEFAULT -1," +
					"[isFriend] INTEGER DEFAULT 0" +
					");");
			/**
			 * 好友邀请(表名：contactsInvited)
			 */
			db.execSQL("CREATE TABLE [contactsInvited] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] VARCHAR," +
					"[imUserId] VARCHAR," +
					"[imUserName] VARCHAR," +
					"[imReason] VARCHAR," +
					"[imNickName] VARCHAR," +
					"[isAgree] INTEGER DEFAULT 0," +
					"[imUserImage] VARCHAR" +
					");");
			/**
			 * 群列表(表名：contactsgroups)
			 */
			db.execSQL("CREATE TABLE [contactsgroups] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] VARCHAR," +
					"[groupId] VARCHAR," +
					"[groupName] VARCHAR," +
					"[groupImage] VARCHAR," +
					"[groupCount] VARCHAR," +
					"[groupIsNoDisturb] VARCHAR," +
					"[groupDescription] VARCHAR," +
					"[groupImUserId] VARCHAR," +
					"[groupImOwner] VARCHAR," +
					"[groupImUserName] VARCHAR," +
					"[groupImNickName] VARCHAR," +
					"[groupImUserImage] VARCHAR," +
					"[groupImNoteName] VARCHAR," +
					"[isFriend] INTEGER DEFAULT 0" +
					");");

			/**
			 * 动态(表名：essay)
			 */
			db.execSQL("CREATE TABLE [essay] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[essayId] INTEGER," +
					"[headline] INTEGER," +
					"[message] VARCHAR," +
					"[chartlet] VARCHAR," +
					"[audioDuration] INTEGER," +
					"[good] INTEGER," +
					"[bad] INTEGER," +
					"[comments] INTEGER," +
					"[if] INTEGER," +
					"[userId] INTEGER," +
					"[nickName] VARCHAR," +
					"[portrait] VARCHAR," +
					"[time] VARCHAR" +
					");");

			/**
			 * 评论(表名：comment)
			 */
			db.execSQL("CREATE TABLE [comment] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[message] VARCHAR," +
					"[userId] INTEGER," +
					"[nickName] VARCHAR," +
					"[portrait] VARCHAR," +
					"[fatherId] INTEGER," +
					"[time] DATETIME," +
					"[essayId] INTEGER" +
					");");


			/* 临床指南 */
			db.execSQL("CREATE TABLE [medicalguide] ([id] INTEGER PRIMARY KEY," +
					"[name] VARCHAR," +
					"[path] VARCHAR," +
					"[sectionId] INTEGER DEFAULT -1," +
					"[sectionName] VARCHAR);");
			/* 案例 */
			db.execSQL("CREATE TABLE [clinic] ([id] INTEGER PRIMARY KEY," +
					"[name] VARCHAR," +
					"[path] VARCHAR," +
					"[sectionId] INTEGER DEFAULT -1," +
					"[sectionName] VARCHAR);");
			/* bb版块 */
			db.execSQL("CREATE TABLE [bbsection] ([id] INTEGER PRIMARY KEY," +
					"[sectionId] INTEGER," +
					"[sectionName] VARCHAR);");

			/**MediLine搜索历史*/
			db.execSQL("CREATE TABLE [medlinehistory] ([id] INTEGER PRIMARY KEY," +
					"[userId] VARCHAR," +
					"[keywords] VARCHAR," +
					"[type] VARCHAR);");
			/* medline文件信息表 */
			db.execSQL("CREATE TABLE [medlinedownload] ([id] INTEGER PRIMARY KEY," +
					"[medlineid] VARCHAR," +
					"[title] VARCHAR," +
					"[pmid] VARCHAR," +
					"[abstracttx] VARCHAR," +
					"[author] VARCHAR," +
					"[other] VARCHAR," +
					"[keywords] VARCHAR);");
			/* 提醒表 */
			db.execSQL("CREATE TABLE [remind] ([id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[remindId] INTEGER," +
					"[content] VARCHAR," +
					"[time] datetime," +
					"[patientId] VARCHAR," +
					"[userId] INTEGER);");
			/**优秀病例表*/
			db.execSQL("CREATE TABLE if not exists [excellentcases] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[caseId] varchar," +
					"[catalogId] varchar," +
					"[userId] integer," +
					"[headLine] varchar," +
					"[message] varchar," +
					"[chartlet] varchar," +
					"[source] varchar," +
					"[goodNum] integer," +
					"[commentNum] integer," +
					"[readers] integer," +
					"[Good] integer," +
					"[froms] varchar" +
					");");

			/**meboard    关于我的论坛提示表*/
			db.execSQL("CREATE TABLE if not exists [meaboutforumtips] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[myNickname] varchar," +
					"[myPostMsg] varchar," +
					"[replyUserid] integer," +
					"[postingCentent] varchar," +
					"[postingTime] varchar," +
					"[replyNickname] varchar," +
					"[replyUsername] varchar," +
					"[replyUserimg] varchar," +
					"[postid] integer," +
					"[isreaded] integer," +
					"[synctime] varchar" +
					");");
			/**meboard    关于我的友秀提示表*/
			db.execSQL("CREATE TABLE if not exists [meaboutyouxiutips] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[myNickname] varchar," +
					"[myPostMsg] varchar," +
					"[replyUserid] integer," +
					"[postingCentent] varchar," +
					"[postingTime] varchar," +
					"[replyNickname] varchar," +
					"[replyUsername] varchar," +
					"[replyUserimg] varchar," +
					"[postid] integer," +
					"[isreaded] integer," +
					"[synctime] varchar" +
					");");
			/**meboard    系统消息提示表*/
			db.execSQL("CREATE TABLE if not exists [meaboutsystemtips] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[systemid] integer," +
					"[pushTitle] varchar," +
					"[pushUserid] integer," +
					"[pushTime] varchar," +
					"[pushType] integer," +
					"[pushDetail] varchar," +
					"[msgType] integer," +
					"[isreaded] integer," +
					"[synctime] varchar" +
					");");
			/**考核A表*/
			db.execSQL("CREATE TABLE [exam_a] (" +
					"[id] INTEGER PRIMARY KEY," +//题号
					"[userid] VARCHAR," +//用户id
					"[analysis] VARCHAR," +//解析文字
					"[analysisimg] VARCHAR," +//解析图片
					"[answers] VARCHAR," +//用户答案
					"[img1] VARCHAR," +//第一张图片
					"[img2] VARCHAR," +//第二张图片
					"[questionId] VARCHAR," +//在线答案
					"[questionText] VARCHAR," +//问题
					"[xuanxiangimg] VARCHAR," +//选项配图
					"[score] INTEGER DEFAULT (-1)," +//得分
					"[types] INTEGER," +//类型
					"[typename] INTEGER," +//分类
					"[gates] VARBINARY" +//关卡
					");");
			/**考核B表*/
			db.execSQL("CREATE TABLE [exam_b] (" +
					"[id] INTEGER PRIMARY KEY," +//题号
					"[userid] VARCHAR," +//用户id
					"[daan] VARCHAR," +//用户答案
					"[jiexi] VARCHAR," +//解析
					"[jiexiimg] VARCHAR," +//解析图片
					"[questionId] VARCHAR," +//在线id
					"[title] VARCHAR," +//题目
					"[xuanxiang] VARCHAR," +//文字选项
					"[xuanxiangimg] VARCHAR," +//图片选项
					"[score] INTEGER DEFAULT (-1)," +//得分
					"[types] VARCHAR," +//类型
					"[typename] INTEGER," +//分类
					"[gates] VARCHAR" +//关卡
					");");
			/**考核C表*/
			db.execSQL("CREATE TABLE [exam_c] (" +
					"[id] INTEGER PRIMARY KEY," +//题号
					"[userid] VARCHAR," +//用户id
					"[cases] VARCHAR," +//病例描述
					"[img1] VARCHAR," +//图片1
					"[img2] VARCHAR," +//图片2
					"[questionId] VARCHAR," +//在线id
					"[score] INTEGER DEFAULT (-1)," +//得分
					"[types] VARCHAR," +//类型
					"[typename] INTEGER," +//分类
					"[gates] VARCHAR," +//关卡
					"[jiexi] VARCHAR," +
					"[daan] VARCHAR," +
					"[title] VARCHAR," +
					"[xuanxiang] VARCHAR," +
					"[xuanxiangimg] VARCHAR," +
					"[jiexiimg] VARCHAR" +
					");");
			/**考核进度表*/
			db.execSQL("CREATE TABLE [examProgress] (" +
					"[id] INTEGER PRIMARY KEY," +//题号
					"[userid] VARCHAR," +//用户id
					"[types] VARCHAR," +//类型
					"[gates] VARCHAR," +//关卡

					"[progress] VARCHAR" +//占百分比
					");");
			/**科研服务*/
			db.execSQL("CREATE TABLE if not exists [scienreserchservice] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[typeid] varchar," +
					"[typename] varchar," +
					"[typelogo] varchar" +
					");");
			/**科研服务轮播图*/
			db.execSQL("CREATE TABLE if not exists [scienreserchservicebanner] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[picpath] varchar," +
					"[bannerurl] varchar," +
					"[remark] varchar" +
					");");
			/**药典首页搜索历史*/
			db.execSQL("CREATE TABLE if not exists [mediencyclosearchhistory] (" +//搜索历史
					"[id] INTEGER PRIMARY KEY," +
					"[typeId] integer," +
					"[commonNameId] integer," +
					"[dataType] integer," +
					"[commonName] varchar," +//药名
					"[component] varchar," +
					"[englishName] varchar," +
					"[instructionID] integer," +
					"[instructionTitle] varchar" +
					");");
			/**药品常用收藏*/
			db.execSQL("CREATE TABLE if not exists [mediencyclocommondrugcollection] (" +//常用收藏
					"[id] INTEGER PRIMARY KEY," +
					"[commonNameId] integer," +
					"[commonName] varchar," +//药名
					"[englishName] varchar," +
					"[instructionID] integer," +// id
					"[instructionTitle] varchar," +
					"[typeId] integer," +
					"[commonFlag] integer," +
					"[plantUrl] varchar" +
					");");
			/**药品类型*/
			db.execSQL("CREATE TABLE if not exists [mediencyclodrugtype] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[drugTypeName] varchar," +
					"[drugID] integer," +
					"[drugFatherID] integer," +
					"[hasNextTag] integer," +//是否有下级(0否1是)
					"[stepNum] integer," +//级别一级
					"[typenum] integer," +
					"[groupId] integer" +
					");");
			/**解剖图谱类型*/
			db.execSQL("CREATE TABLE if not exists [atlasType] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] integer," +
					"[mediId] integer," +//编号
					"[typeId] integer," +//编号
					"[mediTypeName] varchar," +//名称
					"[mediIntegral] integer," +//状态
					"[isdownload] integer," +//是否下载过（0是，1否，2为下载中，3为下载服务器出错）
					"[MediTypeX] FLOAT," +//坐标x
					"[MediTypeY] FLOAT," +//坐标y
					"[MediTypeMsgX] FLOAT," +//坐标x
					"[MediTypeMsgY] FLOAT" +//坐标y
					");");
			/**解剖图谱*/
			db.execSQL("CREATE TABLE if not exists [atlasImage] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] integer," +
					"[mediId] integer," +
					"[bodyId] integer," +//编号
					"[bodyTitle] varchar," +//标题
					"[bodyAtlasUrl] varchar," +//url地址
					"[bodySort] integer," +//第几张图片
					"[createDate] varchar" +
					");");
			/**图谱标签*/
			db.execSQL("CREATE TABLE if not exists [imageMark] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[tagId] integer," +
					"[bodyId] integer," +//编号
					"[chName] varchar," +//中文名
					"[enName] varchar," +//英文名
					"[markX] float," +//位置x
					"[markY] float," +//位置y
					"[markDesc] varchar" +//文字描述
					");");
			/**万方文献搜索历史数据库表*/
			db.execSQL("CREATE TABLE if not exists [wanfangseracheshistory] (" +
					"[id] INTEGER PRIMARY KEY," +/* 搜索历史唯一标识 */
					"[userId] varchar," +/* 当前登录用户唯一标识 */
					"[searchtype] integer," +/* 搜索类型：搜索（1）扫码（2）文件（3） */
					"[wftype] integer," +/* 文献类型：期刊，学位，会议 */
					"[content] varchar" +/* 搜索内容 */
					");");
			/**万方文献收藏 */
			db.execSQL("CREATE TABLE if not exists [wanfangcollection] (" +
					"[id] INTEGER PRIMARY KEY," +/* 搜索历史唯一标识 */
					"[userId] varchar," +/* 当前登录的用户的唯一标识 */
					"[ArticleID] varchar," +/* 文章的id */
					"[Title] varchar," +/* 文章标题 */
					"[Creator] varchar," +/* 作者 */
					"[Source] varchar," +/* 来源 */
					"[KeyWords] varchar," +/* 关键词 */
					"[Year] integer," +/* 年份 */
					"[wftype] integer," + /* 文献类型：期刊，学位，会议 */
					"[DBID] varchar" + /* wf_qk,wf_xw,wf_ws */
					");");
			/**万方文献下载 */
			db.execSQL("CREATE TABLE if not exists [wanfangdownload] (" +
					"[id] INTEGER PRIMARY KEY," +/* 搜索历史唯一标识 */
					"[userId] varchar," +/* 当前登录的用户的唯一标识*/
					"[ArticleID] varchar," + /* 文章的id */
					"[Title] varchar," +/* 文章标题 */
					"[Creator] varchar," +/* 作者 */
					"[Source] varchar," +/* 来源 */
					"[KeyWords] varchar," +/* 关键词 */
					"[Year] integer," +/* 年份 */
					"[filePath] varchar," + /* 文件路径本地路径 */
					"[wftype] integer," + /* 文献类型：期刊，学位，会议 */
					"[DBID] varchar" +/* wf_qk,wf_xw,wf_ws */
					");");
			/**检验指标搜索历史*/
			db.execSQL("CREATE TABLE if not exists [medicalcheckhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[InspectionID] integer," +//ID编号
					"[TypeName] varchar," +//检验名
					"[DataType] integer" +
					");");
			/**用药指南*/
			db.execSQL("CREATE TABLE if not exists [mediencyclomedicationguide] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] integer," +/* 当前登录用户的唯一标识 */
					"[guideID] varchar," +//指南唯一标识
					"[guideDerivation] varchar," +//用药指南分类(1.为：辅助用药指南（专业），2为 普通用药指南)
					"[guideName] varchar," +//用药指南名称
					"[guideClassify] varchar," +//指南分类
					"[guideAuthor] varchar," +//用药指南作者
					"[guidePress] varchar," +//用药指南出版社名称
					"[guideUrl] varchar," +//postUrl
					"[loadNum] varchar," +//用药指南下载次数
					"[guidePaper] varchar," +//用药指南 封面图片
					"[fromType] varchar," +//出处 (0,医脉通，1,临床指南)
					"[ymtKey] varchar," +
					"[localpath] varchar," +
					"[downloadTime] varchar," +
					"[hadDownloadSize] varchar," +
					"[percentNum] varchar," +
					"[guideSize] varchar" +//指南大小
					");");
			/**资讯中心收藏表*/
			db.execSQL("CREATE TABLE if not exists [mediencyclozixunsave] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] integer," +/* 当前登录用户的唯一标识 */
					"[infoID] varchar," +//资讯信息的唯一标识
					"[infoTitle] varchar," +//资讯信息的标题
					"[infoPicUrl] varchar," +//资讯信息配图URL
					"[infoUrl] varchar," +//资讯信息内容的URL
					"[infoPublishTime] varchar," +//资讯发布时间
					"[infoSource] varchar," +//资讯来源
					"[infoRemark] varchar" + //资讯信息简要
					");");
			/**用药通搜索历史数据库**/
			db.execSQL("CREATE TABLE if not exists [mediencyymtsearchhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[drugName] varchar," +//搜索药品名字
					"[drugObjStr] varchar" +//搜索药品的详细信息
					");");
			/* 临床指南 */
			db.execSQL("CREATE TABLE [guidev2] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] INTEGER," +/* 当前登录用户的唯一标识 */
					"[guideID] INTEGER," +//指南唯一标识
					"[guideName] VARCHAR," +//用药指南名称
					"[guideUrl] VARCHAR," +//postUrl
					"[officeId] INTEGER," +//用药指南 科室
					"[officeName] VARCHAR," +//用药指南 科室
					"[guidePaper] VARCHAR," +//用药指南 封面图片
					"[guideClassify] INTEGER," +//指南分类
					"[guideAuthor] VARCHAR," +//用药指南作者
					"[guidePress] VARCHAR," +//用药指南出版社名称
					"[fromType] INTEGER," +//出处 (1.为：辅助用药指南（专业），2为 普通用药指南)
					"[ymtKey] VARCHAR," +
					"[guideSize] INTEGER," +//指南大小
					"[guideDerivation] VARCHAR," +//用药指南分类(0,医脉通，1,临床指南)
					"[localType] INTEGER," +/** 0 已下载 1 未下载 9 下载中**/
					"[path] VARCHAR," + /* 文件本地路径 */
					"[createTime] VARCHAR" +
					");");
			/* 省份表 */
			db.execSQL("CREATE TABLE if not exists [province] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[ProvinceID] integer," +//省份ID
					"[ProvinceName] varchar" +//省份名
					");");
			/* 城市表 */
			db.execSQL("CREATE TABLE if not exists [city] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[CityID] integer," +//城市ID
					"[CityName] varchar," +//城市名
					"[ProvinceID] integer" +//省份ID
					");");
			/* 地区表 */
			db.execSQL("CREATE TABLE if not exists [address] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[AddressName] varchar," +//地区名
					"[Type] integer," +//地区type
					"[ProvinceCityID] varchar" +//地区上级的id
					");");
			/* 科室表 */
			db.execSQL("CREATE TABLE if not exists [department] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[DepartmentName] varchar" +//科室名
					");");
			/* 基础等级考试搜索历史表 */
			db.execSQL("CREATE TABLE if not exists [basiclevelhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] VARCHAR," +
					"[keyword] VARCHAR" +
					");");
			/* 下载需求关联的文件信息*/
			db.execSQL("CREATE TABLE if not exists [demaneFile] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[fileId] VARCHAR," +
					"[dId] INTEGER," +
					"[title] VARCHAR," +
					"[url] VARCHAR," +
					"[path] VARCHAR," +
					"[duration] VARCHAR," +
					"[size] INTEGER" +
					");");
			/* medline收藏表 */
			db.execSQL("CREATE TABLE if not exists [medlinecollection] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[medlineid] VARCHAR," +
					"[title] VARCHAR," +
					"[pmid] VARCHAR," +
					"[abstracttx] VARCHAR," +
					"[author] VARCHAR," +
					"[other] VARCHAR," +
					"[keywords] VARCHAR" +
					");");
			/* medline已下载表 */
			db.execSQL("CREATE TABLE if not exists [medlinelocalfile] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[medlineid] VARCHAR," +
					"[title] VARCHAR," +
					"[pmid] VARCHAR," +
					"[abstracttx] VARCHAR," +
					"[author] VARCHAR," +
					"[other] VARCHAR," +
					"[keywords] VARCHAR," +
					"[isgained] INTEGER DEFAULT 0" +
					");");
			/*皮肤院新项目表*/
			db.execSQL("CREATE TABLE if not exists [skinhome_newinfo] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[infoid] VARCHAR," +
					"[infotype] VARCHAR," +//  1为医脉通、2皮肤之家
					"[infotitle] VARCHAR" +
					");");
			//优秀病例搜索历史
			db.execSQL("CREATE TABLE if not exists [excellentcase_searchhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[keyword] varchar," +
					"[depid] integer" +
					");");
			//相关文献表
			db.execSQL("CREATE TABLE if not exists [related_literature] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[literId] VARCHAR," +
					"[name] VARCHAR," +
					"[englishName] VARCHAR," +
					"[author] VARCHAR," +
					"[magazine] VARCHAR," +
					"[imageUrl] VARCHAR," +
					"[type] VARCHAR," +//quanwen 全文
					"[localPath] VARCHAR" +
					");");
			//论坛搜索历史表
			db.execSQL("CREATE TABLE if not exists [ForumsearchHistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userId] INTEGER," +
					"[searchkey] VARCHAR" + //搜索关键字
					");");
			//杂志搜索历史
			db.execSQL("CREATE TABLE if not exists [magazine_searchhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[keyword] varchar," +
					"[typeid] integer" +
					");");
			//论坛是否点赞表
			db.execSQL("CREATE TABLE if not exists [meaboutforumzan] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[origsynctime] varchar," +
					"[msgnum] integer," +
					"[isreaded] integer," +
					"[synctime] varchar" +
					");");
			//速查速用搜索历史
			db.execSQL("CREATE TABLE if not exists [quickduty_searchhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[keyword] varchar" +
					");");
			//专科搜索历史
			db.execSQL("CREATE TABLE if not exists [separate_searchhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[keyword] varchar," +
					"[typeid] integer" +
					");");
			//OE搜索历史
			db.execSQL("CREATE TABLE if not exists [oe_searchhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[TypeID] varchar," +
					"[TypeName] varchar," +
					"[userid] integer" +
					");");
			//科室相关文献
			db.execSQL("CREATE TABLE if not exists [depart_related_literature] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[literId] VARCHAR," +
					"[departId] VARCHAR," +
					"[name] VARCHAR," +
					"[englishName] VARCHAR," +
					"[author] VARCHAR," +
					"[magazine] VARCHAR," +
					"[imageUrl] VARCHAR," +
					"[type] VARCHAR," +//quanwen 全文
					"[localPath] VARCHAR" +
					");");
			//各专科搜索历史
			db.execSQL("CREATE TABLE if not exists [gdlbestdep_searchhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] integer," +
					"[keyword] varchar," +
					"[typeid] integer" +
					");");

			//一考一练A表
			db.execSQL("CREATE TABLE if not exists [yikao_a] (" +
					"[id] INTEGER PRIMARY KEY," +//问题id
					"[userid] VARCHAR," +//用户id
					"[cId] VARCHAR," +//方向id
					"[tId] VARCHAR," +//考试id
					"[rId] VARCHAR," +//考试记录id
					"[analysis] VARCHAR," +//解析文字
					"[analysisimg] VARCHAR," +//解析图片
					"[answers] VARCHAR," +//用户答案
					"[img1] VARCHAR," +//第一张图片
					"[img2] VARCHAR," +//第二张图片
					"[questionId] VARCHAR," +//在线答案
					"[questionText] VARCHAR," +//问题
					"[xuanxiangimg] VARCHAR," +//选项配图
					"[score] INTEGER DEFAULT (-1)," +//得分
					"[upload] INTEGER DEFAULT (-1)," +//上传   0 成功  -1 失败 
					"[types] INTEGER," +//类型
					"[typename] INTEGER," +//分类
					"[isCollect] VARCHAR" +//是否收藏
					");");
			//一考一练B表
			db.execSQL("CREATE TABLE if not exists [yikao_b] (" +
					"[id] INTEGER PRIMARY KEY," +//问题id
					"[userid] VARCHAR," +//用户id
					"[cId] VARCHAR," +//方向id
					"[tId] VARCHAR," +//考试id
					"[rId] VARCHAR," +//考试记录id
					"[daan] VARCHAR," +//用户答案
					"[jiexi] VARCHAR," +//解析
					"[zjiexi] VARCHAR," +//总解析
					"[jiexiimg] VARCHAR," +//解析图片
					"[zjiexiimg] VARCHAR," +//解析总图片
					"[questionId] VARCHAR," +//在线答案
					"[cases] VARCHAR," +//病例描述
					"[img1] VARCHAR," +//第一张图片
					"[img2] VARCHAR," +//第二张图片
					"[title] VARCHAR," +//题目
					"[titleimg] VARCHAR," +//题目图片
					"[xuanxiang] VARCHAR," +//选项文字数据
					"[xuanxiangimg] VARCHAR," +//选项配图
					"[score] INTEGER DEFAULT (-1)," +//得分
					"[upload] INTEGER DEFAULT (-1)," +//上传   0 成功  -1 失败
					"[types] VARCHAR," +//类型
					"[typename] INTEGER," +//分类
					"[gates] VARCHAR" +//关卡
					");");
			//一考一练C表
			db.execSQL("CREATE TABLE if not exists [yikao_c] (" +
					"[id] INTEGER PRIMARY KEY," +//问题id
					"[userid] VARCHAR," +//用户id
					"[cId] VARCHAR," +//方向id
					"[tId] VARCHAR," +//考试id
					"[rId] VARCHAR," +//考试记录id
					"[cases] VARCHAR," +//病例描述
					"[img1] VARCHAR," +//图片1
					"[img2] VARCHAR," +//图片2
					"[questionId] VARCHAR," +//在线id
					"[score] INTEGER DEFAULT (-1)," +//得分
					"[upload] INTEGER DEFAULT (-1)," +//上传   0 成功  -1 失败
					"[types] VARCHAR," +//类型
					"[typename] INTEGER," +//分类
					"[gates] VARCHAR," +//关卡
					"[jiexi] VARCHAR," +
					"[zjiexi] VARCHAR," +//总解析
					"[zongjiexiimg] VARCHAR," +//总解析图片
					"[daan] VARCHAR," +//用户答案
					"[title] VARCHAR," +//题目
					"[titleimg] VARCHAR," +//题目图片
					"[xuanxiang] VARCHAR," +//选项文字图片
					"[xuanxiangimg] VARCHAR," +//选项图片
					"[xuanxiangsize] INTEGER," +//选项的多少，比如五个 ABCDE
					"[jiexiimg] VARCHAR" +
					");");
			//一考一练d表 系统试题抽题表
			db.execSQL("CREATE TABLE if not exists [yikao_jh] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] VARCHAR," +//用户id
					"[cname] VARCHAR," +//方向名称
					"[name] VARCHAR," +//题库名称
					"[cId] VARCHAR," +//方向id
					"[tId] VARCHAR," +//题库id
					"[isanswer] INTEGER DEFAULT (-1)," +//是否完成0 完成 -1 未完成
					"[unnum] INTEGER DEFAULT (0)," +//未完成题量 
					"[sumnum] INTEGER DEFAULT (0) " +//总题量
					");");
			/*全国三甲医院列表*/
			db.execSQL("CREATE TABLE if not exists [rankinglist_threelevel_hospital] (" +
					"[id] INTEGER PRIMARY KEY," +//医院id
					"[MediID] VARCHAR," +
					"[HospitalName] VARCHAR" +
					");");
			// Same columns as rankinglist_threelevel_hospital, but a separate table. The
			// version-46 and version-47 upgrade steps both issue this statement, and if not exists
			// makes the repeat do nothing.
			db.execSQL("CREATE TABLE if not exists [threelevel_school] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[MediID] VARCHAR," +
					"[HospitalName] VARCHAR" +
					");");
			/*病例库搜索历史*/
			db.execSQL("CREATE TABLE if not exists [caselib_searchhistory] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[key] varchar," +
					"[userid] integer" +//用户id
					");");
			/**
			 * 群列表(表名：im_mypatient_group)
			 */
			db.execSQL("CREATE TABLE if not exists [im_mypatient_group] (" +
					"[groupid] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[userid] VARCHAR," +
					"[mygroupid] VARCHAR," +
					"[groupMemberNum] VARCHAR," +
					"[groupname] VARCHAR" +
					");");
			/**
			 * 患者列表(表名：im_mypatient_patient)
			 */
			db.execSQL("CREATE TABLE if not exists [im_mypatient_patient] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] VARCHAR," +
					"[patientId] VARCHAR," +
					"[patientImId] VARCHAR," +
					"[patientName] VARCHAR," +
					"[patientImgUrl] VARCHAR," +
					"[patientRemark] VARCHAR," +
					"[patientSex] INTEGER DEFAULT 0," +
					"[patientAge] VARCHAR," +
					"[patientAcid] INTEGER DEFAULT 0," +
					"[patientBirthday] VARCHAR," +
					"[patientOpenId] VARCHAR," +
					"[patientGuid] VARCHAR," +//微信打开的病例GUID
					"[CaseGuid] VARCHAR," +//微信打开的病例GUID
					"[ZhenDuan] VARCHAR," +
					"[VisitDate] VARCHAR," +
					"[IsWeChat] INTEGER," +
					"[isSaveToHttp] INTEGER," +
					"[patientCall] VARCHAR" +
					");");
			/**
			 * 新建病历表
			 */
			db.execSQL("CREATE TABLE if not exists [new_case](" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] INT DEFAULT 0," +
					"[caseguid] VARCHAR," +
					"[patguid] VARCHAR," +
					"[itemid] INT DEFAULT 0," +
					"[itemname] VARCHAR," +
					"[itemremark] VARCHAR," +
					"[weight] VARCHAR," +
					"[casename] VARCHAR," +
					"[vivsittime] VARCHAR," +
					"[isupload] INT DEFAULT (-1)," +//-1没有上传 0成功 1 再次上传
					"[ctype] INTEGER DEFAULT (-1)" +
					");");
			//病历文件表
			db.execSQL("CREATE TABLE if not exists [newcase_file](" +
					"[id] INTEGER PRIMARY KEY," +
					"[caseguid] VARCHAR," +
					"[itemid] INT DEFAULT 0," +
					"[picguid] VARCHAR," +
					"[filepath] VARCHAR," +
					"[filetype] INT DEFAULT (- 1)," +// 1 jpg  2 mp3   3  mp4
					"[vivsittime] VARCHAR," +
					"[isupload] INT DEFAULT (-1)" +
					")");
			/**
			 * 医问热点--搜索历史
			 */
			db.execSQL("CREATE TABLE if not exists [rankinglist_ask_history] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] VARCHAR," +
					"[askid] VARCHAR," +
					"[asktitle] VARCHAR," +
					"[answerNum] INTEGER," +
					"[isFocus] INTEGER" + //1关注 0 未关注
					");");
			/**
			 * 医问热点--顶级科室是否展开
			 */
			db.execSQL("CREATE TABLE if not exists [rankinglist_topdep_openstatus] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[userid] VARCHAR," +
					"[depid] INTEGER," +
					"[depname] VARCHAR," +
					"[openstatus] INTEGER" +//0未展开 1已经展开
					");");
			/**
			 * 医院排行--保存医院id，排序医院的id
			 */
			db.execSQL("CREATE TABLE if not exists [hosrankingsort_savedata] (" +
					"[id] INTEGER PRIMARY KEY," +
					"[hosId] varchar," +
					"[hosName] varchar," +
					"[cityId] varchar," +
					"[depId] varchar," +
					"[dataType] integer," +//类别
					"[userid] integer" +//用户id
					");");
			// 病例标签
			db.execSQL(DbSqlConstant.SQL_CASETAG);

			// Reached only when every CREATE statement succeeded. An SQLException on any earlier
			// statement jumps straight to the catch, skipping both log calls and
			// setTransactionSuccessful.
			Log.i("我创建了", "我创建了");
			// Marking success is what lets endTransaction commit. If the mark is missing, the
			// finally block rolls back every table created above.
			db.setTransactionSuccessful();
			Log.i(TAG, "dbCreate");
		} catch (SQLException e) {
			// Only SQLException is caught, and it is logged rather than rethrown. The nested
			// transaction then ends unmarked, and on Android a nested transaction that ends
			// unmarked makes its parent roll back as well. The helper's enclosing work, including
			// the version it records, is therefore undone too, so the next open runs onCreate
			// again.
			Log.i(TAG, e.toString());
		} finally {
			// Runs on both success and failure, and commits only when the transaction was marked.
			// An exception other than SQLException still passes through here and propagates to the
			// helper.
			db.endTransaction();
		}
	}

	/**
	 * Called by the helper, inside its own transaction, when the stored version is below
	 * DATABASE_VERSION. Each block accepts exactly one starting version and ends by setting
	 * oldVersion to the next one, so the blocks chain in order. A file at 50, for example, runs
	 * the 50, 51, 52 and 53 blocks and arrives at 54. A version that no block accepts, such as 26
	 * or anything from 39 to 44, keeps its value and fails the final equality check. All of its
	 * tables are then dropped and rebuilt by onCreate, and its local data is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
						  int newVersion) {
		// Nested inside the helper's transaction, and there is no catch at method level. An
		// SQLException from an unguarded statement ends this transaction unmarked, rolls back the
		// helper's work with it (so the stored version is not advanced), and propagates out of
		// getWritableDatabase. The same upgrade is then attempted again on the next open.
		database.beginTransaction();
		try {
			// Each test uses == rather than >=, so the order of these ifs matters: only the
			// assignment at the end of one block admits the next block.
			if (oldVersion == 27) {
				// if not exists leaves an existing table untouched, so a step whose table is
				// already present does nothing and raises no error.
				database.execSQL("CREATE TABLE if not exists [province] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[ProvinceID] integer," +//省份ID
						"[ProvinceName] varchar" +//省份名
						");");
				// province, city, address and department match their onCreate definitions column
				// for column, so an upgraded file ends up with the same lookup tables as a fresh
				// install.
				database.execSQL("CREATE TABLE if not exists [city] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[CityID] integer," +//城市ID
						"[CityName] varchar," +//城市名
						"[ProvinceID] integer" +//省份ID
						");");
				database.execSQL("CREATE TABLE if not exists [address] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[AddressName] varchar," +//地区名
						"[Type] integer," +//地区type
						"[ProvinceCityID] varchar" +//地区上级的id
						");");
				database.execSQL("CREATE TABLE if not exists [department] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[DepartmentName] varchar" +//科室名
						");");
				// This CREATE has its own try, so an SQLException here is printed and the step
				// goes on. The unguarded CREATE statements just above have no such guard, and a
				// failure in any of them ends the whole upgrade.
				try {
					database.execSQL("CREATE TABLE if not exists [basiclevelhistory] (" +
							"[id] INTEGER PRIMARY KEY," +
							"[userId] VARCHAR," +
							"[keyword] VARCHAR" +
							");");
				} catch (SQLException e) {
					// The failure is printed and swallowed; the step still advances oldVersion
					// afterwards.
					e.printStackTrace();
				}
				// ALTER TABLE ADD COLUMN throws SQLException when the column already exists.
				// Catching it lets a contact table that already has isAttestation pass through
				// this step. The DEFAULT -1 fills existing contact rows with the same value
				// onCreate declares for the column.
				String SQL_3 = "alter table contact add column [isAttestation] INTEGER DEFAULT -1";
				try {
					database.execSQL(SQL_3);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					// Existing atlasType rows receive typeId 0 from the default clause.
					database.execSQL("alter table atlasType add column [typeId] INTEGER DEFAULT 0");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Advancing this local copy is what lets the version-28 block run next in this
				// same call. The helper writes the stored version itself after onUpgrade returns;
				// nothing in this method writes it.
				oldVersion = 28;
			}
			// Step 28 creates the two medline tables and demaneFile without guards, then adds two
			// columns, each in its own try.
			if (oldVersion == 28) {
				database.execSQL("CREATE TABLE if not exists [medlinecollection] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[medlineid] VARCHAR," +
						"[title] VARCHAR," +
						"[pmid] VARCHAR," +
						"[abstracttx] VARCHAR," +
						"[author] VARCHAR," +
						"[other] VARCHAR," +
						"[keywords] VARCHAR" +
						");");
				database.execSQL("CREATE TABLE if not exists [medlinelocalfile] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[medlineid] VARCHAR," +
						"[title] VARCHAR," +
						"[pmid] VARCHAR," +
						"[abstracttx] VARCHAR," +
						"[author] VARCHAR," +
						"[other] VARCHAR," +
						"[keywords] VARCHAR," +
						"[isgained] INTEGER DEFAULT 0" +
						");");
				database.execSQL("CREATE TABLE if not exists [demaneFile] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[fileId] VARCHAR," +
						"[dId] INTEGER," +
						"[title] VARCHAR," +
						"[url] VARCHAR," +
						"[path] VARCHAR," +
						"[duration] VARCHAR," +
						"[size] INTEGER" +
						");");
				try {
					// commonFlag DEFAULT 0 gives every existing collection row a value of 0
					// instead of NULL.
					database.execSQL("alter table mediencyclocommondrugcollection add column [commonFlag] integer default 0");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					// INT DEFAULT 0 gives existing medlinedownload rows an isgained value of 0.
					database.execSQL("alter table medlinedownload add column [isgained] INT DEFAULT 0");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 29;
			}
			// Step 29 only creates tables, all with if not exists and none inside a try, so any
			// SQLException here ends the whole upgrade.
			if (oldVersion == 29) {
				//皮肤院新项目表
				database.execSQL("CREATE TABLE if not exists [skinhome_newinfo] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[infoid] VARCHAR," +
						"[infotype] VARCHAR," +//  1为医脉通、2皮肤之家
						"[infotitle] VARCHAR" +
						");");
				//优秀病例搜索历史
				database.execSQL("CREATE TABLE if not exists [excellentcase_searchhistory] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] integer," +
						"[keyword] varchar," +
						"[depid] integer" +
						");");
				//相关文献表
				database.execSQL("CREATE TABLE if not exists [related_literature] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[literId] VARCHAR," +
						"[name] VARCHAR," +
						"[englishName] VARCHAR," +
						"[author] VARCHAR," +
						"[magazine] VARCHAR," +
						"[imageUrl] VARCHAR," +
						"[type] VARCHAR," +//quanwen 全文
						"[localPath] VARCHAR" +
						");");
				//论坛搜索历史表
				database.execSQL("CREATE TABLE if not exists [ForumsearchHistory] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userId] INTEGER," +
						"[searchkey] VARCHAR" + //搜索关键字
						");");
				//杂志搜索历史
				database.execSQL("CREATE TABLE if not exists [magazine_searchhistory] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] integer," +
						"[keyword] varchar," +
						"[typeid] integer" +
						");");
				oldVersion = 30;
			}
			//论坛点赞表
			if (oldVersion == 30) {
				// Column types match the onCreate definition: origsynctime and synctime as text,
				// msgnum and isreaded as integers.
				database.execSQL("CREATE TABLE if not exists [meaboutforumzan] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] integer," +
						"[origsynctime] varchar," +
						"[msgnum] integer," +
						"[isreaded] integer," +
						"[synctime] varchar" +
						");");
				oldVersion = 31;
			}
			// Step 31 creates two search-history tables, then adds one users column inside a
			// guard.
			if (oldVersion == 31) {
				//速查速用搜索历史
				database.execSQL("CREATE TABLE if not exists [quickduty_searchhistory] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] integer," +
						"[keyword] varchar" +
						");");
				database.execSQL("CREATE TABLE if not exists [separate_searchhistory] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] integer," +
						"[keyword] varchar," +
						"[typeid] integer" +
						");");
				try {
					// DEFAULT 0 makes existing user rows read nominationStatus as 0 rather than
					// NULL, the same default onCreate uses.
					database.execSQL("alter table users add column [nominationStatus] INT DEFAULT 0");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 32;
			}
			// The three users columns here each get their own try, so one that already exists does
			// not stop the others from being added.
			if (oldVersion == 32) {
				try {
					database.execSQL("alter table users add column [vipmsg] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table users add column [isVip] INT DEFAULT 0");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table users add column [nominationStatus2] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// These two CREATE statements sit outside any try, so a failure here ends the
				// upgrade rather than just this step.
				database.execSQL("CREATE TABLE if not exists [oe_searchhistory] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[TypeID] varchar," +
						"[TypeName] varchar," +
						"[userid] integer" +
						");");
				database.execSQL("CREATE TABLE if not exists [depart_related_literature] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[literId] VARCHAR," +
						"[departId] VARCHAR," +
						"[name] VARCHAR," +
						"[englishName] VARCHAR," +
						"[author] VARCHAR," +
						"[magazine] VARCHAR," +
						"[imageUrl] VARCHAR," +
						"[type] VARCHAR," +//quanwen 全文
						"[localPath] VARCHAR" +
						");");
				oldVersion = 33;
			}
			if (oldVersion == 33) {
				// Even the CREATE is wrapped here, so an SQLException is printed and the upgrade
				// carries on to step 34.
				try {
					//各专科搜索历史
					database.execSQL("CREATE TABLE if not exists [gdlbestdep_searchhistory] (" +
							"[id] INTEGER PRIMARY KEY," +
							"[userid] integer," +
							"[keyword] varchar," +
							"[typeid] integer" +
							");");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 34;
			}
			// Step 34 creates the three yikao tables with their full column lists, including rId
			// and upload. On a file upgraded from 34, the ALTER statements in step 50 therefore
			// find those columns already present. Each of them throws, the exception is caught,
			// and the step moves on.
			if (oldVersion == 34) {
				//一考一练A表
				database.execSQL("CREATE TABLE if not exists [yikao_a] (" +
						"[id] INTEGER PRIMARY KEY," +//问题id
						"[userid] VARCHAR," +//用户id
						"[cId] VARCHAR," +//方向id
						"[tId] VARCHAR," +//考试id
						"[rId] VARCHAR," +//考试记录id
						"[analysis] VARCHAR," +//解析文字
						"[analysisimg] VARCHAR," +//解析图片
						"[answers] VARCHAR," +//用户答案
						"[img1] VARCHAR," +//第一张图片
						"[img2] VARCHAR," +//第二张图片
						"[questionId] VARCHAR," +//在线答案
						"[questionText] VARCHAR," +//问题
						"[xuanxiangimg] VARCHAR," +//选项配图
						"[score] INTEGER DEFAULT (-1)," +//得分
						"[upload] INTEGER DEFAULT (-1)," +//上传   0 成功  -1 失败 
						"[types] INTEGER," +//类型
						"[typename] INTEGER," +//分类
						"[isCollect] VARCHAR" +//是否收藏
						");");
				//一考一练B表
				database.execSQL("CREATE TABLE if not exists [yikao_b] (" +
						"[id] INTEGER PRIMARY KEY," +//问题id
						"[userid] VARCHAR," +//用户id
						"[cId] VARCHAR," +//方向id
						"[tId] VARCHAR," +//考试id
						"[rId] VARCHAR," +//考试记录id
						"[daan] VARCHAR," +//用户答案
						"[jiexi] VARCHAR," +//解析
						"[zjiexi] VARCHAR," +//总解析
						"[jiexiimg] VARCHAR," +//解析图片
						"[zjiexiimg] VARCHAR," +//解析总图片
						"[questionId] VARCHAR," +//在线答案
						"[cases] VARCHAR," +//病例描述
						"[img1] VARCHAR," +//第一张图片
						"[img2] VARCHAR," +//第二张图片
						"[title] VARCHAR," +//题目
						"[titleimg] VARCHAR," +//题目图片
						"[xuanxiang] VARCHAR," +//选项文字数据
						"[xuanxiangimg] VARCHAR," +//选项配图
						"[score] INTEGER DEFAULT (-1)," +//得分
						"[upload] INTEGER DEFAULT (-1)," +//上传   0 成功  -1 失败 
						"[types] VARCHAR," +//类型
						"[typename] INTEGER," +//分类
						"[gates] VARCHAR" +//关卡
						");");
				//一考一练C表
				database.execSQL("CREATE TABLE if not exists [yikao_c] (" +
						"[id] INTEGER PRIMARY KEY," +//问题id
						"[userid] VARCHAR," +//用户id
						"[cId] VARCHAR," +//方向id
						"[tId] VARCHAR," +//考试id
						"[rId] VARCHAR," +//考试记录id
						"[cases] VARCHAR," +//病例描述
						"[img1] VARCHAR," +//图片1
						"[img2] VARCHAR," +//图片2
						"[questionId] VARCHAR," +//在线id
						"[score] INTEGER DEFAULT (-1)," +//得分
						"[upload] INTEGER DEFAULT (-1)," +//上传   0 成功  -1 失败
						"[types] VARCHAR," +//类型
						"[typename] INTEGER," +//分类
						"[gates] VARCHAR," +//关卡
						"[jiexi] VARCHAR," +
						"[zjiexi] VARCHAR," +//总解析
						"[zongjiexiimg] VARCHAR," +//总解析图片
						"[daan] VARCHAR," +//用户答案
						"[title] VARCHAR," +//题目
						"[titleimg] VARCHAR," +//题目图片
						"[xuanxiang] VARCHAR," +//选项文字图片
						"[xuanxiangimg] VARCHAR," +//选项图片
						"[xuanxiangsize] INTEGER," +//选项的多少，比如五个 ABCDE
						"[jiexiimg] VARCHAR" +
						");");
				oldVersion = 35;
			}
			// Step 35 adds the nationwide hospital list and the case-library search history, both
			// with if not exists.
			if (oldVersion == 35) {
				/*全国三甲医院列表*/
				database.execSQL("CREATE TABLE if not exists [rankinglist_threelevel_hospital] (" +
						"[id] INTEGER PRIMARY KEY," +//医院id
						"[MediID] VARCHAR," +
						"[HospitalName] VARCHAR" +
						");");
				/*病例库搜索历史*/
				database.execSQL("CREATE TABLE if not exists [caselib_searchhistory] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[key] varchar," +
						"[userid] integer" +//用户id
						");");
				oldVersion = 36;
			}
			// Step 36 creates the two im_mypatient tables with every column that step 37 later
			// tries to add.
			if (oldVersion == 36) {
				/**
				 * 群列表(表名：im_mypatient_group)
				 */
				database.execSQL("CREATE TABLE if not exists [im_mypatient_group] (" +
						"[groupid] INTEGER PRIMARY KEY AUTOINCREMENT," +
						"[userid] VARCHAR," +
						"[mygroupid] VARCHAR," +
						"[groupMemberNum] VARCHAR," +
						"[groupname] VARCHAR" +
						");");
				/**
				 * 患者列表(表名：im_mypatient_patient)
				 */
				database.execSQL("CREATE TABLE if not exists [im_mypatient_patient] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] VARCHAR," +
						"[patientId] VARCHAR," +
						"[patientImId] VARCHAR," +
						"[patientName] VARCHAR," +
						"[patientImgUrl] VARCHAR," +
						"[patientRemark] VARCHAR," +
						"[patientSex] INTEGER DEFAULT 0," +
						"[patientAge] VARCHAR," +
						"[patientAcid] INTEGER DEFAULT 0," +
						"[patientBirthday] VARCHAR," +
						"[patientOpenId] VARCHAR," +
						"[patientGuid] VARCHAR," +
						"[CaseGuid] VARCHAR," +
						"[ZhenDuan] VARCHAR," +
						"[VisitDate] VARCHAR," +
						"[IsWeChat] INTEGER," +
						"[isSaveToHttp] INTEGER," +
						"[patientCall] VARCHAR" +
						");");
				oldVersion = 37;
			}
			if (oldVersion == 37) {
				/**
				 * 新建病历表
				 */
				database.execSQL("CREATE TABLE if not exists [new_case](" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] INT DEFAULT 0," +
						"[caseguid] VARCHAR," +
						"[patguid] VARCHAR," +
						"[itemid] INT DEFAULT 0," +
						"[itemname] VARCHAR," +
						"[itemremark] VARCHAR," +
						"[weight] VARCHAR," +
						"[casename] VARCHAR," +
						"[vivsittime] VARCHAR," +
						"[isupload] INT DEFAULT (-1)," +//-1没有上传 0成功 1 再次上传
						"[ctype] INTEGER DEFAULT (-1)" +
						");");
				//病历文件表
				database.execSQL("CREATE TABLE if not exists [newcase_file](" +
						"[id] INTEGER PRIMARY KEY," +
						"[caseguid] VARCHAR," +
						"[itemid] INT DEFAULT 0," +
						"[picguid] VARCHAR," +
						"[filepath] VARCHAR," +
						"[filetype] INT DEFAULT (- 1)," +// 1 jpg  2 mp3   3  mp4
						"[vivsittime] VARCHAR," +
						"[isupload] INT DEFAULT (-1)" +
						")");
				/**
				 * 医问热点--搜索历史
				 */
				database.execSQL("CREATE TABLE if not exists [rankinglist_ask_history] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] VARCHAR," +
						"[askid] VARCHAR," +
						"[asktitle] VARCHAR," +
						"[answerNum] INTEGER," +
						"[isFocus] INTEGER" + //1关注 0 未关注
						");");
				/**
				 * 医问热点--顶级科室是否展开
				 */
				database.execSQL("CREATE TABLE if not exists [rankinglist_topdep_openstatus] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] VARCHAR," +
						"[depid] INTEGER," +
						"[depname] VARCHAR," +
						"[openstatus] INTEGER" +//0未展开 1已经展开
						");");
				// Each ALTER has its own try. On a table just created at step 36 with these
				// columns, every ALTER fails with a duplicate-column error that is caught and
				// skipped. On an older table that lacks some of the columns, only the missing ones
				// are added.
				try {
					database.execSQL("alter table im_mypatient_patient add column  [patientGuid] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table im_mypatient_patient add column  [CaseGuid] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table im_mypatient_patient add column  [ZhenDuan] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table im_mypatient_patient add column  [VisitDate] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table im_mypatient_patient add column  [IsWeChat] INTEGER");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table im_mypatient_patient add column  [isSaveToHttp] INTEGER");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table im_mypatient_group add column  [mygroupid] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					database.execSQL("alter table im_mypatient_group add column  [groupMemberNum] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 38;
			}
			// Step 38 creates the hospital ranking sort table.
			if (oldVersion == 38) {
				/**
				 * 医院排行--保存医院id，排序医院的id
				 */
				database.execSQL("CREATE TABLE if not exists [hosrankingsort_savedata] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[hosId] varchar," +
						"[hosName] varchar," +
						"[cityId] varchar," +
						"[depId] varchar," +
						"[dataType] integer," +//类别
						"[userid] integer" +//用户id
						");");
				// Jumps from 38 straight to 45, so no block accepts 39 through 44. A file stored
				// at one of those versions matches nothing below and is rebuilt from scratch.
				oldVersion = 45;
			}
			if (oldVersion == 45) {
				// The six contact columns share one try, so an exception from any ALTER skips the
				// ones after it in the same block.
				try {
					database.execSQL("alter table contact add column  [userType] VARCHAR");
					database.execSQL("alter table contact add column  [hospitalName] VARCHAR");
					database.execSQL("alter table contact add column  [partmentName] VARCHAR");
					database.execSQL("alter table contact add column  [doctorTitle] VARCHAR");
					database.execSQL("alter table contact add column  [isNoDisturb] VARCHAR");
					database.execSQL("alter table contact add column  [isTop] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					// isAgree has its own guard; it is added whatever happened to the contact
					// columns above, and existing invitations get 0 from its default.
					database.execSQL("alter table contactsInvited add column [isAgree] INTEGER DEFAULT 0");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					// The three contactsgroups columns share one try, so an exception from the
					// first or second skips the ones after it.
					database.execSQL("alter table contactsgroups add column [groupImage] VARCHAR");
					database.execSQL("alter table contactsgroups add column [groupCount] VARCHAR");
					database.execSQL("alter table contactsgroups add column [groupIsNoDisturb] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 46;
			}
			if (oldVersion == 46) {
				// Step 46 creates threelevel_school and then adds three users columns in a single
				// try.
				database.execSQL("CREATE TABLE if not exists [threelevel_school] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[MediID] VARCHAR," +
						"[HospitalName] VARCHAR" +
						");");
				try {
					database.execSQL("alter table users add column [gradeNum] VARCHAR");
					database.execSQL("alter table users add column [rankTitle] VARCHAR");
					database.execSQL("alter table users add column [startNum] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 47;
			}
			if (oldVersion == 47) {
				// Repeats the step-46 statement so a file stored at 47 also gets the table. For a
				// file that came through step 46 in this same call, the statement does nothing.
				database.execSQL("CREATE TABLE if not exists [threelevel_school] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[MediID] VARCHAR," +
						"[HospitalName] VARCHAR" +
						");");
				try {
					// userSource has no default, so existing user rows read it as NULL.
					database.execSQL("alter table users add column [userSource] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 48;
			}
			if (oldVersion == 48) {
				// This CREATE already includes weight. Whenever the CREATE makes the table, the
				// ALTER below throws a duplicate-column error and is caught; only a new_case table
				// that existed before without weight gains the column.
				database.execSQL("CREATE TABLE if not exists [new_case](" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] INT DEFAULT 0," +
						"[caseguid] VARCHAR," +
						"[patguid] VARCHAR," +
						"[itemid] INT DEFAULT 0," +
						"[itemname] VARCHAR," +
						"[itemremark] VARCHAR," +
						"[weight] VARCHAR," +
						"[casename] VARCHAR," +
						"[vivsittime] VARCHAR," +
						"[isupload] INT DEFAULT (-1)," +//-1没有上传 0成功 1 再次上传
						"[ctype] INTEGER DEFAULT (-1)" +
						");");
				try {
					database.execSQL("alter table new_case add column  [weight] VARCHAR");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 49;
			}
			// Step 49 creates the system test-drawing table. Its isanswer defaults to -1, and its
			// question counts default to 0.
			if (oldVersion == 49) {
				//一考一练d表 系统试题抽题表
				database.execSQL("CREATE TABLE if not exists [yikao_jh] (" +
						"[id] INTEGER PRIMARY KEY," +
						"[userid] VARCHAR," +//用户id
						"[cname] VARCHAR," +//方向名称
						"[name] VARCHAR," +//题库名称
						"[cId] VARCHAR," +//方向id
						"[tId] VARCHAR," +//题库id
						"[isanswer] INTEGER DEFAULT (-1)," +//是否完成0 完成 -1 未完成
						"[unnum] INTEGER DEFAULT (0)," +//未完成题量
						"[sumnum] INTEGER DEFAULT (0) " +//总题量
						");");
				oldVersion = 50;
			}
			if (oldVersion == 50) {
				// DEFAULT '' gives existing rows an empty string, not NULL, for each text column
				// added in this step; upload defaults to -1, as in onCreate.
				try {
					//一考一练A表
					database.execSQL("alter table yikao_a add column [rId] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_a add column [upload] INTEGER DEFAULT -1");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					//一考一练B表
					database.execSQL("alter table yikao_b add column  [cases] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_b add column  [zjiexi] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_b add column  [rId] VARCHAR DEFAULT ''");
					// zjiexiimg is the only column in this block without a default, so existing
					// yikao_b rows read it as NULL while their other new text columns read as an
					// empty string.
					database.execSQL("alter table yikao_b add column  [zjiexiimg] VARCHAR");
					database.execSQL("alter table yikao_b add column  [img1] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_b add column  [img2] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_b add column  [titleimg] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_b add column [upload] INTEGER DEFAULT -1");

				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					//一考一练C表
					database.execSQL("alter table yikao_c add column  [zjiexi] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_c add column  [rId] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_c add column  [zongjiexiimg] VARCHAR DEFAULT ''");
					// xuanxiangsize has no default, so existing yikao_c rows read it as NULL.
					database.execSQL("alter table yikao_c add column  [xuanxiangsize] INTEGER");
					database.execSQL("alter table yikao_c add column  [titleimg] VARCHAR DEFAULT ''");
					database.execSQL("alter table yikao_c add column [upload] INTEGER DEFAULT -1");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 51;
			}
			if (oldVersion == 51) {
				try {
					// Existing user rows get showbatch 0, the same default onCreate declares.
					database.execSQL("alter table users add column [showbatch] INT DEFAULT 0");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 52;
			}
			if (oldVersion == 52) {
				try {
					// Existing patients get an empty patientAge and a patientAcid of 0. The two
					// statements share a try, so a failure on the first skips the second.
					database.execSQL("alter table im_mypatient_patient add column [patientAge] VARCHAR DEFAULT ''");
					database.execSQL("alter table im_mypatient_patient add column [patientAcid] INT DEFAULT 0");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				oldVersion = 53;
			}
			if (oldVersion == 53) {
				//添加生日、是否上传身份证、是否添加银行卡
				try {
					// Existing users get '' for these three columns, while onCreate declares them
					// with no default, so rows created later on a fresh file start as NULL. Code
					// that reads them sees both '' and NULL, depending on how the file reached
					// version 54.
					database.execSQL("alter table users add column [birthday] VARCHAR DEFAULT ''");
					database.execSQL("alter table users add column [isidcard] VARCHAR DEFAULT ''");
					database.execSQL("alter table users add column [isbank] VARCHAR DEFAULT ''");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// 54 equals DATABASE_VERSION, so a file that reaches this point skips the rebuild
				// below. If DATABASE_VERSION is raised without a new block after this one, every
				// existing install goes through the drop-and-rebuild path and loses its local
				// rows.
				oldVersion = 54;
			}

			// 无法逐步升级的旧版本：删除所有表后重建
			if (oldVersion != newVersion) {
				/* 当前用户表 */
				database.execSQL("drop table if exists users");
/* 日程任务表 */
				database.execSQL("drop table if exists scheduleRc");
/* 排班明细表 */
				database.execSQL("drop table if exists schedulePb");
/* 排班模板表 */
				database.execSQL("drop table if exists schedulePbMb");
/* 课程表 */
				database.execSQL("drop table if exists scheduleKc");
/* 课程模板表 */
				database.execSQL("drop table if exists scheduleKcMb");
/* 我的病人(患者)表 */
				database.execSQL("drop table if exists patient");
/* 病历表 */
				database.execSQL("drop table if exists cases");
/* 病历附件表 */
				database.execSQL("drop table if exists files");
/**
 * 最新热点列表
 */
				database.execSQL("drop table if exists hostnews");
/**
 * 杂志分类表
 */
				database.execSQL("drop table if exists magazinetype");

/**
 * 通过分类id获取文章列表
 */
				database.execSQL("drop table if exists allArticleById");
/**
 * 我的文章表
 */
				database.execSQL("drop table if exists myArticles");
/**
 * 浏览或收藏
 */
				database.execSQL("drop table if exists myArtLookedOrShou");

/** OCR 病历表（表名：ocrcases） */
				database.execSQL("drop table if exists ocrcases");
/** OCR分组表（表名： ocrgroupcases ） */
				database.execSQL("drop table if exists ocrgroupcases");
/* 共享日程分组表 */
				database.execSQL("drop table if exists scheduleGroup");
/* 共享日程分组表成员表 */
				database.execSQL("drop table if exists scheduleGroupWorks");
/** 好友列表(表名：contact) */
				database.execSQL("drop table if exists contact");
/** 好友邀请(表名：contactsInvited) */
				database.execSQL("drop table if exists contactsInvited");
/** 群列表(表名：contactsgroups) */
				database.execSQL("drop table if exists contactsgroups");
/** 评论(表名：comment) */
				database.execSQL("drop table if exists comment");
/** 动态(表名：essay) */
				database.execSQL("drop table if exists essay");
/* 临床指南 */
				database.execSQL("drop table if exists medicalguide");
/* 案例 */
				database.execSQL("drop table if exists clinic");
/* bb版块 */
				database.execSQL("drop table if exists bbsection");
/**MediLine搜索历史*/
				database.execSQL("drop table if exists medlinehistory");
/* medline文件信息表 */
				database.execSQL("drop table if exists medlinedownload");
/* 提醒表 */
				database.execSQL("drop table if exists remind");
/**优秀病例表*/
				database.execSQL("drop table if exists excellentcases");

/**meboard    关于我的论坛提示表*/
				database.execSQL("drop table if exists meaboutforumtips");
/**meboard    关于我的友秀提示表*/
				database.execSQL("drop table if exists meaboutyouxiutips");
/**meboard    系统消息提示表*/
				database.execSQL("drop table if exists meaboutsystemtips");

/**考核A表*/
				database.execSQL("drop table if exists exam_a");
/**考核B表*/
				database.execSQL("drop table if exists exam_b");
/**考核C表*/
				database.execSQL("drop table if exists exam_c");
/**考核进度表*/
				database.execSQL("drop table if exists examProgress");
/**科研服务轮播图*/
				database.execSQL("drop table if exists scienreserchservicebanner");
				// drop table if exists ignores tables that a given old file never had, so the
				// rebuild runs the same way from any starting version.
				database.execSQL("drop table if exists scienreserchservice");
/**药典首页搜索历史*/
				database.execSQL("drop table if exists mediencyclosearchhistory");
/**药品常用收藏*/
				database.execSQL("drop table if exists mediencyclocommondrugcollection");
/**药品类型*/
				database.execSQL("drop table if exists mediencyclodrugtype");
/**解剖图谱类型*/
				database.execSQL("drop table if exists atlasType");
/**解剖图谱*/
				database.execSQL("drop table if exists atlasImage");
/**图谱标签*/
				database.execSQL("drop table if exists imageMark");
/**万方文献搜索历史数据库表*/
				database.execSQL("drop table if exists wanfangseracheshistory");
/**万方文献收藏 */
				database.execSQL("drop table if exists wanfangcollection");
/**万方文献下载 */
				database.execSQL("drop table if exists wanfangdownload");
/**检验指标搜索历史*/
				database.execSQL("drop table if exists medicalcheckhistory");
/**用药指南*/
				database.execSQL("drop table if exists mediencyclomedicationguide");
/**资讯中心收藏表*/
				database.execSQL("drop table if exists mediencyclozixunsave");
/**用药通搜索历史数据库**/
				database.execSQL("drop table if exists mediencyymtsearchhistory");
/* 临床指南 */
				database.execSQL("drop table if exists guidev2");
/* 省份表 */
				database.execSQL("drop table if exists province");
/* 城市表 */
				database.execSQL("drop table if exists city");
/* 地区表 */
				database.execSQL("drop table if exists address");
/* 科室表 */
				database.execSQL("drop table if exists department");
/* 基础等级考试搜索历史表 */
				database.execSQL("drop table if exists basiclevelhistory");
/* medline收藏表 */
				database.execSQL("drop table if exists medlinecollection");
/* medline本地表 */
				database.execSQL("drop table if exists medlinelocalfile");
				/* 下载需求关联的文件信息*/
				database.execSQL("drop table if exists demaneFile");

//新项目表
				database.execSQL("drop table if exists skinhome_newinfo");
				//优秀病例搜索历史
				database.execSQL("drop table if exists excellentcase_searchhistory");
				//相关文献
				database.execSQL("drop table if exists related_literature");
				//论坛搜索历史表
				database.execSQL("drop table if exists ForumsearchHistory");
				//杂志搜索历史
				database.execSQL("drop table if exists magazine_searchhistory");
				//论坛点赞表
				database.execSQL("drop table if exists meaboutforumzan");
				//速查速用表
				database.execSQL("drop table if exists quickduty_searchhistory");
				//专科搜索历史
				database.execSQL("drop table if exists separate_searchhistory");
				// oe_searchhistory and depart_related_literature arrived at step 32, and
				// gdlbestdep_searchhistory at step 33. They are dropped with the rest, so onCreate
				// recreates them with their current column lists.
				database.execSQL("drop table if exists oe_searchhistory");
				database.execSQL("drop table if exists depart_related_literature");
				database.execSQL("drop table if exists gdlbestdep_searchhistory");

//一考一练A表
				database.execSQL("drop table if exists yikao_a");
//一考一练B表
				database.execSQL("drop table if exists yikao_b");
//一考一练C表
				database.execSQL("drop table if exists yikao_c");
//一考一练D表
				database.execSQL("drop table if exists yikao_jh");
				/*全国三甲医院列表*/
				database.execSQL("drop table if exists rankinglist_threelevel_hospital");
				/*病例库搜索历史*/
				database.execSQL("drop table if exists caselib_searchhistory");
				/**
				 * 群列表(表名：im_mypatient_group)
				 */
				database.execSQL("drop table if exists im_mypatient_group");
				/**
				 * 患者列表(表名：im_mypatient_patient)
				 */
				database.execSQL("drop table if exists im_mypatient_patient");
				/**
				 * 新建病历表
				 */
				database.execSQL("drop table if exists new_case");
				//病历文件表
				database.execSQL("drop table if exists newcase_file");
				/**
				 * 医问热点--搜索历史
				 */
				database.execSQL("drop table if exists rankinglist_ask_history");
				/**
				 * 医问热点--顶级科室是否展开
				 */
				database.execSQL("drop table if exists rankinglist_topdep_openstatus");
				/**
				 * 医院排行--保存医院id，排序医院的id
				 */
				database.execSQL("drop table if exists hosrankingsort_savedata");

				// This recreates every table after the drops, so the database ends up matching a
				// fresh install. onCreate opens its own transaction, nested inside this one.
				// threelevel_school is not in the drop list, and onCreate builds it only if it is
				// missing, so it survives a rebuild as it was.
				onCreate(database);
			}

			// Reached only when every step, and the rebuild if one ran, finished without an
			// escaping exception. After this returns, the helper records newVersion in the same
			// outer transaction.
			database.setTransactionSuccessful();
		} finally {
			// Always closes the nested transaction. If an unguarded statement threw before
			// setTransactionSuccessful, this rolls back, and the exception continues up to the
			// helper.
			database.endTransaction();
		}
	}

	/**
	 * Inserts one row in its own short transaction under the instance lock. Returns the new row
	 * id, or -1 when the insert fails. SQLiteDatabase.insert reports SQL errors by returning -1
	 * rather than throwing, so the catch below sees only other exceptions. nullColumnHack names a
	 * column to fill with NULL when values is empty, because SQLite cannot insert a row with no
	 * columns.
	 */
	public long insert(String table, String nullColumnHack,
					   ContentValues values) {
		// Locking on the singleton serializes the helper methods against each other on the shared
		// connection. getInstance locks on the class instead, which is a different monitor.
		synchronized (this) {
			// closeDatabase or close(SQLiteDatabase) can leave the shared connection closed.
			// Reopening through the singleton replaces the static field, so later calls see the
			// new connection as well.
			if (!db.isOpen()) {
				db = mDBUtils.getWritableDatabase();
			}
			db.beginTransaction();
			// Stays -1 if anything throws before the insert returns.
			long ret = -1;
			try {
				ret = db.insert(table, nullColumnHack, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return ret;
		}
	}

	/**
	 * 将list集合插入 数据库
	 *
	 * @param table
	 * @param nullColumnHack
	 * @param valuesList
	 * @return 最后一条记录的插入结果
	 */
	public long insert(String table, String nullColumnHack,
					   List<ContentValues> valuesList) {
		// All rows go into one transaction and commit together. Because insert reports a failed
		// row as -1 instead of throwing, one bad row stops neither the loop nor the commit. ret
		// keeps only the last result: with three rows where the second fails, the first and third
		// are saved and the third's row id is returned. An empty list returns -1, and a null list
		// throws inside the try, is printed, and also returns -1.
		synchronized (this) {
			if (!db.isOpen()) {
				db = mDBUtils.getWritableDatabase();
			}
			db.beginTransaction();
			long ret = -1;
			try {
				for (int i = 0; i < valuesList.size(); i++) {
					ret = db.insert(table, nullColumnHack, valuesList.get(i));
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return ret;
		}
	}

	/**
	 * Chooses among three ways to build the condition. keys null deletes every row. One key with
	 * one value uses a bound ? argument. One key with several values, or several keys, builds
	 * quoted text with createSQL and runs it through del_SQL. For example, table users with keys
	 * {userId} and values {3, 7} runs delete from users where  userId = '3' or userId = '7'. The
	 * method returns nothing, so a caller cannot tell how many rows went.
	 */
	public void delete(String table, String[] keys, String[] values) {
		synchronized (this) {
			if (!db.isOpen()) {
				db = mDBUtils.getWritableDatabase();
			}
			db.beginTransaction();
			try {
				// With keys null, values is never read, so it may be null too.
				if (keys == null) {
					db.delete(table, null, null);
				} else {
					if (keys.length == 1) {
						// A null values array with a non-null keys array throws here. The
						// exception is printed, and nothing is deleted.
						if (values.length == 1) {
							db.delete(table, keys[0] + " = ?", values);
						} else {
							// One key with an empty values array gives createSQL nothing to
							// append, leaving a where with no condition; SQLite rejects it, the
							// exception is printed, and no row is deleted.
							db.execSQL(del_SQL(table, createSQL(keys, values,
									values.length)));
						}
					} else {
						// Several keys pair keys[i] with values[i] for every index of keys. A
						// values array shorter than keys throws ArrayIndexOutOfBoundsException
						// before any SQL runs, and the exception is caught and printed.
						db.execSQL(del_SQL(table,
								createSQL(keys, values, keys.length)));
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Builds a where clause out of quoted literals. With one key it ORs key = value over the first
	 * length values; with several keys it ANDs keys[i] = values[i] over the first length pairs.
	 * Example: keys {a, b}, values {x, it's}, length 2 gives  a = 'x' and b = 'it''s', with the
	 * leading space. Keys go in exactly as given, so they have to be plain column names.
	 */
	private String createSQL(String[] keys, String[] values, int length) {
		StringBuffer sql = new StringBuffer(" ");
		if (keys.length == 1) {
			for (int i = 0; i < length; i++) {
				// Comparing a quoted literal with an INTEGER column still matches numbers, because
				// SQLite applies numeric affinity to the text side: id = '5' finds the row whose
				// id is the integer 5.
				sql.append(keys[0] + " = '" + escapeValue(values[i]) + "'");
				// The separator goes only between terms, never after the last one.
				if (i < length - 1) {
					sql.append(" or ");
				}
			}
		} else {
			for (int i = 0; i < length; i++) {
				sql.append(keys[i] + " = '" + escapeValue(values[i]) + "'");
				if (i < length - 1) {
					sql.append(" and ");
				}
			}
		}
		return sql.toString();
	}

	/**
	 * 转义拼接进SQL字符串常量中的值（单引号加倍）
	 */
	private String escapeValue(String value) {
		// Doubling each single quote keeps the value inside its literal, so it's becomes it''s.
		// String.valueOf turns a null value into the text null, so a null entry matches rows
		// holding the string null, not SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Prefixes the condition from createSQL; with condition  id = '4' on table files, the result
	 * is delete from files where  id = '4'.
	 */
	private String del_SQL(String table, String string) {
		StringBuffer sql = new StringBuffer();
		sql.append("delete from " + table + " where " + string);
		return sql.toString();
	}

	/**
	 * 查询数据库
	 *
	 * @param table
	 * @param colum   查询的表中的字段名
	 * @param values  字段名对应的具体值
	 * @param colums  需要查询的字段名集合
	 * @param orderBy :将要查询结果的order排序条件；
	 */
	public Cursor query(String table, String[] colum, String[] values,
						String[] colums, String orderBy) {
		// Picks the condition the same way delete does: colum null returns every row, ordered by
		// orderBy when that is not null. colums lists the result columns, and null selects all of
		// them. The cursor is returned after the transaction has ended and belongs to the caller,
		// who must close it, for example with closeCursor. On any exception the method prints it
		// and returns null, so callers need a null check. A null or too-short values array with a
		// non-null colum takes that null path.
		synchronized (this) {
			if (!db.isOpen()) {
				// getReadableDatabase normally returns the same writable connection as
				// getWritableDatabase; it falls back to a read-only one only when the file cannot
				// be opened for writing.
				db = mDBUtils.getReadableDatabase();
			}
			Cursor c = null;
			db.beginTransaction();
			try {
				if (colum == null) {
					c = db.query(table, colums, null, null, null, null, orderBy);
				} else if (colum.length == 1) {
					if (values.length == 1) {
						// A single value is bound to ?, so no quoting or escaping is needed here.
						c = db.query(table, colums, colum[0] + "= ?", values,
								null, null, orderBy);
					} else {
						// Several values for one column are ORed as literals. colum {type} with
						// values {1, 2} selects rows where type = '1' or type = '2'. selectionArgs
						// is null because nothing is left to bind.
						c = db.query(table, colums,
								createSQL(colum, values, values.length), null,
								null, null, orderBy);
					}
				} else {
					// Several columns are ANDed pairwise, with colum.length deciding how many
					// values are read.
					c = db.query(table, colums,
							createSQL(colum, values, colum.length), null, null,
							null, orderBy);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return c;
		}
	}

	/**
	 * 直接执行SQL语句
	 *
	 * @param sql           SQL查询语句
	 * @param selectionArgs 语句中?对应的参数
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		// Runs the caller's SQL, filling each ? in order from selectionArgs. If the number of ?
		// placeholders does not match the array, the exception is printed and null is returned.
		// The cursor belongs to the caller, as with query.
		synchronized (this) {
			if (!db.isOpen()) {
				db = mDBUtils.getReadableDatabase();
			}
			Cursor c = null;
			db.beginTransaction();
			try {
				c=db.rawQuery(sql,selectionArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return c;
		}
	}

	/**
	 * 模糊搜索数据库
	 *
	 * @param table
	 * @param colum   查询的表中的字段名
	 * @param values  字段名对应的具体值
	 * @param colums  需要查询的字段名集合
	 * @param orderBy :将要查询结果的order排序条件；
	 */
	public Cursor queryWithLike(String table, String colum, String values,
								String[] colums, String orderBy) {
		// Matches one column with LIKE against a bound pattern. No wildcards are added, so a
		// caller wanting a substring match passes something like %heart% itself. SQLite's LIKE
		// ignores case for ASCII letters only. If colum or values is null, no query runs and the
		// method returns null.
		synchronized (this) {
			if (!db.isOpen()) {
				db = mDBUtils.getReadableDatabase();
			}
			Cursor c = null;
			db.beginTransaction();
			try {
				if (colum != null && values != null) {
					c = db.query(table, colums, colum + " like ?",
							new String[]{values}, null, null, orderBy);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return c;
		}
	}

	/**
	 * Returns the number of rows changed, or 0 when any exception occurs. The exception is neither
	 * logged nor rethrown, so 0 can mean no matching row or a failure. colums null updates every
	 * row. One column with one argument writes the escaped argument into a quoted literal instead
	 * of binding it, for example id='5'. Other shapes go through createSQL: OR across the
	 * arguments for one column, AND across pairs for several columns.
	 */
	public int update(String table, ContentValues values, String[] colums,
					  String[] whereArgs) {
		synchronized (this) {
			if (!db.isOpen()) {
				db = mDBUtils.getWritableDatabase();
			}
			int values2 = 0;
			db.beginTransaction();
			try {
				if (colums == null) {
					values2 = db.update(table, values, null, null);
				} else {
					if (colums.length == 1) {
						// A null whereArgs with non-null colums throws here, and the method
						// returns 0 without changing anything.
						if (whereArgs.length == 1) {
							values2 = db.update(table, values, colums[0] + "='"
									+ escapeValue(whereArgs[0]) + "'", null);
						} else {
							values2 = db.update(table, values,
									createSQL(colums, whereArgs,
											whereArgs.length), null);
						}
					} else {
						values2 = db.update(table, values,
								createSQL(colums, whereArgs, colums.length),
								null);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// Resetting to 0 hides any partial count. The transaction was not marked
				// successful, so nothing from this call is committed anyway.
				values2 = 0;
			} finally {
				db.endTransaction();
			}
			return values2;
		}
	}

	protected void onUpgradeColmn(SQLiteDatabase database, String table,
								  String column, String columnType, String initValues) {
	}

	/**
	 * 释放数据库连接资源
	 */
	public void closeDatabase() {
		// close() here is SQLiteOpenHelper's own method, which closes the connection it opened,
		// the one held in db. The next helper method call finds db closed and reopens it. The
		// singleton itself is kept, so getInstance goes on returning this object.
		if (mDBUtils != null) {
			try {
				close();
				Log.d(TAG, "closeDatabase");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 释放当前正在使用的SQLiteDatabase数据库连接资源
	 */
	public void close(SQLiteDatabase db) {
		// Closes whatever connection is passed. If it is the shared one, the next helper method
		// reopens it. A null or already-closed connection is ignored, and any exception from close
		// is printed.
		try {
			if (db != null && db.isOpen()) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放当前正在使用的Cursor资源
	 */
	public void closeCursor(Cursor cursor) {
		// Cursors from query, rawQuery and queryWithLike come back here for closing. The null
		// those methods return on failure is ignored.
		if (cursor != null) {
			cursor.close();
		}
	}

}
