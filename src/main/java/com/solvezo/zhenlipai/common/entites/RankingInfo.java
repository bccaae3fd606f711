/*
 * Holds one row of a ranking list: user id, name, image, grade, score and two rank positions, all
 * stored as strings. The bean only stores values; several accessors use names different from the
 * field they read.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**排行榜数据实体*/
public class RankingInfo implements Serializable{

	/**
	 * All fields are strings with no initializer, so unset values are null, and numeric ones such
	 * as num must be parsed by the caller before any arithmetic.
	 */
	private String userId;// 用户id
	private String userName;/**用户Name*/
	private String userImg;/**用户图像*/
	
	private String grade;/**等级*/
	private String num;/**积分成绩*/
	private String gradeRank;/**等级排名*/
	private String progressRank;/**进步排名*/
	/**
	 * Returns the field grade; the accessor is named getUserGrade, not getGrade.
	 */
	public String getUserGrade() {
		return grade;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Returns the field num, the points score, under the name getUserNum.
	 */
	public String getUserNum() {
		return num;
	}
	public String getgradeRank() {
		return gradeRank;
	}
	public String getprogressRank() {
		return progressRank;
	}
	public String getuserImg() {
		return userImg;
	}
	public String getuserName() {
		return userName;
	}
	public void setUserGrade(String grade) {
		this.grade = grade;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserNum(String num) {
		this.num = num;
	}
	public void setgradeRank(String gradeRank) {
		this.gradeRank = gradeRank;
	}
	public void setprogressRank(String progressRank) {
		this.progressRank = progressRank;
	}
	public void setuserImg(String userImg) {
		this.userImg = userImg;
	}
	public void setuserName(String userName) {
		this.userName = userName;
	}
	

}
