/*
 * Single-answer question of type 1: text, picture URLs, the right item, an option list and
 * analysis text plus image, on top of the Question base fields.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.List;

public class QuestionA extends Question {
	/**
	 * A1型题
	 */
	private static final long serialVersionUID = 1L;
	private String questiontext;
	private List<String> picurls;
	private String rightitem;
	private List<QuestionOptionInfo> options;

	private String analysis;
	private String analysisimg;

	public String getQustiontext() {
		return questiontext;
	}

	public void setQustiontext(String qustiontext) {
		this.questiontext = qustiontext;
	}

	public List<String> getPicurls() {
		return picurls;
	}

	public void setPicurls(List<String> picurls) {
		this.picurls = picurls;
	}
 
	public String getRightitem() {
		return rightitem;
	}

	public void setRightitem(String rightitem) {
		this.rightitem = rightitem;
	}

	/**
	 * Reads and writes the options field; the list is stored and returned as the same reference,
	 * not copied.
	 */
	public List<QuestionOptionInfo> getItemStrs() {
		return options;
	}

	public void setItemStrs(List<QuestionOptionInfo> itemStrs) {
		this.options = itemStrs;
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

	/**
	 * Marks the instance as type 1 so it can be told apart through the base class.
	 */
	public QuestionA() {
		super.setQuestionType(1);
	}
}
