/*
 * Serializable record of one comment as the adapter reads it: author, avatar, place name, time,
 * text, praise count and a praise flag. An optional parent comment is nested as another
 * CommentEntry. Apart from getGradeNum, the accessors plainly read and write their fields.
 */
package com.solvezo.zhenlipai.activity.atlas.comment;

import java.io.Serializable;

public class CommentEntry implements Serializable {

	/**
	 * Kept fixed so serialized forms stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The adapter reads 1 as praised and 0 as not, and flips it after each successful request.
	 */
	private int IsPraise;
	private int PraiseCount;
	private int UserID;
	private String UserImage;
	private String UserName;
	private int PostingID;
	private String HospitalName;
	private String PostingTime;
	private String PostingContent;
	private int FatherID;
	/**
	 * Serialized along with this entry; the adapter shows it as a quoted block above the reply.
	 */
	private CommentEntry SuperiorComment;
	private String NickName;
	private String GradeNum;

	public int getFatherID() {
		return FatherID;
	}

	/**
	 * Returns an empty string whatever setGradeNum stored.
	 */
	public String getGradeNum() {
		return "";
	}

	public String getHospitalName() {
		return HospitalName;
	}

	public int getIsPraise() {
		return IsPraise;
	}

	public String getNickName() {
		return NickName;
	}

	public String getPostingContent() {
		return PostingContent;
	}

	public int getPostingID() {
		return PostingID;
	}

	public String getPostingTime() {
		return PostingTime;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public CommentEntry getSuperiorComment() {
		return SuperiorComment;
	}

	public int getUserID() {
		return UserID;
	}

	public String getUserImage() {
		return UserImage;
	}

	public String getUserName() {
		return UserName;
	}

	public void setFatherID(int fatherID) {
		FatherID = fatherID;
	}

	public void setGradeNum(String gradeNum) {
		GradeNum = gradeNum;
	}

	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}

	public void setIsPraise(int isPraise) {
		IsPraise = isPraise;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setPostingContent(String postingContent) {
		PostingContent = postingContent;
	}

	public void setPostingID(int postingID) {
		PostingID = postingID;
	}

	public void setPostingTime(String postingTime) {
		PostingTime = postingTime;
	}

	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}

	public void setSuperiorComment(CommentEntry superiorComment) {
		SuperiorComment = superiorComment;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setUserImage(String userImage) {
		UserImage = userImage;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
