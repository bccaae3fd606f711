/*
 * Base record shared by the three question kinds: ids, source type, paper number, round, save
 * flag, wrong count and a numeric questionType. QuestionA, QuestionB and QuestionC set
 * questionType to 1, 2 and 3 in their constructors, which lets a caller holding the base type tell
 * the kinds apart.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Question implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id; 
	private int    gettype;//题来源类型
	private int examid;// 试卷编号
	private int prcnum;//专项 申请的数量
	private int keshitype;// 科室类型
	private int roundnum;
	private int saveflag;// 标志
	private int wrongnum;// 错误次数
	private int questionType;
	private String qustionTypeName;
	public String getQustionTypeName() {
		return qustionTypeName;
	}
	public void setQustionTypeName(String qustionTypeName) {
		this.qustionTypeName = qustionTypeName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getExamid() {
		return examid;
	}
	public void setExamid(int examid) {
		this.examid = examid;
	}
	/**
	 * Accessor names differ from the field (keshitype); the same holds for getSavaflag, which
	 * reads saveflag.
	 */
	public int getKeshiType() {
		return keshitype;
	}
	public void setKeshiType(int type) {
		this.keshitype = type;
	}
	 
	public int getRoundnum() {
		return roundnum;
	}
	public void setRoundnum(int roundnum) {
		this.roundnum = roundnum;
	}
	public String getQustionid() {
		return qustionid;
	}
	public void setQustionid(String qustionid) {
		this.qustionid = qustionid;
	}
	/**
	 * Declared between accessors, but like every field here it is null or 0 until a setter runs.
	 */
	private String qustionid;// 题目编号
	public int getSavaflag() {
		return saveflag;
	}
	public void setSavaflag(int saveflag) {
		this.saveflag = saveflag;
	}
	public int getWrongnum() {
		return wrongnum;
	}
	public void setWrongnum(int wrongnum) {
		this.wrongnum = wrongnum;
	}
	public int getPrcnum() {
		return prcnum;
	}
	public void setPrcnum(int prcnum) {
		this.prcnum = prcnum;
	}
	public int getGettype() {
		return gettype;
	}
	public void setGettype(int gettype) {
		this.gettype = gettype;
	}
	public int getQuestionType() {
		return questionType;
	}
	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}
	/**
	 * Static, so it is reached through the class, and it returns the fixed serial version 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	 
}
