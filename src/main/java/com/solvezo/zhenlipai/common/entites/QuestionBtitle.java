/*
 * One sub-question of a QuestionB: its own id, number, text, right item, answer count and analysis
 * with image. It carries no option list; QuestionB holds one.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class QuestionBtitle implements Serializable {
	/**
	 * B型题 下属的题
	 */ 
	private static final long serialVersionUID = 1L;
	private int id;    
	private String qustionid;// 题目编号
	private String qustiontext;
	private String rightitem;
	/**
	 * An int, so it is 0 until setAnswerNum is called.
	 */
	private int answerNum;
	private String analysis;
	private String analysisimg;  
	/**
	 * Starts false for every new instance; setSubmit is the only way it changes.
	 */
	private boolean isSubmit = false;//b题的题干 是否已经选择过

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQustionid() {
		return qustionid;
	}

	public void setQustionid(String qustionid) {
		this.qustionid = qustionid;
	}

	public String getQustiontext() {
		return qustiontext;
	}

	public void setQustiontext(String qustiontext) {
		this.qustiontext = qustiontext;
	}
 

	public String getRightitem() {
		return rightitem;
	}

	public void setRightitem(String rightitem) {
		this.rightitem = rightitem;
	}

	public int getAnswerNum() {
		return answerNum;
	}

	public void setAnswerNum(int answerNum) {
		this.answerNum = answerNum;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getAnalysisimg() {
		return analysisimg;
	}

	public void setAnalysisimg(String analysisimg) {
		this.analysisimg = analysisimg;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Boolean accessor pair named after the property, so the getter is isSubmit rather than
	 * getIsSubmit.
	 */
	public boolean isSubmit() {
		return isSubmit;
	}

	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	 

}
