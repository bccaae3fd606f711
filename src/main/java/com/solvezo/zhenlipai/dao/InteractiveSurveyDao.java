/*
 * Declares listing surveys and joining one, both called with an int user id and a token string.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;

import java.util.ArrayList;

public interface InteractiveSurveyDao {
    ArrayList<InteractiveSurvey> getSurveys2Http(int user_id, String token) throws Exception;
    int participateInSurvey2Http(int user_id, String token, int survey_id) throws Exception;
}
