/*
 * Extends User with four extra fields: dashangNum, dashangDate, commentStr and userDataType.
 * dashangDate is kept as a raw String and is never parsed here. All four are set only through
 * setters.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * @ClassName: UserLiked
 * @Description: 给用户点赞列表封装类
 */
public class UserLiked extends User {

	private int dashangNum;
	private String dashangDate;
	private String commentStr;
	/**
	 * A plain int with no values defined here; it stays 0 until set.
	 */
	private int userDataType;

	public String getCommentStr() {
		return commentStr;
	}

	public String getDashangDate() {
		return dashangDate;
	}

	public int getDashangNum() {
		return dashangNum;
	}

	public int getUserDataType() {
		return userDataType;
	}

	public void setCommentStr(String commentStr) {
		this.commentStr = commentStr;
	}

	public void setDashangDate(String dashangDate) {
		this.dashangDate = dashangDate;
	}

	public void setDashangNum(int dashangNum) {
		this.dashangNum = dashangNum;
	}

	public void setUserDataType(int userDataType) {
		this.userDataType = userDataType;
	}
}
