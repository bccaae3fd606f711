/*
 * Holds prompt texts for the app: a general message and title, several paired message and example
 * texts, and an int status. Strings stay null until set and status defaults to 0; the class only
 * stores values through getters and setters.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * 系统的提示语实体
 *
 */
public class PromptText {
	private String msg;
	private String title;
	private String id_msg;
	private String id_exa;
	private String bank_msg;
	private String bank_exa;
	private String zhuce_msg;
	private String yuliu_msg;
	/**
	 * An int, so an unset status reads as 0 and cannot be told apart from a status the server
	 * really sent as 0.
	 */
	private int status;
	
	public String getBank_exa() {
		return bank_exa;
	}
	public String getBank_msg() {
		return bank_msg;
	}
	public String getId_exa() {
		return id_exa;
	}
	public String getId_msg() {
		return id_msg;
	}
	public String getMsg() {
		return msg;
	}
	public int getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public String getYuliu_msg() {
		return yuliu_msg;
	}
	public String getZhuce_msg() {
		return zhuce_msg;
	}
	/**
	 * Setters store the given reference as is, including null.
	 */
	public void setBank_exa(String bank_exa) {
		this.bank_exa = bank_exa;
	}
	public void setBank_msg(String bank_msg) {
		this.bank_msg = bank_msg;
	}
	public void setId_exa(String id_exa) {
		this.id_exa = id_exa;
	}
	public void setId_msg(String id_msg) {
		this.id_msg = id_msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setYuliu_msg(String yuliu_msg) {
		this.yuliu_msg = yuliu_msg;
	}
	public void setZhuce_msg(String zhuce_msg) {
		this.zhuce_msg = zhuce_msg;
	}
	
}
