/*
 * Holds one set of comment results: a regular list, a hot list and a count kept in pingLunNum.
 * Both lists start empty, so the getters return null only if a setter stored null.
 */
package com.solvezo.zhenlipai.activity.atlas.comment;

import java.util.ArrayList;
import java.util.List;

public class AllComment{
	
	private List<CommentEntry> commentList = new ArrayList<CommentEntry>();
	private List<CommentEntry> hotCommentList = new ArrayList<CommentEntry>();
	private int pingLunNum;

	public List<CommentEntry> getCommentList() {
		return commentList;
	}

	public List<CommentEntry> getHotCommentList() {
		return hotCommentList;
	}

	public int getPingLunNum() {
		return pingLunNum;
	}

	/**
	 * Stores the passed reference itself, not a copy, so later changes to the caller's list show
	 * through getCommentList.
	 */
	public void setCommentList(List<CommentEntry> commentList) {
		this.commentList = commentList;
		
	}

	public void setHotCommentList(List<CommentEntry> hotCommentList) {
		this.hotCommentList = hotCommentList;
	}

	public void setPingLunNum(int pingLunNum) {
		this.pingLunNum = pingLunNum;
	}


}
