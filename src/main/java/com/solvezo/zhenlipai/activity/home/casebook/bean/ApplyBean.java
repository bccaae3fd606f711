/*
 * Holds a list of CsMeet records plus two meeting counters as plain get/set state with no logic;
 * the list starts empty rather than null, and both counters start at zero.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.util.ArrayList;
import java.util.List;

public class ApplyBean {

	private List<CsMeet> list = new ArrayList<CsMeet>();
	private int meetnum = 0;
	private int meetnum_extra = 0;

	public List<CsMeet> getList() {
		return list;
	}

	public int getMeetnum() {
		return meetnum;
	}

	public int getMeetnum_extra() {
		return meetnum_extra;
	}

	public void setList(List<CsMeet> list) {
		this.list = list;
	}

	public void setMeetnum(int meetnum) {
		this.meetnum = meetnum;
	}

	public void setMeetnum_extra(int meetnum_extra) {
		this.meetnum_extra = meetnum_extra;
	}

}
