/*
 * Mutable holder for an article's regular comment list, its hot comment list and a comment count.
 * Both lists start empty rather than null, so callers can iterate over them before any setter
 * runs. The count starts at zero and is stored on its own, not computed from either list.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class ArticleComment
{
	private List<CommonComment> commentList = new ArrayList<CommonComment>();
	private List<CommonComment> hotCommentList = new ArrayList<CommonComment>();
	private int pingLunNum = 0;// 评论数量

	public List<CommonComment> getCommentList()
	{
		return commentList;
	}

	public List<CommonComment> getHotCommentList()
	{
		return hotCommentList;
	}

	public int getPingLunNum()
	{
		return pingLunNum;
	}

	public ArticleComment()
	{}

	public void setCommentList(List<CommonComment> commentList)
	{
		this.commentList = commentList;
	}

	public void setHotCommentList(List<CommonComment> hotCommentList)
	{
		this.hotCommentList = hotCommentList;
	}

	public void setPingLunNum(int pingLunNum)
	{
		this.pingLunNum = pingLunNum;
	}

}
