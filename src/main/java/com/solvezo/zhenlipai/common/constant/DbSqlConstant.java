/*
 * Holds the names of the app's local SQLite tables and the CREATE TABLE statement for each one,
 * grouped by feature: contacts and IM, guides and literature, articles, search histories, forum,
 * notices, drug encyclopedia, cases, schedules, OCR and reference data. Each statement builds its
 * text by putting the matching TABLE_ constant inside square brackets, so a table's name is
 * written only once and its DDL follows any change to it. The class has no state and no methods;
 * callers run the statements themselves. Statements written with "if not exists" can run again
 * without error, while the others fail once their table exists. Every field is a compile-time
 * constant String, so its value is copied into each class that reads it.
 */
package com.solvezo.zhenlipai.common.constant;

/**
 * 数据库相关
 * 
 */
public class DbSqlConstant {

    /**
     * Used inside SQL_CONTACT. Because each TABLE_ value is a compile-time constant, a caller
     * keeps the old name until that caller is recompiled.
     */
    public static final String TABLE_CONTACT = "contact";// 联系人表
    /**
     * 画解剖图数据表
     */
    public static final String TABLE_IMAGEMARK = "imageMark"; // 标记点
    /**
     * 病例图谱相关
     */
    public static final String TABLE_ATLASTYPE = "atlasType";
    /**
     * Paired with SQL_ATLASIMAGE. Apart from id, that table shares exactly one column name,
     * bodyId, with the imageMark table built by SQL_IMAGEMARK.
     */
    public static final String TABLE_ATLASIMAGE = "atlasImage";
    /**
     * 医加指南相关
     */
    public static final String TABLE_GUIDEV2 = "guidev2";
    /**
     * Its DDL, SQL_DEPART_RELATED_LITERATURE, has every column of SQL_RELATED_LITERATURE plus
     * departId.
     */
    public static final String TABLE_DEPART_RELATED_LITERATURE = "depart_related_literature"; // 科室指南下所有的相关文献
    public static final String TABLE_RELATED_LITERATURE = "related_literature"; // 科室指南相关文献
    public static final String TABLE_RELATED_GUIDE = "related_guide"; // 相关临床指南
    /**
     * 临床指南基础版本信息表
     */
    public static final String TABLE_BASICLEVEL_HISTORY = "basiclevelhistory";
    public static final String TABLE_BASICLEVEL_DEMANDFILE = "demaneFile";
    /**
     * 我的赞/收藏/看过/文章数据表
     */
    public static final String TABLE_ALLARTIVLEBYID = "allArticleById";
    /**
     * Built by SQL_LOOKEDORSHOUCANG, which adds userId, isNum and typeType to the article columns
     * that SQL_ALLARTIVLEBYID stores.
     */
    public static final String TABLE_LOOKEDORSHOUCANG = "myArtLookedOrShou";
    public static final String TABLE_MyARTIVLES = "myArticles";
    /**
     * 搜索历史记录相关
     */
    public static final String TABLE_OESEARCHHISTORY = "oe_searchhistory";// oe搜索历史
    /**
     * The search-history tables store the searched text under different column names (key,
     * keyword, searchkey, TypeName, content). A query written for one table does not carry over to
     * another without renaming the columns.
     */
    public static final String TABLE_CASELIBSEARCHHISTORY = "caselib_searchhistory"; // 病例库搜索历史
    public static final String TABLE_EXCELLENTCASESEARCHHISTORY = "excellentcase_searchhistory";// 优秀病例搜索历史
    /**
     * Although this sits among the search histories, its DDL stores askid, asktitle, answerNum and
     * isFocus for each userid, with no keyword column.
     */
    public static final String TABLE_RANKINGLIST_ASK_HISTORY = "rankinglist_ask_history"; // 排行榜问答历史
    public static final String TABLE_SEPARATE_SEARCHHISTORY = "separate_searchhistory"; // 科室分类搜索历史
    /**
     * SQLite matches table names without regard to case, so queries may write this mixed-case name
     * in any case.
     */
    public static final String TABLE_FORUM_SEARCH_HISTORY = "ForumsearchHistory"; // 病例论坛搜索历史
    /**
     * Its DDL gives it the same columns as separate_searchhistory and magazine_searchhistory
     * (userid, keyword, typeid). Only the table name keeps their rows apart.
     */
    public static final String TABLE_GDLBESTDEP_SEARCHHISTORY = "gdlbestdep_searchhistory"; // 搜索历史记录
    public static final String TABLE_QUICKDUTYSEARCHHISTORY = "quickduty_searchhistory"; // 快速术语搜索历史
    public static final String TABLE_MAGAZINESEARCHHISTORY = "magazine_searchhistory"; // 杂志搜索关键词
    /**
     * Rows hold an openstatus integer per userid and depid. SQL_RANKINGLIST_TOPDEP_OPENSTATUS
     * declares no unique constraint, so a single row per pair holds only if writers enforce it.
     */
    public static final String TABLE_RANKINGLIST_TOPDEP_OPENSTATUS = "rankinglist_topdep_openstatus"; // 排行榜科室打开状态
    public static final String TABLE_HOSRANKINGSORT_SAVEDATA = "hosrankingsort_savedata"; // 医院排行数据
    /**
     * Built by SQL_USERS, the widest table in this class.
     */
    public static final String TABLE_USERS = "users";// 用户表
    public static final String TABLE_SKINHOME_NEWINFO = "skinhome_newinfo";
    /**
     * 论坛相关数据表
     */
    public static final String TABLE_FORUM_ESSAY = "essay";
    /**
     * The essay and comment tables both carry an essayId integer column.
     */
    public static final String TABLE_FORUM_COMMENT = "comment";
    public static final String TABLE_FORUM_BBSECTION = "bbsection";
    public static final String TABLE_EXCELLENTCASES = "excellentcases";// 优秀病例
    /**
     * 我的论坛通知相关数据表
     */
    public static final String TABLE_MEABOUTFORUMZAN = "meaboutforumzan";// 点赞
    public static final String TABLE_MEABOUTFORUMTIPS = "meaboutforumtips";// 评论回复
    /**
     * SQL_MEABOUTYOUXIUTIPS gives this table exactly the columns of meaboutforumtips; the two
     * differ only in name.
     */
    public static final String TABLE_MEABOUTYOUXIUTIPS = "meaboutyouxiutips";// 优秀小组的回复
    public static final String TABLE_MEABOUTSYSTEMTIPS = "meaboutsystemtips";// 系统通知
    public static final String TABLE_MAGAZINETYPE = "magazinetype"; // 杂志类型
    public static final String TABLE_3LEVEL_SCHOOL = "threelevel_school"; // 3级医院
    /**
     * This table and TABLE_3LEVEL_SCHOOL get the same three columns (id, MediID, HospitalName)
     * from their DDL.
     */
    public static final String TABLE_RANKINGLIST_3LEVEL_HOSPITAL = "rankinglist_threelevel_hospital"; // 3级医院数据表
    /**
     * Of the four medline tables, only the local-file and collection DDL use "if not exists". The
     * download and history statements raise an error if their table is already present.
     */
    public static final String TABLE_MEDLINE_LOCALFILE = "medlinelocalfile";
    public static final String TABLE_MEDLINE_DOWNLOAD = "medlinedownload";
    public static final String TABLE_MEDLINE_COLLECTION = "medlinecollection";
    public static final String TABLE_MEDLINE_HISTORY = "medlinehistory";

