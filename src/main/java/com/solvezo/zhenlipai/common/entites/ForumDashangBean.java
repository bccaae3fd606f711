/*
 * Serializable record of one dashang entry, made of ids, a pay number, a nickname, a position and
 * an image URL. Most fields are public, so direct writes and the setters change the same storage.
 * Only isCommonDaShang is private; it starts false and is reached through getIsCommonDaShang and
 * setIsCommonDaShang.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class ForumDashangBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private boolean isCommonDaShang = false;
	public int datatype;
	public int dataid;
	public int benefitid;
	public int paynum;
	public String nickname;
	public int position;
	public String benefitImg;
	public String getBenefitImg() {
		return benefitImg;
	}
	public void setBenefitImg(String benefitImg) {
		this.benefitImg = benefitImg;
	}
	public int getBenefitid() {
		return benefitid;
	}
	public void setBenefitid(int benefitid) {
		this.benefitid = benefitid;
	}
	public int getDataid() {
		return dataid;
	}
	public void setDataid(int dataid) {
		this.dataid = dataid;
	}
	public int getDatatype() {
		return datatype;
	}
	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}
	public boolean getIsCommonDaShang() {
		return isCommonDaShang;
	}
	public void setIsCommonDaShang(boolean isCommonDaShang) {
		this.isCommonDaShang = isCommonDaShang;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getPaynum() {
		return paynum;
	}
	public void setPaynum(int paynum) {
		this.paynum = paynum;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
}
