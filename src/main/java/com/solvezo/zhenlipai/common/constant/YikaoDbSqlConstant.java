/*
 * Table names and the matching SQLite CREATE TABLE statements for three exam tables, an exam
 * progress table and a question model table; SQLite accepts the bracket-quoted identifiers.
 */
package com.solvezo.zhenlipai.common.constant;

public class YikaoDbSqlConstant {

    //~tables--------------------------------------------------------
    public static final String TABLE_QUESTION_MODEL="question_model";
    /**
     * Each TABLE_ name must equal the name inside its SQL_ statement, or queries would target a
     * table that was never created.
     */
    public static final String TABLE_EXAM_A="exam_a";
    public static final String TABLE_EXAM_B="exam_b";
    public static final String TABLE_EXAM_C="exam_c";
    public static final String TABLE_EXAMPROGRESS="examProgress";
    //~sqls--------------------------------------------------------

    public static final String SQL_EXAM_A="CREATE TABLE [exam_a] ([id] INTEGER PRIMARY KEY,[userid] VARCHAR,[analysis] VARCHAR,[analysisimg] VARCHAR,[answers] VARCHAR,[img1] VARCHAR,[img2] VARCHAR,[questionId] VARCHAR"
            +",[questionText] VARCHAR,[xuanxiangimg] VARCHAR,[score] INTEGER DEFAULT (-1),[types] INTEGER,[typename] INTEGER,[gates] VARBINARY);";

    /**
     * Column types differ between tables: types is INTEGER in exam_a but VARCHAR here and in
     * exam_c, and exam_a's gates is VARBINARY, which SQLite gives NUMERIC affinity, where the
     * others use VARCHAR.
     */
    public static final String SQL_EXAM_B="CREATE TABLE [exam_b] ([id] INTEGER PRIMARY KEY,[userid] VARCHAR,[daan] VARCHAR,[jiexi] VARCHAR,[jiexiimg] VARCHAR,[questionId] VARCHAR,[title] VARCHAR"
            +",[xuanxiang] VARCHAR,[xuanxiangimg] VARCHAR,[score] INTEGER DEFAULT (-1),[types] VARCHAR,[typename] INTEGER,[gates] VARCHAR);";

    /**
     * In each exam table, [id] INTEGER PRIMARY KEY is an alias for the rowid, so an insert that
     * omits id is given one, and score is -1 unless a value is supplied.
     */
    public static final String SQL_EXAM_C="CREATE TABLE [exam_c] ([id] INTEGER PRIMARY KEY,[userid] VARCHAR,[cases] VARCHAR,[img1] VARCHAR,[img2] VARCHAR,[questionId] VARCHAR"
            +",[score] INTEGER DEFAULT (-1),[types] VARCHAR,[typename] INTEGER,[gates] VARCHAR,[jiexi] VARCHAR,[daan] VARCHAR,[title] VARCHAR,[xuanxiang] VARCHAR,[xuanxiangimg] VARCHAR,[jiexiimg] VARCHAR);";

    public static final String SQL_EXAMPROGRESS="CREATE TABLE [examProgress] ([id] INTEGER PRIMARY KEY,[userid] VARCHAR,[types] VARCHAR,[gates] VARCHAR,[progress] VARCHAR);";
    /**
     * Here the key is the text column questionid, so inserting a questionid that already exists
     * violates the primary key instead of adding a row.
     */
    public static final String SQL_QUESTION_MODEL="CREATE TABLE [question_model]([questionid] VARCHAR PRIMARY KEY,[userid] VARCHAR,[typeid] INTEGER,[round] INTEGER,[tid] INTEGER,[num] INTEGER,[total] INTEGER,"
            +"[saveflag] INTEGER,[questionType] INTEGER,[lasttime] TIMESTAMP,[detailjson] VARCHAR"
            +");";

}