    /**
     * IM
     */
    public static final String TABLE_IM_MYPATIENT_PATIENT = "im_mypatient_patient"; // 我的病人
    /**
     * SQL_IM_MYPATIENT_GROUP makes groupid the AUTOINCREMENT key, so this table has no column
     * named id.
     */
    public static final String TABLE_IM_MYPATIENT_GROUP = "im_mypatient_group"; // 我的病人分组
    public static final String TABLE_CONTACT_GROUP = "contactsgroups"; // 群组
    public static final String TABLE_CONTACT_INVITED = "contactsInvited";// 添加好友请求
    public static final String TABLE_HOSTNEWS = "hostnews";
    /**
     * 科研服务
     */
    public static final String TABLE_SCIENRESERCHSERVICE = "scienreserchservice";
    public static final String TABLE_SCIENRESERCHSERVICEBANNER = "scienreserchservicebanner";

    /**
     * 万方文献相关
     */
    public static final String TABLE_WANFANGSEARCHESHISTORY = "wanfangseracheshistory";
    public static final String TABLE_WANFANGCOLLECTION = "wanfangcollection";
    /**
     * SQL_WANFANGDOWNLOAD has every column of SQL_WANFANGCOLLECTION plus filePath.
     */
    public static final String TABLE_WANFANGDOWNLOAD = "wanfangdownload";
    /**
     * 医药百科
     */
    public static final String TABLE_MEDIENCYCLOMEDICATIONGUIDE = "mediencyclomedicationguide"; // 用药指南
    /**
     * Its DDL has no user column; rows hold only drugName and drugObjStr, so history rows cannot
     * be told apart by user.
     */
    public static final String TABLE_MEDIENCYYMTDRUGSEARCHHISTORY = "mediencyymtsearchhistory"; // 药品搜索记录

    public static final String TABLE_MEDIENCYCLODRUGTYPE = "mediencyclodrugtype"; // 药品相关分类
    public static final String TABLE_MEDIENCYCLOCOMMONDRUGCOLLECTION = "mediencyclocommondrugcollection"; // 常用药品的收藏数据
    public static final String TABLE_MEDIENCYCLOZIXUNSAVE = "mediencyclozixunsave"; // 关注资讯
    /**
     * SQL_MEDIENCYCLOSEARCHHISTORY adds dataType and component to the drug columns. Like the drug
     * search record, it has no user column.
     */
    public static final String TABLE_MEDIENCYCLOSEARCHHISTORY = "mediencyclosearchhistory"; // 搜索历史记录

    /**
     * SQL_FILES links each row to a case through caseId varchar(100), the same declared type as
     * caseId in SQL_CASES.
     */
    public static final String TABLE_FILES = "files"; // 病例图片/视频/音频
    public static final String TABLE_CASES = "cases";// 病例
    public static final String TABLE_SCHEDULE_RC = "scheduleRc";// 日程
    /**
     * SQL_SCHEDULE_PB rows refer to a template through schedulePbMbId. The template table's key is
     * its AUTOINCREMENT id.
     */
    public static final String TABLE_SCHEDULE_PB = "schedulePb";// 排班日历
    public static final String TABLE_SCHEDULE_PBMB = "schedulePbMb";// 排班模板
    /**
     * SQL_SCHEDULE_KC rows link to TABLE_SCHEDULE_KCMB through scheduleKcMbId, which is the
     * primary key of that template table.
     */
    public static final String TABLE_SCHEDULE_KC = "scheduleKc";// 课程日历
    public static final String TABLE_SCHEDULE_KCMB = "scheduleKcMb";// 课程模板

    public static final String TABLE_CASETAG = "caseTag";// 病例标签
    public static final String TABLE_PATIENT = "patient";
    public static final String TABLE_REMIND = "remind";
    public static final String TABLE_MEDICALGUIDE = "medicalguide";// 临床指南
    public static final String TABLE_DEPARTMENT = "department";
    public static final String TABLE_ADDRESS = "address";
    /**
     * Both city and province rows carry a ProvinceID integer that is separate from each table's
     * own id row key.
     */
    public static final String TABLE_CITY = "city";
    public static final String TABLE_PROVINCE = "province";
    public static final String TABLE_CLINIC = "clinic";
    public static final String TABLE_SCHEDULE_GROUP = "scheduleGroup";
    public static final String TABLE_SCHEDULE_GROUP_WORKS = "scheduleGroupWorks";

    public static final String TABLE_MEDICALCHECKHISTORY = "medicalcheckhistory";// 检验信息-历史记录
    public static final String TABLE_OCR = "ocrcases";
    /**
     * SQL_OCR_GROUP writes its key column as iD. SQLite identifiers ignore case, so queries that
     * name id still find it.
     */
    public static final String TABLE_OCR_GROUP = "ocrgroupcases";

    /**
     * Square brackets are SQLite identifier quoting, which lets any word serve as a table or
     * column name. VARCHAR gets TEXT affinity and no length limit. With "if not exists" a second
     * run does nothing. isgained is 0 for any row inserted without it.
     */
    public static final String DDL_MEDLINE_LOCALFILE = "CREATE TABLE if not exists ["
            + TABLE_MEDLINE_LOCALFILE
            + "] ("
            + "[id] INTEGER PRIMARY KEY,"
            + "[medlineid] VARCHAR," + "[title] VARCHAR," + "[pmid] VARCHAR," + "[abstracttx] VARCHAR," + "[author] VARCHAR," + "[other] VARCHAR," + "[keywords] VARCHAR,"
            + "[isgained] INTEGER DEFAULT 0);";

    /**
     * Without "if not exists", this raises an error when medlinedownload already exists. It can
     * therefore run only against a database that lacks the table.
     */
    public static final String DDL_MEDLINE_DOWNLOAD = "CREATE TABLE [" + TABLE_MEDLINE_DOWNLOAD + "] (" + "[id] INTEGER PRIMARY KEY," + "[medlineid] VARCHAR,"
            + "[title] VARCHAR," + "[pmid] VARCHAR," + "[abstracttx] VARCHAR," + "[author] VARCHAR," + "[other] VARCHAR," + "[keywords] VARCHAR" + ");";

