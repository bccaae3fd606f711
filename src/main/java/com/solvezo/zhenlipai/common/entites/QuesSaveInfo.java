/*
 * Serializable holder for a round string and three count strings, each exposed through a setter
 * and getter pair.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class QuesSaveInfo implements Serializable {
	private String cId;
	private String rounds;
	private String userId;
	private String aNum;
	private String bNum;
	private String cNum;
	
	public void setRounds(String rounds) {
		this.rounds = rounds;
	}
	public String getRounds() {
		return rounds;
	}
	/**
	 * Accessor names use a lower-case second letter (setAnum) while the field is aNum; the B and C
	 * pairs follow the same pattern.
	 */
	public void setAnum(String num)
	{
		this.aNum = num;
	}
	public String getAnum()
	{
		return this.aNum;
	}
	public void setBnum(String num)
	{
		this.bNum = num;
	}
	public String getBnum()
	{
		return this.bNum;
	}
	
	public void setCnum(String num)
	{
		this.cNum = num;
	}
	public String getCnum()
	{
		return this.cNum;
	}
}
