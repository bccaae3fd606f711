/*
 * Plain holder for one collected item: ids, title, picture and message links, and counters, all
 * kept as strings that start empty; it has getters and setters but no validation or logic.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

public class CollectBean {

	private String DataID = "";
	private String id = "";
	private String title = "";
	private String picurl = "";
	/**
	 * Both counts are strings rather than ints, so a caller that needs numbers must parse them and
	 * handle the empty default.
	 */
	private String praisenum = "";
	private String replynum = "";
	private String MsgUrl = "";
	private String MsgType = "";
	/**
	 * Also a string; nothing here converts or checks its format.
	 */
	private String duration = "";
	public CollectBean() {
	}


	public String getDataID()
	{
		return DataID;
	}


	public String getDuration()
	{
		return duration;
	}


	public String getId() {
		return id;
	}

	public String getMsgType() {
		return MsgType;
	}

	public String getMsgUrl() {
		return MsgUrl;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getPraisenum() {
		return praisenum;
	}

	public String getReplynum() {
		return replynum;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The parameter name differs from the capitalised field, so the plain assignment writes the
	 * field without needing this; the same holds for setMsgType and setMsgUrl.
	 */
	public void setDataID(String dataID) {
		DataID = dataID;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	public void setMsgUrl(String msgUrl) {
		MsgUrl = msgUrl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}

	public void setReplynum(String replynum) {
		this.replynum = replynum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
