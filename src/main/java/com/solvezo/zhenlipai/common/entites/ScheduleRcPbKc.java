/*
 * Groups everything for one date in the week or day schedule query: shift entries (SchedulePb),
 * course entries (ScheduleKc) and agenda entries (ScheduleRc). The date is a plain string and all
 * three lists start as null until their setters run.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.List;

/**
 * 排班查询周或者天档信息
 *
 */
public class ScheduleRcPbKc {
	/**
	 * Stored as text with no parsing or format check, so its format is whatever the caller sets.
	 */
	private String date;//日期
	private List<SchedulePb> schedulePbs;//排班
	private List<ScheduleKc> scheduleKcs;//课程
	private List<ScheduleRc> scheduleRcs;//日程
	
	
	/**
	 * Calls only Object's constructor, so the object starts with every field null.
	 */
	public ScheduleRcPbKc(){
		super();
	}
	
	
	public String getDate() {
		return date;
	}
	public List<ScheduleKc> getScheduleKcs() {
		return scheduleKcs;
	}
	public List<SchedulePb> getSchedulePbs() {
		return schedulePbs;
	}
	public List<ScheduleRc> getScheduleRcs() {
		return scheduleRcs;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setScheduleKcs(List<ScheduleKc> scheduleKcs) {
		this.scheduleKcs = scheduleKcs;
	}
	public void setSchedulePbs(List<SchedulePb> schedulePbs) {
		this.schedulePbs = schedulePbs;
	}
	public void setScheduleRcs(List<ScheduleRc> scheduleRcs) {
		this.scheduleRcs = scheduleRcs;
	}
}
