package com.solvezo.yitu.bean;

import java.io.Serializable;

/**
 * A tag of a feed, as the server sends it with the keys tagId and name.
 */
public class Tag implements Serializable {

	private Integer tagId;

	private String name;

	public Integer getTagId() {
		return tagId;
	}

	public void setTagId(Integer tagId) {
		this.tagId = tagId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
