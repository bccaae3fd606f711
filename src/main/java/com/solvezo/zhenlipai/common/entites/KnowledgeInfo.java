package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**
 * Plain bean. Strings start null and counts start 0. No serialVersionUID is declared, so the
 * runtime derives one from the class shape, and adding or removing members changes it for
 * serialized data.
 */
public class KnowledgeInfo implements Serializable {
	private int knowledgeId;
	private String knowledgeTitle;
	private int browseCount;
	private int discussCount;
	private String imgUrl;
	private String knowledgeContext;

	/**
	 * @return the browseCount
	 */
	public int getBrowseCount() {
		return browseCount;
	}

	/**
	 * @return the discussCount
	 */
	public int getDiscussCount() {
		return discussCount;
	}

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @return the knowledgeContext
	 */
	public String getKnowledgeContext() {
		return knowledgeContext;
	}

	/**
	 * @return the knowledgeId
	 */
	public int getKnowledgeId() {
		return knowledgeId;
	}

	/**
	 * @return the knowledgeTitle
	 */
	public String getKnowledgeTitle() {
		return knowledgeTitle;
	}

	/**
	 * @param browseCount
	 *            the browseCount to set
	 */
	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	/**
	 * @param discussCount
	 *            the discussCount to set
	 */
	public void setDiscussCount(int discussCount) {
		this.discussCount = discussCount;
	}

	/**
	 * @param imgUrl
	 *            the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * @param knowledgeContext
	 *            the knowledgeContext to set
	 */
	public void setKnowledgeContext(String knowledgeContext) {
		this.knowledgeContext = knowledgeContext;
	}

	/**
	 * @param knowledgeId
	 *            the knowledgeId to set
	 */
	public void setKnowledgeId(int knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	/**
	 * @param knowledgeTitle
	 *            the knowledgeTitle to set
	 */
	public void setKnowledgeTitle(String knowledgeTitle) {
		this.knowledgeTitle = knowledgeTitle;
	}
}