    /**
     * Same columns as the download DDL. isgained appears only in the local-file table.
     */
    public static final String DDL_MEDLINE_COLLECTION = "CREATE TABLE if not exists [" + TABLE_MEDLINE_COLLECTION + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[medlineid] VARCHAR," + "[title] VARCHAR," + "[pmid] VARCHAR," + "[abstracttx] VARCHAR," + "[author] VARCHAR," + "[other] VARCHAR,"
            + "[keywords] VARCHAR);";

    /**
     * Also has no "if not exists". id is INTEGER PRIMARY KEY, which SQLite makes the rowid: if the
     * largest id is 7, an insert that omits id gets 8.
     */
    public static final String DDL_MEDLINE_HISTORY = "CREATE TABLE [" + TABLE_MEDLINE_HISTORY + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] VARCHAR,"
            + "[keywords] VARCHAR," + "[type] VARCHAR" + ");";

    /**
     * The blank line inside the expression is only layout; the pieces join into one statement.
     * isAttestation defaults to -1 and isFriend to 0. isNoDisturb and isTop are VARCHAR, so a
     * number written there is stored as text, e.g. 1 becomes '1'.
     */
    public static final String SQL_CONTACT = "CREATE TABLE [" + TABLE_CONTACT + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] VARCHAR,"
            + "[imUserId] VARCHAR," + "[imUserName] VARCHAR," + "[imNoteName] VARCHAR," + "[imNickName] VARCHAR," + "[imUserImage] VARCHAR," + "[userType] VARCHAR," +

            "[hospitalName] VARCHAR," + "[partmentName] VARCHAR," + "[doctorTitle] VARCHAR," + "[isNoDisturb] VARCHAR," + "[isTop] VARCHAR,"
            + "[isAttestation] INTEGER DEFAULT -1," + "[isFriend] INTEGER DEFAULT 0" + ");";

    /**
     * Each row combines group fields with the member fields after the inner comment (groupImUserId
     * through groupImNoteName). groupCount is VARCHAR, so counts come back as text.
     */
    public static final String SQL_CONTACT_GROUP = "CREATE TABLE [" + TABLE_CONTACT_GROUP + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] VARCHAR," + "[groupId] VARCHAR,"
            + "[groupName] VARCHAR," + "[groupImage] VARCHAR," + "[groupCount] VARCHAR," + "[groupIsNoDisturb] VARCHAR," + "[groupDescription] VARCHAR," +
            // 群成员参数
            "[groupImUserId] VARCHAR," + "[groupImOwner] VARCHAR," + "[groupImUserName] VARCHAR," + "[groupImNickName] VARCHAR," + "[groupImUserImage] VARCHAR," + "[groupImNoteName] VARCHAR,"
            + "[isFriend] INTEGER DEFAULT 0" + ");";

    /**
     * isAgree starts at 0 for a request inserted without it. Like SQL_CONTACT, this has no "if not
     * exists" and fails on a database that already has contactsInvited.
     */
    public static final String SQL_CONTACT_INVITED = "CREATE TABLE [" + TABLE_CONTACT_INVITED + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] VARCHAR," + "[imUserId] VARCHAR,"
            + "[imUserName] VARCHAR," + "[imReason] VARCHAR," + "[imNickName] VARCHAR," + "[isAgree] INTEGER DEFAULT 0," + "[imUserImage] VARCHAR" + ");";

    /**
     * Uses "if not exists", so re-running it does no harm. patientSex and patientAcid default to
     * 0. IsWeChat and isSaveToHttp have no default, so leaving them out of an insert stores NULL.
     */
    public static final String SQL_IM_MYPATIENT_PATIENT = "CREATE TABLE if not exists [" + TABLE_IM_MYPATIENT_PATIENT + "] (" + "[id] INTEGER PRIMARY KEY," + "[userid] VARCHAR,"
            + "[patientId] VARCHAR," + "[patientImId] VARCHAR," + "[patientName] VARCHAR," + "[patientImgUrl] VARCHAR," + "[patientRemark] VARCHAR," + "[patientSex] INTEGER DEFAULT 0,"
            + "[patientAge] VARCHAR," + "[patientAcid] INTEGER DEFAULT 0," + "[patientBirthday] VARCHAR," + "[patientOpenId] VARCHAR," + "[patientGuid] VARCHAR," + "[CaseGuid] VARCHAR,"
            + "[ZhenDuan] VARCHAR," + "[VisitDate] VARCHAR," + "[IsWeChat] INTEGER," + "[isSaveToHttp] INTEGER," + "[patientCall] VARCHAR" +
            ");";

    /**
     * With AUTOINCREMENT, SQLite never reuses a deleted key. If groups 1 to 3 exist and 3 is
     * deleted, the next insert gets 4, not 3. groupid is separate from mygroupid.
     */
    public static final String SQL_IM_MYPATIENT_GROUP = "CREATE TABLE if not exists [" + TABLE_IM_MYPATIENT_GROUP + "] (" + "[groupid] INTEGER PRIMARY KEY AUTOINCREMENT," + "[userid] VARCHAR,"
            + "[mygroupid] VARCHAR," + "[groupMemberNum] VARCHAR," + "[groupname] VARCHAR" + ");";

    /**
     * Ends without ';', as SQL_SCHEDULE_RC does; a single statement needs none. userId is a
     * separate INT column, apart from the id row key. attestation defaults to -1, sex to 1, and
     * usertype, nominationStatus, isVip and showbatch to 0.
     */
    public final static String SQL_USERS = "CREATE TABLE if not exists [" + TABLE_USERS + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] INT DEFAULT 0," + "[username] VARCHAR,"
            + "[password] VARCHAR," + "[userheadImg] VARCHAR," + "[usernichen] VARCHAR," + "[userfullname] VARCHAR," + "[usertype] INT DEFAULT 0," + "[sex] INT DEFAULT 1,"
            + "[jobtitle] VARCHAR," + "[userdep] VARCHAR," + "[address] VARCHAR," + "[useremail] VARCHAR," + "[userphone] VARCHAR," + "[userwebChat] VARCHAR," +

            "[userinter] VARCHAR," + "[attestation] INT DEFAULT -1," + "[nominationStatus] INT DEFAULT 0," + "[nominationStatus2] VARCHAR," + "[invitationCode] VARCHAR,"
            + "[vipmsg] VARCHAR," + "[isVip] INT DEFAULT 0," + "[showbatch] INT DEFAULT 0," + "[gradeNum] VARCHAR," + "[rankTitle] VARCHAR,"
            + "[startNum] VARCHAR," + "[hospitalname] VARCHAR," + "[userSource] VARCHAR," + "[birthday] VARCHAR," + "[isidcard] VARCHAR," + "[isbank] VARCHAR"
            + ")";

    /**
     * No "if not exists". guideSize and localType have INTEGER affinity, so numeric-looking text
     * becomes an integer, e.g. '2048' is stored as 2048. The medication-guide table keeps
     * guideSize as varchar instead.
     */
    public final static String SQL_GUIDEV2 = "CREATE TABLE [" + TABLE_GUIDEV2 + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] INTEGER,"
            + "[guideID] INTEGER," + "[guideName] VARCHAR," + "[guideUrl] VARCHAR," + "[officeId] INTEGER," + "[officeName] VARCHAR,"
            + "[guidePaper] VARCHAR," + "[guideClassify] INTEGER," + "[guideAuthor] VARCHAR," + "[guidePress] VARCHAR," + "[fromType] INTEGER," + "[ymtKey] VARCHAR," +
            "[guideSize] INTEGER," + "[guideDerivation] VARCHAR,"
            + "[localType] INTEGER,"
            + "[path] VARCHAR," + "[createTime] VARCHAR" + ");";

    /**
     * Every column besides id is VARCHAR, so ids such as literId and departId come back as
     * strings.
     */
    public final static String SQL_DEPART_RELATED_LITERATURE = "CREATE TABLE if not exists [" + TABLE_DEPART_RELATED_LITERATURE + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[literId] VARCHAR," + "[departId] VARCHAR," + "[name] VARCHAR," + "[englishName] VARCHAR," + "[author] VARCHAR," + "[magazine] VARCHAR," + "[imageUrl] VARCHAR,"
            + "[type] VARCHAR," +

            "[localPath] VARCHAR" + ");";

    /**
     * Same layout as the departmental table without departId, so rows here carry no department.
     */
    public final static String SQL_RELATED_LITERATURE = "CREATE TABLE if not exists [" + TABLE_RELATED_LITERATURE + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[literId] VARCHAR," + "[name] VARCHAR," + "[englishName] VARCHAR," + "[author] VARCHAR," + "[magazine] VARCHAR," + "[imageUrl] VARCHAR,"
            + "[type] VARCHAR," + "[localPath] VARCHAR" + ");";

    /**
     * guideId is VARCHAR here but guideID is INTEGER in SQL_GUIDEV2, so the same id is stored as
     * text in one table and as a number in the other.
     */
    public final static String SQL_RELATED_GUIDE = "CREATE TABLE if not exists [" + TABLE_RELATED_GUIDE + "] (" + "[id] INTEGER PRIMARY KEY," + "[guideId] VARCHAR,"
            + "[chineseName] VARCHAR," + "[englishName] VARCHAR," +

            "[url] INTEGER DEFAULT -1," + "[localPath] VARCHAR" + ");";

    /**
     * A plain keyword history per userId. userId is VARCHAR here, unlike the integer userid of the
     * oe, case-library and forum histories.
     */
    public final static String SQL_BASICLEVEL_HISTORY = "CREATE TABLE if not exists [" + TABLE_BASICLEVEL_HISTORY + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] VARCHAR,"
            + "[keyword] VARCHAR" + ");";

    /**
     * dId and size are INTEGER, so they compare and sum as numbers. duration is VARCHAR and
     * compares as text.
     */
    public final static String SQL_BASICLEVEL_DEMANDFILE = "CREATE TABLE if not exists [" + TABLE_BASICLEVEL_DEMANDFILE + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[fileId] VARCHAR," + "[dId] INTEGER," + "[title] VARCHAR," + "[url] VARCHAR," + "[path] VARCHAR," + "[duration] VARCHAR," + "[size] INTEGER" + ");";

    /**
     * AUTOINCREMENT keeps ids of deleted rows from being handed out again; SQLite tracks the
     * highest value in sqlite_sequence. This table has no userId column, unlike the two article
     * tables that follow.
     */
    public final static String SQL_ALLARTIVLEBYID = "CREATE TABLE if not exists [" + TABLE_ALLARTIVLEBYID + "] (" + "[id] INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "[articleTitle] VARCHAR," + "[artReadCount] VARCHAR," + "[articleUrl] VARCHAR," + "[articlePicPath] VARCHAR," + "[article_OriginalLink] VARCHAR,"
            + "[article_PublishTime] VARCHAR," + "[perID] VARCHAR," + "[articleId] VARCHAR," + "[typeName] VARCHAR);";

    /**
     * The article id column is artcleId here, while SQL_ALLARTIVLEBYID uses articleId and
     * SQL_MyARTIVLES has none. Queries must use the exact name for each table.
     */
    public final static String SQL_LOOKEDORSHOUCANG = "CREATE TABLE if not exists [" + TABLE_LOOKEDORSHOUCANG + "] (" + "[id] INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "[userId] VARCHAR," + "[isNum]  VARCHAR," + "[artcleId] VARCHAR," + "[articleTitle] VARCHAR," + "[artReadCount] VARCHAR," + "[articleUrl] VARCHAR,"
            + "[articlePicPath] VARCHAR," + "[article_OriginalLink] VARCHAR," + "[article_PublishTime] VARCHAR," + "[typeType] VARCHAR," + "[perID] VARCHAR," + "[typeName] VARCHAR);";

    /**
     * Has daohangNum where the looked-or-collected table has isNum. Apart from that table's
     * artcleId, the remaining article columns match.
     */
    public final static String SQL_MyARTIVLES = "CREATE TABLE if not exists [" + TABLE_MyARTIVLES + "] (" + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[userId] VARCHAR,"
            + "[articleTitle] VARCHAR," + "[artReadCount] VARCHAR," + "[articleUrl] VARCHAR," + "[articlePicPath] VARCHAR," + "[article_OriginalLink] VARCHAR,"
            + "[article_PublishTime] VARCHAR," + "[daohangNum] VARCHAR," + "[typeType] VARCHAR," + "[perID] VARCHAR," + "[typeName] VARCHAR);";

    /**
     * Lower-case varchar and integer act like the upper-case forms, because SQLite type names
     * ignore case. Rows store a TypeID and TypeName pair per userid.
     */
    public final static String SQL_OESEARCHHISTORY = "CREATE TABLE if not exists [" + TABLE_OESEARCHHISTORY + "] (" + "[id] INTEGER PRIMARY KEY," + "[TypeID] varchar,"
            + "[TypeName] varchar," + "[userid] integer" + ");";

    /**
     * The brackets let the keyword key serve as a column name. Quoting it the same way in queries
     * avoids any parse ambiguity.
     */
    public final static String SQL_CASELIBSEARCHHISTORY = "CREATE TABLE if not exists [" + TABLE_CASELIBSEARCHHISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[key] varchar," + "[userid] integer" + ");";

    /**
     * Each row holds a keyword per userid and depid.
     */
    public final static String SQL_SEARCHEXCELLENTCASEHISTORY = "CREATE TABLE if not exists [" + TABLE_EXCELLENTCASESEARCHHISTORY + "] ("
            + "[id] INTEGER PRIMARY KEY," + "[userid] integer," + "[keyword] varchar," + "[depid] integer" + ");";

    public final static String SQL_SEPARATE_SEATCHHISTORY = "CREATE TABLE if not exists [" + TABLE_SEPARATE_SEARCHHISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[userid] integer," + "[keyword] varchar," + "[typeid] integer" + ");";

    /**
     * Same columns as the separate search history above.
     */
    public final static String SQL_GDLBESTDEP_SEATCHHISTORY = "CREATE TABLE if not exists [" + TABLE_GDLBESTDEP_SEARCHHISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[userid] integer," + "[keyword] varchar," + "[typeid] integer" + ");";

    /**
     * userId has INTEGER affinity, so a numeric-looking string id written here is stored as an
     * integer.
     */
    public final static String SQL_FORUM_SEARCH_HISTORY = "CREATE TABLE if not exists [" + TABLE_FORUM_SEARCH_HISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[userId] INTEGER," + "[searchkey] VARCHAR" + ");";

    /**
     * Holds only userid and keyword, with no type column for grouping keywords.
     */
    public final static String SQL_QUICKDUTYSEARCHHISTORY = "CREATE TABLE if not exists [" + TABLE_QUICKDUTYSEARCHHISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[userid] integer," + "[keyword] varchar" + ");";

    /**
     * hosId, cityId and depId are varchar, while dataType and userid are integer. There is no
     * uniqueness constraint, so saving the same hospital twice makes two rows.
     */
    public final static String SQL_HOSRANKINGSORT_SAVEDATA = "CREATE TABLE if not exists [" + TABLE_HOSRANKINGSORT_SAVEDATA + "] (" + "[id] INTEGER PRIMARY KEY," + "[hosId] varchar,"
            + "[hosName] varchar," + "[cityId] varchar," + "[depId] varchar," + "[dataType] integer," + "[userid] integer" + ");";

    public final static String SQL_RANKINGLIST_TOPDEP_OPENSTATUS = "CREATE TABLE if not exists [" + TABLE_RANKINGLIST_TOPDEP_OPENSTATUS + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[userid] VARCHAR," + "[depid] INTEGER," + "[depname] VARCHAR," + "[openstatus] INTEGER" + ");";

    public final static String SQL_RANKINGLIST_3LEVEL_HOSPITAL = "CREATE TABLE if not exists [" + TABLE_RANKINGLIST_3LEVEL_HOSPITAL + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[MediID] VARCHAR," + "[HospitalName] VARCHAR" + ");";

    /**
     * answerNum and isFocus are integer columns. userid is VARCHAR here, while
     * SQL_HOSRANKINGSORT_SAVEDATA keeps userid as integer.
     */
    public final static String SQL_RANKINGLIST_ASK_HISTORY = "CREATE TABLE if not exists [" + TABLE_RANKINGLIST_ASK_HISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[userid] VARCHAR," + "[askid] VARCHAR," + "[asktitle] VARCHAR," + "[answerNum] INTEGER," + "[isFocus] INTEGER" + ");";

    /**
     * No user column, so rows cannot be separated by user.
     */
    public final static String SQL_SKINHOME_NEWINFO = "CREATE TABLE if not exists [" + TABLE_SKINHOME_NEWINFO + "] (" + "[id] INTEGER PRIMARY KEY," + "[infoid] VARCHAR,"
            + "[infotype] VARCHAR," + "[infotitle] VARCHAR" + ");";

    /**
     * The column [if] is valid only because of the brackets, since IF is an SQL keyword. Queries
     * must quote it too, e.g. SELECT [if] FROM essay. There is no "if not exists".
     */
    public final static String SQL_FORUM_ESSAY = "CREATE TABLE [" + TABLE_FORUM_ESSAY + "] (" + "[id] INTEGER PRIMARY KEY," + "[essayId] INTEGER," + "[headline] INTEGER,"
            + "[message] VARCHAR," + "[chartlet] VARCHAR," + "[audioDuration] INTEGER," + "[good] INTEGER," + "[bad] INTEGER," + "[comments] INTEGER," + "[if] INTEGER,"
            + "[userId] INTEGER," + "[nickName] VARCHAR," + "[portrait] VARCHAR," + "[time] VARCHAR" + ");";

    /**
     * time is DATETIME, which SQLite gives NUMERIC affinity: a text timestamp stays text, while an
     * epoch number is stored as a number. No "if not exists".
     */
    public final static String SQL_FORUM_COMMENT = "CREATE TABLE [" + TABLE_FORUM_COMMENT + "] (" + "[id] INTEGER PRIMARY KEY," + "[message] VARCHAR," + "[userId] INTEGER,"
            + "[nickName] VARCHAR," + "[portrait] VARCHAR," + "[fatherId] INTEGER," + "[time] DATETIME," + "[essayId] INTEGER" + ");";

    /**
     * No "if not exists"; each row holds a sectionId and sectionName pair.
     */
    public final static String SQL_FORUM_BBSECTION = "CREATE TABLE [" + TABLE_FORUM_BBSECTION + "] (" + "[id] INTEGER PRIMARY KEY," + "[sectionId] INTEGER,"
            + "[sectionName] VARCHAR" + ");";

    /**
     * SQLite does not enforce varchar(100), so a longer filepath is stored whole. upload has no
     * default and is NULL when omitted, unlike cases.upload, which defaults to 0.
     */
    public final static String SQL_FILES = "CREATE TABLE if not exists [" + TABLE_FILES + "] ("
            + "[id] INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "[guid] varchar(100),"
            + "[name] varchar(100),"
            + "[filepath] varchar(100),"
            + "[itemId] integer,"
            + "[type] varchar(100),"
            + "[upload] integer,"
            + "[message] varchar,"
            + "[caseId] varchar(100)" + ");";

    /**
     * upload, caseType and synchronization default to 0, so a case inserted with only caseId and
     * name reads 0 for all three.
     */
    public final static String SQL_CASES = "CREATE TABLE if not exists [" + TABLE_CASES + "] (" + "[id] INTEGER PRIMARY KEY," + "[caseId] varchar(100)," + "[name] varchar(100),"
            + "[createDate] datetime," + "[patientId] varchar(100)," + "[userId] integer," + "[upload] integer default 0," + "[caseType] integer default 0,"
            + "[synchronization] integer default 0" +
            ");";

    /**
     * AUTOINCREMENT key; rows have no user column.
     */
    public final static String SQL_HOSTNEWS = "CREATE TABLE if not exists [" + TABLE_HOSTNEWS + "] (" + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[articleUrl] VARCHAR,"
            + "[title] VARCHAR," + "[articlePicPath] VARCHAR," + "[originalLink] VARCHAR" + ");";

    /**
     * The four FLOAT columns have REAL affinity, so an integer written there reads back as
     * floating point, e.g. 3 becomes 3.0.
     */
    public final static String SQL_ATLASTYPE = "CREATE TABLE if not exists [" + TABLE_ATLASTYPE + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] integer," + "[mediId] integer,"
            + "[typeId] integer," + "[mediTypeName] varchar," + "[mediIntegral] integer," + "[isdownload] integer," + "[MediTypeX] FLOAT," + "[MediTypeY] FLOAT," +

            "[MediTypeMsgX] FLOAT," + "[MediTypeMsgY] FLOAT" + ");";

    /**
     * bodySort is integer, so ORDER BY bodySort puts 9 before 10. createDate is varchar and sorts
     * as text.
     */
    public final static String SQL_ATLASIMAGE = "CREATE TABLE if not exists [" + TABLE_ATLASIMAGE + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] integer," + "[mediId] integer,"
            + "[bodyId] integer," + "[bodyTitle] varchar," + "[bodyAtlasUrl] varchar," + "[bodySort] integer," + "[createDate] varchar" + ");";

    /**
     * markX and markY are float, with the same REAL affinity as the atlas type coordinates.
     */
    public final static String SQL_IMAGEMARK = "CREATE TABLE if not exists [" + TABLE_IMAGEMARK + "] (" + "[id] INTEGER PRIMARY KEY," + "[tagId] integer," + "[bodyId] integer,"
            + "[chName] varchar," + "[enName] varchar," + "[markX] float," + "[markY] float," + "[markDesc] varchar" + ");";

    /**
     * Tag names are stored per userId with no uniqueness, so the same name can appear twice for
     * one user.
     */
    public final static String SQL_CASETAG = "CREATE TABLE if not exists [" + TABLE_CASETAG + "] (" + "[id] INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "[userId] integer," + "[name] varchar"
            + ");";

    /**
     * Counts such as goodNum, commentNum and readers have no default, so they stay NULL until
     * written.
     */
    public final static String SQL_EXCELLENTCASES = "CREATE TABLE if not exists [" + TABLE_EXCELLENTCASES + "] (" + "[id] INTEGER PRIMARY KEY," + "[caseId] varchar,"
            + "[catalogId] varchar," + "[userId] integer," + "[headLine] varchar," + "[message] varchar," + "[chartlet] varchar," + "[source] varchar," + "[goodNum] integer," +
            "[commentNum] integer," + "[readers] integer," + "[Good] integer," + "[froms] varchar"
            + ");";

    /**
     * origsynctime and synctime are varchar, so they compare and sort as text.
     */
    public final static String SQL_MEABOUTFORUMZAN = "CREATE TABLE if not exists [" + TABLE_MEABOUTFORUMZAN + "] (" + "[id] INTEGER PRIMARY KEY," + "[userid] integer,"
            + "[origsynctime] varchar," + "[msgnum] integer," + "[isreaded] integer," + "[synctime] varchar"
            + ");";

    /**
     * isreaded has no default, so a new row holds NULL there rather than 0 until a caller sets it.
     */
    public final static String SQL_MEABOUTFORUMTIPS = "CREATE TABLE if not exists [" + TABLE_MEABOUTFORUMTIPS + "] (" + "[id] INTEGER PRIMARY KEY," + "[userid] integer,"
            + "[myNickname] varchar," + "[myPostMsg] varchar," + "[replyUserid] integer," + "[postingCentent] varchar," + "[postingTime] varchar," + "[replyNickname] varchar,"
            + "[replyUsername] varchar," +

            "[replyUserimg] varchar," + "[postid] integer," + "[isreaded] integer," + "[synctime] varchar"
            + ");";

    /**
     * Identical column list to SQL_MEABOUTFORUMTIPS. Rows written to one table never appear in the
     * other.
     */
    public final static String SQL_MEABOUTYOUXIUTIPS = "CREATE TABLE if not exists [" + TABLE_MEABOUTYOUXIUTIPS + "] (" + "[id] INTEGER PRIMARY KEY," + "[userid] integer,"
            + "[myNickname] varchar," + "[myPostMsg] varchar," + "[replyUserid] integer," + "[postingCentent] varchar," + "[postingTime] varchar," + "[replyNickname] varchar,"
            + "[replyUsername] varchar," +

            "[replyUserimg] varchar," + "[postid] integer," + "[isreaded] integer," + "[synctime] varchar"
            + ");";

    /**
     * pushType and msgType are integer columns. As in the other notice tables, isreaded has no
     * default.
     */
    public final static String SQL_MEABOUTSYSTEMTIPS = "CREATE TABLE if not exists [" + TABLE_MEABOUTSYSTEMTIPS + "] (" + "[id] INTEGER PRIMARY KEY," + "[userid] integer,"
            + "[systemid] integer," + "[pushTitle] varchar," + "[pushUserid] integer," + "[pushTime] varchar," + "[pushType] integer," + "[pushDetail] varchar,"
            + "[msgType] integer," +

            "[isreaded] integer," + "[synctime] varchar"
            + ");";

    /**
     * subscriptions is VARCHAR while isSubscription is INTEGER; the key is AUTOINCREMENT.
     */
    public final static String SQL_MAGAZINETYPE = "CREATE TABLE if not exists [" + TABLE_MAGAZINETYPE + "] (" + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[typeID] VARCHAR,"
            + "[typeName] VARCHAR," + "[subscriptions] VARCHAR," + "[isSubscription] INTEGER," + "[typeType] VARCHAR," + "[magazineLogo] VARCHAR"
            + ");";

    /**
     * Same three columns as the separate and gdlbestdep search histories.
     */
    public final static String SQL_MAGAZINESEARCHHISTORY = "CREATE TABLE if not exists [" + TABLE_MAGAZINESEARCHHISTORY + "] (" + "[id] INTEGER PRIMARY KEY," + "[userid] integer,"
            + "[keyword] varchar," + "[typeid] integer"
            + ");";

    public final static String SQL_3LEVEL_SCHOOL = "CREATE TABLE if not exists [" + TABLE_3LEVEL_SCHOOL + "] (" + "[id] INTEGER PRIMARY KEY," + "[MediID] VARCHAR,"
            + "[HospitalName] VARCHAR" +

            ");";

    public final static String SQL_SCIENRESERCHSERVICE = "CREATE TABLE if not exists [" + TABLE_SCIENRESERCHSERVICE + "] (" + "[id] INTEGER PRIMARY KEY," + "[typeid] varchar,"
            + "[typename] varchar," + "[typelogo] varchar"
            + ");";

    public final static String SQL_SCIENRESERCHSERVICEBANNER = "CREATE TABLE if not exists [" + TABLE_SCIENRESERCHSERVICEBANNER + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[picpath] varchar," + "[bannerurl] varchar," + "[remark] varchar"
            + ");";

    /**
     * searchtype and wftype are integer columns next to the content text; userId is varchar.
     */
    public final static String SQL_WANFANGSEARCHESHISTORY = "CREATE TABLE if not exists [" + TABLE_WANFANGSEARCHESHISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[userId] varchar," + "[searchtype] integer," + "[wftype] integer," + "[content] varchar" + ");";

    public final static String SQL_WANFANGCOLLECTION = "CREATE TABLE if not exists [" + TABLE_WANFANGCOLLECTION + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] varchar,"
            + "[ArticleID] varchar," + "[Title] varchar," + "[Creator] varchar," + "[Source] varchar," + "[KeyWords] varchar," + "[Year] integer," + "[wftype] integer,"
            + "[DBID] varchar" + ");";

    public final static String SQL_WANFANGDOWNLOAD = "CREATE TABLE if not exists [" + TABLE_WANFANGDOWNLOAD + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] varchar,"
            + "[ArticleID] varchar," + "[Title] varchar," + "[Creator] varchar," + "[Source] varchar," + "[KeyWords] varchar," + "[Year] integer," + "[filePath] varchar,"
            + "[wftype] integer," + "[DBID] varchar" + ");";

    /**
     * Every column besides id and userId is varchar, including counts such as loadNum,
     * hadDownloadSize, percentNum and guideSize. ORDER BY on them compares strings, so '100' sorts
     * before '20'.
     */
    public final static String SQL_MEDIENCYCLOMEDICATIONGUIDE = "CREATE TABLE if not exists [" + TABLE_MEDIENCYCLOMEDICATIONGUIDE + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[userId] integer," + "[guideID] varchar," + "[guideDerivation] varchar," + "[guideName] varchar," + "[guideClassify] varchar," + "[guideAuthor] varchar,"
            + "[guidePress] varchar," + "[guideUrl] varchar," + "[loadNum] varchar," + "[guidePaper] varchar," + "[fromType] varchar," + "[ymtKey] varchar,"
            + "[localpath] varchar," + "[downloadTime] varchar," + "[hadDownloadSize] varchar," + "[percentNum] varchar," + "[guideSize] varchar" + ");";

    public final static String SQL_MEDIENCYYMTDRUGSEARCHHISTORY = "CREATE TABLE if not exists [" + TABLE_MEDIENCYYMTDRUGSEARCHHISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[drugName] varchar," + "[drugObjStr] varchar" + ");";

    /**
     * drugID, drugFatherID, stepNum, typenum and groupId are integer columns, so a filter such as
     * drugFatherID = 0 compares numerically.
     */
    public final static String SQL_MEDIENCYCLODRUGTYPE = "CREATE TABLE if not exists [" + TABLE_MEDIENCYCLODRUGTYPE + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[drugTypeName] varchar," + "[drugID] integer," + "[drugFatherID] integer," + "[hasNextTag] integer," + "[stepNum] integer," + "[typenum] integer,"
            + "[groupId] integer" + ");";

    /**
     * No uniqueness on commonNameId, so collecting the same drug twice leaves two rows unless
     * callers check first.
     */
    public final static String SQL_MEDIENCYCLOCOMMONDRUGCOLLECTION = "CREATE TABLE if not exists [" + TABLE_MEDIENCYCLOCOMMONDRUGCOLLECTION + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[commonNameId] integer," + "[commonName] varchar," + "[englishName] varchar," + "[instructionID] integer," + "[instructionTitle] varchar," + "[typeId] integer,"
            + "[commonFlag] integer," + "[plantUrl] varchar" + ");";

    /**
     * infoPublishTime is varchar, so it orders as text.
     */
    public final static String SQL_MEDIENCYCLOZIXUNSAVE = "CREATE TABLE if not exists [" + TABLE_MEDIENCYCLOZIXUNSAVE + "] (" + "[id] INTEGER PRIMARY KEY," + "[userId] integer,"
            + "[infoID] varchar," + "[infoTitle] varchar," + "[infoPicUrl] varchar," + "[infoUrl] varchar," + "[infoPublishTime] varchar," + "[infoSource] varchar,"
            + "[infoRemark] varchar" + ");";

    public final static String SQL_MEDIENCYCLOSEARCHHISTORY = "CREATE TABLE if not exists [" + TABLE_MEDIENCYCLOSEARCHHISTORY + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[typeId] integer," + "[commonNameId] integer," + "[dataType] integer," + "[commonName] varchar," + "[component] varchar," + "[englishName] varchar,"
            + "[instructionID] integer," + "[instructionTitle] varchar" + ");";

    /**
     * No "if not exists". caseId, groupId, fileState and isRead default to 0, and fileSize has no
     * default. groupId is INTEGER here but VARCHAR in the group table.
     */
    public final static String SQL_OCR = "CREATE TABLE [" + TABLE_OCR + "] (" + "[id] INTEGER PRIMARY KEY,"
            + "[fileId] VARCHAR," + "[userId] VARCHAR," + "[fileName] VARCHAR," + "[filePath] VARCHAR," + "[fileTime] DATETIME," + "[ocrResult] VARCHAR,"
            + "[fileRemark] VARCHAR," + "[caseId] INTEGER DEFAULT 0," + "[groupId] INTEGER DEFAULT 0," + "[fileState] INTEGER DEFAULT 0," + "[isRead] INTEGER DEFAULT 0,"
            + "[fileSize] INTEGER" +

            ");";

    /**
     * No "if not exists"; groupTime is DATETIME with NUMERIC affinity.
     */
    public final static String SQL_OCR_GROUP = "CREATE TABLE [" + TABLE_OCR_GROUP + "] (" + "[iD] INTEGER PRIMARY KEY," + "[groupId] VARCHAR," + "[userId] VARCHAR,"
            + "[groupName] VARCHAR," + "[groupTime] DATETIME"

            + ");";

    /**
     * InspectionID and DataType are integer columns; there is no user column.
     */
    public final static String SQL_MEDICALCHECKHISTORY = "CREATE TABLE if not exists [" + TABLE_MEDICALCHECKHISTORY + "] (" + "[id] INTEGER PRIMARY KEY," + "[InspectionID] integer,"
            + "[TypeName] varchar," + "[DataType] integer"
            + ");";

    /**
     * TIME and DATE get NUMERIC affinity in SQLite, so text values stay text. remind and isOk
     * default to 0.
     */
    public final static String SQL_SCHEDULE_RC = "CREATE TABLE if not exists [" + TABLE_SCHEDULE_RC + "] ("
            + "[id] INTEGER PRIMARY KEY," + "[userId] INTEGER," + "[time] TIME," + "[date] DATE," + "[content] VARCHAR," + "[remind] INT DEFAULT 0," + "[isOk] INT DEFAULT 0"

            + ")";

    /**
     * The ';' inside the string ends the SQL statement, while the lone ';' on the closing line
     * ends the Java declaration.
     */
    public final static String SQL_SCHEDULE_PBMB = "CREATE TABLE if not exists [" + TABLE_SCHEDULE_PBMB + "] ("
            + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[userId] INTEGER," + "[name] VARCHAR," + "[startTime] VARCHAR," + "[endTime] VARCHAR,"
            + "[updateTime] DATETIME," + "[remark] VARCHAR" + ");"

    ;

    /**
     * schedulePbMbId holds a template row's id. No foreign key is declared, so deleting a template
     * leaves these rows pointing at a missing id.
     */
    public final static String SQL_SCHEDULE_PB = "CREATE TABLE if not exists [" + TABLE_SCHEDULE_PB + "] ("
            + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[userId] INTEGER," + "[date] DATE," + "[schedulePbMbId] INTEGER"
            + ");"

    ;

    /**
     * No "if not exists". scheduleKcMbId is INTEGER PRIMARY KEY, so it becomes the rowid and is
     * assigned automatically when omitted.
     */
    public final static String SQL_SCHEDULE_KCMB = "CREATE TABLE [" + TABLE_SCHEDULE_KCMB + "] ("
            + "[scheduleKcMbId] INTEGER PRIMARY KEY," + "[userId] INTEGER," + "[name] varchar," + "[teacher] VARCHAR"
            + ");"

    ;

    /**
     * No "if not exists". The leading comma in the place piece is what separates it from time, so
     * moving that piece means moving the comma with it.
     */
    public final static String SQL_SCHEDULE_KC = "CREATE TABLE [" + TABLE_SCHEDULE_KC + "] ("
            + "[id] INTEGER PRIMARY KEY," + "[userId] INTEGER," + "[scheduleKcMbId] INTEGER," + "[period] VARCHAR," + "[week] VARCHAR," + "[time] VARCHAR"
            + ",[place] VARCHAR"
            + ");"

    ;

    /**
     * workDate, startTime and endTime are VARCHAR and compare as text, so '9:00' sorts after
     * '10:00' unless values share a fixed width.
     */
    public final static String SQL_SCHEDULE_GROPU_WORKS = "CREATE TABLE if not exists [" + TABLE_SCHEDULE_GROUP_WORKS + "] ("
            + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[groupNum] INTEGER," + "[userId] INTEGER," + "[userName] INTEGER," + "[workDate] VARCHAR," + "[workName] VARCHAR,"
            + "[startTime] VARCHAR," + "[endTime] VARCHAR," + "[remark] VARCHAR" + ");"

    ;

    /**
     * Each row pairs group fields (groupId, num, name, greateTime) with one member's fields
     * (userId, userPortrait, userName, joinTime, isLeader).
     */
    public final static String SQL_SCHEDULE_GROPU = "CREATE TABLE if not exists [" + TABLE_SCHEDULE_GROUP + "] ("
            + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[groupId] INTEGER," + "[num] INTEGER," + "[name] VARCHAR," + "[greateTime] VARCHAR," + "[userId] INTEGER,"
            + "[userPortrait] VARCHAR," + "[userName] VARCHAR," + "[joinTime] VARCHAR," + "[isLeader] INTEGER" + ");"

    ;

    public final static String SQL_CLINIC = "CREATE TABLE [" + TABLE_CLINIC + "] (" + "[id] INTEGER PRIMARY KEY," + "[name] VARCHAR," + "[path] VARCHAR,"
            + "[sectionId] INTEGER DEFAULT -1," + "[sectionName] VARCHAR" + ");";

    /**
     * Same columns as SQL_CLINIC. Both default sectionId to -1, so a row inserted without a
     * section reads -1.
     */
    public final static String SQL_MEDICALGUIDE = "CREATE TABLE [" + TABLE_MEDICALGUIDE + "] (" + "[id] INTEGER PRIMARY KEY," + "[name] VARCHAR," + "[path] VARCHAR,"
            + "[sectionId] INTEGER DEFAULT -1," + "[sectionName] VARCHAR" + ");";

    /**
     * AUTOINCREMENT id plus a separate remindId; patientId is VARCHAR and userId is INTEGER.
     */
    public final static String SQL_REMIND = "CREATE TABLE [" + TABLE_REMIND + "] (" + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[remindId] INTEGER," + "[content] VARCHAR,"
            + "[time] datetime," + "[patientId] VARCHAR," + "[userId] INTEGER" + ");";

    /**
     * No "if not exists". sex defaults to 1 and maritalstatus to 0. patientId is VARCHAR, as in
     * cases.patientId.
     */
    public final static String SQL_PATIENT = "CREATE TABLE [" + TABLE_PATIENT + "] ("
            + "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + "[userId] INT," + "[createDate] datetime,"
            + "[patientId] VARCHAR," + "[faceCode] VARCHAR," + "[name] VARCHAR," + "[pinyin] VARCHAR," + "[sex] INT DEFAULT 1," + "[birthday] VARCHAR," + "[weixin] VARCHAR,"
            + "[qq] VARCHAR," + "[tel] VARCHAR," + "[email] VARCHAR," + "[address] VARCHAR," + "[num] VARCHAR," + "[other] VARCHAR," + "[department] VARCHAR,"
            + "[headImgPath] VARCHAR," + "[maritalstatus] INT DEFAULT 0" + ");";

    public final static String SQL_DEPARTMENT = "CREATE TABLE if not exists [" + TABLE_DEPARTMENT + "] ("
            + "[id] INTEGER PRIMARY KEY," + "[DepartmentName] varchar"
            + ");";

    public final static String SQL_ADDRESS = "CREATE TABLE if not exists [" + TABLE_ADDRESS + "] ("
            + "[id] INTEGER PRIMARY KEY," +

            "[AddressName] varchar," + "[Type] integer," + "[ProvinceCityID] varchar"
            + ");";

    /**
     * ProvinceID is an integer here and in the province table, so the two join on it without
     * conversion.
     */
    public final static String SQL_CITY = "CREATE TABLE if not exists [" + TABLE_CITY + "] ("
            + "[id] INTEGER PRIMARY KEY," +

            "[CityID] integer," + "[CityName] varchar," + "[ProvinceID] integer"
            + ");";

    /**
     * ProvinceID is kept separate from the id row key.
     */
    public final static String SQL_PROVINCE = "CREATE TABLE if not exists [" + TABLE_PROVINCE + "] ("
            + "[id] INTEGER PRIMARY KEY," +
            "[ProvinceID] integer," + "[ProvinceName] varchar"
            + ");";

}
