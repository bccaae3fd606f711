/*
 * Declares live and on-demand lecture operations: listing streams and lectures, getting a stream
 * URL, checking and making a sign-up, marking with an integral value, getPeoples, listing catalogs
 * and departments, and uploading a video link with its title, description and department.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.List;
import java.util.Map;

public interface LiveBusiness{
	List<BasicLvOnline> getLives2http(int num, int index)throws Exception;
		
	String getLiveUrl2http(int videoId)throws Exception;
	
	/**
	 * In LiveBusinessImpl the result is 1 when the DAO reports status 4 and 0 for any other
	 * status.
	 */
	int isSignUp(int userId, String token, int videoId) throws Exception;
	
	int signUp(int userId, String token, int videoId, String phone) throws Exception;

	int marking(int userId, String token, String integral) throws Exception;
	
	int getPeoples(int userId, String token, int videoId) throws Exception;
	
	List<BasicLvDemand> getLectures2Http(int disease, int preferent,
			int index, int size, int departId) throws Exception;

	List<Map<String, String>> getCatalogs2http(long userId,String userToken) throws Exception;

	List<Department> getDepartments2http(long userId,String userToken) throws Exception;

	int uploadData2http(int userId, String userToken, String videoLink, String videoTitle, String videoDesc, int departId) throws Exception;
}
