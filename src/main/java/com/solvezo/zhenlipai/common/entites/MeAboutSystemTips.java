/*
 * Serializable bean of eight fields. Each accessor reads or overwrites one field directly, with no
 * checks or conversions.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class MeAboutSystemTips implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int msgType;// 消息类型
	private String pushDetail;// 消息内容
	private int pushType;// 推送分类

	/**
	 * The user id is kept as a String here, while msgType, pushType and systemid are ints.
	 */
	private String pushUserid;// 接受用户ID
	private String synctime;// 同步时间
	private String pushTitle;// 推送标题
	private String pushTime;// 推送时间
	/**
	 * Defaults to 0 until setSystemid is called.
	 */
	private int systemid;

	public int getMsgType() {
		return msgType;
	}

	public String getPushDetail() {
		return pushDetail;
	}

	public String getPushTime() {
		return pushTime;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public int getPushType() {
		return pushType;
	}

	public String getPushUserid() {
		return pushUserid;
	}

	public String getSynctime() {
		return synctime;
	}

	public int getSystemid() {
		return systemid;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setPushDetail(String pushDetail) {
		this.pushDetail = pushDetail;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public void setPushUserid(String pushUserid) {
		this.pushUserid = pushUserid;
	}

	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

	public void setSystemid(int systemid) {
		this.systemid = systemid;
	}

}
