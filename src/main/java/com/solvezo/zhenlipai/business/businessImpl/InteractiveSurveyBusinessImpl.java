/*
 * Implements InteractiveSurveyBusiness by passing survey listing and participation straight to an
 * InteractiveSurveyDao built from the Context. For share rewards it calls the survey web service
 * itself.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;

import com.solvezo.zhenlipai.business.InteractiveSurveyBusiness;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.InteractiveSurveyDao;
import com.solvezo.zhenlipai.dao.daoImpl.InteractiveSurveyDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class InteractiveSurveyBusinessImpl implements InteractiveSurveyBusiness{
	
	/**
	 * Created on the first getInstance call; the public constructor still allows separate
	 * instances, each with its own DAO.
	 */
	private static InteractiveSurveyBusiness idb;
	private InteractiveSurveyDao idd;
	
	public InteractiveSurveyBusinessImpl(Context context){
		idd = new InteractiveSurveyDaoImpl(context);
	}

	public static synchronized InteractiveSurveyBusiness getInstance(Context context){
		if(idb == null)
			idb = new InteractiveSurveyBusinessImpl(context);
		return idb;
	}
	
	@Override
	public ArrayList<InteractiveSurvey> getSurveys2Http(int begin, String pass)throws Exception {
		return idd.getSurveys2Http(begin, pass);
	}

	@Override
	public int participateInSurvey2Http(int uId, String uPass, int sId)throws Exception {
		return idd.participateInSurvey2Http(uId, uPass, sId);
	}
	
	/**
	 * Sends userid, usertoken and surveyid to the survey service and ignores the reply, so the
	 * caller gets no result.
	 */
	@Override
	public void sharereward(String userid, String token, String surveyid){
		HashMap<String, String> json = new HashMap<>();
		json.put("userid", userid);
		json.put("usertoken", token);
		json.put("surveyid", surveyid);
		HttpDataUtil.getJSONData(NetworkConfig.url("https://survey-api.example/Apisurvey/sharereward?"), json);
	}
}
