/*
 * Per-gate counters: gate id, question count, error count and pass count, plus a link to the
 * parent QuestionSetInfo.
 */
package com.solvezo.zhenlipai.common.entites;

public class QuestionGateInfo {
	private int gateId; // 关卡Id
	private int questionNumber; //关卡中题目个数
	/**
	 * Holds a reference to the parent object, null until setFatherSet is called.
	 */
	private QuestionSetInfo fatherSet; // 父分类
	/**
	 * Counters start at 0 and change only through their setters; nothing here increments them.
	 */
	private int	errorNumber = 0; // 错题个数
	private int overTakeTimes = 0; // 过关次数

	public int getGateId() {
		return gateId;
	}
	public void setGateId(int gateId) {
		this.gateId = gateId;
	}
	public int getQuestionNumber() {
		return questionNumber;
	}
	public void setQuestionNumber(int questionNumber) {
		this.questionNumber = questionNumber;
	}
	public QuestionSetInfo getFatherSet() {
		return fatherSet;
	}
	public void setFatherSet(QuestionSetInfo fatherSet) {
		this.fatherSet = fatherSet;
	}
	public int getErrorNumber() {
		return errorNumber;
	}
	public void setErrorNumber(int errorNumber) {
		this.errorNumber = errorNumber;
	}
	public int getOverTakeTimes() {
		return overTakeTimes;
	}
	public void setOverTakeTimes(int overTakeTimes) {
		this.overTakeTimes = overTakeTimes;
	}
	
	
	
}
