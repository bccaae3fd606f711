/*
 * Declares meeting calls. Most return a raw String for the caller to parse. Only the details call
 * returns a typed bean, and the interflow delete returns an int. Every method declares Exception.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.MeetdetailListBean;

public interface MeetingDao {

	String getRecentMeeting(String account, String userToken) throws Exception;
	
	String getdeplst(String account, String userToken) throws Exception;
	
	String getmyfocus(String account, String userToken) throws Exception;
	
	/**
	 * Takes a pidstr and a synctime on top of account and token.
	 */
	String getmeetinglst(String account, String userToken,String pidstr, String synctime) throws Exception;

	/**
	 * Takes both a department id string and an int meeting title id.
	 */
	String userfocusmeet(String account, String userToken, String deptid, int meetingtittleid) throws Exception;

	MeetdetailListBean getMeetDetailsBean(String username, String strToken, int meetingid)throws Exception;

	int deleteInterflow(int meetingid, String username, int lstid) throws Exception;
}
