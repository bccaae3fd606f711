/*
 * A serializable holder for one service's detail: an id, lasttime, a notice, an info text, a
 * telephone string, and two lists of ServiceDemo and ServiceProcess entries. Everything is set
 * from outside. Serializing an instance also serializes both lists and their elements.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

public class ScientificServiceDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Declared as ArrayList, which is Serializable, rather than as the List interface. It stays
	 * null until setDemolist runs.
	 */
	private ArrayList<ServiceDemo> demolist;
	private int id;
	private int lasttime;
	private String noticeCont;
	private ArrayList<ServiceProcess> processlist;
	private String serviceinfo;
	private String teleNum;
	
	public ArrayList<ServiceDemo> getDemolist() {
		return demolist;
	}
	public int getId() {
		return id;
	}
	public int getLasttime() {
		return lasttime;
	}
	public String getNoticeCont() {
		return noticeCont;
	}
	public ArrayList<ServiceProcess> getProcesslist() {
		return processlist;
	}
	public String getServiceinfo() {
		return serviceinfo;
	}
	public String getTeleNum() {
		return teleNum;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show here.
	 */
	public void setDemolist(ArrayList<ServiceDemo> demolist) {
		this.demolist = demolist;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLasttime(int lasttime) {
		this.lasttime = lasttime;
	}
	public void setNoticeCont(String noticeCont) {
		this.noticeCont = noticeCont;
	}
	public void setProcesslist(ArrayList<ServiceProcess> processlist) {
		this.processlist = processlist;
	}
	public void setServiceinfo(String serviceinfo) {
		this.serviceinfo = serviceinfo;
	}
	public void setTeleNum(String teleNum) {
		this.teleNum = teleNum;
	}

}
