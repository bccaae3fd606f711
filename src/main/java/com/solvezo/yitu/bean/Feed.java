/*
 * Holds one feed's server fields as boxed values, so any field the reply lacks stays null rather
 * than zero; callers must check before unboxing.
 */
package com.solvezo.yitu.bean;

import java.io.Serializable;

/**
 * One published feed as the server stores it. FeedVO adds the display data.
 */
public class Feed implements Serializable {

	private Integer id;

	/**
	 * A FeedComment refers to its feed by this string, through its feedUuid, not by the numeric
	 * id.
	 */
	private String uuid;

	private Integer userId;

	private String content;

	/**
	 * likeCount and commentCount are stored counts only; nothing here keeps them in step with
	 * actual likes or comments.
	 */
	private Integer likeCount;

	private Integer commentCount;

	private Long createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
