/*
 * Holds one picture of a feed with its size, its position in the feed's picture order, its
 * creation time and the marks placed on it, as a Serializable holder with only getters and
 * setters.
 */
package com.solvezo.yitu.bean;

import java.io.Serializable;
import java.util.List;

public class FeedPicture implements Serializable {
	/**
	 * The fixed id keeps serialized copies readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -1069610961020858938L;
	private Integer id;

	private String feedUuid;

	private String pictureUrl;

	/**
	 * A Byte, so order values range from -128 to 127; it is null until set.
	 */
	private Byte pictureOrder;

	private Long createTime;

	private Integer height;

	private Integer width;

	/**
	 * Marks belonging to this picture; this is null, not an empty list, until setMarkList is
	 * called.
	 */
	private List<FeedMark> markList;

	private String pictureUrlWithMark;

	public List<FeedMark> getMarkList() {
		return markList;
	}

	public void setMarkList(List<FeedMark> markList) {
		this.markList = markList;
	}

	public String getPictureUrlWithMark() {
		return pictureUrlWithMark;
	}

	public void setPictureUrlWithMark(String pictureUrlWithMark) {
		this.pictureUrlWithMark = pictureUrlWithMark;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFeedUuid() {
		return feedUuid;
	}

	public void setFeedUuid(String feedUuid) {
		this.feedUuid = feedUuid;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public Byte getPictureOrder() {
		return pictureOrder;
	}

	public void setPictureOrder(Byte pictureOrder) {
		this.pictureOrder = pictureOrder;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

}
