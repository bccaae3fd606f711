/*
 * Serializable pair of strings, a record name and a time, both null until set. The time is kept as
 * text and never parsed.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

//中奖记录信息
public class WinningRecordInfo implements Serializable {
	private String recordName;
	private String recordTime;

	public String getRecordName() {
		return this.recordName;
	}

	public String getRecordTime() {
		return this.recordTime;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
}
