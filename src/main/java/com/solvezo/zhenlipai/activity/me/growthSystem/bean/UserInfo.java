/*
 * Holds one row of a leaderboard, filled through its setters by Conn.getGraderank (user id,
 * experience, grade, nickname, image, certification) and by Conn.getAchieveRank (the same fields
 * without experience and grade, plus the star count).
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

/**
 * 排行榜
 * 
 * 
 */
public class UserInfo {

	private String UserID;
	private String ExpNum;
	private String NickName;
	private String UserImage;
	/**
	 * This is an int rather than a string because both rank parsers read it with optInt, so an
	 * absent key stores 0.
	 */
	private int IsCertification;
	private String GradeNum;
	private String StarNum;
	
	
	public String getExpNum() {
		return ExpNum;
	}
	public String getGradeNum() {
		return "";
	}
	public int getIsCertification() {
		return IsCertification;
	}
	public String getNickName() {
		return NickName;
	}
	public String getStarNum() {
		return StarNum;
	}
	public String getUserID() {
		return UserID;
	}
	public String getUserImage() {
		return UserImage;
	}
	
	public void setExpNum(String expNum) {
		ExpNum = expNum;
	}
	public void setGradeNum(String gradeNum) {
		GradeNum = gradeNum;
	}
	public void setIsCertification(int isCertification) {
		IsCertification = isCertification;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setStarNum(String starNum) {
		StarNum = starNum;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setUserImage(String userImage) {
		UserImage = userImage;
	}
	
	
	
	
	
}
