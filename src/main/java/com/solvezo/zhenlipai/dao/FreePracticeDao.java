/*
 * Declares three calls that each return a raw String for the caller to parse.
 */
package com.solvezo.zhenlipai.dao;

public interface FreePracticeDao {

	
	String getPlatOccu(int  type,String  deviceInfo,int ch,String province,String city)throws Exception; 
	
	String getPatients(int userId,String deviceInfo,int type,int page)throws Exception; 
	
	String getPaltExhi(int userId,String deviceInfo)throws Exception; 
}
