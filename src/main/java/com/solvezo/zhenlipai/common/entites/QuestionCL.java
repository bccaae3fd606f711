/*
 * One sub-question of a QuestionC: its id, number, text, right item, its own option list and
 * analysis with image, plus a flag for whether it has been answered.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class QuestionCL implements Serializable {
	/**
	 * 每一道C型题
	 */ 
	private static final long serialVersionUID = 1L;
	private int id;//题目的id
	private String qustionid;// 题目编号
	private String qustiontext;
	private String rightitem;
	/**
	 * Unlike QuestionBtitle, each entry carries its own options; setItems and getItems share this
	 * reference without copying.
	 */
	private List<QuestionOptionInfo> items;
	private String analysis;
	private String analysisimg;  
	/**
	 * False for each new instance and changed only through setSubmit.
	 */
	private boolean isSubmit = false;//c题的题干 是否已经选择过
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
	public List<QuestionOptionInfo> getItems() {
		return items;
	}
	public void setItems(List<QuestionOptionInfo> itemStrs) {
		this.items = itemStrs;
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
	 * Static accessor for the fixed serial version 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public boolean isSubmit() {
		return isSubmit;
	}
	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}
	 
	 
}
