/*
 * Gathers everything shown for one feed. It holds the inherited Feed fields plus flags relative to
 * the viewer, a time string, the author, tags, pictures and source. Its natural order sorts feeds
 * by createTime from newest to oldest.
 */
package com.solvezo.yitu.bean;

import java.util.List;

// 有关Feed的全部信息
public class FeedVO extends Feed implements Comparable<FeedVO> {

	private boolean isLike;
	
	private boolean isFollow;
	
	private boolean isOwn;

	private boolean isFollowed;

	private boolean isFavourite;
	
	private String timeText;
	
	/**
	 * Unlike the other flags, this is a nullable Byte rather than a boolean.
	 */
	private Byte isShareToWeibo;

	public String getTimeText() {
		return timeText;
	}

	public void setTimeText(String timeText) {
		this.timeText = timeText;
	}

	/**
	 * 是否订阅
	 */
	public boolean getIsFollowed() {
		return isFollowed;
	}

	/**
	 * The setters drop the Is prefix that the matching getters carry, so getIsFollowed pairs with
	 * setFollowed.
	 */
	public void setFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

	public boolean getIsFavourite() {
		return isFavourite;
	}

	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}
	
	public Byte getIsShareToWeibo() {
		return isShareToWeibo;
	}

	public void setIsShareToWeibo(Byte isShareToWeibo) {
		this.isShareToWeibo = isShareToWeibo;
	}

	public boolean getIsOwn() {
		return isOwn;
	}

	public void setOwn(boolean isOwn) {
		this.isOwn = isOwn;
	}

	public boolean getIsFollow() {
		return isFollow;
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	private YituUser user;

	public YituUser getUser() {
		return user;
	}

	public void setUser(YituUser user) {
		this.user = user;
	}

	public boolean getIsLike() {
		return isLike;
	}

	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}

	private List<Tag> tags;

	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	private List<FeedPicture> images;

	public List<FeedPicture> getImages() {
		return images;
	}

	public void setImages(List<FeedPicture> images) {
		this.images = images;
	}

	private String source;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public int compareTo(FeedVO o) {
		Long createTime = this.getCreateTime();
		Long createTimeO = o.getCreateTime();
		return createTimeO.compareTo(createTime);
	}

}
