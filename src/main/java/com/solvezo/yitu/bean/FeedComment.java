/*
 * Holds one comment's server fields, all boxed so that absent values stay null. A comment belongs
 * to a feed through feedUuid and can name another user through replyUserId.
 */
package com.solvezo.yitu.bean;

import java.io.Serializable;

/**
 * One comment on a feed as the server stores it. type 2 is a reply to another user's comment.
 */
public class FeedComment implements Serializable {

	private Integer id;

	/**
	 * FeedCommentPic points back to its comment through this uuid.
	 */
	private String uuid;

	/**
	 * Matches the uuid of a Feed, not its numeric id.
	 */
	private String feedUuid;

	private Integer userId;

	private Integer replyUserId;

	private String content;

	/**
	 * A Byte, so an unset type is null and must be checked before comparing it with a number such
	 * as 2.
	 */
	private Byte type;

	private Integer likeCount;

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

	public String getFeedUuid() {
		return feedUuid;
	}

	public void setFeedUuid(String feedUuid) {
		this.feedUuid = feedUuid;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(Integer replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
