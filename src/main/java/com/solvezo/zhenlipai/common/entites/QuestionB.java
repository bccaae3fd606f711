/*
 * Grouped question of type 2: one list of options held at this level and a list of QuestionBtitle
 * sub-questions, each carrying its own text and right item.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.List;

public class QuestionB extends Question {
	/**
	 * B型题
	 */
	private static final long serialVersionUID = 1L;
	private List<QuestionBtitle> quesTitle;
	private List<String> picurls;
 
 
	private List<QuestionOptionInfo> quesOption;

	public List<QuestionOptionInfo> getQuesOption() {
		return quesOption;
	}

	public void setQuesOption(List<QuestionOptionInfo> quesOption) {
		this.quesOption = quesOption;
	}

	public List<QuestionBtitle> getQuesTitle() {
		return quesTitle;
	}

	public void setQuesTitle(List<QuestionBtitle> quesTitle) {
		this.quesTitle = quesTitle;
	}

	/**
	 * The lists stay null until their setters are called.
	 */
	public QuestionB() {
		super.setQuestionType(2);
	}

	public List<String> getPicurls() {
		return picurls;
	}

	public void setPicurls(List<String> picurls) {
		this.picurls = picurls;
	}

}
