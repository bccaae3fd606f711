/*
 * Describes one day cell of the team's monthly schedule view, like SchedulePbForMonth but holding
 * Works items in a concrete ArrayList. The list stays null until set, and the two int fields
 * default to 0.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;

/**
 * 团队排班表月视图
 */
public class SchedulePbForMonthOfGroup {
	private int dayType;//是否有排班
	private ArrayList<Works> schedulePbs;//某天所有排班项目信息
	private int dayNum;//哪天
	
	public int getDayNum() {
		return dayNum;
	}

	public int getDayType() {
		return dayType;
	}
	
	public ArrayList<Works> getSchedulePbs() {
		return schedulePbs;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}
	
	public void setDayType(int dayType) {
		this.dayType = dayType;
	}
	
	/**
	 * Takes an ArrayList, not a List, so callers must pass that concrete type.
	 */
	public void setSchedulePbs(ArrayList<Works> schedulePbs) {
		this.schedulePbs = schedulePbs;
	}
}
