/*
 * A plain data holder for one locally stored literature record, keyed by internalId and tied to a
 * user and a document id. It carries the record's category, its detail object, and status and time
 * values for the request, download and favorite steps. Every status and time is kept as a String,
 * so the codes described on the fields are stored as text such as "2". None of the setters checks
 * the value, so any string, including null, is kept as given.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * 文献本地存储记录表
 */
public class MedilineRecord {
	/**
	 * 1：文献查询，pubmed查询
	 * 2：相关文献，es查询
	 * 3：文献推荐，专题推荐
	 * 4：文献收藏表，具体数据从收藏列表获取
	 */
	private String cat;
	/**
	 * 详情数据，详见MedilineRecordDocDetails
	 */
	private MedilineRecordDocDetails docDetails;
	private String docid;
	/** 下载状态：0：未下载，1：下载中，2：下载成功，3：下载失败 */
	private String downloadStatus;
	/** MM-dd HH:mm:ss，下载时间 */
	private String downloadTime;
	/** 收藏状态：0：未收藏，1：已收藏 */
	private String favorite;
	/** MM-dd HH:mm:ss，收藏时间 */
	private String favoriteTime;
	/** 表主键 */
	private String internalId;
	/** MM-dd HH:mm:ss，请求完成时间 */
	private String requestDoneTime;
	/** 请求状态：0：文献请求中，1：全文请求中，2：下载完毕 */
	private String requestStatus;
	/** MM-dd HH:mm:ss，文献请求时间 */
	private String requestTime;
	private String userid;
	
	/**
	 * This returns the category code exactly as stored; setCat accepts any string, so values
	 * outside 1 to 4 are not rejected.
	 */
	public String getCat() {
		return cat;
	}
	public MedilineRecordDocDetails getDocDetails() {
		return docDetails;
	}
	public String getDocid() {
		return docid;
	}
	/**
	 * This returns the raw download status string; setDownloadStatus does not check that the value
	 * is one of the four listed codes.
	 */
	public String getDownloadStatus() {
		return downloadStatus;
	}
	/**
	 * The stated time format has no year field, and setDownloadTime does not check the format of
	 * the string it stores.
	 */
	public String getDownloadTime() {
		return downloadTime;
	}
	public String getFavorite() {
		return favorite;
	}
	public String getFavoriteTime() {
		return favoriteTime;
	}
	public String getInternalId() {
		return internalId;
	}
	public String getRequestDoneTime() {
		return requestDoneTime;
	}
	/**
	 * The request status codes are separate from the download status codes, so the same text, such
	 * as "2", has a different meaning in each field.
	 */
	public String getRequestStatus() {
		return requestStatus;
	}
	public String getRequestTime() {
		return requestTime;
	}
	public String getUserid() {
		return userid;
	}
	public void setCat(String cat) {
		this.cat = cat;
	}
	public void setDocDetails(MedilineRecordDocDetails docDetails) {
		this.docDetails = docDetails;
	}
	public void setDocid(String docid) {
		this.docid = docid;
	}
	public void setDownloadStatus(String downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	public void setDownloadTime(String downloadTime) {
		this.downloadTime = downloadTime;
	}
	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
	public void setFavoriteTime(String favoriteTime) {
		this.favoriteTime = favoriteTime;
	}
	public void setInternalId(String internalId) {
		this.internalId = internalId;
	}
	public void setRequestDoneTime(String requestDoneTime) {
		this.requestDoneTime = requestDoneTime;
	}
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}
	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
