/*
 * Serializable bean of ten fields: three integer-free groups of strings and two ints. Each getter
 * returns one field and each setter overwrites it, with no validation, copying or derived values.
 * Ints default to 0 and strings to null until they are set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MeAboutForumTips implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int postid;
	private String myNickname;
	private String myPostMsg;

	private String replyNickname;
	/**
	 * The only int fields are postid and replyUserid; they read as 0 until set.
	 */
	private int replyUserid;
	private String replyUserimg;
	private String replyUsername;

	/**
	 * The three time fields are plain strings; nothing here parses or orders them.
	 */
	private String postingCentent;
	private String postingTime;
	private String synctime;

	public String getMyNickname() {
		return myNickname;
	}

	public String getMyPostMsg() {
		return myPostMsg;
	}

	public int getPostid() {
		return postid;
	}

	public String getPostingCentent() {
		return postingCentent;
	}

	public String getPostingTime() {
		return postingTime;
	}

	public String getReplyNickname() {
		return replyNickname;
	}

	public int getReplyUserid() {
		return replyUserid;
	}

	public String getReplyUserimg() {
		return replyUserimg;
	}

	public String getReplyUsername() {
		return replyUsername;
	}

	public String getSynctime() {
		return synctime;
	}

	public void setMyNickname(String myNickname) {
		this.myNickname = myNickname;
	}

	public void setMyPostMsg(String myPostMsg) {
		this.myPostMsg = myPostMsg;
	}

	public void setPostid(int postid) {
		this.postid = postid;
	}

	public void setPostingCentent(String postingCentent) {
		this.postingCentent = postingCentent;
	}

	public void setPostingTime(String postingTime) {
		this.postingTime = postingTime;
	}

	public void setReplyNickname(String replyNickname) {
		this.replyNickname = replyNickname;
	}

	public void setReplyUserid(int replyUserid) {
		this.replyUserid = replyUserid;
	}

	public void setReplyUserimg(String replyUserimg) {
		this.replyUserimg = replyUserimg;
	}

	public void setReplyUsername(String replyUsername) {
		this.replyUsername = replyUsername;
	}

	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

}
