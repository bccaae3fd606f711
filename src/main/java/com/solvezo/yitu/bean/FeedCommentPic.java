/*
 * Links one picture URL to a comment through the comment's uuid.
 */
package com.solvezo.yitu.bean;

import java.io.Serializable;

/**
 * A picture (expression image) attached to a comment.
 */
public class FeedCommentPic implements Serializable {

	private Integer id;

	private String commentUuid;

	private String imageUrl;

	public FeedCommentPic() {
	}

	/**
	 * Sets only the URL, so id and commentUuid stay null, as for the pictures YituComment reads
	 * from a comment list.
	 */
	public FeedCommentPic(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCommentUuid() {
		return commentUuid;
	}

	public void setCommentUuid(String commentUuid) {
		this.commentUuid = commentUuid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
