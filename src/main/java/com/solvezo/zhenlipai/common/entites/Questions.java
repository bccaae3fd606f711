/*
 * Container for one set of questions, split by kind into QuestionA, QuestionB and QuestionC lists,
 * plus an id.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

public class Questions implements Serializable{
	private static final long serialVersionUID = 1L;
	private int id;
	private ArrayList<QuestionA> questionas;
	private ArrayList<QuestionB> questionbs;
	private ArrayList<QuestionC> questioncs;

 
	/**
	 * Static accessor for the fixed serial version 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ArrayList<QuestionA> getQuestionas() {
		return questionas;
	}

	public void setQuestionas(ArrayList<QuestionA> questionas) {
		this.questionas = questionas;
	}

	public ArrayList<QuestionB> getQuestionbs() {
		return questionbs;
	}

	public void setQuestionbs(ArrayList<QuestionB> questionbs) {
		this.questionbs = questionbs;
	}

	public ArrayList<QuestionC> getQuestioncs() {
		return questioncs;
	}

	public void setQuestioncs(ArrayList<QuestionC> questioncs) {
		this.questioncs = questioncs;
	}

	/**
	 * Keeps the three lists as passed, so null arguments stay null and later changes to the
	 * caller's lists show here.
	 */
	public Questions(ArrayList<QuestionA> questionas, ArrayList<QuestionB> questionbs, ArrayList<QuestionC> questioncs) {
		super();
		this.questionas = questionas;
		this.questionbs = questionbs;
		this.questioncs = questioncs;
	}
	
	/**
	 * Starts with three empty lists, so the getters return empty lists rather than null; id stays
	 * 0.
	 */
	public Questions(){
		questionas = new ArrayList<QuestionA>();
		questionbs = new ArrayList<QuestionB>();
		questioncs = new ArrayList<QuestionC>();
	}

}
