/*
 * One answer option: an optional image URL, option id, text and two int flags, one marking the
 * correct answer and one the user's selection.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class QuestionOptionInfo implements Serializable{
	/**
	 * 题的选项
	 */ 
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are package-private, so classes in this package can read them without the accessors.
	 */
	String imgurl;//图片 如果有
	int isTrue;//是否为对的 1 -- 正确答案   0 -- 错误答案
	int isSelected;//是否被用户选中 1-- 选中   0 -- 没选中  2-- 表示 非常规的题   此时 isTrue 是 没有意义的字段
	int optionId; //选项Id
	String optionText; //选项内容文本  通常为字母

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getOptionId() {
		return optionId;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	public int getIsTrue() {
		return isTrue;
	}

	public void setIsTrue(int isTrue) {
		this.isTrue = isTrue;
	}

	public String getOptionText() {
		return optionText;
	}
	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}
	/**
	 * Named getSelected and setSelected, while the field is isSelected.
	 */
	public int getSelected() {
		return isSelected;
	}
	public void setSelected(int isSelected) {
		this.isSelected = isSelected;
	}
	
	

}
