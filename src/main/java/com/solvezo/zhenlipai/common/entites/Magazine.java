package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

/**
 * Serializable record for one article or magazine entry, made of string fields plus an int
 * subscription flag. equals and hashCode check the same six fields: magazine name, article id,
 * picture path, publish time, article URL and title. Two instances that differ only in the other
 * fields, such as read count or logo, are equal and share a hash code, so a HashSet or HashMap
 * keeps only one of them.
 */
public class Magazine implements Serializable {
	private static final long serialVersionUID = 1L;
	private String arcleId;// 咨询id
	private String articlePicPath;// 咨询图片地址
	private String typeType;// 类型
	private String title;// 标题
	/**
	 * The read and comment counts are stored as strings and never parsed here.
	 */
	private String readCount;// 阅读
	private String pinglunCount;// 评论
	private String articlePublishTime;// 发布时间
	private String originalLink;// 链接地址
	private String articleUrl;// 链接地址

	private String MagazineId;// 医事精选杂志id
	private String MagazineName;// 医事精选杂志名称

	private String subscriptions;// 订阅数
	private String MagazineInfo;// 医事精选简介
	private String MagazineLogo;// 医事精选图标
	/**
	 * An int that defaults to 0; no range is checked on set.
	 */
	private int isSubscription;// 是否订阅
	
	
	/**
	 * Combines the six fields in order as result = 31 * result + fieldHash, where a null field
	 * counts as 0. With all six null, the result is 31^6 = 887503681. A field used here must also
	 * be compared in equals, or equal objects could end up with different hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((MagazineName == null) ? 0 : MagazineName.hashCode());
		result = prime * result + ((arcleId == null) ? 0 : arcleId.hashCode());
		result = prime * result
				+ ((articlePicPath == null) ? 0 : articlePicPath.hashCode());
		result = prime
				* result
				+ ((articlePublishTime == null) ? 0 : articlePublishTime
						.hashCode());
		result = prime * result
				+ ((articleUrl == null) ? 0 : articleUrl.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}

	/**
	 * The getClass comparison means an instance of a subclass is never equal to a Magazine, even
	 * with the same field values.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Magazine other = (Magazine) obj;
		// Each field check treats two nulls as a match, and null against non-null as a mismatch.
		if (MagazineName == null) {
			if (other.MagazineName != null)
				return false;
		} else if (!MagazineName.equals(other.MagazineName))
			return false;
		if (arcleId == null) {
			if (other.arcleId != null)
				return false;
		} else if (!arcleId.equals(other.arcleId))
			return false;
		if (articlePicPath == null) {
			if (other.articlePicPath != null)
				return false;
		} else if (!articlePicPath.equals(other.articlePicPath))
			return false;
		if (articlePublishTime == null) {
			if (other.articlePublishTime != null)
				return false;
		} else if (!articlePublishTime.equals(other.articlePublishTime))
			return false;
		if (articleUrl == null) {
			if (other.articleUrl != null)
				return false;
		} else if (!articleUrl.equals(other.articleUrl))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		return true;
	}

	public String getArcleId() {
		return arcleId;
	}

	public String getArticlePicPath() {
		return articlePicPath;
	}

	public String getArticlePublishTime() {
		return articlePublishTime;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public int getIsSubscription() {
		return isSubscription;
	}

	public String getMagazineId() {
		return MagazineId;
	}

	public String getMagazineInfo() {
		return MagazineInfo;
	}

	public String getMagazineLogo() {
		return MagazineLogo;
	}

	public String getMagazineName() {
		return MagazineName;
	}

	public String getOriginalLink() {
		return originalLink;
	}

	public String getPinglunCount() {
		return pinglunCount;
	}

	public String getReadCount() {
		return readCount;
	}

	public String getSubscriptions() {
		return subscriptions;
	}

	public String getTitle() {
		return title;
	}

	public String getTypeType() {
		return typeType;
	}

	public void setArcleId(String arcleId) {
		this.arcleId = arcleId;
	}

	public void setArticlePicPath(String articlePicPath) {
		this.articlePicPath = articlePicPath;
	}

	public void setArticlePublishTime(String articlePublishTime) {
		this.articlePublishTime = articlePublishTime;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public void setIsSubscription(int isSubscription) {
		this.isSubscription = isSubscription;
	}

	/**
	 * The field name starts with a capital letter, so the lowercase parameter needs no this.
	 * prefix to set it.
	 */
	public void setMagazineId(String magazineId) {
		MagazineId = magazineId;
	}

	public void setMagazineInfo(String magazineInfo) {
		MagazineInfo = magazineInfo;
	}

	public void setMagazineLogo(String magazineLogo) {
		MagazineLogo = magazineLogo;
	}

	public void setMagazineName(String magazineName) {
		MagazineName = magazineName;
	}

	public void setOriginalLink(String originalLink) {
		this.originalLink = originalLink;
	}

	public void setPinglunCount(String pinglunCount) {
		this.pinglunCount = pinglunCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public void setSubscriptions(String subscriptions) {
		this.subscriptions = subscriptions;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeType(String typeType) {
		this.typeType = typeType;
	}
}
