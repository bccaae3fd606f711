/*
 * Holds one patient recruitment item as a Serializable bean with getters and setters only. String
 * fields start as "" so a field that is never set reads as empty rather than null, while the two
 * int fields start at 0.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class PatientRecruit implements Serializable{

	private String depName="";// 科室名称
	/**
	 * Stays 0 until setReadNum is called, which is indistinguishable from a real count of zero.
	 */
	private int readNum;//患者招募浏览量

	private String recruitDis="";//患者招募简介
	/**
	 * Defaults to 0, so a bean whose id was never set still reports 0 as its id.
	 */
	private int recruitId;//患者招募id

	private String recruitImgUrl="";//招募图
	private String recruitTitle="";//招募标题
	private String recruitUrl="";//url

	public String getDepName() {
		return depName;
	}

	public int getReadNum() {
		return readNum;
	}

	public String getRecruitDis() {
		return recruitDis;
	}

	public int getRecruitId() {
		return recruitId;
	}

	public String getRecruitImgUrl() {
		return recruitImgUrl;
	}

	public String getRecruitTitle() {
		return recruitTitle;
	}

	public String getRecruitUrl() {
		return recruitUrl;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public void setRecruitDis(String recruitDis) {
		this.recruitDis = recruitDis;
	}

	public void setRecruitId(int recruitId) {
		this.recruitId = recruitId;
	}

	public void setRecruitImgUrl(String recruitImgUrl) {
		this.recruitImgUrl = recruitImgUrl;
	}

	public void setRecruitTitle(String recruitTitle) {
		this.recruitTitle = recruitTitle;
	}

	public void setRecruitUrl(String recruitUrl) {
		this.recruitUrl = recruitUrl;
	}
	

}
