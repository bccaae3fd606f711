/*
 * Case question of type 3: a main text and pictures shared by a list of QuestionCL sub-questions.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class QuestionC extends Question {
	/**
	 * C型题
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setMaintext is called.
	 */
	private String maintext;

	private List<String> picurls;
	/**
	 * Declared as ArrayList rather than List, so its setter only accepts an ArrayList.
	 */
	private ArrayList<QuestionCL> questioncls;

	public String getMaintext() {
		return maintext;
	}

	public void setMaintext(String maintext) {
		this.maintext = maintext;
	}

	public ArrayList<QuestionCL> getQuestioncls() {
		return questioncls;
	}

	public void setQuestioncls(ArrayList<QuestionCL> questioncls) {
		this.questioncls = questioncls;
	}

	public List<String> getPicurls() {
		return picurls;
	}

	public void setPicurls(List<String> picurls) {
		this.picurls = picurls;
	}
	public QuestionC() {
		super.setQuestionType(3);
	}

}
