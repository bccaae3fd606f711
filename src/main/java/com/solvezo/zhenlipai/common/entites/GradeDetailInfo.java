/*
 * Plain holder for one gate's grade summary: five strings set and read by callers, with no parsing
 * or validation.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * Not Serializable, unlike the question entities, and every field stays null until its setter is
 * called.
 */
public class GradeDetailInfo {
	private String gateId; // 关卡id
	private String examData; // 考试情况
	private String reviewData; // 复习到期天数表情
	private String scoreData; // 综合评分
	private String accureacy; // 正确率
	public String getGateId() {
		return gateId;
	}
	public void setGateId(String gateId) {
		this.gateId = gateId;
	}
	public String getExamData() {
		return examData;
	}
	public void setExamData(String examData) {
		this.examData = examData;
	}
	public String getReviewData() {
		return reviewData;
	}
	public void setReviewData(String reviewData) {
		this.reviewData = reviewData;
	}
	public String getScoreData() {
		return scoreData;
	}
	public void setScoreData(String scoreData) {
		this.scoreData = scoreData;
	}
	public String getAccureacy() {
		return accureacy;
	}
	public void setAccureacy(String accureacy) {
		this.accureacy = accureacy;
	}
}
