/*
 * Serializable record for one meeting application: ids, meeting name, type, way and time, two
 * review stages with their advice, a video link and id, start and end times, a list of picture
 * strings, a meeting count and a list of CsBean cases. Every string starts empty, the two lists
 * start empty and the two ints start at zero, so a fresh instance yields no nulls until a setter
 * passes one in. Each member only reads or replaces one field; no method parses times, checks
 * statuses or links caseidstr to the CsBean list, so callers must keep related fields consistent
 * themselves.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeetApplyBean implements Serializable {

	/**
	 * An int status set apart from the string status fields below; the class does not derive any
	 * of them from the others.
	 */
	private int status;
	private String id = "";
	private String userid = "";
	private String acid = "";
	private String identity = "";
	private String meetingname = "";
	private String meetingtype = "";
	private String meetingway = "";
	private String population = "";
	/**
	 * Case ids held as a single string beside the CsBean list; nothing here splits this string or
	 * checks it against that list.
	 */
	private String caseidstr = "";
	/**
	 * Meeting time, start time, end time and added time are all plain strings, so no ordering
	 * between them is checked here.
	 */
	private String meetingtime = "";
	private String addtime = "";
	/**
	 * The first and second review stages each keep a status string and an advice string; nothing
	 * enforces the order in which they are filled.
	 */
	private String statusfirst = "";
	private String firstadvise = "";
	private String statussec = "";
	private String secadvise = "";
	private String isdel = "";
	private String statusmsg = "";
	private String videourl = "";
	private String videoid = "";

	private String startTime = "";
	private String endTime = "";
	/**
	 * Pictures here are plain strings rather than PicBean objects; setPics stores the given list
	 * reference.
	 */
	private List<String> pics = new ArrayList<String>();
	/**
	 * An int that starts at zero and is stored as given; no code here counts list entries to set
	 * it.
	 */
	private int meetnum;
	private String deputyinfo = "";
	private String doctorcode = "";


	private String hospitalcode = "";
	/**
	 * Starts empty; setList keeps the caller's list itself, so changes made through the caller's
	 * reference show up here.
	 */
	private List<CsBean> list = new ArrayList<CsBean>();

	public MeetApplyBean() {
	}

  	public String getAcid()
	{
		return acid;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getCaseidstr() {
		return caseidstr;
	}

	public String getDeputyinfo()
	{
		return deputyinfo;
	}

	public String getDoctorcode()
	{
		return doctorcode;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFirstadvise() {
		return firstadvise;
	}

	public String getHospitalcode()
	{
		return hospitalcode;
	}

	public String getId() {
		return id;
	}

	public String getIdentity() {
		return identity;
	}

	public String getIsdel() {
		return isdel;
	}

	public List<CsBean> getList() {
		return list;
	}

	public String getMeetingname() {
		return meetingname;
	}

	public String getMeetingtime() {
		return meetingtime;
	}

	public String getMeetingtype() {
		return meetingtype;
	}

	public String getMeetingway() {
		return meetingway;
	}

	public int getMeetnum()
	{
		return meetnum;
	}

	public List<String> getPics() {
		return pics;
	}

	public String getPopulation() {
		return population;
	}

	public String getSecadvise() {
		return secadvise;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusfirst() {
		return statusfirst;
	}

	public String getStatusmsg() {
		return statusmsg;
	}

	public String getStatussec() {
		return statussec;
	}

	public String getUserid() {
		return userid;
	}

	public String getVideoid() {
		return videoid;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setAcid(String acid)
	{
		this.acid = acid;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setCaseidstr(String caseidstr) {
		this.caseidstr = caseidstr;
	}

	public void setDeputyinfo(String deputyinfo)
	{
		this.deputyinfo = deputyinfo;
	}

	public void setDoctorcode(String doctorcode)
	{
		this.doctorcode = doctorcode;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFirstadvise(String firstadvise) {
		this.firstadvise = firstadvise;
	}

	public void setHospitalcode(String hospitalcode)
	{
		this.hospitalcode = hospitalcode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	public void setList(List<CsBean> list) {
		this.list = list;
	}

	public void setMeetingname(String meetingname) {
		this.meetingname = meetingname;
	}

	public void setMeetingtime(String meetingtime) {
		this.meetingtime = meetingtime;
	}

	public void setMeetingtype(String meetingtype) {
		this.meetingtype = meetingtype;
	}

	public void setMeetingway(String meetingway) {
		this.meetingway = meetingway;
	}

	public void setMeetnum(int meetnum)
	{
		this.meetnum = meetnum;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public void setPopulation(String population) {
		this.population = population;
	}

	public void setSecadvise(String secadvise) {
		this.secadvise = secadvise;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusfirst(String statusfirst) {
		this.statusfirst = statusfirst;
	}

	public void setStatusmsg(String statusmsg) {
		this.statusmsg = statusmsg;
	}

	public void setStatussec(String statussec) {
		this.statussec = statussec;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

}
