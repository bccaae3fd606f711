/*
 * Declares three practice lookups keyed by userId and token; getPlatOccu also takes a minDate and
 * maxDate String range and returns an int.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Practice;

import java.util.List;

public interface FreePracticeBusiness {

	List<Practice> getPatients(int userId,String token,int type,int numType) throws Exception;

	int getPlatOccu(int userId,String token,int detaileId,String minDate,String maxDate) throws Exception;

	List<Practice> getPaltExhi(int userId,String token,int detaileId) throws Exception;



}
