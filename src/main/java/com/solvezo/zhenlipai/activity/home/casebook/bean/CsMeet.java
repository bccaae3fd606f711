/*
 * Plain holder for one meeting summary, with an id, a name, an added time and a second-stage
 * status, all kept as strings that start empty and are read and written only through getters and
 * setters.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

public class CsMeet {

	private String id = "";
	private String meetingname = "";
	private String addtime = "";
	private String statussec = "";

	public CsMeet() {
	}

	public String getAddtime() {
		return addtime;
	}

	public String getId() {
		return id;
	}

	public String getMeetingname() {
		return meetingname;
	}

	public String getStatussec() {
		return statussec;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMeetingname(String meetingname) {
		this.meetingname = meetingname;
	}

	public void setStatussec(String statussec) {
		this.statussec = statussec;
	}

}
