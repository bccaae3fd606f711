/*
 * Pairs a list of Mapbean items with a message string. Both start non-null (an empty list and ""),
 * but setSetlist stores whatever it is given.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import java.util.ArrayList;
import java.util.List;

public class MysetListAndMessage {

	private List<Mapbean> setlist=new ArrayList<Mapbean>();
	private String datamsg="";
	public List<Mapbean> getSetlist() {
		return setlist;
	}
	public String getDatamsg() {
		return datamsg;
	}
	public void setDatamsg(String datamsg) {
		this.datamsg = datamsg;
	}
	public void setSetlist(List<Mapbean> setlist) {
		this.setlist = setlist;
	}
	
}
