/*
 * Pairs the category shown after an examination with the uploaded result content, as two strings
 * with plain getters and setters.
 */
package com.solvezo.zhenlipai.common.entites;

/**
 * 检查信息的实体类
 *
 *
 */
public class CheckInfo {
	private String checkType;//检查后显示的类别
	private String typeContext;//检查结果上传的内容
	public String getCheckType() {
		return checkType;
	}
	public String getTypeContext() {
		return typeContext;
	}
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}
	public void setTypeContext(String typeContext) {
		this.typeContext = typeContext;
	}
}
