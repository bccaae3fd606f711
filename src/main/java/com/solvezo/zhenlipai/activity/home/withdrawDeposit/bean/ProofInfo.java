/*
 * Groups a title, a message and an explanation with two lists of picture strings, and every field
 * starts non-null as an empty string or an empty ArrayList.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean;

import java.util.ArrayList;
import java.util.List;

public class ProofInfo {

	private String title = "";
	private String msg = "";
	private String explain = "";
	/**
	 * Getters return the held list itself, so a caller's changes show up here; setters replace the
	 * reference with whatever is passed, null included.
	 */
	private List<String> pics = new ArrayList<String>();
	private List<String> ex_pics = new ArrayList<String>();
	
	public List<String> getEx_pics() {
		return ex_pics;
	}
	public String getExplain() {
		return explain;
	}
	public String getMsg() {
		return msg;
	}
	public List<String> getPics() {
		return pics;
	}
	public String getTitle() {
		return title;
	}
	public void setEx_pics(List<String> ex_pics) {
		this.ex_pics = ex_pics;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPics(List<String> pics) {
		this.pics = pics;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
