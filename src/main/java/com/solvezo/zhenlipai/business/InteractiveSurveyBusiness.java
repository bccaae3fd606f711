/*
 * Declares survey operations: listing surveys from an offset, joining one for a user, and
 * sharereward, which alone declares no checked exception.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;

import java.util.ArrayList;

public interface InteractiveSurveyBusiness{
	
	ArrayList<InteractiveSurvey> getSurveys2Http(int begin, String pass)throws Exception;
	
	int participateInSurvey2Http(int uId, String uPass, int sId) throws Exception;
	
	public void sharereward(String userid, String token, String surveyid);
}
