/*
 * Carries one comment for display: on top of the inherited FeedComment fields it adds a liked
 * flag, a ready-made time string, the author, the user replied to and the attached pictures, using
 * only getters and setters.
 */
package com.solvezo.yitu.bean;

import java.util.List;

public class CommentVO extends FeedComment {

	private boolean isLiked;
	private String timeText;
	private YituUser replyUser;
	private YituUser user;
	private List<FeedCommentPic> images;

	public boolean isLiked() {
		return isLiked;
	}

	public void setIsLike(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public String getTimeText() {
		return timeText;
	}

	public void setTimeText(String timeText) {
		this.timeText = timeText;
	}

	public YituUser getReplyUser() {
		return replyUser;
	}

	public void setReplyUser(YituUser replyUser) {
		this.replyUser = replyUser;
	}

	public YituUser getUser() {
		return user;
	}

	public void setUser(YituUser user) {
		this.user = user;
	}

	public List<FeedCommentPic> getImages() {
		return images;
	}

	public void setImages(List<FeedCommentPic> images) {
		this.images = images;
	}
}
