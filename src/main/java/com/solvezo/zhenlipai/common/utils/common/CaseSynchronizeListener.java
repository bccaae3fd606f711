/*
 * Callbacks for case sync: upload progress, per-item upload success with position, count and case
 * id, and download completion with a case count.
 */
package com.solvezo.zhenlipai.common.utils.common;

public interface CaseSynchronizeListener {

	/**
	 * 上传进度
	 * @param progress
	 */
	void uploadTransferred(int progress);

	/**
	 * 上传成功
	 */
	void uploadSuccess(int postion, int number, String caseId);
	
	void downloadSuccess(int caseSize);
}
