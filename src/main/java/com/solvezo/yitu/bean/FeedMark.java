/*
 * Describes one mark placed on a picture. feedUuid and pictureIndex pick the feed and the picture
 * within it, markId and markName identify the mark, and align, leftPercent and topPercent hold
 * where it sits. It is a serializable holder with no logic of its own.
 */
package com.solvezo.yitu.bean;

import java.io.Serializable;

public class FeedMark implements Serializable {

	private Integer id;

	/**
	 * Index into the feed's pictures; boxed, so it is null until set.
	 */
	private Integer pictureIndex;

	private String feedUuid;

	private Integer markId;

	private String markName;

	/**
	 * A boxed Byte, so a null align is possible and must be checked before unboxing.
	 */
	private Byte align;

	private Integer leftPercent;

	private Integer topPercent;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPictureIndex() {
		return pictureIndex;
	}

	public void setPictureIndex(Integer pictureIndex) {
		this.pictureIndex = pictureIndex;
	}

	public String getFeedUuid() {
		return feedUuid;
	}

	public void setFeedUuid(String feedUuid) {
		this.feedUuid = feedUuid;
	}

	public Integer getMarkId() {
		return markId;
	}

	public void setMarkId(Integer markId) {
		this.markId = markId;
	}

	public String getMarkName() {
		return markName;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

	public Byte getAlign() {
		return align;
	}

	public void setAlign(Byte align) {
		this.align = align;
	}

	public Integer getLeftPercent() {
		return leftPercent;
	}

	public void setLeftPercent(Integer leftPercent) {
		this.leftPercent = leftPercent;
	}

	public Integer getTopPercent() {
		return topPercent;
	}

	public void setTopPercent(Integer topPercent) {
		this.topPercent = topPercent;
	}

}
