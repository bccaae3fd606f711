/*
 * Describes one day cell of a monthly schedule view: the day number, an int type flag, and the
 * list of SchedulePb entries for that day. The list is null until setSchedulePbs is called.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.List;

/**
 * 排班表中月视图的每个day的数据
 */
public class SchedulePbForMonth {
	/**
	 * An int with no initializer, so an unset day reads as 0.
	 */
	private int dayType;//是否有排班
	private List<SchedulePb> schedulePbs;//某天所有排班项目信息
	private int dayNum;//哪天

	public int getDayNum() {
		return dayNum;
	}

	public int getDayType() {
		return dayType;
	}

	public List<SchedulePb> getSchedulePbs() {
		return schedulePbs;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	public void setDayType(int dayType) {
		this.dayType = dayType;
	}

	public void setSchedulePbs(List<SchedulePb> schedulePbs) {
		this.schedulePbs = schedulePbs;
	}
	
}
